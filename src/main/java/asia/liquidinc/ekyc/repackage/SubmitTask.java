/*
 * Runs one OCR submission and hands either the decrypted DocumentResult or a mapped error to the
 * callback. deliver sets a device-info token and a new request executor on the shared API client.
 * It then exchanges an encoded key for a seed, requests the OCR result with a second key and the
 * seed, and decrypts the result's fields. Each caught exception type reaches onError as a wrapped
 * error.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class SubmitTask implements ResultCallback5<DocumentResult> {
    public final FieldDecryptor service;
    public final String requestId;
    public final String payload;

    public SubmitTask(FieldDecryptor service, String requestId, String payload) {
        this.service = service;
        this.requestId = requestId;
        this.payload = payload;
    }

    @Override
    public void deliver(@NonNull ResultCallback4<DocumentResult> errorCallback) {
        String headerName;
        try {
            // If the device-info JSON cannot be built, no request is made.
            headerName = ((DeviceInfoJsonBuilder) service.keyProvider).toJson();
        } catch (JsonWrapperException e) {
            errorCallback.onError(e);
            return;
        }
        EkycApiClient api = service.fieldMap;
        String uuid = requestId;
        String digestHex = payload;
        // Both values are set on the shared client before any request below, replacing whatever an
        // earlier call left there.
        api.requestToken = headerName;
        api.client = new HttpRequestExecutor(uuid, digestHex, api.transport);
        try {
            RsaEncryptor encryptKey = api.getConfig();
            AesCipherHelper dataCipher = service.keyStore.createKeyParams();
            String seedCipherHex = service.keyStore.encodeKey(encryptKey, dataCipher);
            HttpResponse seedResponse = api.fetchSeed(seedCipherHex);
            String seedAsciiHex = service.dataSource.getJsonString(seedResponse.body, "seed");
            // The seed is decrypted with the same key params whose encoded key was sent in the
            // seed request.
            byte[] seedRaw = service.keyStore.decryptBase64(seedAsciiHex, dataCipher);
            String seedUpper = service.keyStore.toHexString(seedRaw);
            String seedEncoded = service.keyStore.encode(seedUpper);
            // Fresh key params go with the OCR request, and those same params decrypt the returned
            // fields.
            AesCipherHelper cipherHelper = service.keyStore.createKeyParams();
            String cipherRaw = service.keyStore.encodeKey(encryptKey, cipherHelper);
            String cipherEncoded = service.keyStore.encode(cipherRaw);
            DocumentResult response = ConfigMapper.mapConfig(api.fetchOcrResult(digestHex, cipherEncoded, seedEncoded));
            DocumentResult input = FieldDecryptor.decryptAll(service, response, cipherHelper);
            errorCallback.onResult(input);
        } catch (CryptoException2 | SecurityWrapException | CipherSetupException e2) {
            CryptoError e = new CryptoError(e2);
            errorCallback.onError(e);
        } catch (CryptoWrapException kh) {
            ChipWrapperException e = new ChipWrapperException(kh);
            errorCallback.onError(e);
        } catch (ProcessException ac) {
            WrappedException e = new WrappedException(ac);
            errorCallback.onError(e);
        } catch (WrappedException2 | WrappedException7 e4) {
            WrappedException6 e = new WrappedException6(e4);
            errorCallback.onError(e);
        } catch (NetworkException | IOException e5) {
            ServiceException e6 = new ServiceException(e5);
            errorCallback.onError(e6);
        } catch (HttpResponseException on) {
            Exception e;
            // HTTP codes 400, 401, 404 and 409 each get their own wrapper; any other code not
            // listed becomes ServiceException.
            switch (on.code) {
                case 400:
                    e = new WrappedException4(on);
                    break;
                case 401:
                    e = new WrappedException5(on);
                    break;
                case 404:
                    e = new ProcessingException2(on);
                    break;
                case 409:
                    e = new WrappedResponseException(on);
                    break;
                case 503:
                    try {
                        // A 503 carries a maintenance body whose message is formatted with its
                        // start and end dates into an ApiException. If the body cannot be parsed,
                        // WrappedException8 is reported instead.
                        ErrorPayload body = service.cipherHelper.parseMaintenance(on.body);
                        String message = ((DefaultErrorMapper) service.textDecoder).format(body.message, body.startDate, body.endDate);
                        ApiException info = new ApiException();
                        info.errorCode = body.errorCode;
                        info.errorMessage = message;
                        e = info;
                    } catch (ErrorPayloadException ee) {
                        WrappedException8 ewrap = new WrappedException8(ee);
                        e = ewrap;
                    }
                    break;
                default:
                    e = new ServiceException(on);
            }
            errorCallback.onError(e);
        }
    }
}
