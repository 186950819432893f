/*
 * Holds one FrameBuffer in a public field that callers may replace.
 */
package asia.liquidinc.ekyc.repackage;

public class TargetHolder {
    public FrameBuffer target;

    public TargetHolder(FrameBuffer target) {
        this.target = target;
    }
}
