package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Holds the fragment as Object, so a non-LoginFragment argument throws ClassCastException on
 * click.
 */
final class LoginClickListener implements View.OnClickListener{

    private final Object fragment;

    public LoginClickListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onClick(View view) {
        ((LoginFragment)this.fragment).onLoginClick(view);
    }
}
