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
        OrderDetailsFragment._lambda$_gr_norveto_baggagement_fragments_OrderDetailsFragment_lambda$8((Dialog)this.dialog, view);
    }
}
