package gr.norveto.baggagement.fragments;

import android.view.View;

import gr.norveto.baggagement.interfaces.OnItemClickListener;

/**
 * Targets the same onItemClick handler as RoutesItemClickListener1; position and view pass through
 * unchecked.
 */
final class RoutesItemClickListener2 implements OnItemClickListener {

    private final RoutesFragment fragment;

    public RoutesItemClickListener2(RoutesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        this.fragment.onItemClick(position, view);
    }
}
