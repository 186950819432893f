package asia.liquidinc.ekyc.repackage;

import android.util.Pair;

import androidx.annotation.NonNull;

/**
 * First step of {@code LiquidSdk.activate}: reads the credential (base URL, token) and the payload
 * (API key, applicant id) that startVerify stored, and hands them on as one pair to
 * {@link PairToPresenterMapper}. Without either one there is no applicant to confirm, and the
 * emitter gets an {@link ApiException2} (reported as SE90001).
 */
public class ConfirmRequest implements ResultCallback5<Pair<UploadRequest, LocalizedText>> {
    public final ComponentBundle bundle;

    public ConfirmRequest(ComponentBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void deliver(@NonNull ResultCallback4<Pair<UploadRequest, LocalizedText>> emitter) {
        UploadRequest credential = bundle.credentialHolder.result;
        LocalizedText payload = bundle.payloadHolder.payload;
        if (credential == null || payload == null) {
            emitter.onError(new ApiException2());
        } else {
            emitter.onResult(new Pair<>(credential, payload));
        }
    }
}
