/*
 * Inflates a layout with a button; once a listener is set, clicking that button hides the whole
 * component and then forwards the click.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.R;

public class ChipResidenceCardBeforeAlertDialogView extends LinearLayout {

    /**
     * Inflating with attachToRoot true returns the root, which is this view, so hiding dialogView
     * hides the whole component.
     */
    public View dialogView;

    public ChipResidenceCardBeforeAlertDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialogView = LayoutInflater.from(context).inflate(R.layout.chip_residence_card_before_alert_dialog_view, this, true);
    }

    public void setButtonListener(View.OnClickListener listener) {
        findViewById(R.id.residence_card_before_alert_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding comes before the forwarded call, so the listener already sees the view
                // gone.
                dialogView.setVisibility(View.GONE);
                listener.onClick(v);
            }
        });
    }
}
