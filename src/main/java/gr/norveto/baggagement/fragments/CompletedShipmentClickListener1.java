/*
 * Adapts a View click into a call on CompletedShipmentFragment, so one of the fragment's methods
 * can act as a button's listener.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onLoadedClick handler.
 */
final class CompletedShipmentClickListener1 implements View.OnClickListener {

    /**
     * Set once; clicks reach only this instance.
     */
    private final CompletedShipmentFragment fragment;

    public CompletedShipmentClickListener1(CompletedShipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onLoadedClick(view);
    }
}
