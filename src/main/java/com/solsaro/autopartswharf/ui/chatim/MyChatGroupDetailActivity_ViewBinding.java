/*
 * Looks up the sixteen views of the chat-group detail layout and stores them in the matching
 * fields of MyChatGroupDetailActivity. Unlike the car-type binder it attaches no listeners; the
 * activity sets its own listeners in initUI. unbind sets each of those fields back to null, and a
 * second call on the same instance throws.
 */
package com.solsaro.autopartswharf.ui.chatim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsaro.autopartswharf.widget.NoSRecycleView;
import com.tenlanes.thinktank.R;

public class MyChatGroupDetailActivity_ViewBinding implements Unbinder {
  private MyChatGroupDetailActivity target;

  @UiThread
  public MyChatGroupDetailActivity_ViewBinding(MyChatGroupDetailActivity target) {
    // Searches the whole window through its decor view, so it only works after setContentView;
    // every id below is required, and a missing one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChatGroupDetailActivity_ViewBinding(MyChatGroupDetailActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so this id needs no particular view class.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.btnText, "field 'btnText'", TextView.class);
    target.btnText1 = Utils.findRequiredViewAsType(source, R.id.btnText1, "field 'btnText1'", TextView.class);
    target.btnText2 = Utils.findRequiredViewAsType(source, R.id.btnText2, "field 'btnText2'", TextView.class);
    target.shdzAdd = Utils.findRequiredViewAsType(source, R.id.shdz_add, "field 'shdzAdd'", ImageView.class);
    target.llRightBtn = Utils.findRequiredViewAsType(source, R.id.ll_right_btn, "field 'llRightBtn'", LinearLayout.class);
    target.titleNameText = Utils.findRequiredViewAsType(source, R.id.titleNameText, "field 'titleNameText'", TextView.class);
    target.titleNameVtText = Utils.findRequiredViewAsType(source, R.id.titleNameVtText, "field 'titleNameVtText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.rcvUserList = Utils.findRequiredViewAsType(source, R.id.rcv_user_list, "field 'rcvUserList'", NoSRecycleView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvShopUser = Utils.findRequiredViewAsType(source, R.id.tv_shop_user, "field 'tvShopUser'", TextView.class);
    target.tvShowAllMember = Utils.findRequiredViewAsType(source, R.id.tv_show_all_member, "field 'tvShowAllMember'", TextView.class);
    target.llComplaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'llComplaint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChatGroupDetailActivity target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; there are no listeners to detach, because this constructor set
    // none.
    target.statusBarView = null;
    target.backBtn = null;
    target.btnText = null;
    target.btnText1 = null;
    target.btnText2 = null;
    target.shdzAdd = null;
    target.llRightBtn = null;
    target.titleNameText = null;
    target.titleNameVtText = null;
    target.titleLayout = null;
    target.rcvUserList = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvShopUser = null;
    target.tvShowAllMember = null;
    target.llComplaint = null;
  }
}
