package com.privanix.muse;

class SignInRequestFilter implements c.a.a.v {
    final SignInActivity activity;

    SignInRequestFilter(SignInActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean a(c.a.a.u<?> request) {
        return true;
    }

}
