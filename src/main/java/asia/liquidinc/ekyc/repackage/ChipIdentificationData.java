package asia.liquidinc.ekyc.repackage;

/**
 * The chip identification store that LiquidSdk and the My Number card screen create in
 * {@link ServiceHolder}: a {@link ChipResultState} that the identification screen fills and
 * LiquidSdk.handleChipIdentificationResult reads.
 */
public class ChipIdentificationData extends ChipResultState {
}
