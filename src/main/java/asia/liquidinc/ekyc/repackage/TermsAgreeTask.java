package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Agrees to the given terms-of-service and privacy-policy versions through the fetcher's store and
 * reports exactly one success or failure to the callback's observer.
 */
public class TermsAgreeTask implements ResultCallback5<TermsAgreeResult> {
    public final ErrorTranslator fetcher;
    public final int termsOfServiceVersion;
    public final int privacyPolicyVersion;

    public TermsAgreeTask(ErrorTranslator fetcher, int termsOfServiceVersion, int privacyPolicyVersion) {
        this.fetcher = fetcher;
        this.termsOfServiceVersion = termsOfServiceVersion;
        this.privacyPolicyVersion = privacyPolicyVersion;
    }

    /**
     * The outcome goes to the callback, which passes it on to its observer.
     */
    @Override
    public void deliver(@NonNull ResultCallback4<TermsAgreeResult> callback) {
        TermsAgreeResult result;
        try {
            result = this.fetcher.store.agree(this.termsOfServiceVersion, this.privacyPolicyVersion);
        } catch (IOException | NetworkException | EncodingException e) {
            callback.onError(e);
            return;
        } catch (HttpResponseException e) {
            Exception translated = ErrorTranslator.translateException(this.fetcher, e);
            callback.onError(translated);
            return;
        }

        this.fetcher.getClass();
        TermsAgreeResult detail = new TermsAgreeResult(result.error, result.statusCode, result.message);
        // 204 counts as success whatever the body. Otherwise the text must map through
        // ErrorMapper5, else status and message fail as a translated HttpResponseException.
        if (result.statusCode == 204) {
            callback.onResult(detail);
        } else if (ErrorMapper5.mapError(result.error) != null) {
            callback.onResult(detail);
        } else {
            Exception translated = ErrorTranslator.translateException(this.fetcher, new HttpResponseException(detail.statusCode, detail.message));
            callback.onError(translated);
        }

    }
}
