package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

final class OrderDetailsDialogClickListener implements View.OnClickListener {

    private final Object dialog;

    public OrderDetailsDialogClickListener(Object object) {
        this.dialog = object;
    }

    @Override
    public final void onClick(View view) {
        // Static call that holds no fragment, only the dialog, which is cast to Dialog on each
        // click.
        OrderDetailsFragment.dismissDialog((Dialog)this.dialog, view);
    }
}
