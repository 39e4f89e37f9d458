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
        CompletedOrderFragment._lambda$_gr_norveto_baggagement_fragments_CompletedOrderFragment_lambda$6((Dialog)this.dialog, view);
    }
}
