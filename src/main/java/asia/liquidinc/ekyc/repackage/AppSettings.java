package asia.liquidinc.ekyc.repackage;

/**
 * Layout values of a capture screen that its layout listeners report to the presenter: the bottom
 * edge of the header (flowStep), the card frame height (currentStep, and firstStep for the first
 * non-zero one) and the preview size (screenWidth, screenHeight). From them it gives the band in
 * which the card frame may be placed.
 */
public class AppSettings {
    public int firstStep;
    public int currentStep;
    public int flowStep;
    public int screenWidth;
    public int screenHeight;

    /** Records the height of the card frame view. */
    public void track(int frameHeight) {
        if (firstStep == 0) {
            firstStep = frameHeight;
        }
        currentStep = frameHeight;
    }

    /**
     * The frame's top may go from just under the header down to where the frame still fits in the
     * preview; padding is the middle of that band. Empty until the preview and frame heights are
     * known.
     */
    public CropRegion region() {
        if (screenHeight <= 0 || currentStep <= 0) {
            return new CropRegion(0, 0, 0);
        }
        int end = Math.max(screenHeight - currentStep, 0);
        int start = Math.min(flowStep, end);
        return new CropRegion(start, end, (start + end) / 2);
    }
}
