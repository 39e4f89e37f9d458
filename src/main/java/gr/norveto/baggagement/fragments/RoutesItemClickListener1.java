package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Forwards position n and the view to RoutesFragment's lambda$1, with no range check on n.
 */
final class RoutesItemClickListener1 implements OnItemClickListener{

    private final Object fragment;

    public RoutesItemClickListener1(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemClick(int n, View view) {
        ((RoutesFragment)this.fragment)._lambda$_gr_norveto_baggagement_fragments_RoutesFragment_lambda$1(n, view);
    }
}
