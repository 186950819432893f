/*
 * Enumerates face-capture stages (guide, pre, high, middle) with their start, cancel and timeout
 * outcomes, plus complete for high and middle.
 */
package asia.liquidinc.ekyc.repackage;

public enum CvEvent {
    EVENT_CV_GUIDE_START("cv_guide_start"),
    EVENT_CV_GUIDE_CANCEL("cv_guide_cancel"),
    EVENT_CV_GUIDE_TIMEOUT("cv_guide_timeout"),
    EVENT_CV_PRE_START("cv_pre_start"),
    EVENT_CV_PRE_CANCEL("cv_pre_cancel"),
    EVENT_CV_PRE_TIMEOUT("cv_pre_timeout"),
    EVENT_CV_HIGH_START("cv_high_start"),
    EVENT_CV_HIGH_COMPLETE("cv_high_complete"),
    EVENT_CV_HIGH_CANCEL("cv_high_cancel"),
    EVENT_CV_HIGH_TIMEOUT("cv_high_timeout"),
    EVENT_CV_MIDDLE_START("cv_middle_start"),
    EVENT_CV_MIDDLE_COMPLETE("cv_middle_complete"),
    EVENT_CV_MIDDLE_CANCEL("cv_middle_cancel"),
    EVENT_CV_MIDDLE_TIMEOUT("cv_middle_timeout");

    /**
     * Set by the constructor. Each value is the constant's name without its EVENT_ prefix, in
     * lower case; EVENT_CV_PRE_CANCEL gives cv_pre_cancel.
     */
    public String eventName;

    CvEvent(String eventName) {
        this.eventName = eventName;
    }
}
