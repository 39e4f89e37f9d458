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
        // The handler is static, so no fragment reference is kept and only the captured dialog is
        // forwarded.
        ((Dialog)this.dialog).dismiss();
    }
}
