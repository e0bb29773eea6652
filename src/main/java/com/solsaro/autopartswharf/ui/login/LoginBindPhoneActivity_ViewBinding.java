/*
 * Looks up fourteen views of LoginBindPhoneActivity by resource id and writes them into its
 * fields, and unbind() nulls those same fourteen fields. The one-argument constructor searches the
 * window's decor view; the two-argument one performs every lookup and throws if any view is
 * missing.
 */
package com.solsaro.autopartswharf.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); its null value marks the bindings as already
     * cleared.
     */
    private LoginBindPhoneActivity target;

    @UiThread
    public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target) {
        // Requires the content view to be set already, since all lookups search under the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target, View source) {
        this.target = target;

        // statusBarView is fetched without a type check because its field is a plain View; every
        // other lookup also checks the view's class and throws when it does not match.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
        target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
        target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
        target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
        target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
        target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
        target.ivClosePhoneCode = Utils.findRequiredViewAsType(source, R.id.iv_close_phone_code, "field 'ivClosePhoneCode'", ImageView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.btnLoginCode = Utils.findRequiredViewAsType(source, R.id.btn_login_code, "field 'btnLoginCode'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginBindPhoneActivity target = this.target;
        // A second unbind() finds the target already null and throws rather than clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field assigned in the constructor, in the same order, so the activity no
        // longer references these views.
        target.statusBarView = null;
        target.backBtn = null;
        target.btnText = null;
        target.shdzAdd = null;
        target.llRightBtn = null;
        target.titleNameText = null;
        target.titleNameVtText = null;
        target.titleLayout = null;
        target.etPhone = null;
        target.ivClose = null;
        target.etPhoneCode = null;
        target.ivClosePhoneCode = null;
        target.tvGetCode = null;
        target.btnLoginCode = null;
    }
}
