/*
 * Closes a face session record. It marks the end time, then, when the reader state holds a card,
 * maps the card's error ordinal to an end type on the current record. Ordinals 6, 7, 12 and 13 map
 * to fixed codes. Any other ordinal uses OTHER_ERROR, with its detail taken from the listener's
 * result error code. Any exception, from a cast or a null, is swallowed.
 */
package asia.liquidinc.ekyc.repackage;

public class ReaderStateHandler implements Step {
    public final FaceCapturePresenter presenter;
    public final Listener2 listener;
    public final MarkerInterface session;
    public final EmptyHolder logger;

    public ReaderStateHandler(FaceCapturePresenter presenter,
                              Listener2 listener,
                              MarkerInterface session, EmptyHolder logger) {
        this.presenter = presenter;
        this.listener = listener;
        this.session = session;
        this.logger = logger;
    }

    public void execute() {
        try {

            // 状態取得
            ReaderState state = this.presenter.state;
            FaceSessionState fssAbs = (FaceSessionState) session;

            // 終了時間を記録
            fssAbs.markEnd();

            // 状態に応じて終了種別を設定する
            boolean hasCard = state.hasCard();
            // With no card, the end time is still marked but endType is left as it was.
            if (hasCard) {
                // Matching by ordinal ties these cases to the declaration order of the error enum.
                switch (state.card.error.ordinal()) {
                    case 6:
                        fssAbs.currentState().endType = ErrorCode2.FACIAL_MUSCLE_FRAME_OUT;
                        break;
                    case 7:
                        fssAbs.currentState().endType = ErrorCode2.TIMEOUT_THIRTY_SECOND;
                        break;
                    case 12:
                        fssAbs.currentState().endType = ErrorCode2.TIMEOUT_TEN_MINUTES;
                        break;
                    case 13:
                        fssAbs.currentState().endType = ErrorCode2.TIMEOUT_SESSION;
                        break;
                    default: {
                        // detail is written on the shared static OTHER_ERROR object, so every
                        // reference to it sees the latest value.
                        ErrorCode2 errorCode = ErrorCode2.OTHER_ERROR;
                        FaceResultHolder fvsAbs = (FaceResultHolder) listener;
                        errorCode.detail = fvsAbs.getResult().getErrorCode();
                        fssAbs.currentState().endType = errorCode;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // 記録に失敗しても処理を続ける
        }
    }
}
