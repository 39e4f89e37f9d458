package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Each click casts the stored object, so a non-CompletedShipmentFragment argument fails only when
 * clicked.
 */
final class CompletedShipmentClickListener1 implements View.OnClickListener {

    private final Object fragment;

    public CompletedShipmentClickListener1(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedShipmentFragment)this.fragment).onLoadedClick(view);
    }
}
