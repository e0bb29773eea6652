// Stand-in for the one-key (carrier) login SDK (com.rich.oauth): TokenCallback, the result of RichAuth.login (the
// stand-in's own shape, as the app calls it): the login token and the carrier, or why it failed.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);
}
