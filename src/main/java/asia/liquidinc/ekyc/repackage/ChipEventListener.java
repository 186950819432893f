/*
 * Chip lifecycle callbacks for start, error, finish and stop, each given a ChipErrorResult.
 */
package asia.liquidinc.ekyc.repackage;

public interface ChipEventListener {

    void onChipStart(ChipErrorResult var1);

    void onChipError(ChipErrorResult var1);

    void onChipFinish(ChipErrorResult var1);

    void onChipStop(ChipErrorResult var1);
}
