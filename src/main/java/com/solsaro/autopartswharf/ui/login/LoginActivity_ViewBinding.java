/*
 * Connects a LoginActivity to its layout: the constructor looks up seven views by id, stores them
 * in the activity's fields, and attaches debounced click listeners to four of them that forward to
 * the activity's onViewClicked methods. The four clickable views are also kept here so that unbind
 * can detach their listeners after nulling the activity's fields. Each binding can be unbound only
 * once.
 */
package com.solsaro.autopartswharf.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these four fields keeps one clickable view (ib_close, btn_login, tv_conceal and
   * iv_close, in that order) so unbind can remove its listener without looking it up again.
   */
  private View view2131296590;

  private View view2131296378;

  private View view2131297159;

  private View view2131296636;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
  	// Uses the window's decor view as the search root, so every id must be in the activity's
  	// content; the required-view lookups throw if one is missing.
  	this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    view2131296590 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View p0) {
        target.onViewClicked(p0);
  		}
  	});
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View p0) {
        target.onViewClicked(p0);
  		}
  	});
    view = Utils.findRequiredView(source, R.id.tv_conceal, "field 'tvConceal' and method 'onViewClicked'");
    target.tvConceal = Utils.castView(view, R.id.tv_conceal, "field 'tvConceal'", TextView.class);
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View p0) {
        target.onViewClicked(p0);
  		}
  	});
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View p0) {
        // Unlike the other three, iv_close calls the no-argument onViewClicked overload, so the
        // clicked view is not passed on.
        target.onViewClicked();
  		}
  	});
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target right after this check makes a second unbind call fail with this exception
    // instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ibClose = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvConceal = null;
    target.ivClose = null;
    target.tvShopName = null;

    // Removing each listener cuts the link from the view back to the anonymous listener and,
    // through its captured target, to the activity.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
