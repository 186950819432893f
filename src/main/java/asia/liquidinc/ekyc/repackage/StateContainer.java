package asia.liquidinc.ekyc.repackage;

/**
 * Holds the chip state holder of the face flow; it starts with one, ChipPreparationState makes a
 * fresh one for each new attempt and RequestQueueRunner fills it in.
 */
public class StateContainer {
    public ChipStateHolder container = new ChipStateHolder();
}
