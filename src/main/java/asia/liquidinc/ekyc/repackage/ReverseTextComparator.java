/*
 * Comparator that sorts OverlayState objects by their scale, largest first.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Comparator;

public class ReverseTextComparator implements Comparator {
	// descending order of scale
	@Override
	public int compare(Object obj1, Object obj2) {
		OverlayState value1 = (OverlayState) obj1;
		// Calling compareTo on obj2's scale reverses natural order. Arguments that are not
		// OverlayState throw ClassCastException.
		return ((OverlayState) obj2).scale.compareTo(value1.scale);
	}
}
