package asia.liquidinc.ekyc.repackage;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Scratch objects for mapping a detected face rect from frame coordinates to preview
 * coordinates: the working float rect, the transform matrix and the integer result.
 */
public class RectMapper {
    /** Working rect; callers set it, transform it with {@link #matrix} and adjust it in place. */
    public final RectF mapped = new RectF();
    public final Matrix matrix = new Matrix();
    /** The mapped rect truncated to integer edges. */
    public final RectHolder result = new RectHolder();
}
