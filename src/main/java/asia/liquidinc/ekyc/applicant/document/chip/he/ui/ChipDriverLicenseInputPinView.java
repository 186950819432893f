/*
 * Two-field PIN page for the driver's licence, each field tap-only. Tapping a field or its
 * container builds a DriverLicensePinListener with the field's kind and current text. That
 * listener is handed, with the hosting activity and its FragmentManager, to a DialogRunnable on
 * the UI thread. After a field is written, or when the page is shown, the parent view's next
 * button is enabled only if both PINs are non-empty. getInputData joins the two PINs for
 * submission.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DialogRunnable;
import asia.liquidinc.ekyc.repackage.Observer;

import asia.liquidinc.ekyc.R;

/**
 * Implements the dialog's view callback so the PIN dialog can call updateView after writing a
 * field.
 */
public class ChipDriverLicenseInputPinView extends LinearLayout implements InputAuthInfoDialogFragment.DriverLicenseInputView {

    /**
     * A marker type with no methods. The parent is reached by casting the stored listener in
     * updateNextButtonStatus.
     */
    public interface ChangeNextButtonStatusListener {
    }

    public ChipDriverLicenseInputPinEditView firstPinField;
    public ChipDriverLicenseInputPinEditView secondPinField;

    public Observer driverLicenseInputListener;
    public ChangeNextButtonStatusListener changeNextButtonStatusListener;

    public ChipDriverLicenseInputPinView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.driver_license_input_pin, this, true);

        initViews();
    }

    /**
     * Returns null when the view's context is not itself an AppCompatActivity, for example a
     * wrapped context, and then no dialog is started.
     */
    private AppCompatActivity getAppCompatActivity() {
        Context context = getContext();
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        return null;
    }

    /**
     * The container and the tap-only field share one listener per PIN, so a tap anywhere in the
     * row opens the same input.
     */
    public final void initViews() {
        firstPinField = (ChipDriverLicenseInputPinEditView) findViewById(R.id.first_pin_input);
        secondPinField = (ChipDriverLicenseInputPinEditView) findViewById(R.id.second_pin_input);

        OnClickListener firstPinInputListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                postPinInput(ChipDriverLicenseInputPinView.this, InputAuthKind.CHIP_INPUT_DRIVER_LICENSE_PIN1, firstPinField.getInputFieldText());
            }
        };
        findViewById(R.id.first_pin_container).setOnClickListener(firstPinInputListener);
        firstPinField.setInputFieldOnClickListener(firstPinInputListener);

        OnClickListener secondPinInputListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                postPinInput(ChipDriverLicenseInputPinView.this, InputAuthKind.CHIP_INPUT_DRIVER_LICENSE_PIN2, secondPinField.getInputFieldText());
            }
        };
        findViewById(R.id.second_pin_container).setOnClickListener(secondPinInputListener);
        secondPinField.setInputFieldOnClickListener(secondPinInputListener);
    }

    /**
     * Requires the registered listener to be a ChipDriverLicenseView, because the cast reaches its
     * next button. For example, "1234" and "" disable the button; "1234" and "5678" enable it.
     */
    public void updateNextButtonStatus() {
        boolean nextButtonEnabledStatus = !TextUtils.isEmpty(firstPinField.getInputFieldText())
                && !TextUtils.isEmpty(secondPinField.getInputFieldText());
        ((ChipDriverLicenseView) changeNextButtonStatusListener).nextButton.setEnabled(nextButtonEnabledStatus);
    }

    /**
     * Called when the PIN page is shown: the next button follows the PINs entered before.
     */
    public void onShown() {
        updateNextButtonStatus();
    }

    /**
     * Called by the PIN dialog after it wrote a field.
     */
    public void updateView() {
        updateNextButtonStatus();
    }

    /**
     * The two PINs are joined with no separator: "1234" and "5678" give "12345678".
     */
    public String getInputData() {
        return firstPinField.getInputFieldText() + secondPinField.getInputFieldText();
    }

    public void setChangeNextButtonStatusEvent(ChangeNextButtonStatusListener changeNextButtonStatusListener) {
        this.changeNextButtonStatusListener = changeNextButtonStatusListener;
    }

    public void setOnDriverLicenseInputListener(Observer driverLicenseInputListener) {
        this.driverLicenseInputListener = driverLicenseInputListener;
    }

    /**
     * Silently does nothing without an AppCompatActivity context or a FragmentManager. The pin
     * passed in is the field's text at tap time.
     */
    public static void postPinInput(ChipDriverLicenseInputPinView inputPinView, InputAuthKind type, String pin) {
        AppCompatActivity activity = inputPinView.getAppCompatActivity();
        if (activity == null) {
            return;
        }
        DriverLicensePinListener callback = new DriverLicensePinListener(inputPinView, type, pin);
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        // Posted via runOnUiThread, so it runs at once on the UI thread or is queued from another
        // thread.
        activity.runOnUiThread(new DialogRunnable(callback, activity, manager));
    }
}
