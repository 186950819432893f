package asia.liquidinc.ekyc.applicant.external;

import java.io.Serializable;

/**
 * アプリが読み取ったICチップのデータです。書類ごとのサブクラスを使います。
 */
public abstract class RawData implements Serializable {
}
