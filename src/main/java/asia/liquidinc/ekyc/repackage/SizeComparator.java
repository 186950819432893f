/*
 * Orders sizes by height, then by width when heights match, so smaller sizes sort first; for
 * example 640x480 precedes 480x640.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Size;

import java.util.Comparator;

public class SizeComparator implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        final int hDiff = lhs.getHeight() - rhs.getHeight();
        if (hDiff != 0) {
            return hDiff;
        }

        return lhs.getWidth() - rhs.getWidth();
    }
}
