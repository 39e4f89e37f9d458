/*
 * Packs an OrderDetailsFragment and a Dialog into one click listener, so a button click can call
 * onConfirmPayment with the dialog first and the clicked view second.
 */
package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * The captured dialog stays fixed for the life of this listener.
 */
final class OrderDetailsPairClickListener1 implements View.OnClickListener {

    private final OrderDetailsFragment fragment;
    private final Dialog dialog;

    public OrderDetailsPairClickListener1(OrderDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onConfirmPayment(this.dialog, view);
    }
}
