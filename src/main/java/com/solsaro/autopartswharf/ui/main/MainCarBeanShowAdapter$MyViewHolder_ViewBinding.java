/*
 * Looks up the three child views of an activity row by id and stores them in the holder's fields.
 * Each lookup throws if the view is missing or has another type. unbind nulls the fields and the
 * stored holder, and it can be called successfully only once.
 */
package com.solsaro.autopartswharf.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class MainCarBeanShowAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainCarBeanShowAdapter.MyViewHolder target;

  @UiThread
  public MainCarBeanShowAdapter$MyViewHolder_ViewBinding(MainCarBeanShowAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCarBeanShowAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftImg = null;
    target.tvShowContent = null;
    target.tvRightBtn = null;
  }
}
