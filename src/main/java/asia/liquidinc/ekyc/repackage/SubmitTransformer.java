/*
 * Turns each upstream UploadRequest into a Responder whose source is a SubmitTask. The SubmitTask
 * is built from the holder's settings, the request's API URL and its image text.
 */
package asia.liquidinc.ekyc.repackage;

public class SubmitTransformer implements Transformer {

    public final ConfigHolder3 holder;

    public SubmitTransformer(ConfigHolder3 holder) {
        this.holder = holder;
    }

    @Override
    public Object apply(Object upstream) {
        UploadRequest uploadRequest = (UploadRequest) upstream;
        String sessionId = uploadRequest.uploadImageApiUrl;
        String content = uploadRequest.upLoadImage;

        // holder.settings must be a FieldDecryptor, and the upstream value an UploadRequest, or a
        // cast fails here.
        FieldDecryptor json = (FieldDecryptor) holder.settings;
        SubmitTask submitTask = new SubmitTask(json, sessionId, content);
        Responder responder = new Responder(submitTask);

        return responder; // Observable
    }
}
