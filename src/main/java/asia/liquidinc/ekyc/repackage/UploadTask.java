/*
 * Runs the upload step as a result callback. It initializes the data source with the token and the
 * device JSON, then links the applicant with the code and value. Success is reported only after
 * both calls return; any failure is reported as a wrapped exception.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class UploadTask implements ResultCallback {
    public final String value;
    public final String token;
    public final String code;
    public final ErrorMapper3 owner;

    public UploadTask(ErrorMapper3 errorMapper, String token, String code, String value) {
        this.owner = errorMapper;
        this.token = token;
        this.code = code;
        this.value = value;
    }

    @Override
    public void onResult(@NonNull Observer3 observer) {
        try {
            // init must come first; if it throws, linkApplicant is skipped.
            this.owner.dataSource.init(this.token, ((DeviceInfoJsonBuilder) this.owner.balanceStore).toJson());
            this.owner.dataSource.linkApplicant(this.code, this.value);
            ((AsyncCallback.CallbackAdapter) observer).emitter.onSuccess();
        } catch (JsonWrapperException e) {
            ((AsyncCallback.CallbackAdapter) observer).emitter.onFailure(new WrappedException6(e));
        } catch (HttpResponseException responseError) {
            ((AsyncCallback.CallbackAdapter) observer).emitter.onFailure(ErrorMapper3.toException(this.owner, responseError));
        } catch (IOException | NetworkException ioError) {
            ((AsyncCallback.CallbackAdapter) observer).emitter.onFailure(new ServiceException(ioError));
        }
    }
}
