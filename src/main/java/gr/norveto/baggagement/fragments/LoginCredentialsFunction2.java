package gr.norveto.baggagement.fragments;

import io.reactivex.functions.BiFunction;

final class LoginCredentialsFunction2 implements BiFunction {

    private final Object fragment;

    public LoginCredentialsFunction2(Object object) {
        this.fragment = object;
    }

    @Override
    public final Object apply(Object object, Object object2) throws Exception {
        // This is a raw BiFunction, so the returned type goes unchecked and handler exceptions
        // propagate out of apply.
        return ((LoginFragment)this.fragment).validateInputs((CharSequence)object, (CharSequence)object2);
    }
}
