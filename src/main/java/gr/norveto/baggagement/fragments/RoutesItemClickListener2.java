package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Targets the same onItemClick handler as RoutesItemClickListener1; position and view pass through
 * unchecked.
 */
final class RoutesItemClickListener2 implements OnItemClickListener {

    private final Object fragment;

    public RoutesItemClickListener2(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemClick(int n, View view) {
        ((RoutesFragment)this.fragment).onItemClick(n, view);
    }
}
