/*
 * Connects the title, content, cancel and confirm TextViews of
 * LoginOnekeyShowAgreementDialog.ViewHolder to their ids in the inflated layout, and nulls them on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by name. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.solsaro.autopartswharf.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginOnekeyShowAgreementDialog$ViewHolder_ViewBinding implements Unbinder {
  private LoginOnekeyShowAgreementDialog.ViewHolder target;

  @UiThread
  public LoginOnekeyShowAgreementDialog$ViewHolder_ViewBinding(LoginOnekeyShowAgreementDialog.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfire = Utils.findRequiredViewAsType(source, R.id.tv_confire, "field 'tvConfire'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOnekeyShowAgreementDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.tvConfire = null;
  }
}
