package asia.liquidinc.ekyc.repackage;

/**
 * Plain mutable holder; every field is null until assigned.
 */
public class ChipSessionState {
    public CardOptions cardOptions;
    public OcrState ocrState;
    public ChipSession chipSession;
    public CardInfo cardInfo;
    public ChipReader chipReader;
}
