/*
 * Abstract base for the timing, size and end-type fields of one detection run. reset clears them
 * all to zero or null so the record can be reused. describe renders them, with a detections string
 * from the caller, inside braces.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * 推定処理記録
 */
public abstract class DetectionRecord {

    // 推定開始
    public long startTime;
    // 推定終了
    public long endTime;
    // プレビュー・サイズ
    public BoundingBox previewSize;
    // キャプチャ・サイズ
    public BoundingBox captureSize;
    // 顔フレーム
    public BoundingBox faceFrameSize;
    // 終了種別
    public ErrorCode2 endType;

    public DetectionRecord() {
    }

    /**
     * リセット
     */
    public void reset() {
        startTime = 0;
        endTime = 0;
        previewSize = null;
        captureSize = null;
        faceFrameSize = null;
        endType = null;
    }

    /**
     * 記録を文字列にする
     *
     * @param details 検出データの文字列
     * @return 記録の文字列
     */
    public String describe(String details) {

        // A null size becomes an empty string rather than the text null, so describe also works on
        // a freshly reset record.
        String cameraPreviewSize = (previewSize != null)
                ? previewSize.toString()
                : "";
        String cameraCaptureSize = (captureSize != null)
                ? captureSize.toString()
                : "";
        String faceFrame = (faceFrameSize != null)
                ? faceFrameSize.toString()
                : "";
        // endType is concatenated directly, so a null end type prints as null. details sits
        // between "[ " and "]": for example, details "a,b" gives detections:[ a,b].
        return "{" +
                "startTime:" + startTime +
                ", endTime:" + endTime +
                ", cameraPreviewSize:" + cameraPreviewSize +
                ", cameraCaptureSize:" + cameraCaptureSize +
                ", faceFrameSize:" + faceFrame +
                ", endType:" + endType +
                ", detections:[ " + details + "]" +
                "}";
    }
}
