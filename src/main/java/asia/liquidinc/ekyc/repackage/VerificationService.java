package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Document verification service shared by the document and chip verification screens (built once
 * by {@link ServiceLocator2}): the document init, the image uploads with their challenge
 * handshake, the IC chip data submission and the verification result, over one
 * {@link DocumentClient}.
 *
 * <p>The {@code idDocType} of a document init is the document's two-digit code
 * ({@link DocumentType#code}). A chip read replaces the leading digit with its read type
 * ({@link #getChipReadCode}), in the same way the JPKI identification sends "42" for the My Number
 * card.
 */
public class VerificationService implements ViewMarker {

    public final DocumentClient client;
    public final Logger logger;
    public final BitmapHelper bitmapHelper;
    public final CryptoHelper cryptoHelper;
    public final JsonStringParser responseParser;
    /** Device-info JSON, sent as the User-Agent of every call. */
    public final DeviceInfoSource tokenProvider;
    public final MaintenanceParser maintenanceParser;
    public final ErrorMapper dateFormatter;
    public final TextEncoder textEncoder;

    public VerificationService(DocumentClient client, Logger logger, BitmapHelper bitmapHelper,
                               CryptoHelper cryptoHelper, JsonStringParser responseParser,
                               DeviceInfoSource tokenProvider, MaintenanceParser maintenanceParser,
                               ErrorMapper dateFormatter, TextEncoder textEncoder) {
        this.client = client;
        this.logger = logger;
        this.bitmapHelper = bitmapHelper;
        this.cryptoHelper = cryptoHelper;
        this.responseParser = responseParser;
        this.tokenProvider = tokenProvider;
        this.maintenanceParser = maintenanceParser;
        this.dateFormatter = dateFormatter;
        this.textEncoder = textEncoder;
    }

    /**
     * idDocType of a chip read: the read type's digit followed by the document's digit, e.g.
     * READ_CHIP_ID_TO on a residence card gives "23".
     */
    public static String getChipReadCode(VerificationService service, DocumentType cardType, ChipReadType readType) {
        String prefix;
        switch (readType) {
            case READ_CHIP_ID_HE:
                prefix = "1";
                break;
            case READ_CHIP_ID_TO:
                prefix = "2";
                break;
            default:
                prefix = "3";
                break;
        }
        return prefix + cardType.code.substring(1);
    }

    /**
     * Starts the document session of a verification: points the client at the credential's base
     * URL and token, then sends the document init. Only 201 passes the client; the reply is
     * returned with its status, and any other status is thrown as {@link #mapError} maps it.
     */
    public ErrorDetail initialize(UploadRequest params, DocumentType documentType, StatusCode phase)
            throws Exception {
        client.createClient(params.uploadImageApiUrl, params.upLoadImage, tokenProvider.toJson());
        try {
            return client.initDocument(documentType.code);
        } catch (HttpResponseException e) {
            throw mapError(e);
        }
    }

    /**
     * Maps an HTTP failure to the SDK's exception for its status. A maintenance reply (503) carries
     * its error code and the message with the maintenance period; an unreadable one becomes
     * WrappedException8.
     */
    public Exception mapError(HttpResponseException response) {
        Exception exception = ErrorFactory.createForStatusCode(response.code);
        if (!(exception instanceof ApiException)) {
            return exception;
        }
        try {
            ErrorPayload payload = maintenanceParser.parseMaintenance(response.body);
            ((ApiException) exception).errorCode = payload.errorCode;
            ((ApiException) exception).errorMessage = ((DefaultErrorMapper) dateFormatter).format(payload.message, payload.startDate, payload.endDate);
            return exception;
        } catch (ErrorPayloadException e) {
            return new WrappedException8(e);
        }
    }

    /**
     * Fetches the verification result of the uploaded document. The request runs on
     * workScheduler with up to 2 retries 2000 ms apart; the result arrives on resultScheduler.
     */
    public Observable<FlagArrayChecker> createSession(ExecutorService workScheduler, ExecutorService resultScheduler) {
        ResultCallback5<FlagArrayChecker> request = new ResultCallback5<FlagArrayChecker>() {
            @Override
            public void deliver(@NonNull ResultCallback4<FlagArrayChecker> emitter) {
                try {
                    emitter.onResult(client.getVerificationResult());
                } catch (ChipDataException | ProcessException e) {
                    emitter.onError(new WrappedException6(e));
                } catch (IOException e) {
                    emitter.onError(new ServiceException(e));
                } catch (HttpResponseException e) {
                    emitter.onError(mapError(e));
                }
            }
        };
        return withRetries(request, workScheduler, resultScheduler);
    }

    /**
     * Uploads one side of the document: a challenge with a fresh one-time key, then the JPEG
     * (quality 95) encrypted under a second key with the challenge in its hash. Only a 201 upload
     * succeeds. Runs on workScheduler with up to 3 retries 2000 ms apart, and reports on
     * resultScheduler.
     */
    public CallbackTask2 createUploadTask(final DocumentSide side, final RotatedBitmapHolder image,
                                          ExecutorService workScheduler, ExecutorService resultScheduler) {
        AsyncCallback upload = new AsyncCallback(new ResultCallback() {
            @Override
            public void onResult(@NonNull Observer3 emitter) {
                AsyncCallback.CallbackAdapter adapter = (AsyncCallback.CallbackAdapter) emitter;
                try {
                    RsaEncryptor rsa = client.getSession();
                    AesCipherHelper challengeKey = cryptoHelper.createKeyParams();
                    HttpResponse challengeResponse = client.requestChallengeCode(cryptoHelper.encodeKey(rsa, challengeKey));
                    byte[] challenge = cryptoHelper.decryptBase64(responseParser.getJsonString(challengeResponse.body, "challenge"), challengeKey);
                    byte[] jpeg = bitmapHelper.toJpegBytes(image.bitmap, 95);
                    EncryptedPayload payload = cryptoHelper.encrypt(rsa, cryptoHelper.createKeyParams(), jpeg, challenge);
                    String photoType = side.name().toLowerCase(Locale.ROOT);
                    ErrorDetail result = client.uploadImage(payload.header, photoType, payload.payloadBase64(), payload.ivBase64(), payload.keyBase64());
                    if (result.statusCode == 201) {
                        adapter.emitSuccess();
                    } else {
                        adapter.emitError(new ProcessingException("server logical error"));
                    }
                } catch (ChipDataException | ProcessException | WrappedException7 e) {
                    adapter.emitError(new WrappedException6(e));
                } catch (CryptoException2 | CipherSetupException | CryptoWrapException | SecurityWrapException | ChipException e) {
                    adapter.emitError(new ProcessingException(e));
                } catch (IOException e) {
                    adapter.emitError(new ServiceException(e));
                } catch (HttpResponseException e) {
                    adapter.emitError(mapError(e));
                }
            }
        });
        upload.delay = 2000L;
        upload.attempts = 3;
        ErrorCallback errorCallback = upload.owner = new ErrorCallback() {
            @Override
            public void onError(@NonNull Throwable th, int num) {
                Objects.toString(th);
            }
        };
        DelayedTask scheduled = new DelayedTask(upload, workScheduler, 3, 2000L, errorCallback);
        return new RetryingRequest(scheduled, resultScheduler, scheduled.attempts, scheduled.delay, scheduled.owner);
    }

    /**
     * Submits the chip data of the document to the endpoint of its type, after a challenge with a
     * fresh one-time key: every field becomes one part encrypted under a second key with the
     * challenge in its hash ({@link #buildChipData}). A reply without error, or with an error that
     * {@link IcErrorMapper} knows (expired card), is delivered as the result; any other failure
     * goes through {@link #mapError}. Runs on workScheduler with up to 2 retries 2000 ms apart, and
     * reports on resultScheduler.
     */
    public Observable<DocumentResponse> createDocumentTask(final DocumentData document,
                                                           ExecutorService workScheduler, ExecutorService resultScheduler) {
        ResultCallback5<DocumentResponse> request = new ResultCallback5<DocumentResponse>() {
            @Override
            public void deliver(@NonNull ResultCallback4<DocumentResponse> emitter) {
                try {
                    RsaEncryptor rsa = client.getSession();
                    AesCipherHelper challengeKey = cryptoHelper.createKeyParams();
                    HttpResponse challengeResponse = client.requestChallengeCode(cryptoHelper.encodeKey(rsa, challengeKey));
                    byte[] challenge = cryptoHelper.decryptBase64(responseParser.getJsonString(challengeResponse.body, "challenge"), challengeKey);
                    ItemGroup body = buildChipData(document, rsa, cryptoHelper.createKeyParams(), challenge);
                    DocumentResponse response;
                    switch (document.documentType) {
                        case DRIVER_LICENSE:
                            response = client.submitDriversLicense(body);
                            break;
                        case RESIDENCE_CARD:
                            response = client.submitResidenceCard(body);
                            break;
                        default:
                            response = client.submitMyNumberCard(body);
                            break;
                    }
                    if (response.error == null || IcErrorMapper.toExpiredDate(response.error) != null) {
                        emitter.onResult(response);
                        return;
                    }
                    throw new HttpResponseException(response.statusCode, response.body);
                } catch (ChipDataException | ProcessException | WrappedException7 e) {
                    emitter.onError(new WrappedException6(e));
                } catch (CryptoException2 | CipherSetupException | CryptoWrapException | SecurityWrapException | ChipException e) {
                    emitter.onError(new ProcessingException(e));
                } catch (IOException e) {
                    emitter.onError(new ServiceException(e));
                } catch (HttpResponseException e) {
                    emitter.onError(mapError(e));
                }
            }
        };
        return withRetries(request, workScheduler, resultScheduler);
    }

    /**
     * The multipart body of a chip data submission. Each non-null field of the card becomes a part
     * named after it (text as UTF-8, images as read; list entries numbered from 0), with its hash
     * in a "Hash"-suffixed field. All parts share one key and the challenge, so the one-time key
     * and challenge code of the first part stand for the group.
     */
    public ItemGroup buildChipData(DocumentData document, RsaEncryptor rsa, AesCipherHelper key, byte[] challenge) throws ChipException {
        ItemGroup body = new ItemGroup();
        if (document.driverLicense != null) {
            DriverLicense card = document.driverLicense;
            addPart(body, rsa, key, challenge, "licenseEntriesRawData", text(card.licenseEntriesRawData));
            addPart(body, rsa, key, challenge, "registeredDomicileRawData", text(card.registeredDomicileRawData));
            addPart(body, rsa, key, challenge, "photoRawData", text(card.photoRawData));
            addPart(body, rsa, key, challenge, "documentNumber", text(card.documentNumber));
            addPart(body, rsa, key, challenge, "issuer", text(card.issuer));
            addPart(body, rsa, key, challenge, "newName", text(card.newName));
            addPart(body, rsa, key, challenge, "newNameKana", text(card.newNameKana));
            addPart(body, rsa, key, challenge, "newAddress", text(card.newAddress));
            addPart(body, rsa, key, challenge, "idNumber", text(card.idNumber));
            addPart(body, rsa, key, challenge, "photo", card.photo);
            addParts(body, rsa, key, challenge, "nameImage", card.nameImages);
            addParts(body, rsa, key, challenge, "addressImage", card.addressImages);
        } else if (document.residenceCard != null) {
            ResidenceCard card = document.residenceCard;
            addPart(body, rsa, key, challenge, "rawData", text(card.rawData));
            addPart(body, rsa, key, challenge, "documentNumber", text(card.documentNumber));
            addPart(body, rsa, key, challenge, "issuer", text(card.issuer));
            addPart(body, rsa, key, challenge, "comprehensivePermission", text(card.comprehensivePermission));
            addPart(body, rsa, key, challenge, "individualPermission", text(card.individualPermission));
            addPart(body, rsa, key, challenge, "updateStatus", text(String.valueOf(card.updateStatus)));
            addPart(body, rsa, key, challenge, "infoType", text(String.valueOf(card.infoType)));
            addPart(body, rsa, key, challenge, "cardType", text(String.valueOf(card.cardType)));
            addPart(body, rsa, key, challenge, "photo", card.photo);
            addPart(body, rsa, key, challenge, "frontImage", card.frontImage);
        } else if (document.myNumberCard != null) {
            MyNumberCard card = document.myNumberCard;
            addPart(body, rsa, key, challenge, "rawData", text(card.rawData));
            addPart(body, rsa, key, challenge, "documentNumber", text(card.documentNumber));
            addPart(body, rsa, key, challenge, "issuer", text(card.issuer));
            addPart(body, rsa, key, challenge, "expireDate", text(card.expireDate));
            addPart(body, rsa, key, challenge, "photo", card.photo);
        }
        return body;
    }

    public final void addParts(ItemGroup body, RsaEncryptor rsa, AesCipherHelper key, byte[] challenge, String name, List<byte[]> values) throws ChipException {
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                addPart(body, rsa, key, challenge, name + i, values.get(i));
            }
        }
    }

    /** A null value adds no part. */
    public final void addPart(ItemGroup body, RsaEncryptor rsa, AesCipherHelper key, byte[] challenge, String name, byte[] value) throws ChipException {
        if (value == null) {
            return;
        }
        EncryptedPayload payload = cryptoHelper.encrypt(rsa, key, value, challenge);
        body.items.add(new HashedField(new NamedBytes(name, name, payload.header), new NameValuePair(name + "Hash", payload.payloadBase64())));
        if (body.title == null) {
            body.title = payload.ivBase64();
            body.subtitle = payload.keyBase64();
        }
    }

    public static byte[] text(String value) {
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the request on workScheduler with up to 2 retries 2000 ms apart; its result arrives on resultScheduler. */
    private static <T> Observable<T> withRetries(ResultCallback5<T> request, ExecutorService workScheduler, ExecutorService resultScheduler) {
        Observable<T> source = new Responder<>(request);
        source.retryDelay = 2000L;
        source.retryCount = 2;
        ErrorCallback2 errorCallback = source.errorCallback = new ErrorCallback2() {
            @Override
            public void onFailure(@NonNull Throwable throwable, int attempt) {
                Objects.toString(throwable);
            }
        };
        Observable<T> retrying = new RetryObservable<>(source, workScheduler, 2, 2000L, errorCallback);
        return new DelayedSource<>(retrying, resultScheduler, retrying.retryCount, retrying.retryDelay, retrying.errorCallback);
    }
}
