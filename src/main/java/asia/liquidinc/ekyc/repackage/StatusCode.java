package asia.liquidinc.ekyc.repackage;

/**
 * Internal verification method (chip reading phase). It mirrors the public VerificationMethod in
 * the same order; callers switch on ordinals (2 complyTo, 3 complyChi, 5 complyHo), so the order
 * must not change.
 */
public enum StatusCode {
    COMPLY_HE(0),
    READ_FACE(1),
    COMPLY_TO(2),
    COMPLY_CHI(3),
    READ(4),
    COMPLY_HO(5);

    /**
     * The public method's value; equal to the ordinal. Also used as an array index.
     */
    public final int index;

    StatusCode(int index) {
        this.index = index;
    }

    /**
     * Returns the method with the given value.
     *
     * @throws IllegalStateException for -1 or any other value without a method
     */
    public static StatusCode fromValue(int value) {
        for (StatusCode code : values()) {
            if (code.index == value) {
                return code;
            }
        }
        throw new IllegalStateException("unknown verification method : " + value);
    }
}
