/*
 * Wraps a cause; ErrorMapper3.toException creates it for statuses other than 400, 401, 409 and
 * 503.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * APIサーバーから想定外のエラーレスポンスを受領した場合に発生する例外です。<br>
 * {@link #getCause()}にて{@link HttpResponseException}を取得できます。
 */

public class ServiceException extends Exception {
    public ServiceException(Throwable th) {
        super(th);
    }
}
