/*
 * Keeps the frontal face photo and the images used in the liveness check together as one result.
 */
package asia.liquidinc.ekyc.applicant.external.result.face;

import android.graphics.Bitmap;

import java.util.List;

/**
 * LiveNesss画像を格納したクラスです。
 * LiveNessの回数により複数枚格納されている場合があります。
 */
public class FaceImage {

    private Bitmap faceFront;
    private List<Bitmap> liveness;

    /**
     * Keeps the caller's list reference, and its size is however many liveness images the caller
     * passed.
     */
    public FaceImage(Bitmap faceFront, List<Bitmap> liveness) {
        this.faceFront = faceFront;
        this.liveness = liveness;
    }

    /**
     * @return 正面の顔画像を返却します。
     */
    public Bitmap getFaceFront() {
        return faceFront;
    }

    /**
     * @return liveness判定時に使用された画像を返却します。
     */
    public List<Bitmap> getLiveness() {
        return liveness;
    }

}
