/*
 * Bundles the face-model callback handler, the landmark-model marker and the processing config, in
 * final fields set by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessingDependencies {
    public final ResultCallbackHandler faceModel;
    public final ConfigMarker landmarkModel;
    public final ProcessingConfig config;

    public ProcessingDependencies(ResultCallbackHandler faceModel, DataHolder asserts, ConfigMarker landmarkModel, ProcessingConfig config) {
        this.faceModel = faceModel;
        this.landmarkModel = landmarkModel;
        this.config = config;
    }
}
