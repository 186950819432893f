package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class ResponseHandler2 implements ResultCallback5<StatusWrapper> {
    public final IdentityVerificationClient client;

    public ResponseHandler2(IdentityVerificationClient identityVerificationClient) {
        this.client = identityVerificationClient;
    }

    /**
     * Reports exactly one result per call. resultCallback4 must be a ResultSource.Emitter, or the
     * cast throws.
     */
    @Override
    public void deliver(@NonNull ResultCallback4<StatusWrapper> resultCallback4) {
        try {
            IdentityVerificationClient client = this.client;
            StatusWrapper statusWrapper = IdentityVerificationClient.toGp(client, ((ApiClient) client.client).requestVerification());
            // Only a retryCount of exactly 200 counts as success; any other value is reported as a
            // failure.
            if (statusWrapper.retryCount == 200) {
                ((ResultSource.Emitter) resultCallback4).callback.onResult(statusWrapper);
            } else {
                ChipSessionException exception = new ChipSessionException("server logical error");
                ((ResultSource.Emitter) resultCallback4).callback.onResult(exception);
            }
        } catch (IOException | ChipDataException | ProcessException e) {
            // Local, data and processing failures get the same message as a non-200 result.
            ChipSessionException exception = new ChipSessionException("server logical error");
            ((ResultSource.Emitter) resultCallback4).callback.onResult(exception);
        } catch (HttpResponseException remoteError) {
            // Remote errors are converted by the client, so callers can tell them apart from the
            // generic failure.
            Exception exception = IdentityVerificationClient.toException(this.client, remoteError);
            ((ResultSource.Emitter) resultCallback4).callback.onResult(exception);
        }
    }
}
