package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class ChipResultCallback implements ResultCallback {

    public final ChipRequest request;

    public final RequestParams params;

    public ChipResultCallback(ChipRequest request, RequestParams params) {
        this.request = request;
        this.params = params;
    }

    @Override
    public void onResult(@NonNull Observer3 marker) {
        ChipRequest request = this.request;
        ChipProcessor processor = request.processor;
        // The endpoint comes from the request, the API key from the captured parameters.
        processor.resultHolder.result = new Credential(request.endpoint, this.params.apiKey);
        processor.textHolder.payload = new LocalizedText(request.title, request.message);
        ((AsyncCallback.CallbackAdapter) marker).emitSuccess();
    }
}
