/*
 * Accepts every Volley request, so a cancelAll given this filter cancels all requests in that
 * queue.
 */
package com.privanix.muse;

class SignInRequestFilter implements com.android.volley.RequestQueue.RequestFilter {
    final SignInActivity activity;

    SignInRequestFilter(SignInActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean apply(com.android.volley.Request<?> request) {
        return true;
    }

}
