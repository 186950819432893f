/*
 * Pushes a new preview rectangle into the face analyzer's mask, then records the same values as
 * the preview size of the current detection record.
 */
package asia.liquidinc.ekyc.repackage;

public class FaceVerificationFrameTask implements Task {

    // 指定引数成員
    public final FaceVerificationController session;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * コンストラクタ
     *
     * @param session セッションストレージ
     * @param left 左端
     * @param top 上端
     * @param right 幅
     * @param bottom 高さ
     */
    public FaceVerificationFrameTask(FaceVerificationController session, int left, int top, int right, int bottom) {
        this.session = session;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * プレビューレイアウトを更新する
     */
    @Override
    public void run() {

        FrameAnalyzer analyzer = session.analyzer;

        // 顔検出要素のマスク領域を更新する
        FrameAnalyzerImpl detector = (FrameAnalyzerImpl) analyzer;
        RectHolder maskRegion = detector.maskRect;
        // right and bottom act as width and height: left 10, top 20, right 300, bottom 400 gives a
        // mask of (10, 20, 310, 420).
        maskRegion.rect.set(left, top, left + right, top + bottom);

        // 検出記録にプレビューサイズを設定する
        try {
            CaptureSessionController sessionState = (CaptureSessionController) session.components.resultRecorder.store;
            // The record keeps the four raw values, not the computed right and bottom edges.
            BoundingBox previewSize = new BoundingBox(left, top, right, bottom);
            sessionState.currentState().previewSize = previewSize;
        } catch (Exception e) {
            // 記録に失敗しても処理を続ける
        }
    }
}
