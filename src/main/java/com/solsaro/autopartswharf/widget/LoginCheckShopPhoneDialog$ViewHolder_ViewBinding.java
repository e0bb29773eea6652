/*
 * Fills each view field of LoginCheckShopPhoneDialog.ViewHolder by looking up its id in the
 * inflated dialog layout, and clears those fields again on unbind. ButterKnife.bind, called from
 * the holder's constructor, finds this class by the holder's binary name plus "_ViewBinding" and
 * runs its constructor. unbind may then be called once.
 */
package com.solsaro.autopartswharf.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginCheckShopPhoneDialog$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private LoginCheckShopPhoneDialog.ViewHolder target;

  @UiThread
  public LoginCheckShopPhoneDialog$ViewHolder_ViewBinding(LoginCheckShopPhoneDialog.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type, so a layout change shows up as soon as the dialog is
    // built.
    target.tvBindShop = Utils.findRequiredViewAsType(source, R.id.tv_bind_shop, "field 'tvBindShop'", TextView.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.ivClosePhoneCode = Utils.findRequiredViewAsType(source, R.id.iv_close_phone_code, "field 'ivClosePhoneCode'", ImageView.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.tvConfire = Utils.findRequiredViewAsType(source, R.id.tv_confire, "field 'tvConfire'", TextView.class);
    target.tvIntoNewShop = Utils.findRequiredViewAsType(source, R.id.tv_into_new_shop, "field 'tvIntoNewShop'", TextView.class);
    target.tvIntoOtherShop = Utils.findRequiredViewAsType(source, R.id.tv_into_other_shop, "field 'tvIntoOtherShop'", TextView.class);
    target.tvAdminPhone = Utils.findRequiredViewAsType(source, R.id.tv_admin_phone, "field 'tvAdminPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCheckShopPhoneDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails the check above.
    this.target = null;

    target.tvBindShop = null;
    target.etPhoneCode = null;
    target.ivClosePhoneCode = null;
    target.tvGetCode = null;
    target.tvConfire = null;
    target.tvIntoNewShop = null;
    target.tvIntoOtherShop = null;
    target.tvAdminPhone = null;
  }
}
