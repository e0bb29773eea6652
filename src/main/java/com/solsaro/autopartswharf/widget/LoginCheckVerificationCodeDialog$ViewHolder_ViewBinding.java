/*
 * Binds the single WebView field of LoginCheckVerificationCodeDialog.ViewHolder from the inflated
 * layout and nulls it on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * name. A second unbind throws IllegalStateException.
 */
package com.solsaro.autopartswharf.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginCheckVerificationCodeDialog$ViewHolder_ViewBinding implements Unbinder {
  private LoginCheckVerificationCodeDialog.ViewHolder target;

  @UiThread
  public LoginCheckVerificationCodeDialog$ViewHolder_ViewBinding(LoginCheckVerificationCodeDialog.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if view_web is absent or is not a WebView.
    target.viewWeb = Utils.findRequiredViewAsType(source, R.id.view_web, "field 'viewWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCheckVerificationCodeDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWeb = null;
  }
}
