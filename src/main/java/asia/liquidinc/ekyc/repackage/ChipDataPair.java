/*
 * Pairs a DependencyBundle with a ResultCallbackHandler in two mutable public fields and has no
 * logic of its own.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipDataPair {
    public DependencyBundle chipData;
    public ResultCallbackHandler cardData;

    public ChipDataPair(DependencyBundle chipData, ResultCallbackHandler cardData) {
        this.chipData = chipData;
        this.cardData = cardData;
    }
}
