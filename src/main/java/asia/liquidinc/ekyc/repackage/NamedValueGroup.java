package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a name, a value, and a mutable list of card-face pairs that starts empty.
 */
public class NamedValueGroup {

    public String name;

    public String value;

    public List<CardFacePair> items = new ArrayList<>();

    public NamedValueGroup(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
