/*
 * Sends one HTTPS request described by a Request and returns the status code with the body text.
 * execute joins baseUrl, the request's method path and an encoded query, and opens a connection
 * instrumented by Firebase Performance with 30-second timeouts. It sets the verb and headers, then
 * writes either a multipart body or a plain UTF-8 body before readResponse collects the reply. The
 * connection is disconnected after success and after failure. buildHeaders and getHost2 derive
 * headers and the host from the token and baseUrl given at construction.
 */
package asia.liquidinc.ekyc.repackage;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestExecutor {
    /**
     * Used for both the connect and the read timeout: 1000 × 30 = 30000 ms each.
     */
    private static final int TIMEOUT_TIME_MILLISECOND = 1000 * 30;

    public String baseUrl;
    public String token;

    public Logger logger;

    public HttpRequestExecutor(String baseUrl, String token, Logger logger) {
        this.baseUrl = baseUrl;
        this.token = token;
        this.logger = logger;
    }

    /**
     * token stays null with this constructor, so buildHeaders then pairs the request-token header
     * with null.
     */
    public HttpRequestExecutor(String baseUrl, Logger logger) {
        this.baseUrl = baseUrl;
        this.logger = logger;
    }

    public HttpResponse execute(Request request) throws ProcessException, IOException {

        String query = "";
        List<QueryParam> params = request.params;
        // Null or empty params leave query empty. Pairs a=1 and q="x y" give "?a=1&q=x%20y",
        // because Uri.Builder percent-encodes each key and value.
        if (params != null && params.size() != 0) {
            Uri.Builder uri = new Uri.Builder();
            for (QueryParam queryParam : request.params) {
                uri.appendQueryParameter(queryParam.key, queryParam.value);
            }
            query = "?" + uri.build().getEncodedQuery();
        }
        // The parts are joined as they are, with no slash added: a base ending in /v1 plus method
        // /x plus ?a=1 gives .../v1/x?a=1.
        final String requestUrl = baseUrl + request.method + query;

        HttpsURLConnection connection = null;
        try {
            URL url = new URL(requestUrl);
            try {
                // normalize removes "." and ".." segments, so /v1/../x becomes /x. A string that
                // is not valid URI syntax fails as an IOException.
                url = url.toURI().normalize().toURL();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            // The cast requires an HTTPS connection, so baseUrl must use the https scheme.
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            connection.setConnectTimeout(TIMEOUT_TIME_MILLISECOND);
            connection.setReadTimeout(TIMEOUT_TIME_MILLISECOND);
            // request.signer.name() must be a verb that HttpURLConnection accepts, such as GET,
            // POST or PUT; any other name throws ProtocolException.
            connection.setRequestMethod(request.signer.name());

            // request.headers must not be null, and setRequestProperty replaces any earlier value
            // for the same key.
            for (final KeyValuePair2 header : request.headers) {
                connection.setRequestProperty(header.key, header.value);
                connection.getRequestMethod();
                Objects.toString(connection.getURL());
            }

            // getOutputStream throws ProtocolException unless doOutput is true, so a request with
            // a body or attachments needs request.secure set to true.
            connection.setDoOutput(request.secure);
            connection.setDoInput(request.cached);

            // A non-null attachments list selects multipart even when it is empty. request.path
            // becomes the boundary, and request.message is then ignored.
            final List<RequestPart<?>> attachments = request.attachments;
            if (attachments != null) {
                writeMultipart(connection, attachments, request.path);

            } else {
                writeBody(connection, request.message);
            }

            // If a writer has already opened the output stream, the connection is established and
            // connect() does nothing.
            connection.connect();
            HttpResponse httpResponse = readResponse(connection);
            connection.disconnect();
            return httpResponse;

        } catch (Throwable e) {
            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        }
    }

    /**
     * A null or empty item writes nothing and never opens the output stream. Otherwise the text is
     * sent as UTF-8, and try-with-resources closes the writer and the stream; an IOException
     * becomes a ProcessException.
     */
    public final void writeBody(HttpsURLConnection conn, String item) throws ProcessException {

        if (!TextUtils.isEmpty(item)) {
            try (OutputStreamWriter writer = new OutputStreamWriter(
                    conn.getOutputStream(),
                    StandardCharsets.UTF_8
            )) {

                writer.write(item);
                conn.getRequestMethod();
                Objects.toString(conn.getURL());
                writer.flush();

            } catch (IOException e) {
                throw new ProcessException(e);
            }
        }
    }

    /**
     * Writes each part as "--B", a Content-Disposition line with optional name and filename, an
     * optional Content-Type line, a blank line, then the value and CRLF; the body ends with
     * "--B--". writeBytes keeps only the low byte of each char, so headers and String values must
     * be single-byte text.
     */
    public final void writeMultipart(HttpsURLConnection conn,
                                     List<RequestPart<?>> parts,
                                     String boundary) throws ProcessException, IOException {
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        StringBuffer logBuffer = new StringBuffer();

        // request
        for (RequestPart<?> request : parts) {
            StringBuilder header = new StringBuilder();
            header.append("--" + boundary + "\r\n");
            StringBuilder disposition = new StringBuilder("Content-Disposition: form-data");
            if (request.name != null) {
                disposition.append(";name=\"" + request.name + "\"");
            }
            if (request.fileName != null) {
                disposition.append(";filename=\"" + request.fileName + "\"");
            }
            header.append(disposition.append("\r\n").toString());
            StringBuffer contentType = new StringBuffer();
            if (request.contentType != null) {
                contentType.append("Content-Type: " + request.contentType + "\r\n");
            }
            String headerString = header.append(contentType.toString()).toString();

            out.writeBytes(headerString);
            logBuffer.append(headerString);

            // アップロードデータ
            out.writeBytes("\r\n");
            logBuffer.append("\r\n");

            if (request.value instanceof String) {
                String reqString = (String) request.value;
                out.writeBytes(reqString);
                out.writeBytes("\r\n");
                logBuffer.append(reqString);
                logBuffer.append("\r\n");

            } else if (request.value instanceof byte[]) {
                byte[] reqBytes = (byte[]) request.value;
                out.write(reqBytes);
                out.writeBytes("\r\n");
                logBuffer.append("data... byte size ");
                logBuffer.append(reqBytes.length);
                logBuffer.append("\r\n");

            } else {
                // Only String and byte[] values are supported; a null value fails here with a
                // NullPointerException from getClass.
                throw new ProcessException("unknown multipart data format : " + request.value.getClass().getSimpleName());
            }
        }

        String footer = "--" + boundary + "--\r\n";

        out.writeBytes(footer);
        logBuffer.append(footer);
        conn.getRequestMethod();
        Objects.toString(conn.getURL());

        // Closing flushes the DataOutputStream into the connection's output stream.
        out.close();
    }

    /**
     * Reads the whole reply as text. readLine drops line breaks, so a body of "{", "\"a\":1" and
     * "}" on three lines comes back as "{\"a\":1}".
     */
    public final HttpResponse readResponse(HttpsURLConnection conn) throws IOException {
        InputStream in = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        StringBuilder response = new StringBuilder();

        // getResponseCode sends the request if it has not been sent yet and returns -1 when the
        // reply is not valid HTTP.
        int code = conn.getResponseCode();

        conn.getRequestMethod();
        Objects.toString(conn.getURL());

        try {
            // 4xx and 5xx replies are read from the error stream, because getInputStream throws
            // IOException for those statuses.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED) {
                in = conn.getInputStream();
            } else if ((code / 100) == 4 || (code / 100) == 5) {
                in = conn.getErrorStream();
            } else {
                in = conn.getInputStream();
            }
            // getErrorStream can return null when no error body is available, and the result is
            // then the code with an empty string.
            if (in == null) {
                return new HttpResponse(code, "");
            }
            // The replies are JSON, which is UTF-8. Content-Encoding names a compression (gzip,
            // br), not a charset, so it must not be used here.
            String enc = "UTF-8";
            isr = new InputStreamReader(in, enc);
            br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null) {
                response.append(line);
            }

            br.close();
            isr.close();

            if (in != null) {
                in.close();
            }

            final String body = response.toString();
            conn.getRequestMethod();
            Objects.toString(conn.getURL());

            return new HttpResponse(code, body);

        } catch (Throwable e) {

            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (in != null) {
                in.close();
            }
            throw e;
        }
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add headers to it. The language
     * is the default locale's code, for example "ja".
     */
    public List<KeyValuePair2> buildHeaders(String userAgent,
                                            @NonNull String version) {

        return Arrays.asList(
                new KeyValuePair2("X-Ekyc-Request-Token", token),
                new KeyValuePair2("X-Ekyc-Api-Version", version),
                new KeyValuePair2("User-Agent", userAgent),
                new KeyValuePair2("X-Ekyc-Current-Language", Locale.getDefault().getLanguage())
        );
    }

    /**
     * Returns only the host part of baseUrl, without scheme, port or path, or null when baseUrl is
     * not a well-formed URL.
     */
    public String getHost2() {
        try {
            URL url = new URL(baseUrl);
            return url.getHost();
        } catch (final MalformedURLException e) {
            return null;
        }
    }

}
