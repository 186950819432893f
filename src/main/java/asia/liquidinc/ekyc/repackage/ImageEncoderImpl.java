package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The chip image decoder that the external-chip screen hands to {@link RawDataConverter}, which
 * casts its encoder to this type: an {@link ImageDecoder}.
 */
public class ImageEncoderImpl extends ImageDecoder {

    public ImageEncoderImpl(Context context) {
        super(context);
    }
}
