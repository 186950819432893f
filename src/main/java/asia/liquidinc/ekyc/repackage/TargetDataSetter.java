package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ConfigHolder4} of the My Number card screen, under the name the screen creates it
 * with: the verification state store into which the target data and document type are set.
 */
public class TargetDataSetter extends ConfigHolder4 {

    public TargetDataSetter(ResultCallbackHandler stateHolder) {
        super(stateHolder);
    }
}
