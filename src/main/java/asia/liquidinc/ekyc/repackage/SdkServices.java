/*
 * Groups the SDK's services in non-null final fields that the constructor sets and nothing
 * reassigns. The three setters do not replace any of these fields. Each one writes into a field of
 * the shared components object instead, so every holder of that same components object sees the
 * new value. The setter names do not match the component field names they write to.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class SdkServices {

    @NonNull
    public final SdkComponents components;

    @NonNull
    public final ResultPair resultPair;

    @NonNull
    public final ModelHolder modelHolder;

    @NonNull
    public final MarkerF markerF;

    @NonNull
    public final ValueHolder valueHolder;

    @NonNull
    public final EmptyMarker emptyMarker;

    @NonNull
    public final ServicePair servicePair;

    @NonNull
    public final Marker10 marker10;

    @NonNull
    public final ModelHolder3 modelHolder3;

    @NonNull
    public final PresenterHolder presenterHolder;

    public SdkServices(@NonNull SdkComponents components, @NonNull ResultPair resultPair, @NonNull ModelHolder modelHolder, @NonNull MarkerF markerF, @NonNull ValueHolder valueHolder, @NonNull EmptyMarker emptyMarker, @NonNull ServicePair servicePair, @NonNull Marker10 marker10, @NonNull ModelHolder3 modelHolder3, @NonNull PresenterHolder presenterHolder) {
        this.components = components;
        this.resultPair = resultPair;
        this.modelHolder = modelHolder;
        this.markerF = markerF;
        this.valueHolder = valueHolder;
        this.emptyMarker = emptyMarker;
        this.servicePair = servicePair;
        this.marker10 = marker10;
        this.modelHolder3 = modelHolder3;
        this.presenterHolder = presenterHolder;
    }

    /**
     * Stored as components.callback.
     */
    public void setUserDataInternalStorage(@NonNull Storage userDataInternalStorage) {
        this.components.callback = userDataInternalStorage;
    }

    public void setGetTechnicalErrorCause(@NonNull Marker6 getTechnicalErrorCause) {
        // The argument is stored as components.presenter.
        this.components.presenter = getTechnicalErrorCause;
    }

    public void setReportEventUseCase(@NonNull EventMarker2 reportEventUseCase) {
        // Stored as components.uiConfig.
        this.components.uiConfig = reportEventUseCase;
    }
}
