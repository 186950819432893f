package asia.liquidinc.ekyc.repackage;

import android.util.Range;

import java.util.Comparator;

/**
 * Orders integer ranges by upper bound from highest to lowest, and breaks ties by lower bound from
 * lowest to highest.
 */
public class RangeComparator implements Comparator<Range<Integer>> {

    public RangeComparator(Camera2Controller camera2Controller) {
    }

    @Override
    public int compare(Range<Integer> o1, Range<Integer> o2) {
        // For example, [7,24] against [15,30] gives 30-24=6, so [15,30] sorts first, and [15,30]
        // against [30,30] ties and gives 15-30=-15, so [15,30] sorts first.
        int diff = o2.getUpper() - o1.getUpper();
        if (diff == 0) {
            diff = o1.getLower() - o2.getLower();
        }
        return diff;
    }
}
