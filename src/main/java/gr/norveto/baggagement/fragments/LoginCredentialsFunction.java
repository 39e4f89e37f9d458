package gr.norveto.baggagement.fragments;

import io.reactivex.functions.BiFunction;

final class LoginCredentialsFunction implements BiFunction {

    private final Object fragment;

    public LoginCredentialsFunction(Object object) {
        this.fragment = object;
    }

    @Override
    public final Object apply(Object object, Object object2) throws Exception {
        // Both inputs are cast to CharSequence, so any other element type throws
        // ClassCastException inside apply.
        return ((LoginFragment)this.fragment).validateInputs((CharSequence)object, (CharSequence)object2);
    }
}
