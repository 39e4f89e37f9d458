package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's showReturnDialog handler; a null fragment fails here, not at
 * construction.
 */
final class CompletedOrderClickListener4 implements View.OnClickListener {

    private final CompletedOrderFragment fragment;

    public CompletedOrderClickListener4(CompletedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showReturnDialog(view);
    }
}
