/*
 * PIN entry field for the My Number card. It watches its own EditText and re-validates on every
 * text change, showing an error icon and message for the first rule the PIN breaks and enabling
 * the card view's next button only when all rules pass. A toggle switches the field between hidden
 * and visible password input, and the forgot link forwards clicks to the listener stored on the
 * card view. Both listener fields must hold a ChipMyNumberCardView, since the code casts them to
 * that class.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class ChipMyNumberInputDataView extends RelativeLayout implements TextWatcher {
    public EditText inputField;
    public NextButtonStatusListener nextButtonStatusListener;
    public PinForgotListener pinForgotListener;
    public TextView errorText;
    public TextView errorIcon;
    public ImageView visibilityToggle;
    /**
     * Result of the last validateInput run; starts false so an untouched field never counts as
     * valid.
     */
    public boolean valid = false;
    public TextView forgotLink;

    public ChipMyNumberInputDataView(Context context) {
        super(context);
    }

    public void initViews() {
        inputField = findViewById(R.id.pin_input);
        inputField.addTextChangedListener(this);
        // The filters come from ChipReadingStage and act on every edit, typed or pasted, before
        // the text change reaches the watcher.
        inputField.setFilters(ChipReadingStage.INPUT_FILTERS);
        visibilityToggle = findViewById(R.id.pin_visibility_toggle);
        forgotLink = findViewById(R.id.pin_forgot_link);
        visibilityToggle.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // 129 is a text-password input type, so this branch hides the text. From any other
                // type the toggle switches to 145 (text, visible password) and shows the visible icon.
                if (inputField.getInputType() == 145) {
                    visibilityToggle.setImageResource(R.drawable.ic_password_hidden);
                    inputField.setInputType(129);
                    return;
                }
                visibilityToggle.setImageResource(R.drawable.ic_password_visible);
                inputField.setInputType(145);
            }
        });
        forgotLink.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Clicks are ignored until setPinForgotListener has been called, and again if the
                // card view holds no button listener.
                if (pinForgotListener != null) {
                    ChipMyNumberCardView cardView = (ChipMyNumberCardView) pinForgotListener;
                    if (cardView.pinForgotButtonListener != null) {
                        cardView.pinForgotButtonListener.onClick(view);
                    }
                }
            }
        });
        errorIcon = findViewById(R.id.pin_error_icon);
        errorText = findViewById(R.id.pin_error_text);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Checks run in a fixed order and the first failure wins: for "abc" the length error shows
     * even though an uppercase letter is also missing, "abcdef12" fails the uppercase check,
     * "ABCDEF" fails the digit check, and "Abcde1" (six characters, an uppercase A and a digit)
     * passes.
     */
    public void validateInput() {
        int i;
        String pin = inputField.getText().toString();
        if (pin != null && !pin.isEmpty()) {
            // Length limits are inclusive: 6 and 16 characters pass, 5 and 17 fail.
            if (pin.length() < 6 || pin.length() > 16) {
                i = R.string.pin_length_error;
                valid = false;
            } else if (!pin.matches(".*[A-Z].*")) {
                i = R.string.pin_uppercase_error;
                valid = false;
            } else if (!pin.matches(".*[0-9].*")) {
                i = R.string.pin_digit_error;
                valid = false;
            } else {
                valid = true;
                i = 0;
            }
        } else {
            // An empty field shows no error but still leaves the PIN invalid, so clearing the text
            // disables the next button without flagging anything.
            i = 0;
            valid = false;
        }
        // i doubles as the error flag: 0 means no message, any other value is the string resource
        // to display.
        if (i == 0) {
            errorIcon.setVisibility(View.INVISIBLE);
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorIcon.setVisibility(View.VISIBLE);
            errorText.setText(i);
            errorText.setVisibility(View.VISIBLE);
        }
        inputField.setSelection(inputField.getText().length());
        ((ChipMyNumberCardView) nextButtonStatusListener).nextButton.setEnabled(valid);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public String getInputData() {
        return inputField.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        validateInput();
    }

    public void setChangeNextButtonStatusEvent(NextButtonStatusListener nextButtonStatusListener2) {
        nextButtonStatusListener = nextButtonStatusListener2;
    }

    public void setPinForgotListener(PinForgotListener pinForgotListener2) {
        pinForgotListener = pinForgotListener2;
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_chip_my_number_input_data_wa, this, true);
        initViews();
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public interface NextButtonStatusListener {
    }

    public interface PinForgotListener {
    }
}
