/*
 * Shows the birthday, card expiry year and security code entered by the user, and joins them into
 * one input string. The two-argument constructor inflates the layout, and initView binds the text
 * fields and attaches click handlers to the three input areas. The static show...Dialog methods
 * open a dialog through the hosting AppCompatActivity's fragment manager, using a listener bound
 * to this view. Values arrive through the setters, after which updateView copies them into the
 * text fields and tells the ChangeNextButtonStatusListener whether all three are present.
 * getInputData then combines the stored birthday with the expiry-year and code text the fields
 * currently show.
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
import asia.liquidinc.ekyc.repackage.ChipMyNumberClickListener;
import asia.liquidinc.ekyc.repackage.DialogRunnable;
import asia.liquidinc.ekyc.repackage.MyNumberBirthdayInfo;
import asia.liquidinc.ekyc.repackage.MyNumberExpireYearClickListener;
import asia.liquidinc.ekyc.repackage.MyNumberInputDataClickListener;
import asia.liquidinc.ekyc.repackage.MyNumberInputListener;

public class ChipMyNumberInputDataView extends RelativeLayout implements InputAuthInfoDialogFragment.MyNumberInputView {

    public MyNumberInputListener inputListener;
    public ChangeNextButtonStatusListener changeNextButtonStatusListener;

    public TextView yearView;
    public TextView monthView;
    public TextView dayView;
    public TextView expireYearView;
    public TextView securityCodeView;

    public MyNumberBirthdayInfo birthday;
    /**
     * Zero means no expiry year has been entered; updateView treats 0 as missing.
     */
    public int expireYear;
    /**
     * Null means no security code has been entered; updateView treats null as missing.
     */
    public String securityCode;

    public ChipMyNumberInputDataView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and calls initView. The other two leave every view
     * field null, so updateView and getInputData cannot work on views built through them.
     */
    public ChipMyNumberInputDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chip_my_number_input_data_he, this, true);

        initView();
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when the context is not itself an AppCompatActivity, for example a wrapper
     * around one, because no unwrapping is done. The dialog helpers then do nothing.
     */
    private AppCompatActivity getAppCompatActivity() {
        Context context = getContext();
        return context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    public void setChangeNextButtonStatusEvent(ChangeNextButtonStatusListener listener) {
        changeNextButtonStatusListener = listener;
    }

    public void setOnMyNumberInputListener(MyNumberInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setBirthday(MyNumberBirthdayInfo birthday) {
        this.birthday = birthday;
    }

    public void setExpireYear(int expireYear) {
        this.expireYear = expireYear;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * Must run after the layout is inflated, because each lookup expects the inflated children.
     * Each of the three click listeners is given this view.
     */
    public void initView() {
        yearView = (TextView) findViewById(R.id.my_number_year_text);
        monthView = (TextView) findViewById(R.id.my_number_month_text);
        dayView = (TextView) findViewById(R.id.my_number_day_text);
        expireYearView = (TextView) findViewById(R.id.my_number_expire_year_text);
        securityCodeView = (TextView) findViewById(R.id.my_number_security_code_text);
        findViewById(R.id.my_number_birthday_input).setOnClickListener(new MyNumberInputDataClickListener(this));
        findViewById(R.id.my_number_expire_year_input).setOnClickListener(new MyNumberExpireYearClickListener(this));
        findViewById(R.id.my_number_security_code_input).setOnClickListener(new ChipMyNumberClickListener(this));
    }

    public MyNumberBirthdayInfo getMyNumberBirthday() {
        return this.birthday;
    }

    public int getMyNumberExpireYear() {
        return this.expireYear;
    }

    public String getMyNumberSecurityCode() {
        return this.securityCode;
    }

    /**
     * Requires a non-null birthday. Year, month and day become two digits each, then the
     * expiry-year and code text as currently displayed is appended, so updateView must have run
     * for that text to be current. Example: a Western birthday of 1987-03-14 gives 87, 03 and 14;
     * with expiry text 2030 and code text 1234 the result is 87031420302030 minus the duplicate,
     * that is 8703142030 followed by 1234, or 87031420301234.
     */
    public String getInputData() {
        StringBuilder builder = new StringBuilder();
        String str = "";
        if (birthday.isWareki) {
            // An era-based birthday uses the year within the era, padded below 10, so an eraYear
            // of 3 becomes 03.
            builder.append(birthday.eraYear < 10 ? str + "0" + birthday.eraYear : String.valueOf(birthday.eraYear));
        } else {
            // Only the last two digits of a Western year are kept: 2005 % 100 is 5, which is
            // padded to 05, while 1987 gives 87.
            builder.append(birthday.year % 100 < 10 ? str + "0" + birthday.year % 100 : String.valueOf(birthday.year % 100));
        }
        builder.append(birthday.month < 10 ? str + "0" + birthday.month : String.valueOf(birthday.month));
        builder.append(birthday.day < 10 ? str + "0" + birthday.day : String.valueOf(birthday.day));
        builder.append(expireYearView.getText().toString());
        builder.append(securityCodeView.getText().toString());
        return builder.toString();
    }

    /**
     * Call this after the setters. changeNextButtonStatusListener must already be set, or the
     * final call throws NullPointerException.
     */
    public void updateView() {
        if (birthday != null) {
            StringBuilder builder = new StringBuilder();
            if (birthday.isWareki) {
                builder.append(birthday.era.label);
                int firstDigit = birthday.eraYear;
                // The first year of an era is written as 元 instead of 1. An eraYear of 1 gives the
                // era label followed by 元, and 5 gives the label followed by 5.
                builder.append(firstDigit == 1 ? "元" : firstDigit);
            } else {
                builder.append(String.valueOf(birthday.year));
            }
            yearView.setText(builder.toString());
            monthView.setText(String.valueOf(birthday.month));
            dayView.setText(String.valueOf(birthday.day));
        }
        // An unset expiry year (0) leaves whatever text the field already holds.
        if (expireYear != 0) {
            expireYearView.setText(String.valueOf(expireYear));
        }
        // Unlike the other fields, this text is set even when the code is null, which shows an
        // empty field.
        securityCodeView.setText(securityCode);

        // True only when the birthday, expiry year and security code are all present. For example,
        // a birthday and a code with expireYear 0 gives false.
        boolean result = !(
                        birthday == null ||
                        expireYear == 0 ||
                        securityCode == null);

        changeNextButtonStatusListener.onNextButtonStatusChanged(result);
    }

    /**
     * Does nothing when no AppCompatActivity is found. Otherwise, runOnUiThread makes the
     * DialogRunnable run on the UI thread, whichever thread calls this.
     */
    public static void showBirthdayDialog(ChipMyNumberInputDataView view) {
        AppCompatActivity activity = view.getAppCompatActivity();
        if (activity != null) {
            MyNumberBirthdayListener listener = new MyNumberBirthdayListener(view);
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                activity.runOnUiThread(new DialogRunnable(listener, activity, manager));
            }
        }
    }

    /**
     * Same flow as showBirthdayDialog, with an expiry-year listener bound to the view.
     */
    public static void showExpireYearDialog(ChipMyNumberInputDataView view) {
        AppCompatActivity activity = view.getAppCompatActivity();
        if (activity != null) {
            MyNumberExpiryListener listener = new MyNumberExpiryListener(view);
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                activity.runOnUiThread(new DialogRunnable(listener, activity, manager));
            }
        }
    }

    /**
     * Same flow as showBirthdayDialog, with a security-code listener bound to the view.
     */
    public static void showSecurityCodeDialog(ChipMyNumberInputDataView view) {
        AppCompatActivity activity = view.getAppCompatActivity();
        if (activity != null) {
            MyNumberSecurityCodeListener listener = new MyNumberSecurityCodeListener(view);
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                activity.runOnUiThread(new DialogRunnable(listener, activity, manager));
            }
        }
    }

    /**
     * Called on every updateView with true when all three values are present and false otherwise.
     */
    public interface ChangeNextButtonStatusListener {
        void onNextButtonStatusChanged(boolean result);
    }
}
