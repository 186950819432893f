/*
 * The two visibility actions, SHOW and DISMISS, with no extra data.
 */
package asia.liquidinc.ekyc.repackage;

public enum VisibilityAction {
    SHOW,
    DISMISS
}
