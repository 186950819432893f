package pinconfig;

/**
 * Which of the two PIN arguments of CardDataUtils.validatePin is checked.
 */
public enum PinSlot {
    PIN1,
    PIN2
}
