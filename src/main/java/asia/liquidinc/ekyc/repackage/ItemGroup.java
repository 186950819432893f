/*
 * Titled group of HashedField items; the list reference is final but its contents can change.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

public class ItemGroup {

    public String title;
    public String subtitle;
    public final ArrayList<HashedField> items = new ArrayList<>();
}
