/*
 * Fills the eight view fields of a conversation row from the inflated item view. Each lookup
 * throws an exception naming the field if the id is absent or the view has another type. unbind
 * nulls every field and the stored target, so the holder has no views until it is bound again. A
 * repeated unbind throws IllegalStateException.
 */
package com.solsaro.autopartswharf.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tenlanes.thinktank.R;

public class MainMessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainMessageAdapter.MyViewHolder target;

  @UiThread
  public MainMessageAdapter$MyViewHolder_ViewBinding(MainMessageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only to build the error message when a lookup fails.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatarContainer'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.unreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadMsgNumber'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.listItemLayout = Utils.findRequiredViewAsType(source, R.id.list_item_layout, "field 'listItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call stops at the null check.
    this.target = null;

    target.avatar = null;
    target.ivUserStatus = null;
    target.avatarContainer = null;
    target.time = null;
    target.unreadMsgNumber = null;
    target.name = null;
    target.message = null;
    target.listItemLayout = null;
  }
}
