package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * The cast to OrderDetailsFragment happens per click, so the wrong type throws only then.
 */
final class OrderDetailsClickListener3 implements View.OnClickListener {

    private final Object fragment;

    public OrderDetailsClickListener3(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((OrderDetailsFragment)this.fragment).onToMapClick(view);
    }
}
