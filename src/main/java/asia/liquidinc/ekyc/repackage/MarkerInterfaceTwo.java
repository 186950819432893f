package asia.liquidinc.ekyc.repackage;

/**
 * Action run by calling execute() (implemented by ResultDispatcher).
 */
public interface MarkerInterfaceTwo {
    void execute();
}
