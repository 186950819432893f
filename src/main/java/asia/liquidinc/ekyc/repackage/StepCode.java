/*
 * Step constants, each carrying a two-digit string code whose first digit groups the step: 1x
 * front side, 2x diagonal, 3x back, 8x verification, and 0x or 9x function interface.
 */
package asia.liquidinc.ekyc.repackage;

public enum StepCode {
    FUNCTION_INTERFACE_START("01"),
    FUNCTION_INTERFACE_INIT_ERROR("09"),
    FUNCTION_INTERFACE_SUCCESS("91"),
    FUNCTION_INTERFACE_ERROR("99"),
    FRONT_SIDE_START("11"),
    FRONT_SIDE_PERMISSION_GRANTED("12"),
    FRONT_SIDE_GUIDE_START("13"),
    FRONT_SIDE_PRE_START("14"),
    FRONT_SIDE_FIRST_DETECTION("15"),
    DIAGONAL_SIDE_START("21"),
    DIAGONAL_SIDE_GUIDE_START("23"),
    DIAGONAL_SIDE_PRE_START("24"),
    DIAGONAL_SIDE_FIRST_DETECTION("25"),
    BACK_SIDE_START("31"),
    BACK_SIDE_GUIDE_START("33"),
    BACK_SIDE_PRE_START("34"),
    BACK_SIDE_FIRST_DETECTION("35"),
    VERIFICATION_START("81"),
    VERIFICATION_ERROR("89");

    /**
     * Kept as a string so leading zeros such as "01" survive.
     */
    public final String code;

    private StepCode(String code) {
        this.code = code;
    }
}
