/*
 * Callback that receives a non-null throwable plus an integer message value.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * エラー通知用インターフェース
 */
public interface ErrorCallback {
    void onError(@NonNull Throwable e, int errorMessage);
}
