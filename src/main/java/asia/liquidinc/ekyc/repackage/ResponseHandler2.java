/*
 * Adapts the identity verification request to a result callback. It calls the client on the
 * calling thread, converts the raw response with toGp, and sends the result to onResult or
 * onError.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class ResponseHandler2 implements ResultCallback5<StatusWrapper> {
    public final IdentityVerificationClient client;

    public ResponseHandler2(IdentityVerificationClient identityVerificationClient) {
        this.client = identityVerificationClient;
    }

    /**
     * Reports exactly one result per call: the value goes to onResult, every failure to
     * onError.
     */
    @Override
    public void deliver(@NonNull ResultCallback4<StatusWrapper> resultCallback4) {
        try {
            IdentityVerificationClient client = this.client;
            StatusWrapper statusWrapper = IdentityVerificationClient.toGp(client, ((ApiClient) client.client).requestVerification());
            // Only a retryCount of exactly 200 counts as success; any other value, such as 500,
            // becomes the generic ChipSessionException.
            if (statusWrapper.retryCount == 200) {
                resultCallback4.onResult(statusWrapper);
            } else {
                ChipSessionException exception = new ChipSessionException("server logical error");
                resultCallback4.onError(exception);
            }
        } catch (IOException | EncodingException | NetworkException e) {
            ChipSessionException exception = new ChipSessionException("server logical error");
            resultCallback4.onError(exception);
        } catch (HttpResponseException remoteError) {
            // HTTP error responses are mapped by the client instead of getting the generic
            // message.
            Exception exception = IdentityVerificationClient.toException(this.client, remoteError);
            resultCallback4.onError(exception);
        }
    }
}
