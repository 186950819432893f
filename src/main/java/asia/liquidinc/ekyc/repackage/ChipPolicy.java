package asia.liquidinc.ekyc.repackage;

/**
 * The chip read's back action as ChipComponents holds it (implemented by ChipLifecycleHolder).
 */
public interface ChipPolicy {
    void run();
}
