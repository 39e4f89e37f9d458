package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Targets onConfirmPayment, as OrderDetailsPairClickListener1 does; the constructor takes the fragment
 * first, then the dialog.
 */
final class OrderDetailsPairClickListener2 implements View.OnClickListener{

    private final Object fragment;
    private final Object dialog;

    public OrderDetailsPairClickListener2(Object object, Object object2) {
        this.fragment = object;
        this.dialog = object2;
    }

    @Override
    public final void onClick(View view) {
        ((OrderDetailsFragment)this.fragment).onConfirmPayment((Dialog)this.dialog, view);
    }
}
