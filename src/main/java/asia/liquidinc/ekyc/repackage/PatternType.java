package asia.liquidinc.ekyc.repackage;

/**
 * IC registration pattern sent as {@code icRegistrationMode} with the document init of a chip
 * verification: 1 and 2 for the SDK's own chip read, 3 for external chip data with the back side,
 * 4 for external chip data without it.
 */
public enum PatternType {
    PATTERN_1("1"),
    PATTERN_2("2"),
    PATTERN_3("3"),
    PATTERN_4("4");

    public final String value;

    PatternType(String value) {
        this.value = value;
    }
}
