package crypto.des;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Result codes of the NFC card stack and their Japanese messages. The codes match the ones
 * ErrorCodeMapper2 turns into CardError values.
 */
public final class ErrorMessages {

    /** The readers use this name; CardChannel and CardReader use MESSAGES. Both are the same map. */
    public static final Map<Integer, String> messages;
    public static final Map<Integer, String> MESSAGES;

    static {
        Map<Integer, String> m = new HashMap<>();
        m.put(0, "正常に終了しました。");
        m.put(12001, "NFCのIntentが設定されていません。");
        m.put(12002, "暗証番号が設定されていません。");
        m.put(12003, "署名対象データが設定されていません。");
        m.put(12004, "カード通信のタイムアウト値が不正です。");
        m.put(12005, "対応していないハッシュアルゴリズムです。");
        m.put(12006, "署名対象データのBase64デコードに失敗しました。");
        m.put(12007, "暗証番号の桁数が不正です。");
        m.put(12008, "暗証番号に使用できない文字が含まれています。");
        m.put(13100, "カードとの接続に失敗しました。");
        m.put(13200, "暗証番号が一致しません。暗証番号がロックされました。");
        // 13300 and 13301 enclose the number of tries left: "…残り" + n + "回です。"
        m.put(13300, "暗証番号が一致しません。残り");
        m.put(13301, "回です。");
        m.put(13400, "暗証番号がロックされています。");
        m.put(13500, "カードとの通信が切断されました。");
        m.put(13800, "暗証番号が一致しません。");
        m.put(13999, "カードの読み取りに失敗しました。");
        m.put(14003, "HTTPS通信の接続タイムアウト値が不正です。");
        m.put(14004, "HTTPS通信の読み取りタイムアウト値が不正です。");
        // The HTTP status code is appended to this text.
        m.put(15000, "HTTPエラーが発生しました。ステータスコード：");
        m.put(16001, "HTTPS通信がタイムアウトしました。");
        m.put(16999, "HTTPS通信でエラーが発生しました。");
        // CardReader appends the texts of 17001-17032, joined with "、", to this one.
        m.put(17000, "基本4情報の読み取りに失敗しました：");
        m.put(17001, "氏名");
        m.put(17002, "性別");
        m.put(17004, "生年月日");
        m.put(17008, "住所");
        m.put(17016, "氏名の代替文字");
        m.put(17032, "住所の代替文字");
        m.put(18001, "電子署名の検証に失敗しました。");
        m.put(18002, "有効な電子証明書が格納されていません。");
        m.put(99999, "予期しないエラーが発生しました。");
        messages = Collections.unmodifiableMap(m);
        MESSAGES = messages;
    }

    private ErrorMessages() {
    }

    /**
     * True for the codes the card gives for a rejected or locked PIN. The driver licence reader
     * then names the PIN (暗証番号1/2) in front of the message.
     */
    public static boolean isPinError(int code) {
        return code == 13200 || (code >= 13300 && code <= 13399) || code == 13400 || code == 13800;
    }
}
