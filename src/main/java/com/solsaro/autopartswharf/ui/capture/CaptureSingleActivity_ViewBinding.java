/*
 * Connects CaptureSingleActivity's view fields to the views found by id under a root view, and
 * routes clicks on the back and light buttons to its onViewClicked. The one-argument constructor
 * uses the window's decor view as the root. unbind undoes every assignment and listener, and can
 * run only once per binding.
 */
package com.solsaro.autopartswharf.ui.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class CaptureSingleActivity_ViewBinding implements Unbinder {
  private CaptureSingleActivity target;

  /**
   * The button views are kept so that unbind can remove their click listeners after the activity's
   * fields are cleared.
   */
  private View backBtnView;

  private View lightBtnView;

  @UiThread
  public CaptureSingleActivity_ViewBinding(CaptureSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureSingleActivity_ViewBinding(final CaptureSingleActivity target, View source) {
    this.target = target;

    View view;
    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
    // The lookup throws if the id is missing from the layout, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which
    // receives the clicked view so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lightBtn, "field 'lightBtn' and method 'onViewClicked'");
    target.lightBtn = Utils.castView(view, R.id.lightBtn, "field 'lightBtn'", ImageView.class);
    lightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPartName = Utils.findRequiredViewAsType(source, R.id.tv_part_name, "field 'tvPartName'", TextView.class);
    target.tvPartWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_part_warehouse, "field 'tvPartWarehouse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureSingleActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMyContainer = null;
    target.backBtn = null;
    target.lightBtn = null;
    target.tvPartName = null;
    target.tvPartWarehouse = null;

    // Removing the listeners stops the button views from holding on to the activity through the
    // click callbacks.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    lightBtnView.setOnClickListener(null);
    lightBtnView = null;
  }
}
