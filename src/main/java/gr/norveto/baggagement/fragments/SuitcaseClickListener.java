package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * A null fragment reaches the SuitcaseFragment handler only on the first click and throws there.
 */
final class SuitcaseClickListener implements View.OnClickListener{

    private final Object fragment;

    public SuitcaseClickListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((SuitcaseFragment)this.fragment).onButtonClick(view);
    }
}
