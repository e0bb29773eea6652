// Stand-in for the one-key (carrier) login SDK (com.rich.oauth): TokenCallback, the result of RichAuth.login (the
// stand-in's own shape: no public reference of the SDK's login was at hand, and the first commit never calls it).
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);
}
