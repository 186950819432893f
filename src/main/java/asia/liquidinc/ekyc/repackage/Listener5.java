package asia.liquidinc.ekyc.repackage;

/**
 * A step of the chip-reading screen flow (implemented by ChipReadingFlow): the step that follows
 * it, the step taken on the alternate branch, and whether the step sends the chip data.
 */
public interface Listener5 {
    Listener5 getNextState();

    Listener5 getAlternateState();

    boolean isSendChipData();
}
