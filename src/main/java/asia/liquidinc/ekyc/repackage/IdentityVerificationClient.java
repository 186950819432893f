/*
 * Wraps one identity-verification exchange in an Observable with retry and delay layers. The
 * exchange sends a session key encoded with the encryptor to request a challenge and decrypts that
 * challenge. It then encrypts the serialized sign request together with the challenge under a
 * second key, submits it through requestJpkiSignature and decrypts the returned personal fields
 * into an IdentityResult. Status 201 or a mapped domain error is delivered as a result, other
 * statuses are converted by toException, and the listed transport and crypto failures are wrapped
 * in ProcessingException. client, dateFormatter and storage are cast to concrete types, so only
 * those implementations work.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

/**
 * 신원확인(IdentityVerification) 클라이언트.
 * 챌린지 획득 → 서명 생성 → 암호화 → 전송 → 결과 파싱 전체 플로우를 담당한다.
 */
public class IdentityVerificationClient implements ResultListener2 {

    public HttpClient client;
    public CryptoHelper signer;
    public JsonStringParser tokenProvider;
    public MarkerInterface20 clock;
    public MaintenanceParser requestFactory;
    public ErrorMapper dateFormatter;

    public IdentityVerificationClient(
            HttpClient client,
            Logger logger,
            Marker22 timeClient,
            CryptoHelper cipher,
            JsonStringParser tokenProv,
            MarkerInterface20 sysClock,
            MaintenanceParser reqFactory,
            ErrorMapper dateFmt,
            Observer4 requestBuilder) {

        this.client = client;
        this.signer = cipher;
        this.tokenProvider = tokenProv;
        this.clock = sysClock;
        this.requestFactory = reqFactory;
        this.dateFormatter = dateFmt;
        this.storage = requestBuilder;
    }

    public final Observer4 storage;

    public Observable<IdentityResult> verifyAsync(
            final SignRequest request,
            final ExecutorService executorService,
            final ExecutorService callbackExecutor) {

        // Runs the exchange synchronously inside deliver; each branch ends in one onResult or
        // onError call, while unchecked exceptions outside the catch lists propagate.
        ResultCallback5<IdentityResult> emitter = new ResultCallback5<IdentityResult>() {
            @Override
            public void deliver(@NonNull ResultCallback4<IdentityResult> emitter) {
                try {
                    RsaEncryptor encryptor = ((ApiClient) client).getEncryptor();
                    // This first key only protects the challenge; a second key, created after
                    // decryption, covers the request body and the response fields.
                    AesCipherHelper keyParams = signer.createKeyParams();
                    String encodedKey = signer.encodeKey(encryptor, keyParams);

                    HttpResponse response = ((ApiClient) client).requestChallenge(encodedKey);

                    // Only 201 counts as a successful challenge; any other status, 200 included,
                    // fails with the raw body wrapped in a ProcessingException.
                    if (response.statusCode != 201) {
                        ProcessingException result = new ProcessingException(response.body);
                        emitter.onError(result);
                        return;
                    }

                    // The challenge arrives Base64-encoded and encrypted under the first key.
                    String encryptedChallenge = tokenProvider.getJsonString(response.body, "challenge");
                    byte[] decryptedChallenge = signer.decryptBase64(encryptedChallenge, keyParams);
                    AesCipherHelper newKeyParams = signer.createKeyParams();

                    ItemGroup body = buildSignedRequest(IdentityVerificationClient.this, encryptor, newKeyParams, decryptedChallenge, request);

                    ScanResult scanResult = ((ApiClient) client).requestJpkiSignature(body);

                    IdentityResult result = parseIdentity(IdentityVerificationClient.this, scanResult, newKeyParams);

                    // A non-201 result is still delivered when its error code is 5015, which
                    // IcErrorMapper maps to IC_EXPIRED_DATE, so the caller reads that case from
                    // result.type.
                    if (result.status == 201) {
                        emitter.onResult(result);
                        return;
                    }

                    ErrorCode errorCode = IcErrorMapper.toExpiredDate(result.type);

                    if (errorCode != null) {
                        emitter.onResult(result);
                        return;
                    }

                    // Other statuses are thrown so that the HttpResponseException catch below
                    // routes them through toException.
                    throw new HttpResponseException(result.status, result.message);
                } catch (IOException | EncodingException | NetworkException | WrappedException7 e) {
                    ProcessingException result = new ProcessingException(e);
                    emitter.onError(result);
                } catch (CryptoException2 | CipherSetupException | SecurityException | ChipException | CryptoWrapException | SecurityWrapException e) {
                    ProcessingException result = new ProcessingException(e);
                    emitter.onError(result);
                } catch (HttpResponseException e) {
                    Exception exception = toException(IdentityVerificationClient.this, e);
                    emitter.onError(exception);
                }
            }
        };

        Observable<IdentityResult> source = new Responder<>(emitter);
        source.retryDelay = 2000L;
        source.retryCount = 2;
        ErrorCallback2 errorCallback = source.errorCallback = new ErrorCallback2() {
            @Override
            public void onFailure(
                    @NonNull Throwable throwable,
                    int attempt) {
                Objects.toString(throwable);
            }
        };
        // The inner layer takes the literals 2 and 2000L rather than reading them from source, so
        // a change to the retry policy needs both places updated; the outer layer reads its
        // settings back from retrying.
        Observable<IdentityResult> retrying = new RetryObservable<>(source, executorService, 2, 2000L, errorCallback);
        return new DelayedSource<>(retrying, callbackExecutor, retrying.retryCount, retrying.retryDelay, retrying.errorCallback);
    }

    /**
     * ErrorFactory picks the exception for the status. An ApiException also gets the parsed
     * maintenance error code and a message formatted with the start and end dates. If parsing
     * throws ValidationException3, the result becomes WrappedException8, which ErrorMapper6
     * reports as MAINTENANCE_INVALID_BODY instead of MAINTENANCE.
     */
    public static Exception toException(IdentityVerificationClient verificationClient, HttpResponseException e) {
        int expiredCode = e.code;
        Exception exception = ErrorFactory.createForStatusCode(expiredCode);

        if (exception instanceof ApiException) {
            try {
                ErrorPayload gp = verificationClient.requestFactory.parseMaintenance(e.body);

                String message = ((SummaryFormatter) verificationClient.dateFormatter).format(
                        gp.message,
                        gp.startDate,
                        gp.endDate);

                ((ApiException) exception).errorCode = gp.errorCode;
                ((ApiException) exception).errorMessage = message;
            } catch (ValidationException3 ve) {
                exception = new WrappedException8(ve);
            }
        }
        return exception;
    }

    public static ChipCommandHolder toRecord(IdentityVerificationClient verificationClient, ProcessResponse response) {
        return new ChipCommandHolder(response.error, response.statusCode);
    }

    public static StatusWrapper toGp(IdentityVerificationClient verificationClient, StatusWrapper response) {
        return new StatusWrapper(response.status, response.error, response.retryCount);
    }


    /**
     * Serializes the request to JSON and encrypts it with the given key and the decrypted
     * challenge. It adds one field pairing the header bytes (signatureInfo) with the Base64
     * payload (signatureInfoHash), and puts the IV and key into title and subtitle. A
     * ChipDataException from serialization is rethrown as ChipException.
     */
    public static ItemGroup buildSignedRequest(IdentityVerificationClient verificationClient, RsaEncryptor encryptor, AesCipherHelper keyParams, byte[] decryptedChallenge, SignRequest request) throws ChipException {
        ItemGroup body = new ItemGroup();
        String json = null;

        try {
            json = ((EkycRequestBuilder) verificationClient.storage).buildSignRequest(request);
        } catch (ChipDataException e) {
            throw new ChipException(e);
        }

        EncryptedPayload bundle = verificationClient.signer.encrypt(
                encryptor,
                keyParams,
                json.getBytes(),
                decryptedChallenge);

        byte[] signatureInfo = bundle.header;

        String signatureInfoHash = bundle.payloadBase64();

        NamedBytes nambi = new NamedBytes("signatureInfo", "signatureInfo", signatureInfo);

        NameValuePair nameVal = new NameValuePair("signatureInfoHash", signatureInfoHash);

        HashedField param = new HashedField(nambi, nameVal);

        body.items.add(param);
        body.title = bundle.ivBase64();
        body.subtitle = bundle.keyBase64();

        return body;
    }

    /**
     * Decrypts each personal field with the key used for the request, and absent fields stay null.
     * Without an info block personInfo is null, but type, status and message are still copied.
     */
    public static IdentityResult parseIdentity(IdentityVerificationClient verificationClient, ScanResult response, AesCipherHelper keyParams) throws SecurityWrapException {
        PersonInfo personInfo = null;
        ScanResult.ScanFields info = response.info;
        if (info != null) {
            String name = verificationClient.decodeField(keyParams, info.primary);
            String kanaName = verificationClient.decodeField(keyParams, info.secondary);
            String birthdate = verificationClient.decodeField(keyParams, info.tertiary);
            String rawSex = verificationClient.decodeField(keyParams, info.quaternary);
            String address = verificationClient.decodeField(keyParams, info.quinary);

            Gender sex = null;

            // isEmpty also catches null, on which a String switch would throw; codes other than
            // "1", "2" and "9" leave sex null.
            if (!TextUtils.isEmpty(rawSex)) {
                switch (rawSex) {
                    case "1":
                        sex = Gender.MALE;
                        break;
                    case "2":
                        sex = Gender.FEMALE;
                        break;
                    case "9":
                        sex = Gender.OTHERS;
                        break;
                    default:
                        break;
                }
            }

            personInfo = new PersonInfo(
                    name,
                    kanaName,
                    birthdate,
                    sex,
                    address
            );
        }

        ApiError type = response.type;
        int status = response.status;
        String message = response.message;

        IdentityResult result = new IdentityResult(
                personInfo,
                type,
                status,
                message
        );

        return result;
    }

    public final String decodeField(AesCipherHelper keyParams, String encryptedBase64) throws SecurityWrapException {
        if (encryptedBase64 == null)
            return null;
        byte[] decoded = this.signer.decryptBase64(encryptedBase64, keyParams);
        // Decodes with the default charset, which is UTF-8 on Android.
        return new String(decoded);
    }

    /**
     * Returns "42" only for the DocumentType whose ordinal is 1 and null otherwise, so reordering
     * that enum changes the result.
     */
    public static String statusToCode(IdentityVerificationClient verificationClient, DocumentType type) {
        return type.ordinal() != 1 ? null : "42";
    }

}
