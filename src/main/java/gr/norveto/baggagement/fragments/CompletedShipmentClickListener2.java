/*
 * Turns a View click into a call on CompletedShipmentFragment; the fragment reference is set once
 * in the constructor and never changed.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onDeliveredClick handler.
 */
final class CompletedShipmentClickListener2 implements View.OnClickListener{

    private final CompletedShipmentFragment fragment;

    public CompletedShipmentClickListener2(CompletedShipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onDeliveredClick(view);
    }
}
