/*
 * Uploads a document image and then starts the document step on the server, reporting the outcome
 * to an emitter. onResult first sends the image to the request's upload URL together with device
 * info as JSON. It then turns the document type into a status code and sends the doc init request,
 * and a 201 response emits success. Every failure ends in emitError rather than a thrown
 * exception.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class UploadTask2 implements ResultCallback {
    public final IdentityVerificationClient client;
    public final UploadRequest request;
    public final DocumentType auth;

    public UploadTask2(IdentityVerificationClient client, UploadRequest request, DocumentType auth) {
        this.client = client;
        this.request = request;
        this.auth = auth;
    }

    @Override
    public void onResult(@NonNull Observer3 emitter) {
        String statusCode;
        // A null request fails at once with GenericException and makes no network call.
        if (this.request == null) {
            GenericException emptyRequestExceptionException = new GenericException();
            ((AsyncCallback.CallbackAdapter) emitter).emitError(emptyRequestExceptionException);
            return;
        }

        try {
            ((ApiClient) client.client).initSession(request.uploadImageApiUrl, request.upLoadImage, ((DeviceInfoSource) client.clock).toJson());
            statusCode = IdentityVerificationClient.statusToCode(client, auth);
            ProcessResponse rep = ((ApiClient) client.client).requestDocInit(statusCode);
            ChipCommandHolder repkg = IdentityVerificationClient.toRecord(client, rep);
            // Only 201 counts as success; any other code, such as 200, is emitted as an
            // HttpResponseException carrying the server's error message.
            if (repkg.code == 201) {
                ((AsyncCallback.CallbackAdapter) emitter).emitSuccess();
            } else {
                HttpResponseException runtime = new HttpResponseException(repkg.code, repkg.command.errorMessage);
                ((AsyncCallback.CallbackAdapter) emitter).emitError(runtime);
            }
        } catch (IOException | NetworkException | EncodingException | JsonWrapperException e) {
            ((AsyncCallback.CallbackAdapter) emitter).emitError(e);
        } catch (HttpResponseException httpResponseException) {
            // An HttpResponseException thrown by the client is mapped to another exception before
            // it is emitted. The one built for a non-201 code above is emitted directly and never
            // reaches this catch.
            Exception exception = IdentityVerificationClient.toException(client, httpResponseException);
            ((AsyncCallback.CallbackAdapter) emitter).emitError(exception);
        }
    }
}
