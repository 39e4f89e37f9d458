package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

final class CompletedOrderDialogClickListener implements View.OnClickListener {

    private final Object dialog;

    public CompletedOrderDialogClickListener(Object object) {
        this.dialog = object;
    }

    @Override
    public final void onClick(View view) {
        // No fragment reference is kept: only the captured dialog is dismissed.
        ((Dialog)this.dialog).dismiss();
    }
}
