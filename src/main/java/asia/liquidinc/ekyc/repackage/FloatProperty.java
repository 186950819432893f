package asia.liquidinc.ekyc.repackage;

/**
 * Getter and setter for a single float value.
 */
public interface FloatProperty {
    float getValue();

    void setValue(float value);
}
