/*
 * Routes each View click to SuitcaseFragment's onButtonClick and passes the clicked view through
 * unchanged.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

final class SuitcaseClickListener implements View.OnClickListener{

    /**
     * Set once in the constructor.
     */
    private final SuitcaseFragment fragment;

    public SuitcaseClickListener(SuitcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onButtonClick(view);
    }
}
