/*
 * Queues one ChipCardInfo log entry. When upload metadata and locale text are both present, it
 * sends the whole queue as a client log.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;

public class SubmitTask3 implements Task {
    public final EventSink session;
    public final ChipCardInfo item;

    public SubmitTask3(EventSink networkLogRepository2, ChipCardInfo basicInfoWrapper) {
        this.session = networkLogRepository2;
        this.item = basicInfoWrapper;
    }

    @Override
    public void run() {
        LocalizedText locale = this.session.userInfo.payload;
        UploadRequest logUploadMetadata = this.session.networkInfo.result;
        ListenerRegistry networkLogRowRepository = this.session.appInfo;
        ChipCardInfo network = this.item;
        // The entry is queued before the checks, so without metadata or locale it waits for a
        // later run.
        networkLogRowRepository.items.add(network);
        if (logUploadMetadata != null && locale != null) {
            String logId = locale.text;
            String getUrl = logUploadMetadata.uploadImageApiUrl;
            String token = logUploadMetadata.upLoadImage;
            ClientLogger networkLogUploader = networkLogRowRepository.listener;
            // The uploader is created once, from the first URL seen, and later runs reuse it even
            // if the URL changes.
            if (networkLogUploader.client == null) {
                networkLogUploader.client = new HttpRequestExecutor(getUrl, networkLogUploader.tracker);
            }
            try {
                LogPayload logEntries = ItemMapper.map(networkLogRowRepository.items);
                networkLogRowRepository.listener.sendClientLog(logId, token, ((DeviceInfoJsonBuilder) networkLogRowRepository.executor).toJson(), logEntries);
                // The queue is cleared only after a successful send, which keeps entries for the
                // next attempt if sending fails.
                networkLogRowRepository.items.clear();
            } catch (ItemMappingException e) {
                networkLogRowRepository.items.clear();
            } catch (ProcessException | JsonWrapperException | IOException e) {
                // entries stay queued
            }
        }
    }
}
