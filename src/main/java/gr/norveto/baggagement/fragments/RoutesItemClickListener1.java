package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Forwards position n and the view to RoutesFragment's onItemClick, with no range check on n.
 */
final class RoutesItemClickListener1 implements OnItemClickListener{

    private final Object fragment;

    public RoutesItemClickListener1(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemClick(int n, View view) {
        ((RoutesFragment)this.fragment).onItemClick(n, view);
    }
}
