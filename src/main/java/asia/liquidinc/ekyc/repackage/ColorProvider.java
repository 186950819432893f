package asia.liquidinc.ekyc.repackage;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import java.util.Random;

import asia.liquidinc.ekyc.R;

/**
 * Resolves flash colour resource ids to ARGB colours. The random flash colour id
 * ({@code R.color.flash_random}) yields a fresh random opaque colour on each call when
 * randomizing is allowed.
 */
public class ColorProvider {
    public final Resources resources;
    public final Random random = new Random();

    public ColorProvider(Resources resources) {
        this.resources = resources;
    }

    /**
     * Returns the ARGB colour for a colour resource id.
     *
     * @param colorId        a colour resource id
     * @param allowRandom    when true, the random flash id gives a new random opaque colour
     */
    @SuppressWarnings("deprecation")
    public int resolve(int colorId, boolean allowRandom) {
        if (allowRandom && colorId == R.color.flash_random) {
            return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(colorId, null);
        }
        return resources.getColor(colorId);
    }
}
