/*
 * RxJava BiFunction that maps an email and password pair to a Boolean by delegating to
 * LoginFragment's validateInputs and returning its result as is.
 */
package gr.norveto.baggagement.fragments;

import io.reactivex.functions.BiFunction;

final class LoginCredentialsFunction implements BiFunction<CharSequence, CharSequence, Boolean> {

    private final LoginFragment fragment;

    public LoginCredentialsFunction(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean apply(CharSequence email, CharSequence password) throws Exception {
        return this.fragment.validateInputs(email, password);
    }
}
