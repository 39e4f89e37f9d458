/*
 * Wraps LoginFragment so one of its methods can be registered as a View click listener; the
 * clicked view is passed on unchanged.
 */
package gr.norveto.baggagement.fragments;

import android.view.View;

/**
 * Sends every click to the fragment's onLoginClick handler.
 */
final class LoginClickListener implements View.OnClickListener{

    private final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onLoginClick(view);
    }
}
