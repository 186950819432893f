package asia.liquidinc.ekyc.repackage;

import android.util.Pair;

public class PairToPresenterMapper implements Transformer {
    public final ComponentBundle mapper;

    public PairToPresenterMapper(ComponentBundle mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object apply(Object o) {
        // Input must be a Pair of RequestParams and LocalizedText, and mapper.errorMapper must be
        // an ErrorMapper3; otherwise the casts throw ClassCastException.
        Pair pair = (Pair) o;
        RequestParams remote = (RequestParams) pair.first;
        LocalizedText localized = (LocalizedText) pair.second;
        String instanceKey = remote.instanceKey;
        String text = localized.text;
        String description = localized.description;
        ErrorMapper3 errorMapper = (ErrorMapper3) mapper.errorMapper;
        UrlMapper urlMapper = new UrlMapper(
                errorMapper,
                instanceKey,
                text,
                description);
        return new ConnectTask(urlMapper);
    }
}
