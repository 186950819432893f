/*
 * When its hook fires, opens the auth-info input dialog for a driver licence, prefilled with the
 * PIN held since construction, and gives that dialog the PIN input view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FragmentAttachHook;

public class DriverLicensePinListener implements FragmentAttachHook {

    public final ChipDriverLicenseInputPinView pinInputView;
    public final InputAuthKind step;
    public final String pin;

    /**
     * The second argument is stored as step and decides which InputAuthKind the dialog is created
     * for.
     */
    public DriverLicensePinListener(final ChipDriverLicenseInputPinView pinInputView, final InputAuthKind androidStub, final String pin) {
        this.pinInputView = pinInputView;
        this.step = androidStub;
        this.pin = pin;
    }

    @Override
    public void onAttachFragment(@NonNull final Activity activity, @NonNull final FragmentManager fragmentManager) {
        final InputAuthInfoDialogFragment dialogFragment = InputAuthInfoDialogFragment.newInstance(this.step);
        // Reuses the bundle that newInstance set and adds the PIN under "driver_license_pin" next
        // to it; this relies on newInstance having created the arguments.
        final Bundle dialogFragmentArguments = dialogFragment.getArguments();
        dialogFragmentArguments.putString("driver_license_pin", this.pin);
        dialogFragment.setArguments(dialogFragmentArguments);
        // The view reference is set as a field and is not part of the arguments bundle.
        dialogFragment.driverLicenseInputView = this.pinInputView;
        dialogFragment.showIfAbsent(fragmentManager);
    }
}
