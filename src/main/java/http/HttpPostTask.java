/*
 * Runs each request on its own worker thread and stores the outcome in response for the caller to
 * pick up. When interruptCaller is set and callerThread has been assigned, the worker interrupts
 * that thread right after storing response, so a sleeping caller wakes only once the result is
 * readable. Failures before a status line is received never throw to the caller; they become
 * pseudo status codes with a null body.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import asia.liquidinc.ekyc.repackage.HttpResponse;

/**
 * Sends one HTTP request on a background thread and, when done, interrupts the waiting caller
 * thread; the readers sleep until that interrupt and then read {@link #response}.
 */
public class HttpPostTask {
    /** Pseudo status codes for failures before any HTTP status was received. */
    private static final int STATUS_TIMEOUT = 16001;
    private static final int STATUS_IO_ERROR = 16999;

    private final int connectTimeout;
    private final int readTimeout;
    private final boolean interruptCaller;

    /**
     * Must be assigned before execute's worker finishes, or no interrupt is sent and the caller
     * has to poll response instead.
     */
    public Thread callerThread;
    /**
     * Stays null until the worker finishes; volatile so the caller thread sees the worker's write
     * once it is interrupted.
     */
    public volatile HttpResponse response;

    public HttpPostTask(int connectTimeout, int readTimeout, boolean interruptCaller) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.interruptCaller = interruptCaller;
    }

    /** params: URL, method, content type, body. */
    public void execute(String... params) {
        Thread worker = new Thread(() -> {
            // params needs at least four elements; a null body (params[3]) sends a request without
            // a body.
            response = send(params[0], params[1], params[2], params[3]);
            if (interruptCaller && callerThread != null) {
                callerThread.interrupt();
            }
        }, "HttpPostTask");
        worker.start();
    }

    private HttpResponse send(String url, String method, String contentType, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", contentType);
            if (body != null) {
                connection.setDoOutput(true);
                // The stream is closed before getResponseCode, so the whole body is written before
                // waiting for the reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A read timeout while waiting for the status surfaces here as SocketTimeoutException
            // and is mapped to 16001.
            int status = connection.getResponseCode();
            // Error statuses come with their body on the error stream, which may be absent.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(status, in == null ? "" : readAll(in));
        } catch (SocketTimeoutException e) {
            return new HttpResponse(STATUS_TIMEOUT, null);
        } catch (IOException | RuntimeException e) {
            // Any other I/O or runtime failure, such as a malformed URL or an unsupported method,
            // gives 16999 with a null body.
            return new HttpResponse(STATUS_IO_ERROR, null);
        } finally {
            // Runs on every path, including the pseudo-status returns.
            if (connection != null) connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) out.write(buf, 0, n);
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
