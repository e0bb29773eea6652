/*
 * Binds the six view fields of LoginWechatActivity by resource id and clears them again. The
 * one-argument constructor looks the views up under the activity's decor view, and each lookup
 * fails if the id is missing or the view has the wrong type. unbind nulls every field and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.solsaro.autopartswharf.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginWechatActivity_ViewBinding implements Unbinder {
    private LoginWechatActivity target;

    @UiThread
    public LoginWechatActivity_ViewBinding(LoginWechatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginWechatActivity_ViewBinding(LoginWechatActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is absent or of
        // another class.
        target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLoginLogo'", ImageView.class);
        target.llLoginWechat = Utils.findRequiredViewAsType(source, R.id.ll_login_wechat, "field 'llLoginWechat'", LinearLayout.class);
        target.tvLoginPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        target.llOnekey = Utils.findRequiredViewAsType(source, R.id.ll_onekey, "field 'llOnekey'", LinearLayout.class);
        target.tvLoginAgreementCode = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement_code, "field 'tvLoginAgreementCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginWechatActivity target = this.target;
        // target doubles as the bound flag: null here means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoginLogo = null;
        target.llLoginWechat = null;
        target.tvLoginPhone = null;
        target.cbAgreement = null;
        target.llOnekey = null;
        target.tvLoginAgreementCode = null;
    }
}
