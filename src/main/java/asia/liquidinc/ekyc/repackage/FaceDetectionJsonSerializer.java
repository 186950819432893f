package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts face analysis session results into JSON strings.
 */
public class FaceDetectionJsonSerializer {
    public Logger detector = ClientFactory.createLogger();

    /**
     * Converts a face front session into a JSON string.
     *
     * @param info face front session
     * @return JSON string
     * @throws JSONException if building the JSON fails
     */
    public final String toFaceFrontJson(FaceTrackingSummary info) throws JSONException {
        // Sized to the number of faces. An empty list still yields an empty detections array.
        List<JSONObject> detectionList = new ArrayList<>(info.results.size());
        for (FaceTrackingResult face : info.results) {
            JSONObject frame = new JSONObject();
            frame.put("faceBoundingBox", face.region);
            // The landmark key is left out entirely when there are no landmarks.
            if (face.landmarks != null) {
                // deepToString renders the nested arrays as one string such as "[[1, 2], [3, 4]]",
                // not as a JSON array.
                frame.put("faceLandmark", Arrays.deepToString(face.landmarks));
            }
            frame.put("baseStillCounter", face.baseStillCounter);
            frame.put("baseFaceStatus", face.baseFaceStatus);
            frame.put("frameDetectionStatus", face.frameDetectionStatus);
            detectionList.add(frame);
        }

        JSONObject sessionJson = buildSessionJson(info, new JSONArray(detectionList));
        JSONObject container = new JSONObject();
        // The wrapper key names the session kind. The output has the form
        // {"faceFront":{...,"detections":[...]}}.
        container.put("faceFront", sessionJson);
        return container.toString();
    }

    /**
     * Converts a facial muscle session into a JSON string.
     *
     * @param info facial muscle session
     * @return JSON string
     * @throws JSONException if building the JSON fails
     */
    public final String toFacialMuscleJson(MessageLog info) throws JSONException {
        List<JSONObject> detectionList = new ArrayList<>(info.entries.size());
        for (FaceInfo entry : info.entries) {
            JSONObject frame = new JSONObject();
            frame.put("faceBoundingBox", entry.region);
            if (entry.landmarks != null) {
                frame.put("faceLandmark", Arrays.deepToString(entry.landmarks));
            }
            // Facial muscle frames use ahhh-prefixed counter and status keys instead of the base
            // ones.
            frame.put("ahhhOkCounter", entry.okCounter);
            frame.put("ahhhFaceStatus", entry.faceStatus);
            frame.put("frameDetectionStatus", entry.frameDetectionStatus);
            detectionList.add(frame);
        }

        JSONObject sessionJson = buildSessionJson(info, new JSONArray(detectionList));
        JSONObject container = new JSONObject();
        // Wrapped under "facialMuscle". The session fields come from buildSessionJson, the same as
        // the other two kinds.
        container.put("facialMuscle", sessionJson);
        return container.toString();
    }

    /**
     * Converts a face flash session into a JSON string.
     *
     * @param info face flash session
     * @return JSON string
     * @throws JSONException if building the JSON fails
     */
    public final String toFaceFlashJson(MessageList info) throws JSONException {
        List<JSONObject> detectionList = new ArrayList<>(info.messages.size());
        for (FaceDetectionResult face : info.messages) {
            JSONObject frame = new JSONObject();
            frame.put("faceBoundingBox", face.region);
            // Landmarks are omitted when null, as in the other two serializers.
            if (face.landmarks != null) {
                frame.put("faceLandmark", Arrays.deepToString(face.landmarks));
            }
            frame.put("baseStillCounter", face.baseStillCounter);
            frame.put("baseFaceStatus", face.baseFaceStatus);
            frame.put("frameDetectionStatus", face.frameDetectionStatus);
            detectionList.add(frame);
        }

        JSONObject sessionJson = buildSessionJson(info, new JSONArray(detectionList));
        JSONObject container = new JSONObject();
        // Same frame keys as faceFront. Only the wrapper key "faceFlash" differs.
        container.put("faceFlash", sessionJson);
        return container.toString();
    }

    /**
     * Builds the JSON object of the session with its detections.
     *
     */
    public final JSONObject buildSessionJson(DetectionRecord info, JSONArray detectionArray) throws JSONException {
        // Shared by all three serializers, so a key added here appears in every session kind.
        JSONObject session = new JSONObject();
        session.put("startTime", info.startTime);
        session.put("endTime", info.endTime);
        session.put("cameraPreviewSize", info.previewSize);
        session.put("cameraCaptureSize", info.captureSize);
        session.put("faceFrameSize", info.faceFrameSize);
        session.put("endType", info.endType);
        // Detections are placed last, after the session metadata copied from info.
        session.put("detections", detectionArray);
        return session;
    }
}
