package asia.liquidinc.ekyc.repackage;

/**
 * 値を2つセットするクラス
 */
public class FacePresenterPair {
    /**
     * 値
     */
    public final FaceCapturePresenter first;
    /**
     * Second value, final and set once in the constructor.
     */
    public final TimerState second;
    /**
     * インスタンスを作成します。
     *
     * @param first  値
     * @param second 値
     */
    public FacePresenterPair(FaceCapturePresenter first, TimerState second) {
        this.first = first;
        this.second = second;
    }
}
