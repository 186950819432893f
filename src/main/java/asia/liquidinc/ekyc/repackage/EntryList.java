/*
 * Mutable holder of a list of ScreenModelPair entries that starts out empty.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
    public List<ScreenModelPair> entries;

    public EntryList() { entries = new ArrayList<>(); }
}
