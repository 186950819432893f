/*
 * Describes a PUT request in the APPLICATION API group, with a path built once from the applicant
 * id. Both boolean flags always return true.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.util.Locale;

public class ApplicantConfirmRequest implements CaptureSession2 {

    @NonNull public final String path;

    public ApplicantConfirmRequest(String applicantId) {
        // Locale.ENGLISH keeps the formatting independent of the device locale. An id of "42"
        // gives "/applicants/42/confirm", a null id gives "/applicants/null/confirm", and the id
        // is inserted without escaping.
        path = String.format(Locale.ENGLISH, "/applicants/%s/confirm", applicantId);
    }

    @Override
    public HttpMethod getFrame() {
        return HttpMethod.PUT;
    }

    @Override
    public String getToken() {
        return path;
    }

    @Override
    public boolean isTorchOn() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public ApiGroup getRect() {
        return ApiGroup.APPLICATION;
    }
}
