package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * The captured dialog stays fixed for the life of this listener, and both fields are cast on every
 * click.
 */
final class OrderDetailsPairClickListener1 implements View.OnClickListener {

    private final Object fragment;
    private final Object dialog;

    public OrderDetailsPairClickListener1(Object object, Object object2) {
        this.fragment = object;
        this.dialog = object2;
    }

    @Override
    public final void onClick(View view) {
        ((OrderDetailsFragment)this.fragment).onConfirmPayment((Dialog)this.dialog, view);
    }
}
