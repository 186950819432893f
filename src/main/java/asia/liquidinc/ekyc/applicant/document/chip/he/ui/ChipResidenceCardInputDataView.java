/*
 * Collects a PIN shown in three text fields and returns the fields joined. The two-argument
 * constructor inflates the layout, and initView binds the fields and puts a click handler on the
 * input area. showPinInputDialog opens a dialog through the hosting AppCompatActivity, using a
 * listener bound to this view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.DialogRunnable;
import asia.liquidinc.ekyc.repackage.OnResidenceInputListener;
import asia.liquidinc.ekyc.repackage.ResidenceCardClickListener;

public class ChipResidenceCardInputDataView extends RelativeLayout implements InputAuthInfoDialogFragment.ResidenceCardInputView {

    public OnResidenceInputListener residenceInputListener;
    public ChangeNextButtonStatusListener changeNextButtonStatusListener;

    public TextView firstPinView;
    public TextView secondPinView;
    public TextView thirdPinView;

    public ChipResidenceCardInputDataView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds the views; the other constructors leave
     * the text fields null, so getResidenceCardInputPin would throw on them.
     */
    public ChipResidenceCardInputDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chip_residence_card_input_data_view, this, true);

        initView();
    }

    public ChipResidenceCardInputDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null unless the context is itself an AppCompatActivity.
     */
    private AppCompatActivity getAppCompatActivity() {
        Context context = getContext();
        return context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    public void setChangeNextButtonStatus(ChangeNextButtonStatusListener listener) {
        changeNextButtonStatusListener = listener;
    }

    public void setOnResidenceInputListener(OnResidenceInputListener residenceInputListener) {
        this.residenceInputListener = residenceInputListener;
    }

    public void initView() {
        firstPinView = (TextView) findViewById(R.id.residence_card_pin_first_text);
        secondPinView = (TextView) findViewById(R.id.residence_card_pin_second_text);
        thirdPinView = (TextView) findViewById(R.id.residence_card_pin_third_text);
        findViewById(R.id.residence_card_pin_input).setOnClickListener(new ResidenceCardClickListener(this));
    }

    /**
     * Joins the three fields in order with no separator, so 12, 34 and 56 give 123456. Empty
     * fields add nothing, so a partly filled PIN comes back shorter.
     */
    public String getResidenceCardInputPin() {
        return firstPinView.getText().toString() +
                secondPinView.getText().toString() +
                thirdPinView.getText().toString();
    }

    /**
     * Does nothing if no AppCompatActivity is found. Otherwise, runOnUiThread makes the dialog
     * runnable run on the UI thread.
     */
    public static void showPinInputDialog(ChipResidenceCardInputDataView view) {
        AppCompatActivity activity = view.getAppCompatActivity();
        if (activity != null) {
            ResidenceCardInputListener listener = new ResidenceCardInputListener(view);
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                activity.runOnUiThread(new DialogRunnable(listener, activity, manager));
            }
        }
    }

    /**
     * ChipResidenceCardView implements this and sets its next button's enabled state from the
     * value.
     */
    public interface ChangeNextButtonStatusListener {
        void onNextButtonStatusChanged(boolean result);
    }
}
