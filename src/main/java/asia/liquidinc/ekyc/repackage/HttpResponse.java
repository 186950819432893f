package asia.liquidinc.ekyc.repackage;

/**
 * HTTPレスポンスです。
 */

public class HttpResponse {
    /**
     * Both fields are public and mutable, so getStatusCode and isSuccess read their current
     * values.
     */
    public int statusCode;
    public String body;

    /**
     * 本クラスのインスタンスを生成します。
     *
     * @param statusCode HTTPレスポンスコードです。
     * @param body       HTTPのボディです。
     */
    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * HTTPのボディを取得します。
     *
     * @return HTTPボディです。
     */
    public String getBody() {
        return this.body;
    }

    /**
     * 本レスポンスが正常値であるかを返します。<br>
     * ※ステータスコードが200か201の場合のみにtrueが返ります。
     *
     * @return 本レスポンスが正常値の場合、true とを返します。
     */
    public boolean isSuccess() {
        // Only 200 and 201 count; 204 and every other 2xx code return false.
        return this.statusCode == 200 || this.statusCode == 201;
    }

    /**
     * HTTPレスポンスコードを取得します。
     *
     * @return HTTPレスポンスコードです。
     */
    public int getStatusCode() {
        return this.statusCode;
    }
}
