/*
 * Binds a fragment and a dialog into one click listener, so each click hands both, with the
 * clicked view, to returnToStart.
 */
package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

final class CompletedOrderPairClickListener implements View.OnClickListener{

    private final CompletedOrderFragment fragment;
    /**
     * Passed on unchanged with every click.
     */
    private final Dialog dialog;

    public CompletedOrderPairClickListener(CompletedOrderFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.returnToStart(this.dialog, view);
    }
}
