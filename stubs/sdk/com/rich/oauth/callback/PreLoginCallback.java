// Stand-in for the one-key (carrier) login SDK (com.rich.oauth): PreLoginCallback, the result of RichAuth.preLogin.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String error);
}
