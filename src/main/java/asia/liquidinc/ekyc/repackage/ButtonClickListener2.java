/*
 * Click listener that calls abort on the owning document fragment's presenter on every click.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public class ButtonClickListener2 implements View.OnClickListener {

    public final DocumentFragment owner;

    public ButtonClickListener2(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.abort();
    }
}
