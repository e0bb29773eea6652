/*
 * Binds the views of CarMakeDateActivity's layout to its fields and sends clicks on the back
 * button, the text button and the top row to its onViewClicked method. The constructor looks up
 * each view under a root view and casts it to the field's type. It also keeps the three clickable
 * views so that unbind can detach their listeners later. unbind may run only once: it clears the
 * target reference first, then nulls every bound field and removes the listeners.
 */
package com.solsaro.autopartswharf.ui.cartype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class CarMakeDateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It becomes null after unbind, and that is how a second
   * unbind call is detected.
   */
  private CarMakeDateActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View backBtnView;

  private View btnTextView;

  private View rllTopView;

  @UiThread
  public CarMakeDateActivity_ViewBinding(CarMakeDateActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMakeDateActivity_ViewBinding(final CarMakeDateActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is missing
    // from the layout. A bad layout therefore fails at bind time, not later as a null field.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // calls onViewClicked once. The tapped view is passed on so the activity can tell the three
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btnText, "field 'btnText'", TextView.class);
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one step.
    target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
    target.ivBuyCar = Utils.findRequiredViewAsType(source, R.id.iv_buy_car, "field 'ivBuyCar'", ImageView.class);
    target.ivSaleCar = Utils.findRequiredViewAsType(source, R.id.iv_sale_car, "field 'ivSaleCar'", ImageView.class);
    target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
    target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
    target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_top, "field 'rllTop' and method 'onViewClicked'");
    target.rllTop = Utils.castView(view, R.id.rll_top, "field 'rllTop'", RelativeLayout.class);
    rllTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMakeDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.backBtn = null;
    target.btnText = null;
    target.shdzAdd = null;
    target.ivBuyCar = null;
    target.ivSaleCar = null;
    target.llRightBtn = null;
    target.titleNameText = null;
    target.titleNameVtText = null;
    target.titleLayout = null;
    target.tvCarType = null;
    target.tvName = null;
    target.rllTop = null;
    target.listview = null;

    // Clearing the listeners removes the anonymous listeners, which hold the activity, from the
    // views.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    rllTopView.setOnClickListener(null);
    rllTopView = null;
  }
}
