package asia.liquidinc.ekyc.repackage;

/**
 * Success side of the chip identification screen, as the {@link ProcessingDependencies} it is
 * held as: faceModel is the verification state store whose card data fills the result,
 * landmarkModel the shared chip result, and config the {@link JpkiRepository} holding the
 * verification status.
 */
public class ChipSuccessHandler extends ProcessingDependencies {

    public ChipSuccessHandler(ResultCallbackHandler stateStore, DataHolder asserts, ConfigMarker result, JpkiRepository jpkiRepository) {
        super(stateStore, asserts, result, jpkiRepository);
    }
}
