package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class ResultProvider implements ResultCallback5<UploadRequest> {
    public final ConfigHolder3 owner;

    public ResultProvider(ConfigHolder3 owner) {
        this.owner = owner;
    }

    @Override
    public void deliver(@NonNull ResultCallback4<UploadRequest> callback) {
        // With no stored upload request the callback gets an ApiException2 instead of a result.
        // The result or the error goes straight to the emitter.
        UploadRequest uploadRequest = this.owner.config.result;
        if (uploadRequest == null) {
            ApiException2 exception = new ApiException2();
            callback.onError(exception);
        } else {
            callback.onResult(uploadRequest);
        }
    }
}
