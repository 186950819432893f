/*
 * Runs one upload step for a session and reports the outcome through a ResultCallback4. It first
 * initializes the session's data source with the key and the JSON of the session's balance store.
 * It then asks that source to create an applicant from value and source, and delivers the
 * resulting request params. Each checked failure is wrapped or mapped to an exception before it
 * goes to onError.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.io.IOException;

public class CardReadTask implements ResultCallback5<UploadRequest> {
    public final ErrorMapper3 session;
    public final String key;
    public final String value;
    public final String source;

    public CardReadTask(ErrorMapper3 errorMapper3, String key, String value, String source) {
        this.session = errorMapper3;
        this.key = key;
        this.value = value;
        this.source = source;
    }

    @Override
    public void deliver(@NonNull ResultCallback4<UploadRequest> resultCallback4) {
        try {
            ErrorMapper3 errorMapper3 = this.session;
            errorMapper3.dataSource.init(this.key, ((DeviceInfoJsonBuilder) errorMapper3.balanceStore).toJson());
            UploadRequest uploadRequest = this.session.dataSource.createApplicant(this.value, this.source).params;
            resultCallback4.onResult(uploadRequest);
        } catch (EncodingException | JsonWrapperException e) {
            resultCallback4.onError(new WrappedException6(e));
        } catch (RemoteErrorException remoteErrorException) {
            // Remote errors go through ErrorMapper3 with the session, so the reported exception
            // can depend on session state, not only on the error.
            Exception mapped = ErrorMapper3.toException(this.session, remoteErrorException);
            resultCallback4.onError(mapped);
        } catch (IOException | NetworkException e) {
            resultCallback4.onError(new ServiceException(e));
        }
    }
}
