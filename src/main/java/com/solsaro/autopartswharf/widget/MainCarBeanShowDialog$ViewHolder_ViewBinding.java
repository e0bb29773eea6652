/*
 * Binds the close icon, list, content panel and root panel of MainCarBeanShowDialog.ViewHolder
 * from the inflated layout, and nulls them on unbind. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's binary name plus "_ViewBinding".
 */
package com.solsaro.autopartswharf.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class MainCarBeanShowDialog$ViewHolder_ViewBinding implements Unbinder {
  private MainCarBeanShowDialog.ViewHolder target;

  @UiThread
  public MainCarBeanShowDialog$ViewHolder_ViewBinding(MainCarBeanShowDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The id here is recyclerView, unlike the underscored ids around it. As with the others, the
    // lookup throws if the id is missing or the type differs.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCarBeanShowDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;
    target.llContentView = null;
    target.llRootView = null;
  }
}
