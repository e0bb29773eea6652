/*
 * ButterKnife binding for the shared web screen: the constructor fills fifteen activity fields
 * from the window's views, covering the title bar, the three right-hand buttons with their count
 * badges, the web view and the empty image. unbind sets those fields back to null.
 */
package com.solsaro.autopartswharf.ui.html;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

import wendu.dsbridge.DWebView;

/**
 * Binds the title bar, the right-hand buttons with their badges and the web view of
 * HtmlCurrencyActivity. No click handlers.
 */
public class HtmlCurrencyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private HtmlCurrencyActivity target;

  @UiThread
  public HtmlCurrencyActivity_ViewBinding(HtmlCurrencyActivity target) {
    // Searches from the decor view, so the content view must be set first; ids in the title bar
    // and in the page body are found alike.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlCurrencyActivity_ViewBinding(HtmlCurrencyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or of another type, so one absent id stops the
    // binding and leaves the later fields unset.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
    target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
    target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
    target.btnText1 = Utils.findRequiredViewAsType(source, R.id.btnText1, "field 'btnText1'", TextView.class);
    target.btnText2 = Utils.findRequiredViewAsType(source, R.id.btnText2, "field 'btnText2'", TextView.class);
    target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    // The web view is checked as a DWebView, so the layout's main_webview must be that class or a
    // subclass.
    target.mainWebview = Utils.findRequiredViewAsType(source, R.id.main_webview, "field 'mainWebview'", DWebView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvBtnCount = Utils.findRequiredViewAsType(source, R.id.tv_btn_count, "field 'tvBtnCount'", TextView.class);
    target.tvBtnCount1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_count_1, "field 'tvBtnCount1'", TextView.class);
    target.tvBtnCount2 = Utils.findRequiredViewAsType(source, R.id.tv_btn_count_2, "field 'tvBtnCount2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlCurrencyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the activity object lives on; any
    // later access to them throws NullPointerException.
    target.backBtn = null;
    target.statusBarView = null;
    target.titleNameText = null;
    target.titleNameVtText = null;
    target.shdzAdd = null;
    target.btnText = null;
    target.btnText1 = null;
    target.btnText2 = null;
    target.llRightBtn = null;
    target.titleLayout = null;
    target.mainWebview = null;
    target.ivEmpty = null;
    target.tvBtnCount = null;
    target.tvBtnCount1 = null;
    target.tvBtnCount2 = null;
  }
}
