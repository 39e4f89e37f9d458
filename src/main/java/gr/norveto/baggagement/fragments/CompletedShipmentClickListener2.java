package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Each click casts the stored object, so a non-CompletedShipmentFragment argument fails only when
 * clicked.
 */
final class CompletedShipmentClickListener2 implements View.OnClickListener{

    private final Object fragment;

    public CompletedShipmentClickListener2(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedShipmentFragment)this.fragment).onDeliveredClick(view);
    }
}
