/*
 * A numeric PIN field with an eye toggle that switches its input type between plain and masked
 * digits. Through setInputFieldOnClickListener the field can be made tap-only: it then loses
 * focus, cursor and long-press, and taps go to the given listener. The text accessors let another
 * component write and read the value.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import asia.liquidinc.ekyc.R;

public class ChipDriverLicenseInputPinEditView extends FrameLayout {

    public EditText m_inputField;
    public ImageView m_visibilityToggle;

    public ChipDriverLicenseInputPinEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.driver_license_input_pin_edit, this, true);

        initViews();
    }

    /**
     * Looks up the field and toggle from the inflated layout, so it must run after inflate.
     */
    public final void initViews() {
        m_inputField = (EditText) findViewById(R.id.input_field);
        m_visibilityToggle = (ImageView) findViewById(R.id.visibility_toggle);
        m_visibilityToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle between plain and masked numeric input
                if (m_inputField.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                    // Only an input type of exactly TYPE_CLASS_NUMBER (2) counts as plain. It
                    // becomes 2 | TYPE_NUMBER_VARIATION_PASSWORD (16) = 18 with the visible icon.
                    // Any other type, including one set differently in the layout, falls to the
                    // else branch and becomes plain.
                    m_visibilityToggle.setImageResource(R.drawable.ic_password_visible);
                    m_inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                } else {
                    m_visibilityToggle.setImageResource(R.drawable.ic_password_hidden);
                    m_inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });
    }

    public String getInputFieldText() {
        return m_inputField.getText().toString();
    }

    public void setInputFieldText(String text) {
        m_inputField.setText(text);
    }

    public void setInputFieldGravity(int gravity) {
        m_inputField.setGravity(gravity);
    }

    /**
     * A non-null listener makes the field display-only, so no keyboard opens and a tap reaches the
     * listener. Passing null restores focus, touch focus, long-press and the cursor.
     */
    public void setInputFieldOnClickListener(OnClickListener l) {
        m_inputField.setFocusable(l == null);
        m_inputField.setFocusableInTouchMode(l == null);
        m_inputField.setLongClickable(l == null);
        m_inputField.setCursorVisible(l == null);
        m_inputField.setOnClickListener(l);
    }
}
