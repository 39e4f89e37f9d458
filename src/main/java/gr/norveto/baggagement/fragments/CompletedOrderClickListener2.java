/*
 * Adapts a View click into a call on CompletedOrderFragment, so one of the fragment's methods can
 * serve as a button's listener.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's openDeliveryMap handler.
 */
final class CompletedOrderClickListener2 implements View.OnClickListener{

    /**
     * Set once in the constructor and never replaced.
     */
    private final CompletedOrderFragment fragment;

    public CompletedOrderClickListener2(CompletedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openDeliveryMap(view);
    }
}
