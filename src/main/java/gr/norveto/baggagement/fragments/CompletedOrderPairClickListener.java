package gr.norveto.baggagement.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Captures both the fragment and the dialog at construction, and every click hands that same
 * dialog to the handler.
 */
final class CompletedOrderPairClickListener implements View.OnClickListener{

    private final Object fragment;
    private final Object dialog;

    public CompletedOrderPairClickListener(Object object, Object object2) {
        this.fragment = object;
        this.dialog = object2;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedOrderFragment)this.fragment).returnToStart((Dialog)this.dialog, view);
    }
}
