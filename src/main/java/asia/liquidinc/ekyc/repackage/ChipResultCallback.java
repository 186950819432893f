/*
 * On result, stores two things into the transformer's processor: a new upload request built from
 * the transformer's flag and this callback's image value, and a localized text built from the
 * transformer's granted and cuts values. It then signals success to the marker.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class ChipResultCallback implements ResultCallback {

    public final ChipTransformer request;

    public final UploadRequest params;

    public ChipResultCallback(ChipTransformer request, UploadRequest params) {
        this.request = request;
        this.params = params;
    }

    @Override
    public void onResult(@NonNull Observer3 marker) {
        ChipTransformer request = this.request;
        ChipProcessor processor = request.processor;
        processor.resultHolder.result = new UploadRequest(request.flag, this.params.upLoadImage);
        processor.textHolder.payload = new LocalizedText(request.granted, request.cuts);
        ((AsyncCallback.CallbackAdapter) marker).emitSuccess();
    }
}
