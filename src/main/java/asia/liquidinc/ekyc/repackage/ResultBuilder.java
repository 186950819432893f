/*
 * Fills a document result with a success status, the three captured images and an automatic face
 * verification result. The verification part comes from a flag holder: when it is absent, or its
 * two flags are not a distinct pair each equal to 1 or 2, photo and face are both null. Otherwise
 * the stored scores are graded against fixed thresholds into photo and face result types.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFace;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFacePhoto;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFacePhotoResultType;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFaceResultType;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

public class ResultBuilder {
    public FrameBuffer frames;
    public CaptureEventListener resultSink;
    public ResultHolder3 dataSource;

    public ResultBuilder(
            CaptureEventListener result,
            FrameBuffer frames,
            ResultHolder3 dataSource
    ) {
        this.resultSink = result;
        this.frames = frames;
        this.dataSource = dataSource;
    }

    public void buildResult() {
        EventChannels frameSet = frames.frameSet;

        ConfigHolder7 dataSource = this.dataSource.configHolder;
        CaptureEventListener listener = resultSink;
        DocumentVerificationResultStatus success = DocumentVerificationResultStatus.SUCCESS;

        // The listener must be a DocumentResultState; the result is written into it rather than
        // returned.
        DocumentResultState state = (DocumentResultState) listener;
        state.status = success;
        state.message = "SE00000";

        // Front, back and face images are taken from three separate channels of the frame set.
        state.frontImage = frameSet.onCancel.bitmap;
        state.backImage = frameSet.onClick.bitmap;
        state.faceImage = frameSet.onLayout.bitmap;

        AutoVerificationResult result;
        boolean checksEnabled = false;
        boolean bothChecksPassed = false;

        int valid = 0;
        FlagHolder status = dataSource.config;
        // No config: the result gets null photo and face, while the status and images set above
        // remain.
        if (status == null) {
            AutoVerificationFacePhoto photo = null;
            AutoVerificationFace face = null;
            result = new AutoVerificationResult(photo, face);

            ((DocumentResultState) listener).result = result;
            return;
        }
        int[] checks = status.flags;
        int length = checks.length;

        // Only a two-element flags array can enable scoring; any other length leaves valid at 0.
        if (length == 2) {
            int first = checks[0];
            int second = checks[1];
            // Equal flags disable scoring. Otherwise both must be 1 or 2, so {1, 2} or {2, 1} sets
            // valid to 1, while {1, 3} or {0, 1} leaves it 0.
            if (first == second) {
                valid = 0;
            } else {
                if (first == 1 || first == 2) {
                    checksEnabled = true;
                } else {
                    checksEnabled = false;
                }

                if (checksEnabled) {
                    if (second == 1 || second == 2) {
                        bothChecksPassed = true;
                    } else {
                        bothChecksPassed = false;
                    }

                    if (bothChecksPassed) {
                        valid = 1;
                    }
                }
            }
        }
        if (valid != 0) {
            int score = status.photoScore;
            // Photo grade: 388 or more is HIGH, 332 to 387 is MIDDLE, below 332 is LOW; for
            // example a score of 350 gives MIDDLE.
            AutoVerificationFacePhotoResultType photoResultType =
                    score >= 388 ? AutoVerificationFacePhotoResultType.HIGH
                    : score >= 332 ? AutoVerificationFacePhotoResultType.MIDDLE
                    : AutoVerificationFacePhotoResultType.LOW;

            AutoVerificationFacePhoto photo = new AutoVerificationFacePhoto(
                    photoResultType,
                    score
            );
            int faceScore = status.faceScore;
            // Face scores of 388 or more mean SAME and anything lower NOT_EQUAL; for example 387
            // gives NOT_EQUAL.
            AutoVerificationFaceResultType faceResultType = faceScore >= 388 ? AutoVerificationFaceResultType.SAME
                    : AutoVerificationFaceResultType.NOT_EQUAL;

            AutoVerificationFace face = new AutoVerificationFace(
                    faceResultType,
                    faceScore
            );
            result = new AutoVerificationResult(photo, face);
        } else {
            AutoVerificationFacePhoto photo = null;
            AutoVerificationFace face = null;
            result = new AutoVerificationResult(photo, face);
        }

        ((DocumentResultState) listener).result = result;
    }
}
