package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Fetches the applicant's terms-of-use status (POST /applicant_agreements) with the credential of
 * the current applicant and delivers exactly one result or error to the emitter.
 */
public class TermsFetchTask implements ResultCallback5<TermsFetchResult> {
    public final ErrorTranslator translator;
    public final UploadRequest credential;

    public TermsFetchTask(ErrorTranslator translator, UploadRequest credential) {
        this.translator = translator;
        this.credential = credential;
    }

    /**
     * The terms client is pointed at the credential's base URL and token first, and keeps them for
     * the agreement that follows. A 200 or 201 is a result; so is an error whose code ErrorMapper5
     * knows. Any other reply fails as a translated HttpResponseException.
     */
    @Override
    public void deliver(@NonNull ResultCallback4<TermsFetchResult> emitter) {
        TermsFetchResult result;
        try {
            TermsApi api = translator.store;
            api.api = new HttpRequestExecutor(credential.uploadImageApiUrl, credential.upLoadImage, api.storage);
            // TermsApi sends its baseUrl field as the User-Agent header: the device JSON.
            api.baseUrl = translator.policy.toJson();
            result = api.fetchTerms();
        } catch (HttpResponseException e) {
            emitter.onError(ErrorTranslator.translateException(translator, e));
            return;
        } catch (Exception e) {
            emitter.onError(e);
            return;
        }
        if (result.statusCode == 200 || result.statusCode == 201 || ErrorMapper5.mapError(result.status) != null) {
            emitter.onResult(result);
        } else {
            emitter.onError(ErrorTranslator.translateException(translator,
                    new HttpResponseException(result.statusCode, result.body)));
        }
    }
}
