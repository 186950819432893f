package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification state store into which the target data and document type are set; the
 * chip session context holds it under this type ({@link TargetDataSetter} is what the My Number
 * card screen creates).
 */
public class ConfigHolder4 {
    public final ResultCallbackHandler stateHolder;

    public ConfigHolder4(ResultCallbackHandler stateHolder) {
        this.stateHolder = stateHolder;
    }
}
