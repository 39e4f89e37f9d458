package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Targets the same lambda$1 handler as RoutesItemClickListener1; position and view pass through
 * unchecked.
 */
final class RoutesItemClickListener2 implements OnItemClickListener {

    private final Object fragment;

    public RoutesItemClickListener2(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemClick(int n, View view) {
        ((RoutesFragment)this.fragment)._lambda$_gr_norveto_baggagement_fragments_RoutesFragment_lambda$1(n, view);
    }
}
