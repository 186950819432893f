/*
 * Three gender constants; ordinals follow the order MALE, FEMALE, OTHERS.
 */
package asia.liquidinc.ekyc.repackage;

public enum Gender {
    MALE,
    FEMALE,
    OTHERS;

    private Gender() {
    }
}
