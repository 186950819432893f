package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ChipDataPair} of the My Number card screen, under the name the screen creates it
 * with: the dependency bundle and state store that the target-data step reads when reading starts.
 */
public class ChipReadStarter extends ChipDataPair {

    public ChipReadStarter(DependencyBundle chipData, ResultCallbackHandler cardData) {
        super(chipData, cardData);
    }
}
