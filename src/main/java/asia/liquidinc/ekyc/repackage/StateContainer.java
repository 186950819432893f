package asia.liquidinc.ekyc.repackage;

/**
 * Holds the chip state holder of the face flow; ChipPreparationState creates it and RequestQueueRunner
 * fills it in.
 */
public class StateContainer {
    public ChipStateHolder container;
}
