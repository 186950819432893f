/*
 * Callback interface that receives each action result through its single onEvent method.
 */
package asia.liquidinc.ekyc.repackage;

public interface FaceSession {

    void onEvent(ActionResult actionResult);
}
