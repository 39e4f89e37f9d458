package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Forwards the position and the view to RoutesFragment's onItemClick, with no range check.
 */
final class RoutesItemClickListener1 implements OnItemClickListener{

    private final RoutesFragment fragment;

    public RoutesItemClickListener1(RoutesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        this.fragment.onItemClick(position, view);
    }
}
