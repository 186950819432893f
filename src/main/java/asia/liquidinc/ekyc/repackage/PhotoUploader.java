/*
 * Uploads face or card images over an encrypted exchange, wrapped in retrying async tasks. The
 * task gets the session encryptor and sends an encoded AES key to obtain a challenge, which it
 * then decrypts. It then encrypts the JPEG images chosen by CaptureMode with a fresh key set and
 * posts them; only a 201 on both posts counts as success. Failures are emitted as
 * ProcessingException, except HTTP errors, which toException turns into status-specific exceptions
 * with maintenance details. The same 3 attempts and 2000 ms delay are passed to both DelayedTask
 * and RetryingRequest.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

public class PhotoUploader implements Uploader {
    public final FaceApiClient httpClient;
    public final ImageCompressor imageCompressor;
    public final CryptoHelper requestSigner;
    public final JsonStringParser responseParser;
    public final DeviceInfoSource reporter;
    public final ErrorMapper dateFormatter;
    public final MaintenanceParser maintenanceParser;

    public PhotoUploader(FaceApiClient httpClient, ImageCompressor imageCompressor, Logger logger, CryptoHelper requestSigner, JsonStringParser responseParser, DeviceInfoSource reporter, MaintenanceParser maintenanceParser, ErrorMapper dateFormatter) {
        this.httpClient = httpClient;
        this.imageCompressor = imageCompressor;
        this.requestSigner = requestSigner;
        this.responseParser = responseParser;
        this.reporter = reporter;
        this.maintenanceParser = maintenanceParser;
        this.dateFormatter = dateFormatter;
    }

    /**
     * executorService is given to the inner DelayedTask, and executorService2 to the outer
     * RetryingRequest.
     */
    public CallbackTask2 upload(final CaptureMode captureMode, final ImageSet cardImages, ExecutorService executorService, ExecutorService executorService2) {
        AsyncCallback providerCallback = new AsyncCallback(new ResultCallback() {
            @Override
            public void onResult(@NonNull Observer3 emitter) {

                try {
                    RsaEncryptor rsaEncryptor = httpClient.getEncryptor();
                    // This key set covers only the challenge exchange; the photos use another one
                    // created below.
                    AesCipherHelper generateAesPacket = requestSigner.createKeyParams();
                    String encodeKey = requestSigner.encodeKey(rsaEncryptor, generateAesPacket);
                    HttpResponse requestChallenge = httpClient.sendChallengeCode(encodeKey);
                    // Any status other than 201 stops here, with the raw body as the error
                    // message.
                    if (requestChallenge.getStatusCode() != 201) {
                        ((AsyncCallback.CallbackAdapter) emitter).emitError(new ProcessingException(requestChallenge.getBody()));
                        return;
                    }
                    // The challenge is read from the JSON field "challenge" and decrypted with the
                    // same key set that was sent.
                    byte[] decryptBase64 = requestSigner.decryptBase64(responseParser.getJsonString(requestChallenge.getBody(), "challenge"), generateAesPacket);
                    // A second createKeyParams call gives the photo payloads their own key
                    // parameters.
                    NamedValueGroup contentHash = buildPhotos(PhotoUploader.this, captureMode, cardImages, rsaEncryptor, requestSigner.createKeyParams(), decryptBase64);
                    if (httpClient.sendFaceImages(contentHash).getStatusCode() == 201) {
                        ((AsyncCallback.CallbackAdapter) emitter).emitSuccess();
                    }
                    else {
                        ((AsyncCallback.CallbackAdapter) emitter).emitError(new ProcessingException("server logical error"));
                    }
                }
                catch (IOException | WrappedException7 | NetworkException | CryptoException2 e2) {
                    ((AsyncCallback.CallbackAdapter) emitter).emitError(new ProcessingException(e2));
                } catch (SecurityException | CipherSetupException | RequestException | SecurityWrapException | CryptoWrapException | ChipException e) {
                    ((AsyncCallback.CallbackAdapter) emitter).emitError(new ProcessingException(e));
                } catch (HttpResponseException response) {
                    // HTTP errors are not wrapped in ProcessingException; toException maps them by
                    // status instead.
                    Exception exception = toException(PhotoUploader.this, response);
                    ((AsyncCallback.CallbackAdapter) emitter).emitError(exception);
                }
            }
        });
        providerCallback.delay = 2000L;
        providerCallback.attempts = 3;
        // One handler is both stored as providerCallback.owner and handed to DelayedTask.
        ErrorCallback errorCallback = providerCallback.owner = new ErrorCallback() {
            @Override
            public void onError(@NonNull Throwable th, int num) {
                Objects.toString(th);
            }
        };
        DelayedTask exponentialListener = new DelayedTask(providerCallback, executorService, 3, 2000L, errorCallback);
        // The outer request reuses the attempts, delay and handler read back from the DelayedTask.
        return new RetryingRequest(exponentialListener, executorService2, exponentialListener.attempts, exponentialListener.delay, exponentialListener.owner);
    }

    public static NamedValueGroup buildPhotos(PhotoUploader photoUploader, CaptureMode captureMode, ImageSet cardImages, RsaEncryptor rsaEncryptor, AesCipherHelper generateAesPacket, byte[] challenge) throws RequestException, ChipException {
        EncryptedPayload encryptedPayload;
        // The branch follows the enum's ordinal, so reordering the CaptureMode constants changes
        // which images are sent.
        switch (captureMode.ordinal()) {

            // Ordinal 0 sends one part, from frontImage at JPEG quality 95.
            case 0:
                encryptedPayload = photoUploader.requestSigner.encrypt(rsaEncryptor, generateAesPacket, ((BitmapHelper) photoUploader.imageCompressor).toJpegBytes(cardImages.frontImage, 95), challenge);
                NamedValueGroup namedValueGroup = new NamedValueGroup(encryptedPayload.keyBase64(), encryptedPayload.ivBase64());
                namedValueGroup.items.add(photoUploader.createPhotoPart(captureMode, "base", "base.jpg", "baseHash", encryptedPayload));
                return namedValueGroup;
            // Ordinal 1 sends three parts: cyanImage and blackImage at quality 95, and randomImage
            // at 80. The group takes its key and IV from the first payload.
            case 1:
                encryptedPayload = photoUploader.requestSigner.encrypt(rsaEncryptor, generateAesPacket, ((BitmapHelper) photoUploader.imageCompressor).toJpegBytes(cardImages.cyanImage, 95), challenge);
                NamedValueGroup namedValueGroup2 = new NamedValueGroup(encryptedPayload.keyBase64(), encryptedPayload.ivBase64());
                namedValueGroup2.items.add(photoUploader.createPhotoPart(captureMode, "flashCyan", "flashCyan.jpeg", "flashCyanHash", encryptedPayload));
                EncryptedPayload encryptedPayload2 = photoUploader.requestSigner.encrypt(rsaEncryptor, generateAesPacket, ((BitmapHelper) photoUploader.imageCompressor).toJpegBytes(cardImages.blackImage, 95), challenge);
                namedValueGroup2.items.add(photoUploader.createPhotoPart(captureMode, "flashBlack", "flashBlack.jpeg", "flashBlackHash", encryptedPayload2));
                EncryptedPayload encryptedPayload3 = photoUploader.requestSigner.encrypt(rsaEncryptor, generateAesPacket, ((BitmapHelper) photoUploader.imageCompressor).toJpegBytes(cardImages.randomImage, 80), challenge);
                namedValueGroup2.items.add(photoUploader.createPhotoPart(captureMode, "flashRandom", "flashRandom.jpeg", "flashRandomHash", encryptedPayload3));
                return namedValueGroup2;
            case 2:
                // Ordinal 2 sends one part, from muscleImage at quality 80.
                encryptedPayload = photoUploader.requestSigner.encrypt(rsaEncryptor, generateAesPacket, ((BitmapHelper) photoUploader.imageCompressor).toJpegBytes(cardImages.muscleImage, 80), challenge);
                NamedValueGroup namedValueGroup3 = new NamedValueGroup(encryptedPayload.keyBase64(), encryptedPayload.ivBase64());
                namedValueGroup3.items.add(photoUploader.createPhotoPart(captureMode, "muscleA", "muscleA.jpg", "muscleAHash", encryptedPayload));
                return namedValueGroup3;
            default:
                throw new RequestException("unknown photo type : " + captureMode);
        }
    }

    /**
     * Results that are not ApiException pass through unchanged. An ApiException gets its code and
     * message from the maintenance body, as in the 503 branch of ErrorMapper3.toException, and an
     * unreadable body yields WrappedException8 instead.
     */
    public static Exception toException(PhotoUploader photoUploader, HttpResponseException response) {
        Exception createForStatusCode = ErrorFactory.createForStatusCode(response.code);
        if (!(createForStatusCode instanceof ApiException)) {
            return createForStatusCode;
        }
        try {
            ErrorPayload parseMaintenance = photoUploader.maintenanceParser.parseMaintenance(response.body);
            String errorMessage = ((SummaryFormatter) photoUploader.dateFormatter).format(parseMaintenance.message, parseMaintenance.startDate, parseMaintenance.endDate);
            ((ApiException) createForStatusCode).errorCode = parseMaintenance.errorCode;
            ((ApiException) createForStatusCode).errorMessage = errorMessage;
            return createForStatusCode;
        }
        catch (ErrorPayloadException payloadException) {
            return new WrappedException8(payloadException);
        }
    }

    /**
     * The file part carries the payload header under the form name and filename; the hash part
     * carries the Base64 payload under parameterName.
     */
    public final CardFacePair createPhotoPart(CaptureMode captureMode, String inputName, String filename, String parameterName, EncryptedPayload encryptedPayload) {
        return new CardFacePair(captureMode, new PhotoPart(inputName, filename, encryptedPayload.header), new ContentHash(parameterName, encryptedPayload.payloadBase64()));
    }

    /**
     * 200 or 201 gives SUCCESS and anything else gives FAILURE, so 204 is FAILURE. The result
     * wraps a new AppletChecker with the same data, message and status.
     */
    public static ValueWrapper toResult(PhotoUploader photoUploader, AppletChecker communicationResponse) {
        int statusCode = communicationResponse.statusCode;
        boolean isSuccess = statusCode == 200 || statusCode == 201;
        ProcessStatus operationStatus = isSuccess ? ProcessStatus.SUCCESS : ProcessStatus.FAILURE;
        if (isSuccess) {
            return new ValueWrapper(operationStatus, new AppletChecker(communicationResponse.data, communicationResponse.message, statusCode));
        }
        return new ValueWrapper(operationStatus, new AppletChecker(communicationResponse.data, communicationResponse.message, statusCode));
    }
}
