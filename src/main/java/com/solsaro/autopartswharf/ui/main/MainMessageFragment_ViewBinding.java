/*
 * Copies the views from a MainMessageFragment layout into the fragment's fields and clears them
 * again. The constructor looks up every ID in source and assigns the matching field. unbind sets
 * each of those fields to null and drops the target, so a second unbind throws instead of running
 * again.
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

import com.solsaro.autopartswharf.widget.NoSRecycleView;
import com.tenlanes.thinktank.R;

public class MainMessageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks bindings as already cleared.
   */
  private MainMessageFragment target;

  @UiThread
  public MainMessageFragment_ViewBinding(MainMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has the wrong type; the
    // string names the field in the error message.
    target.rcChatList = Utils.findRequiredViewAsType(source, R.id.rc_chat_list, "field 'rcChatList'", NoSRecycleView.class);
    // vStatusBar is declared as a plain View, so no type cast check is needed.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.avatarNotice = Utils.findRequiredViewAsType(source, R.id.avatar_notice, "field 'avatarNotice'", ImageView.class);
    target.ivUserStatusNotice = Utils.findRequiredViewAsType(source, R.id.iv_user_status_notice, "field 'ivUserStatusNotice'", ImageView.class);
    target.avatarContainerNotice = Utils.findRequiredViewAsType(source, R.id.avatar_container_notice, "field 'avatarContainerNotice'", RelativeLayout.class);
    target.timeNotice = Utils.findRequiredViewAsType(source, R.id.time_notice, "field 'timeNotice'", TextView.class);
    target.unreadMsgNumberNotice = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_notice, "field 'unreadMsgNumberNotice'", TextView.class);
    target.nameNotice = Utils.findRequiredViewAsType(source, R.id.name_notice, "field 'nameNotice'", TextView.class);
    target.messageNotice = Utils.findRequiredViewAsType(source, R.id.message_notice, "field 'messageNotice'", TextView.class);
    target.listItemLayoutNotice = Utils.findRequiredViewAsType(source, R.id.list_item_layout_notice, "field 'listItemLayoutNotice'", RelativeLayout.class);
    target.avatarService = Utils.findRequiredViewAsType(source, R.id.avatar_service, "field 'avatarService'", ImageView.class);
    target.ivUserStatusService = Utils.findRequiredViewAsType(source, R.id.iv_user_status_service, "field 'ivUserStatusService'", ImageView.class);
    target.avatarContainerService = Utils.findRequiredViewAsType(source, R.id.avatar_container_service, "field 'avatarContainerService'", RelativeLayout.class);
    target.timeService = Utils.findRequiredViewAsType(source, R.id.time_service, "field 'timeService'", TextView.class);
    target.unreadMsgNumberService = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_service, "field 'unreadMsgNumberService'", TextView.class);
    target.nameService = Utils.findRequiredViewAsType(source, R.id.name_service, "field 'nameService'", TextView.class);
    target.messageService = Utils.findRequiredViewAsType(source, R.id.message_service, "field 'messageService'", TextView.class);
    target.listItemLayoutService = Utils.findRequiredViewAsType(source, R.id.list_item_layout_service, "field 'listItemLayoutService'", RelativeLayout.class);
    target.ivClearMessage = Utils.findRequiredViewAsType(source, R.id.iv_clear_message, "field 'ivClearMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment.
    MainMessageFragment target = this.target;
    // Guards against a double unbind, which would otherwise do nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no reference to views from the destroyed
    // layout.
    target.rcChatList = null;
    target.vStatusBar = null;
    target.avatarNotice = null;
    target.ivUserStatusNotice = null;
    target.avatarContainerNotice = null;
    target.timeNotice = null;
    target.unreadMsgNumberNotice = null;
    target.nameNotice = null;
    target.messageNotice = null;
    target.listItemLayoutNotice = null;
    target.avatarService = null;
    target.ivUserStatusService = null;
    target.avatarContainerService = null;
    target.timeService = null;
    target.unreadMsgNumberService = null;
    target.nameService = null;
    target.messageService = null;
    target.listItemLayoutService = null;
    target.ivClearMessage = null;
  }
}
