/*
 * Shows the message screen: a pinned notice row built from one special one-to-one conversation, a
 * service row that opens a customer-service chat through IWXAPI, and a list of enquiry group
 * conversations. loadAllConversation fetches every IM conversation and takes out the notice
 * conversation and any user IDs listed in BusinessTransType.transMessage. It then fills the notice
 * row and passes the rest to getFilterGroup. That method asks the WharfApi backend which group IDs
 * are enquiry groups, then refills the shared conversations list, newest first, and notifies
 * mainMessageAdapter. isInit turns on after the first successful fetch and allows the reloads from
 * onResume.
 */
package com.solsaro.autopartswharf.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsaro.autopartswharf.ui.chatim.MyChatGroupActivity;
import com.solsaro.autopartswharf.ui.chatim.model.CustomMessage;
import com.solsaro.autopartswharf.ui.chatim.model.ImageMessage;
import com.solsaro.autopartswharf.ui.chatim.model.Message;
import com.solsaro.autopartswharf.ui.chatim.model.MessageFactory;
import com.solsaro.autopartswharf.ui.chatim.model.TextMessage;
import com.solsaro.autopartswharf.ui.chatim.model.VoiceMessage;
import com.solsaro.autopartswharf.ui.chatim.util.BusinessTransType;
import com.solsaro.autopartswharf.ui.chatim.util.TimeUtil;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.CreateServiceGroupVO;
import com.solsaro.autopartswharf.vo.MainMessageFilterListVO;
import com.solsaro.autopartswharf.widget.NoSRecycleView;
import com.solsaro.autopartswharf.widget.NormalShowDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tenlanes.thinktank.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ParamsEncoder;
import api.WharfApi;

import callback.OnItemClickCallback;

import config.AppConstants;

import log.Logger;

import web.fragment.WebFragment;

import app.util.StatusBarUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainMessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class MainMessageFragment extends WebFragment {
    // Bundle keys written by newInstance and read back in onCreate.
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // Each @BindView field is assigned by MainMessageFragment_ViewBinding when ButterKnife.bind
    // runs in onCreateView, and set to null again by its unbind.
    @BindView(R.id.rc_chat_list)
    NoSRecycleView rcChatList;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.avatar_notice)
    ImageView avatarNotice;
    @BindView(R.id.iv_user_status_notice)
    ImageView ivUserStatusNotice;
    @BindView(R.id.avatar_container_notice)
    RelativeLayout avatarContainerNotice;
    @BindView(R.id.time_notice)
    TextView timeNotice;
    @BindView(R.id.unread_msg_number_notice)
    TextView unreadMsgNumberNotice;
    @BindView(R.id.name_notice)
    TextView nameNotice;
    @BindView(R.id.message_notice)
    TextView messageNotice;
    @BindView(R.id.list_item_layout_notice)
    RelativeLayout listItemLayoutNotice;
    @BindView(R.id.avatar_service)
    ImageView avatarService;
    @BindView(R.id.iv_user_status_service)
    ImageView ivUserStatusService;
    @BindView(R.id.avatar_container_service)
    RelativeLayout avatarContainerService;
    @BindView(R.id.time_service)
    TextView timeService;
    @BindView(R.id.unread_msg_number_service)
    TextView unreadMsgNumberService;
    @BindView(R.id.name_service)
    TextView nameService;
    @BindView(R.id.message_service)
    TextView messageService;
    @BindView(R.id.list_item_layout_service)
    RelativeLayout listItemLayoutService;
    @BindView(R.id.iv_clear_message)
    ImageView ivClearMessage;

    // Copied from the arguments bundle in onCreate; no other code in this class reads them.
    private String mParam1;
    private String mParam2;
    // Created in initUI; getFilterGroup and loadAllConversation call notifyDataSetChanged on it,
    // so both need initUI to have run first.
    private MainMessageAdapter mainMessageAdapter;
    // The same list instance is handed to the adapter, so it is only cleared and refilled, never
    // reassigned; a new list would not reach the adapter.
    private List<V2TIMConversation> conversations = new ArrayList<>();
    // False until the first successful getConversationList callback; until then
    // loadAllConversation(false), and so onResume, do nothing.
    private boolean isInit = false;
    // Reset to null at the start of each reload and set only when the conversation with user ID
    // "iqpmt_system_msg" is found; the clear dialog marks it read only when non-null.
    V2TIMConversation v2TIMConversationNotice;

    public MainMessageFragment() {
        // Required empty public constructor
    }

    // Posts the current TIM user ID; on success it stores the returned chatGroupTim in LoginUtil
    // and opens MyChatGroupActivity with it.
    private void createServiceGroup() {
        WharfApi wharfApi = initApiWharf(WharfApi.class);
        Map<String, String> reqBody = new HashMap<>();
        reqBody.put("timId", LoginUtil.getTimUserId());
        Call<CreateServiceGroupVO> apiCall = wharfApi.createServiceGroup(ParamsEncoder.encode(reqBody));

        // dialog may be null here, so every show and dismiss checks it first.
        if (dialog != null) {
            dialog.show();
        }
        apiCall.enqueue(new Callback<CreateServiceGroupVO>() {
            @Override
            public void onFailure(Call<CreateServiceGroupVO> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<CreateServiceGroupVO> call, Response<CreateServiceGroupVO> response) {
                // All three checks must pass: HTTP success, body isSuccess, and status 200;
                // otherwise the body's message is shown as a toast, if there is a body.
                if (response.isSuccessful() && response.body().isSuccess() && response.body().getStatus() == 200) {
                    if (response.body().getData() != null) {
                        LoginUtil.setCustomerServiceChatTim(response.body().getData().getChatGroupTim());
                        MyChatGroupActivity.navToChatGroup(getActivity(), response.body().getData().getChatGroupTim());
                    }
                } else {
                    if (response.body() != null) {
                        showToast(response.body().getMsg());
                    }
                }
                // Runs after both branches, so the progress dialog closes whatever the response
                // was.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    // Builds a comma-joined ID string, e.g. groups "A" and "B" give "A,B," and then "A,B" after
    // the trailing comma is cut.
    private void getFilterGroup(List<V2TIMConversation> groupList) {
        String chatTimIds = "";
        for (int i = 0; i < groupList.size(); i++) {
            chatTimIds += groupList.get(i).getGroupID() + ",";
        }
        // An empty list leaves the string empty, and substring(0, -1) on it would throw, hence the
        // check.
        if (!TextUtils.isEmpty(chatTimIds)) {
            chatTimIds = chatTimIds.substring(0, chatTimIds.length() - 1);
        }
        WharfApi wharfApi = initApiWharf(WharfApi.class);
        Map<String, String> reqBody = new HashMap<>();
        reqBody.put("chatTimIds", chatTimIds);
        wharfApi.getMessageFilterList(ParamsEncoder.encode(reqBody)).enqueue(new Callback<MainMessageFilterListVO>() {
            // A network failure leaves the displayed list as it was.
            @Override
            public void onFailure(Call<MainMessageFilterListVO> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<MainMessageFilterListVO> call, Response<MainMessageFilterListVO> response) {
                // Any failed check along this chain leaves conversations untouched.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getStatus() == 200) {
                        if (response.body().getData() != null) {
                            if (response.body().getData().getEnquiryGroupList() != null) {
                                // Collects the timIds the backend returned, then keeps only those
                                // conversations in groupList whose non-empty group ID is in that
                                // list.
                                List<V2TIMConversation> enquiryConversations = new ArrayList<>();
                                List<String> enquiryGroupIds = new ArrayList<>();
                                for (int i = 0; i < response.body().getData().getEnquiryGroupList().size(); i++) {
                                    MainMessageFilterListVO.DataBean.EnquiryGroupListBean bean = response.body().getData().getEnquiryGroupList().get(i);
                                    enquiryGroupIds.add(bean.getTimId());
                                }
                                for (int i = 0; i < groupList.size(); i++) {
                                    if (!TextUtils.isEmpty(groupList.get(i).getGroupID())) {
                                        if (enquiryGroupIds.contains(groupList.get(i).getGroupID())) {
                                            enquiryConversations.add(groupList.get(i));
                                        }
                                    }
                                }
                                // Sorts newest first by last-message timestamp; a conversation
                                // with no last message counts as 0 and ends up last. E.g.
                                // timestamps 100 and 250: compare returns Long.compare(250, 100) >
                                // 0, so 250 comes first.
                                Collections.sort(enquiryConversations, new Comparator<V2TIMConversation>() {
                                    @Override
                                    public int compare(V2TIMConversation o1, V2TIMConversation o2) {
                                        long time1 = 0;
                                        if (o1.getLastMessage() != null) {
                                            time1 = o1.getLastMessage().getTimestamp();
                                        }

                                        long time2 = 0;
                                        if (o2.getLastMessage() != null) {
                                            time2 = o2.getLastMessage().getTimestamp();
                                        }

                                        return Long.compare(time2, time1);
                                    }
                                });
                                // Cleared and refilled in place because the adapter holds this
                                // exact list.
                                conversations.clear();
                                conversations.addAll(enquiryConversations);
                                mainMessageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    // Needs the bound views, so it runs after ButterKnife.bind. It sizes the status-bar spacer,
    // attaches the adapter, starts the first load, and wires the service, notice and clear click
    // listeners.
    private void initUI() {
        // The spacer takes the status bar's height so that the content starts below it.
        vStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());

        // The item-click callback is empty, so this fragment adds no action when a list row is
        // tapped.
        mainMessageAdapter = new MainMessageAdapter(getActivity(), conversations, new MainMessageAdapter.OnclickCallBack() {
            @Override
            public void onitemclick(int position) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcChatList.setLayoutManager(layoutManager);
        rcChatList.setAdapter(mainMessageAdapter);
        // Passing true skips the isInit gate, which is still false at this point.
        loadAllConversation(true);

        listItemLayoutService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The installed app must report an API level at least this constant; otherwise
                    // a toast asks the user to upgrade instead of sending the request.
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WX_APP_ID);
                    if (api.getWXAppSupportAPI() >= 671090490) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = AppConstants.WX_CORP_ID; // 企业ID
                        req.url = AppConstants.WX_CUSTOMER_SERVICE_URL; // 客服URL
                        api.sendReq(req);
                    } else {
                        showToast("微信版本过低，请升级微信");
                    }

            }
        });

        listItemLayoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system-message screen opens only while the IM SDK reports a logged-in state;
                // otherwise a toast is shown.
                if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                    showToast("消息未登录成功");
                    return;
                }
                Intent systemMessageIntent = new Intent(getActivity(), MainMessageSystemActivity.class);
                startActivity(systemMessageIntent);
            }
        });

        ivClearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog; the first callback does the clearing, and the second, for
                // the other button, does nothing.
                SpannableStringBuilder builder = new SpannableStringBuilder("确定要清空消息吗？");
                NormalShowDialog normalShowDialog = new NormalShowDialog(getActivity(), builder, "",
                        "确定", "取消", false, new OnItemClickCallback() {
                    @Override
                    public void onitemclick(int i, int dialogInt) {
                        // Without an IM login, confirming quietly does nothing.
                        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                            return;
                        }
                        //清理平台消息
                        if (v2TIMConversationNotice != null) {
                            // The notice conversation is kept out of conversations, so it is
                            // marked read separately by its user ID.
                            setReadC2CMessage("iqpmt_system_msg");
                        }

                        // Only conversations with unread messages are marked: group ones by group
                        // ID, all others by user ID.
                        for (int i1 = 0; i1 < conversations.size(); i1++) {
                            if (conversations.get(i1).getUnreadCount() != 0) {
                                if (conversations.get(i1).getType() == V2TIMConversation.V2TIM_GROUP) {
                                    setReadGroupMessage(conversations.get(i1).getGroupID());
                                } else {
                                    setReadC2CMessage(conversations.get(i1).getUserID());
                                }
                            }
                        }
                        // Reloads at once, without waiting for the mark-as-read callbacks to
                        // return.
                        loadAllConversation(true);
                        Logger.d("setOnClickListener--------------------------");

                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onitemclick(int i, int i1) {

                    }
                });
                normalShowDialog.show();
            }
        });


    }


    // Marks every message in the one-to-one chat with userId as read; success is only logged and
    // errors are ignored.
    private void setReadC2CMessage(String userId) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.d("单聊消息已读成功");

            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    // Same as setReadC2CMessage, but for a group ID.
    private void setReadGroupMessage(String groupId) {
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.d("群组消息已读成功");
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    // true forces a fetch; false fetches only after one earlier load has succeeded. The request
    // asks for offset 0 and Integer.MAX_VALUE items, so the whole list comes in one page.
    public void loadAllConversation(boolean isFirst) {
        Logger.d("loadAllConversation--------------------------" + isFirst);
        if (isFirst || isInit) {
            v2TIMConversationNotice = null;
            //获取 imsdk 对象的会话列表
            V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    //接入侧刷新会话列表UI
                    List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                    // Walks backwards so that remove(i) shifts only entries already visited; e.g.
                    // removing index 3 of 5 leaves indices 0 to 2 where they were.
                    for (int i = conversationList.size() - 1; i >= 0; i--) {
                        Logger.d("imsdk success showName:" + conversationList.get(i).getShowName());
                        if (TextUtils.equals("iqpmt_system_msg", conversationList.get(i).getUserID())) {
                            v2TIMConversationNotice = conversationList.get(i);
                            conversationList.remove(i);
                        } else if (BusinessTransType.transMessage.contains(conversationList.get(i).getUserID())) {
                            conversationList.remove(i);
                        }
                    }

                    //通知
                    if (v2TIMConversationNotice != null) {
                        // The row text depends on the Message subclass; for any other type,
                        // messageNotice keeps its previous text. Double quotes are stripped from a
                        // custom message's description.
                        Message msg = MessageFactory.getMessage(v2TIMConversationNotice.getLastMessage());
                        if (msg instanceof TextMessage) {
                            Logger.d("文本消息");
                            messageNotice.setText(v2TIMConversationNotice.getLastMessage().getTextElem().getText());
                        } else if (msg instanceof ImageMessage) {
                            Logger.d("图片消息");
                            messageNotice.setText("[图片]");
                        } else if (msg instanceof VoiceMessage) {
                            Logger.d("语音消息");
                            messageNotice.setText("[语音]");
                        } else if (msg instanceof CustomMessage) {
                            Logger.d("自定义消息");
                            messageNotice.setText(((CustomMessage) msg).getDesc().replaceAll("\"", ""));
                        }
                        // The badge shows the count when it is positive; otherwise it is
                        // INVISIBLE, so it keeps its layout space.
                        if (v2TIMConversationNotice.getUnreadCount() > 0) {
                            unreadMsgNumberNotice.setText(String.valueOf(v2TIMConversationNotice.getUnreadCount()));
                            unreadMsgNumberNotice.setVisibility(View.VISIBLE);
                        } else {
                            unreadMsgNumberNotice.setVisibility(View.INVISIBLE);
                        }
                        // An empty time is shown when the notice conversation has no last message.
                        timeNotice.setText(v2TIMConversationNotice.getLastMessage() == null ? ""
                                : TimeUtil.getTimeStr(v2TIMConversationNotice.getLastMessage().getTimestamp()));
                    } else {
                        // With no notice conversation: a placeholder text, a blank time and a
                        // hidden badge.
                        messageNotice.setText("暂无消息");
                        timeNotice.setText("");
                        unreadMsgNumberNotice.setVisibility(View.INVISIBLE);
                    }

                    // Set before the filter request, so later reloads from onResume are allowed
                    // even if getFilterGroup fails.
                    isInit = true;
                    // When nothing is left after filtering, getFilterGroup is skipped and the
                    // displayed list is emptied.
                    if (conversationList.size() > 0) {
                        getFilterGroup(conversationList);
                    } else {
                        conversations.clear();
                        mainMessageAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    // Errors are only logged; since isInit stays false after a failed first load,
                    // onResume will not retry.
                    Logger.d("imsdk failure, code:" + code + ", desc:" + desc);
                }
            });
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainMessageFragment.
     */
    public static MainMessageFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments bundle, which the platform keeps when it recreates
        // the fragment.
        MainMessageFragment fragment = new MainMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the superclass is not used; this fragment inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_main_message, container, false);

        // Must come before initUI, which reads the bound fields.
        ButterKnife.bind(this, v);

        initUI();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload until the initial load started in initUI has succeeded.
        if (isInit) {
            Logger.d("onResume--------------------------");
            loadAllConversation(false);
        }
    }
}
