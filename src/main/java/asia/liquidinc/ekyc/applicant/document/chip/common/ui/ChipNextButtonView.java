/*
 * Wraps the next button of the chip screens, and passes click listener and enabled state to the
 * inflated button and its label.
 */
package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

public class ChipNextButtonView extends RelativeLayout {
    public View button;
    public TextView label;

    public ChipNextButtonView(Context context) {
        super(context);
    }

    public ChipNextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and sets button and label. The other
        // constructors leave both null, and setButtonListener and setEnabled would then throw.
        LayoutInflater.from(context).inflate(R.layout.chip_next_button_view, this, true);
        button = findViewById(R.id.chip_next_button);
        label = findViewById(R.id.chip_next_button_label);
    }

    public ChipNextButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * super is not called, so only the button and the label change state, and this container keeps
     * its own enabled flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
        button.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
