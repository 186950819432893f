/*
 * Two-outcome callback: onFailure receives a ChipErrorResult and onResult the value.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * 処理結果を呼び出し元に返すためのコールバッククラス
 */
public interface ResultCallback7<T> {

    void onFailure(ChipErrorResult e);

    void onResult(T e);
}
