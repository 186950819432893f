package asia.liquidinc.ekyc.repackage;

/**
 * Number of PIN attempts made so far; ErrorCodeMapper2 increments it on each wrong PIN.
 */
public class IntHolder {
    public int count;
}
