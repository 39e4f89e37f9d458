package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Targets onConfirmPayment, as OrderDetailsPairClickListener1 does; the constructor takes the fragment
 * first, then the dialog.
 */
final class OrderDetailsPairClickListener2 implements View.OnClickListener{

    private final OrderDetailsFragment fragment;
    private final Dialog dialog;

    public OrderDetailsPairClickListener2(OrderDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onConfirmPayment(this.dialog, view);
    }
}
