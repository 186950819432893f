package asia.liquidinc.ekyc.repackage;

/**
 * The view side of the card-capture presenter ({@link FlowController#view}), implemented by
 * {@link DocumentCaptureFragment}; the presenter casts it to the fragment.
 */
public interface Marker {
}
