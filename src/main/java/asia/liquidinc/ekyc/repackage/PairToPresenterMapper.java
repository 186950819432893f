package asia.liquidinc.ekyc.repackage;

import android.util.Pair;

public class PairToPresenterMapper implements Transformer {
    public final ComponentBundle mapper;

    public PairToPresenterMapper(ComponentBundle mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object o) {
        // Input must be a Pair of UploadRequest and LocalizedText, and mapper.errorMapper must be
        // an ErrorMapper3; otherwise the casts throw ClassCastException.
        Pair pair = (Pair) o;
        UploadRequest remote = (UploadRequest) pair.first;
        LocalizedText localized = (LocalizedText) pair.second;
        String instanceKey = remote.uploadImageApiUrl;
        String text = localized.text;
        String description = localized.description;
        ErrorMapper3 errorMapper = (ErrorMapper3) mapper.errorMapper;
        UploadTask urlMapper = new UploadTask(
                errorMapper,
                instanceKey,
                text,
                description);
        return new AsyncCallback(urlMapper);
    }
}
