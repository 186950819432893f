/*
 * Runs one document-initialisation request against the verification service and reports the
 * outcome to a ResultCallback4. A null upload request fails at once. Otherwise the shared
 * DocumentClient is configured with the upload URL, the image and the device JSON, and
 * initDocumentWithMode is then called with the chip read code and the optional pattern value.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class ApiRequestCallback implements ResultCallback5<ErrorDetail> {

    public final VerificationService service;
    public final UploadRequest request;
    public final DocumentType cardType;
    public final ChipReadType payload;
    public final PatternType auth;

    public ApiRequestCallback(VerificationService service, UploadRequest request, DocumentType cardType, ChipReadType payload, PatternType auth) {
        this.service = service;
        this.request = request;
        this.cardType = cardType;
        this.payload = payload;
        this.auth = auth;
    }

    @Override
    public void deliver(@NonNull ResultCallback4<ErrorDetail> callback) {
        if (request == null) {
            GenericException e = new GenericException();
            callback.onError(e);
            return;
        }

        try {
            // The casts require service.client to be a DocumentClient and tokenProvider to be a
            // DeviceInfoSource; a ClassCastException is not among the caught types.
            Object apiClient = this.service.client;
            ((DocumentClient) apiClient).createClient(this.request.uploadImageApiUrl, this.request.upLoadImage, ((DeviceInfoSource) this.service.tokenProvider).toJson());
            String type = VerificationService.getChipReadCode(this.service, cardType, payload);
            String auth = this.auth != null ? this.auth.value : null;
            ErrorDetail result = ((DocumentClient) this.service.client).initDocumentWithMode(type, auth);
            // HTTP 201 is success. Any other code is still delivered as a result when
            // IcErrorMapper.toExpiredDate recognises the error; otherwise it becomes an
            // HttpResponseException that the catch below turns into service.mapError output.
            if (result.statusCode == 201) {
                callback.onResult(result);
            } else if (IcErrorMapper.toExpiredDate(result.error) == null) {
                throw new HttpResponseException(result.statusCode, result.body);
            } else {
                callback.onResult(result);
            }
        } catch (IOException | NetworkException | ChipDataException | JsonWrapperException e) {
            callback.onError(e);
        } catch (HttpResponseException e) {
            Exception e2 = this.service.mapError(e);
            callback.onError(e2);
        }
    }
}
