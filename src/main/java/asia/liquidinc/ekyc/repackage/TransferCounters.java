/*
 * Mutable transfer counters and timestamps, all zero with a null label at the start.
 */
package asia.liquidinc.ekyc.repackage;

public class TransferCounters {
    public long count = 0;
    public long total = 0;
    public String label = null;
    public long startTime = 0;
    public long endTime = 0;
}
