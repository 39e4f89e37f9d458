/*
 * RxJava BiFunction that behaves like LoginCredentialsFunction: it hands each email and password
 * pair to LoginFragment's validateInputs and returns that Boolean result.
 */
package gr.norveto.baggagement.fragments;

import io.reactivex.functions.BiFunction;

final class LoginCredentialsFunction2 implements BiFunction<CharSequence, CharSequence, Boolean> {

    private final LoginFragment fragment;

    public LoginCredentialsFunction2(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean apply(CharSequence email, CharSequence password) throws Exception {
        // Exceptions from the handler propagate out of apply.
        return this.fragment.validateInputs(email, password);
    }
}
