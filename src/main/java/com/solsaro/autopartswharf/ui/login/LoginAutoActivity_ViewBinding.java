/*
 * Looks up seventeen views in LoginAutoActivity's layout by resource id and stores each one in the
 * activity's matching field, so the activity can use them once construction ends. The one-argument
 * constructor picks the window's decor view as the search root and hands off to the two-argument
 * constructor, which does every lookup. unbind() may succeed only once: it detaches the activity
 * and sets the same seventeen fields back to null.
 */
package com.solsaro.autopartswharf.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginAutoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; it becomes null once unbind() has run, which is how a
     * repeated call is detected.
     */
    private LoginAutoActivity target;

    /**
     * Searches under the whole window's decor view, so the activity's content view must already be
     * set before this runs, or the required lookups below fail.
     */
    @UiThread
    public LoginAutoActivity_ViewBinding(LoginAutoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginAutoActivity_ViewBinding(LoginAutoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.btnLoginByOther = Utils.findRequiredViewAsType(source, R.id.btn_login_by_other, "field 'btnLoginByOther'", Button.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
        target.ivLoginWeixin = Utils.findRequiredViewAsType(source, R.id.iv_login_weixin, "field 'ivLoginWeixin'", ImageView.class);
        target.llOnekey = Utils.findRequiredViewAsType(source, R.id.ll_onekey, "field 'llOnekey'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
        target.ivClosePhoneCode = Utils.findRequiredViewAsType(source, R.id.iv_close_phone_code, "field 'ivClosePhoneCode'", ImageView.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.tvGotoOnekeyLogin = Utils.findRequiredViewAsType(source, R.id.tv_goto_onekey_login, "field 'tvGotoOnekeyLogin'", TextView.class);
        target.btnLoginCode = Utils.findRequiredViewAsType(source, R.id.btn_login_code, "field 'btnLoginCode'", Button.class);
        target.cbAgreementCode = Utils.findRequiredViewAsType(source, R.id.cb_agreement_code, "field 'cbAgreementCode'", CheckBox.class);
        target.tvLoginAgreementCode = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement_code, "field 'tvLoginAgreementCode'", TextView.class);
        target.llPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_phone_code, "field 'llPhoneCode'", LinearLayout.class);
    }

    /**
     * Copies the target into a local and clears the field before nulling any views, so a second
     * call finds null and throws IllegalStateException instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginAutoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every view looked up in the constructor; reading any
        // of these fields afterwards yields null.
        target.tvPhoneNum = null;
        target.btnLogin = null;
        target.btnLoginByOther = null;
        target.cbAgreement = null;
        target.tvLoginAgreement = null;
        target.ivLoginWeixin = null;
        target.llOnekey = null;
        target.etPhone = null;
        target.ivClose = null;
        target.etPhoneCode = null;
        target.ivClosePhoneCode = null;
        target.tvGetCode = null;
        target.tvGotoOnekeyLogin = null;
        target.btnLoginCode = null;
        target.cbAgreementCode = null;
        target.tvLoginAgreementCode = null;
        target.llPhoneCode = null;
    }
}
