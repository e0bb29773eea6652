/*
 * ButterKnife binding for the image query screen: the constructor looks up each view by id and
 * stores it in the activity's fields, and it keeps the three clickable views so their listeners
 * can be removed later. unbind reverses all of it. Construct the binding only after the activity's
 * content view is set, and call unbind once, when the views are no longer used; a second call
 * throws.
 */
package com.solsaro.autopartswharf.ui.decoding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsaro.autopartswharf.widget.TitleButtonLayout;
import com.tenlanes.thinktank.R;

/**
 * Binds the views of QueryByImageActivity and wires tv_submit_part, tv_xunhuokuang_clear and
 * ll_xunhuokuang_part to onViewClicked(View). A missing id in the layout throws during construction.
 */
public class QueryByImageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the binding as already cleared.
   */
  private QueryByImageActivity target;

  /**
   * The three click views are kept here as well, because unbind nulls the activity's fields first
   * and still needs these references to detach the listeners.
   */
  private View tvSubmitPartView;

  private View tvXunhuokuangClearView;

  private View llXunhuokuangPartView;

  @UiThread
  public QueryByImageActivity_ViewBinding(QueryByImageActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window and setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryByImageActivity_ViewBinding(final QueryByImageActivity target, View source) {
    this.target = target;

    // Reused for each view that also receives a click listener, between the lookup and the
    // listener setup.
    View view;
    // findRequiredViewAsType finds the view and checks it against the given class; the quoted text
    // appears only in the exception raised when the id is absent or the type differs.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
    target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.ivBgCar = Utils.findRequiredViewAsType(source, R.id.iv_bg_car, "field 'ivBgCar'", ImageView.class);
    target.ivCanvas = Utils.findRequiredViewAsType(source, R.id.iv_canvas, "field 'ivCanvas'", ImageView.class);
    target.ivBgCarH = Utils.findRequiredViewAsType(source, R.id.iv_bg_car_h, "field 'ivBgCarH'", ImageView.class);
    target.ivCanvasH = Utils.findRequiredViewAsType(source, R.id.iv_canvas_h, "field 'ivCanvasH'", ImageView.class);
    target.tbBtns = Utils.findRequiredViewAsType(source, R.id.tb_btns, "field 'tbBtns'", TitleButtonLayout.class);
    target.rvPartName = Utils.findRequiredViewAsType(source, R.id.rv_part_name, "field 'rvPartName'", RecyclerView.class);
    target.llPartShowAll = Utils.findRequiredViewAsType(source, R.id.ll_part_show_all, "field 'llPartShowAll'", LinearLayout.class);
    target.llPartShow = Utils.findRequiredViewAsType(source, R.id.ll_part_show, "field 'llPartShow'", LinearLayout.class);
    target.llPartShowSwitch = Utils.findRequiredViewAsType(source, R.id.ll_part_show_switch, "field 'llPartShowSwitch'", LinearLayout.class);
    target.llPartShowSwitchBottom = Utils.findRequiredViewAsType(source, R.id.ll_part_show_switch_bottom, "field 'llPartShowSwitchBottom'", LinearLayout.class);
    target.llListData = Utils.findRequiredViewAsType(source, R.id.ll_list_data, "field 'llListData'", LinearLayout.class);
    // Views with a click handler are first fetched untyped, so that lookup's error text can name
    // the handler too, and are then cast to the field's type with castView.
    view = Utils.findRequiredView(source, R.id.tv_submit_part, "field 'tvSubmitPart' and method 'onViewClicked'");
    target.tvSubmitPart = Utils.castView(view, R.id.tv_submit_part, "field 'tvSubmitPart'", TextView.class);
    tvSubmitPartView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on submit
    // reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onViewClicked(View), passing the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", RelativeLayout.class);
    target.llAroundPart = Utils.findRequiredViewAsType(source, R.id.ll_around_part, "field 'llAroundPart'", ListView.class);
    target.ivSwitchPart = Utils.findRequiredViewAsType(source, R.id.iv_switch_part, "field 'ivSwitchPart'", ImageView.class);
    target.ivSwitchPartBottom = Utils.findRequiredViewAsType(source, R.id.iv_switch_part_bottom, "field 'ivSwitchPartBottom'", ImageView.class);
    target.llImageLayout = Utils.findRequiredViewAsType(source, R.id.ll_image_layout, "field 'llImageLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_xunhuokuang_clear, "field 'tvXunhuokuangClear' and method 'onViewClicked'");
    target.tvXunhuokuangClear = Utils.castView(view, R.id.tv_xunhuokuang_clear, "field 'tvXunhuokuangClear'", TextView.class);
    tvXunhuokuangClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPartNameSelect = Utils.findRequiredViewAsType(source, R.id.rv_part_name_select, "field 'rvPartNameSelect'", RecyclerView.class);
    target.rlXunhuokuang = Utils.findRequiredViewAsType(source, R.id.rl_xunhuokuang, "field 'rlXunhuokuang'", RelativeLayout.class);
    // ll_xunhuokuang_part is bound as a LinearLayout but is clickable in the same way as the two
    // text views.
    view = Utils.findRequiredView(source, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart' and method 'onViewClicked'");
    target.llXunhuokuangPart = Utils.castView(view, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart'", LinearLayout.class);
    llXunhuokuangPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llXunhuokuangEmpty = Utils.findRequiredViewAsType(source, R.id.ll_xunhuokuang_empty, "field 'llXunhuokuangEmpty'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
    target.tvXunhuokuangPart = Utils.findRequiredViewAsType(source, R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'", TextView.class);
    target.btnText1 = Utils.findRequiredViewAsType(source, R.id.btnText1, "field 'btnText1'", TextView.class);
    target.btnText2 = Utils.findRequiredViewAsType(source, R.id.btnText2, "field 'btnText2'", TextView.class);
    target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryByImageActivity target = this.target;
    // Guards against a second unbind. The local copy lets the fields be cleared after this.target
    // is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind; touching any of them
    // afterwards throws NullPointerException.
    target.backBtn = null;
    target.statusBarView = null;
    target.titleNameText = null;
    target.titleNameVtText = null;
    target.titleLayout = null;
    target.ivBgCar = null;
    target.ivCanvas = null;
    target.ivBgCarH = null;
    target.ivCanvasH = null;
    target.tbBtns = null;
    target.rvPartName = null;
    target.llPartShowAll = null;
    target.llPartShow = null;
    target.llPartShowSwitch = null;
    target.llPartShowSwitchBottom = null;
    target.llListData = null;
    target.tvSubmitPart = null;
    target.llRightBtn = null;
    target.llBtns = null;
    target.llAroundPart = null;
    target.ivSwitchPart = null;
    target.ivSwitchPartBottom = null;
    target.llImageLayout = null;
    target.tvXunhuokuangClear = null;
    target.rvPartNameSelect = null;
    target.rlXunhuokuang = null;
    target.llXunhuokuangPart = null;
    target.llXunhuokuangEmpty = null;
    target.rlEmpty = null;
    target.btnText = null;
    target.tvXunhuokuangPart = null;
    target.btnText1 = null;
    target.btnText2 = null;
    target.shdzAdd = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity through their anonymous listeners.
    tvSubmitPartView.setOnClickListener(null);
    tvSubmitPartView = null;
    tvXunhuokuangClearView.setOnClickListener(null);
    tvXunhuokuangClearView = null;
    llXunhuokuangPartView.setOnClickListener(null);
    llXunhuokuangPartView = null;
  }
}
