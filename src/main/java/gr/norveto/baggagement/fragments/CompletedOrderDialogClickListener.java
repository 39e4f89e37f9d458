package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

final class CompletedOrderDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public CompletedOrderDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // No fragment reference is kept: only the captured dialog is dismissed.
        this.dialog.dismiss();
    }
}
