/*
 * Groups five chip-session collaborators in public fields, all null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSessionState {
    public ScreenActions cardOptions;
    public ResultListener ocrState;
    public Marker16 chipSession;
    public CardSessionListener cardInfo;
    public CoreListener presenter;
}
