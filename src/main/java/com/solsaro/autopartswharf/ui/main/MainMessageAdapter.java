/*
 * Shows instant-messaging conversations from the V2TIM SDK as rows with avatar, name, last-message
 * preview, unread count and time. Tapping a row opens the matching chat screen. Conversations
 * whose show name is a key in BusinessTypeUtil.businessTypeMap are titled by that business type.
 * The rest show their own name or user ID, with a preview chosen by the kind of message
 * MessageFactory builds from the last message. refreshData swaps in a new list and redraws every
 * row.
 */
package com.solsaro.autopartswharf.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.chatim.MyChatActivity;
import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.solsaro.autopartswharf.ui.chatim.model.CustomMessage;
import com.solsaro.autopartswharf.ui.chatim.model.ImageMessage;
import com.solsaro.autopartswharf.ui.chatim.model.Message;
import com.solsaro.autopartswharf.ui.chatim.model.MessageFactory;
import com.solsaro.autopartswharf.ui.chatim.model.TextMessage;
import com.solsaro.autopartswharf.ui.chatim.model.VoiceMessage;
import com.solsaro.autopartswharf.ui.chatim.util.BusinessType;
import com.solsaro.autopartswharf.ui.chatim.util.BusinessTypeUtil;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.ui.chatim.util.TimeUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tenlanes.thinktank.R;

import java.util.List;

import log.Logger;

import util.ImageLoader;

public class MainMessageAdapter extends RecyclerView.Adapter<MainMessageAdapter.MyViewHolder> {

  private List<V2TIMConversation> conversationList;
  private OnclickCallBack onclickCallBack;

  public MainMessageAdapter(Context context, List<V2TIMConversation> conversationList,OnclickCallBack onclickCallBack) {
    this.context = context;
    this.conversationList = conversationList;
    this.onclickCallBack = onclickCallBack;
  }

  private Context context;

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_main_message_list, viewGroup, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    final V2TIMConversation conversation = conversationList.get(position);
    String showName = conversation.getShowName();
    // The show name is the lookup key; a name with no entry gives null and falls to the generic
    // branch below.
    final BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(showName);
    if (businessType != null) {
      ImageLoader.loadImage(context, conversation.getFaceUrl(), holder.avatar);
      holder.name.setText(businessType.getTitle());
      // The preview is set to "" when there is no last message or no text element, so a recycled
      // row does not keep old text.
      if (conversation.getLastMessage() != null && conversation.getLastMessage().getTextElem() != null) {
        holder.message.setText(conversation.getLastMessage().getTextElem().getText());
      } else {
        holder.message.setText("");
      }

      // A custom last message replaces the text preview with its description, with every double
      // quote removed; for example, a desc of "Quote ready" in quotes shows as Quote ready.
      Message message = MessageFactory.getMessage(conversation.getLastMessage());
      if (message instanceof CustomMessage) {
        holder.message.setText((((CustomMessage) message).getDesc()).replaceAll("\"",""));
      }
    } else {
      ImageLoader.loadImage(context, conversation.getFaceUrl(), holder.avatar);
      if (!TextUtils.isEmpty(conversation.getShowName())) {
        holder.name.setText(conversation.getShowName());
      } else {
        holder.name.setText(conversation.getUserID());
      }

      Message message = MessageFactory.getMessage(conversation.getLastMessage());
      // The preview follows the message class: text shows its body, image and voice show fixed
      // tags, and a custom message shows one of two tags depending on whether the current user
      // sent it.
      if (message instanceof TextMessage) {
        Logger.d("文本消息");
        holder.message.setText(conversation.getLastMessage().getTextElem().getText());
      } else if (message instanceof ImageMessage) {
        Logger.d("图片消息");
        holder.message.setText("[图片]");
      } else if (message instanceof VoiceMessage) {
        Logger.d("语音消息");
        holder.message.setText("[语音]");
      } else if (message instanceof CustomMessage) {
        Logger.d("自定义消息");

        if (message.isSelf()){
          holder.message.setText("[询货消息]");
        }else {
          holder.message.setText("[报价消息]");
        }
      }
    }
    // A count above zero shows the number, for example 3 unread gives "3"; zero hides the badge
    // with INVISIBLE, so it still takes up its space in the layout.
    if (conversation.getUnreadCount() > 0) {
      holder.unreadMsgNumber.setText(String.valueOf(conversation.getUnreadCount()));
      holder.unreadMsgNumber.setVisibility(View.VISIBLE);
    } else {
      holder.unreadMsgNumber.setVisibility(View.INVISIBLE);
    }
    if (conversation.getLastMessage() != null) {
      // TimeUtil.getTimeStr formats the last message's timestamp; with no last message the time
      // text is cleared.
      holder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessage().getTimestamp()));
    } else {
      holder.time.setText("");
    }


    holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Taps do nothing unless LoginUtil.checkIsLogin passes for this context.
        if (LoginUtil.checkIsLogin(context)){
          if(conversation != null){
            // Group conversations open the group chat by group ID and mark group messages read.
            // Any other type opens a one-to-one chat by user ID and marks C2C messages read. The
            // read mark is sent right after the activity is started, and only its success is
            // logged.
            if (conversation.getType() == V2TIMConversation.V2TIM_GROUP) {
              MyChatGroupActivity.navToChatGroup(context, conversation.getGroupID());
              V2TIMManager.getMessageManager().markGroupMessageAsRead(conversation.getGroupID(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                  Logger.d("群组消息已读成功");
                }

                @Override
                public void onError(int code, String desc) {

                }
              });

            } else {
              MyChatActivity.navToChat(context, conversation.getUserID());
              V2TIMManager.getMessageManager().markC2CMessageAsRead(conversation.getUserID(),new V2TIMCallback() {
                @Override
                public void onSuccess() {
                  Logger.d("单聊消息已读成功");
                }

                @Override
                public void onError(int code, String desc) {

                }
              });
            }
          }
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return conversationList.size();
  }

  /**
   * The caller's list becomes the adapter's list directly, without a copy, and every row is
   * redrawn.
   */
  public void refreshData(List<V2TIMConversation> list){
    this.conversationList = list;
    notifyDataSetChanged();
  }

  /**
   * Holds the row's views; ButterKnife.bind fills them through
   * MainMessageAdapter$MyViewHolder_ViewBinding.
   */
  static class MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.list_item_layout)
    RelativeLayout listItemLayout;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.avatar_container)
    RelativeLayout avatarContainer;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.unread_msg_number)
    TextView unreadMsgNumber;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.message)
    TextView message;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Declares a position-based click callback; the adapter stores the instance given at
   * construction.
   */
  public interface OnclickCallBack{
    void onitemclick(int position);
  }


}
