package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * The cast to CompletedOrderFragment happens per click, so the wrong type throws only then.
 */
final class CompletedOrderClickListener2 implements View.OnClickListener{

    private final Object fragment;

    public CompletedOrderClickListener2(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedOrderFragment)this.fragment).openDeliveryMap(view);
    }
}
