/*
 * Finds the web view and the empty image in the fragment's layout by id and assigns them to the
 * fragment's fields, throwing if either is missing or has another type. unbind nulls both fields
 * and throws if it is called again.
 */
package com.solsaro.autopartswharf.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

import wendu.dsbridge.DWebView;

public class MainCarFragment_ViewBinding implements Unbinder {
  private MainCarFragment target;

  @UiThread
  public MainCarFragment_ViewBinding(MainCarFragment target, View source) {
    this.target = target;

    target.mainWebview = Utils.findRequiredViewAsType(source, R.id.main_webview, "field 'mainWebview'", DWebView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail its null check.
    this.target = null;

    target.mainWebview = null;
    target.ivEmpty = null;
  }
}
