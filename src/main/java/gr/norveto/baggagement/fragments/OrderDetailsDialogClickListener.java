package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

final class OrderDetailsDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public OrderDetailsDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Static call that holds no fragment, only the dialog.
        OrderDetailsFragment.dismissDialog(this.dialog, view);
    }
}
