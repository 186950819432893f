/*
 * Holds a frame buffer, a session controller and a region builder so that reset can return all
 * three to a starting state in one call.
 */
package asia.liquidinc.ekyc.repackage;

public class SessionState2 {
    public FrameBuffer controller;
    public SessionController state;
    public RegionBuilder result;

    public SessionState2(FrameBuffer frameBuffer, SessionController sessionController, RegionBuilder regionBuilder) {
        this.controller = frameBuffer;
        this.state = sessionController;
        this.result = regionBuilder;
    }

    /**
     * Resets the frame buffer, gives the controller a new VerificationFlowState, and zeroes the
     * region builder's flags and both rects.
     */
    public void reset() {
        this.controller.resetState();
        this.state.getClass();
        this.state.state = new VerificationFlowState();
        RegionBuilder regionBuilder = this.result;
        regionBuilder.flags = 0;
        regionBuilder.firstRect = null;
        regionBuilder.secondRect = null;
    }
}
