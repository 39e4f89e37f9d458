package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's lambda$3 handler and passes the view through unchanged.
 */
final class CompletedOrderClickListener3 implements View.OnClickListener {

    private final Object fragment;

    public CompletedOrderClickListener3(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((CompletedOrderFragment)this.fragment)._lambda$_gr_norveto_baggagement_fragments_CompletedOrderFragment_lambda$3(view);
    }
}
