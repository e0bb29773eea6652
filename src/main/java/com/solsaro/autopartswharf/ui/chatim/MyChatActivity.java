/*
 * Runs one chat conversation on the V2TIM SDK, either one-to-one or group, chosen by the "type"
 * extra. onCreate reads the intent extras and wires a ChatPresenter, a ChatInput panel and a
 * ChatAdapter that all work on the shared messageList. The presenter reports back through the
 * ChatView callbacks: new messages are appended at the end, and older history is put in at the
 * front. Text, common phrases, pokes, voice recordings and images are each turned into a model
 * Message and passed to the presenter to send. Gallery images go out one at a time through
 * submitImg and compress, which share mSelected and subindex. The presenter is started in
 * onCreate, marks messages read on resume and pause, and is stopped in onDestroy.
 */
package com.solsaro.autopartswharf.ui.chatim;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.solsaro.autopartswharf.ui.chatim.model.CustomMessage;
import com.solsaro.autopartswharf.ui.chatim.model.ImageMessage;
import com.solsaro.autopartswharf.ui.chatim.model.Message;
import com.solsaro.autopartswharf.ui.chatim.model.MessageFactory;
import com.solsaro.autopartswharf.ui.chatim.model.TextMessage;
import com.solsaro.autopartswharf.ui.chatim.model.VoiceMessage;
import com.solsaro.autopartswharf.ui.chatim.presenter.ChatPresenter;
import com.solsaro.autopartswharf.ui.chatim.ui.ImagePreviewActivity;
import com.solsaro.autopartswharf.ui.chatim.util.FileUtil;
import com.solsaro.autopartswharf.ui.chatim.util.Image;
import com.solsaro.autopartswharf.ui.chatim.util.MediaUtil;
import com.solsaro.autopartswharf.ui.chatim.util.MyGlideEngine;
import com.solsaro.autopartswharf.ui.chatim.util.RecorderUtil;
import com.solsaro.autopartswharf.ui.chatim.viewfeatures.ChatInput;
import com.solsaro.autopartswharf.ui.chatim.viewfeatures.ChatView;
import com.solsaro.autopartswharf.ui.chatim.viewfeatures.TemplateTitle;
import com.solsaro.autopartswharf.ui.chatim.viewfeatures.VoiceSendingView;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.solsaro.autopartswharf.widget.CommonWordsShowDialog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import log.Logger;
import util.NetworkUtil;
import app.util.ToastUtil;

/**
 * Implements ChatView so that ChatPresenter and ChatInput can call back into this screen to show
 * messages and to start each kind of send.
 */
public class MyChatActivity extends BaseActivity implements ChatView {

    private static final String TAG = "MyChatActivity";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The camera,
     * IMAGE_STORE (gallery) and IMAGE_PREVIEW codes are the ones started from this class.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int VIDEO_RECORD = 500;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;
    private static final int REQUEST_CODE_CHOOSE = 500;

    private TemplateTitle title;
    private ChatInput input;
    private RecorderUtil recorder;

    /**
     * Backs ChatAdapter, so row positions are indexes into this list; the context menu relies on
     * that. Rows run oldest first: live messages are appended and history pages are put in at
     * index 0.
     */
    private List<Message> messageList = new ArrayList<>(); //消息列表
    private ChatAdapter adapter;
    private ListView listView;

    private ChatPresenter presenter;
    /**
     * The peer's user ID in a one-to-one chat, otherwise the group ID. It goes to the presenter
     * and to the info lookup, and is the title used when no name comes back.
     */
    private String identify;
    private String partName;
    private String mySelfUserName;
    /**
     * V2TIM conversation type taken from the intent; it is 0 when the extra is missing.
     */
    private int type;
    private boolean isPart;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper;
     * posting resetTitle here moves SDK-callback title changes onto the UI thread.
     */
    private Handler handler = new Handler();

    private VoiceSendingView voiceSendingView;
    private String titleStr;
    /**
     * Allows one extra attempt at the user-info lookup in getDuifangInfo. It is cleared before the
     * retry so that a second failure stops there.
     */
    private boolean canRetryDuifangInfo = true;
    private String vinCode;
    private String carType;
    private String carCode;
    private String productName;
    private String productId;
    private String productPrice;
    private String prIMG;
    private String prName;
    private String producLink;
    private String productDataStr;
    private String productDescStr;
    private String productExtStr = "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"product\"}";
    private String productDescTempleStr = "[商品]";
    private boolean hasProduct;
    private CardView cv_product_view;
    /**
     * Extension JSON attached to poke messages in chuoYixia, tagging them as "tremble" custom chat
     * messages.
     */
    private String chuoExtStr = "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"tremble\"}";
    Button btnInsertProduct;

    CardView cvProductView;

    TextView tv_product_oem;
    ImageView ivProductImg;
    TextView tvProductName;
    TextView tvPriceShow;
    TextView tvPrice;
    ImageView productCloseBtn;

    /**
     * Common phrases loaded asynchronously from onCreate. It stays null until they arrive, which
     * changyongyu checks before opening the dialog.
     */
    List<MessageCommonWordListVO.DataBean.ListBean> retList;

    /**
     * Reads titleStr only when it runs, so posting it after titleStr is assigned shows the newest
     * name.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            title.setTitleText(titleStr);
        }
    };

    /**
     * Set in sendPhoto before the camera starts, so the camera writes its image here.
     * onActivityResult reads it back. If no temp file is made, the previous value is kept.
     */
    private Uri fileUri; // file url to store image/video

    /**
     * Opens a one-to-one chat, but only while the SDK reports a non-empty logged-in user;
     * otherwise the call does nothing.
     */
    public static void navToChat(Context context, String identify) {
        if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            Intent intent = new Intent(context, MyChatActivity.class);
            intent.putExtra("identify", identify);
            intent.putExtra("type", V2TIMConversation.V2TIM_C2C);
            context.startActivity(intent);
        }
    }

    /**
     * Same login check as navToChat, but the conversation is opened as a group, so identify is
     * taken as a group ID.
     */
    public static void navToChatGroup(Context context, String identify) {
        if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            Intent intent = new Intent(context, MyChatActivity.class);
            intent.putExtra("identify", identify);
            intent.putExtra("type", V2TIMConversation.V2TIM_GROUP);
            context.startActivity(intent);
        }
    }

    //带有商品信息进台
    public static void navToChatWithProduct(Context context, String identify, String productName, String productId, String productPrice, String prIMG, String prName, String producLink) {
        // Builds a one-to-one chat intent carrying the product fields and hasProduct=true. It
        // starts the activity without the login check that the other two entry points make.
        Intent intent = new Intent(context, MyChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", V2TIMConversation.V2TIM_C2C);

        intent.putExtra("hasProduct", true);
        intent.putExtra("productName", productName);
        intent.putExtra("productId", productId);
        intent.putExtra("productPrice", productPrice);
        intent.putExtra("prIMG", prIMG);
        intent.putExtra("prName", prName);
        intent.putExtra("producLink", producLink);
        context.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is wrapped in one try, so an exception part way through is only printed and
        // the screen stays with whatever was already set up; presenter may then be null.
        try {
            setContentView(R.layout.activity_my_chat);
            recorder = new RecorderUtil(this);
            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            identify = getIntent().getStringExtra("identify");

            type = getIntent().getIntExtra("type", 0);
            // These product extras are set only by navToChatWithProduct; other entry points leave
            // hasProduct false and the strings null.
            hasProduct = getIntent().getBooleanExtra("hasProduct", false);
            productName = getIntent().getStringExtra("productName");
            productId = getIntent().getStringExtra("productId");
            productPrice = getIntent().getStringExtra("productPrice");
            prIMG = getIntent().getStringExtra("prIMG");
            prName = getIntent().getStringExtra("prName");
            producLink = getIntent().getStringExtra("producLink");
            // The presenter is created here, but presenter.start() waits until the adapter and
            // listView exist, because showMessage, which the presenter calls, uses both.
            presenter = new ChatPresenter(this, identify, type);
            input = findViewById(R.id.input_panel);
            input.setChatView(this);
            adapter = new ChatAdapter(this, R.layout.item_message, messageList);
            title = findViewById(R.id.chat_title);
            title.setChatType(type);
            listView = findViewById(R.id.list);
            listView.setAdapter(adapter);
            // In normal transcript mode the platform scrolls to the newest row on a data change
            // only when the bottom row is already visible, so reading history is not interrupted.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            // A touch down on the list collapses the input panel. Returning false lets the list
            // still scroll and handle long presses for the context menu.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        input.setInputMode(ChatInput.InputMode.NONE);
                    }
                    return false;
                }
            });
            // firstItem tracks the top visible row. When a scroll comes to rest with row 0 at the
            // top, the next older page is requested before the oldest loaded message, or with null
            // when nothing is loaded. For example, with 20 rows, a fling to the top that stops
            // there calls getMessage with messageList.get(0)'s message.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int firstItem;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                        //滚动到顶部
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    firstItem = firstVisibleItem;
                }
            });
            // The context menu on list rows provides delete, resend, copy, recall and save.
            registerForContextMenu(listView);
            // Fetches the peer's or group's name for the title (and the avatar for a one-to-one
            // chat) in the background.
            getDuifangInfo();
            mySelfUserName = V2TIMManager.getInstance().getLoginUser();

            // Avatar used for this user's own messages, that is, the right-hand rows.
            adapter.addrightAvatar(LoginUtil.getWxImage());

            voiceSendingView = findViewById(R.id.voice_sending);
            presenter.start();
            // Fills retList when the phrases arrive; until then changyongyu shows a "still
            // loading" toast.
            MyChatGroupActivity.getChangyongyuData(this, list -> retList = list);
            // These extras are read after presenter.start(); isPart defaults to false and the
            // strings to null.
            isPart = getIntent().getBooleanExtra("part", false);
            vinCode = getIntent().getStringExtra("vinCode");
            carType = getIntent().getStringExtra("carType");
            carCode = getIntent().getStringExtra("carCode");
            partName = getIntent().getStringExtra("partName");
            refreshUserStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void refreshUserStatus() {
    }

    /**
     * On success each returned entry sets titleStr to its name, or to identify when the name is
     * empty, and posts resetTitle. A one-to-one lookup also sets the left-hand avatar.
     */
    private void getDuifangInfo() {
        // V2TIM_C2C is a one-to-one chat (navToChat) and is resolved as a user; every other type is
        // looked up as a group.
        if (type == V2TIMConversation.V2TIM_C2C) {
            List<String> members = new ArrayList<>();
            members.add(identify);
            V2TIMManager.getInstance().getUsersInfo(members, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // Only identify is requested. If several entries ever come back, the last
                    // one's name and avatar are the ones kept.
                    for (V2TIMUserFullInfo item : v2TIMUserFullInfos) {
                        Logger.d("对方信息获取成功---" + item.getNickName());
                        titleStr = !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : identify;
                        // A delay of 0 still goes through the handler's queue, so the title
                        // changes on the main thread and not on the SDK callback thread.
                        handler.postDelayed(resetTitle, 0);
                        adapter.addleftAvatar(item.getFaceUrl());
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // Example: the first failure finds the flag true, clears it and calls again;
                    // if the retry fails, the flag is false and nothing more happens.
                    if (canRetryDuifangInfo) {
                        canRetryDuifangInfo = false;
                        getDuifangInfo();
                    }
                }
            });
        } else {
            List<String> groupIDList = new ArrayList<>();
            groupIDList.add(identify);
            V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                    for (V2TIMGroupInfoResult item : v2TIMGroupInfoResults) {
                        Logger.d("对方信息获取成功---" + item.getGroupInfo().getGroupName());
                        titleStr = !TextUtils.isEmpty(item.getGroupInfo().getGroupName()) ? item.getGroupInfo().getGroupName() : identify;
                        handler.postDelayed(resetTitle, 0);
                    }
                }

                // A failed group lookup is ignored, so the title stays as the layout set it.
                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }

    @Override
    public void showMessage(V2TIMMessage message) {
        // A null message means the caller only wants a redraw and a scroll to the last row;
        // nothing is added.
        if (message == null) {
            Logger.d("showMessage refresh");
        } else {
            // Converts the SDK message to a model Message; a null result (a kind the factory does
            // not map) is dropped without a redraw.
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) return;
            if (mMessage instanceof CustomMessage) {
                // setHasTime gets the V2TIM message of the row that is currently last, or null
                // when the list is empty, so each message is paired with the one before it.
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
            } else {
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
            }
            messageList.add(mMessage);
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest row after every append.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Takes one history page. Each kept message is put in at index 0, so the page must arrive
     * newest first to end up in time order above the rows already shown.
     */
    @Override
    public void showMessage(List<V2TIMMessage> messages) {
        int index = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message mMessage = MessageFactory.getMessage(messages.get(i));
            // Messages with deleted status are skipped, and so are TYPING and INVALID custom
            // messages, which are not shown as rows.
            if (null != mMessage && messages.get(i).getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                if (mMessage instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) mMessage;
                    if (customMessage.getType() == CustomMessage.Type.TYPING || customMessage.getType() == CustomMessage.Type.INVALID)
                        continue;
                }
                index++;
                // The paired message is the next element of the input page, that is, the one just
                // older, whether or not that element is shown; the oldest one in the page gets
                // null.
                mMessage.setHasTime(i != messages.size() - 1 ? messages.get(i + 1) : null);
                messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        // index counts the rows added at the top, so selecting it keeps the row that was on top in
        // place. For example, 15 fetched with 2 skipped gives 13 new rows and setSelection(13).
        listView.setSelection(index);
    }

    @Override
    public void onSendMessageSuccess(V2TIMMessage message) {
        showMessage(message);

    }

    @Override
    public void onSendMessageFail(int code, String desc, V2TIMMessage message) {
        Logger.d("onSendMessageFail----" + code + "----" + desc);
        // The failed message is matched to its row by message ID. For code 80001 that row's
        // description is set to the text on that line; any other code only redraws.
        if (message != null) {
            String id = message.getMsgID();
            for (Message mMessage : messageList) {
                if (TextUtils.equals(mMessage.getMessage().getMsgID(), id)) {
                    if (code == 80001) {
                        mMessage.setDesc("内容含有敏感词");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void showMessageRead() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendText() {
        Message message = new TextMessage(input.getText().toString());
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    @Override
    public void sendImage() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .capture(false)
                .maxSelectable(3)
                .spanCount(5)
                .originalEnable(false)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(false)
                .imageEngine(new MyGlideEngine())
                .captureStrategy(new CaptureStrategy(true, "com.solsaro.palmerp.fileprovider"))
                .forResult(IMAGE_STORE);
    }

    @Override
    public void sendPhoto() {
        Log.i("发送照片1111", "发送-----------------------------------------------");
        // The camera is started only when an app resolves the capture intent. It writes the full
        // image to fileUri, and onActivityResult then opens the preview for that path.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File imgFile = FileUtil.getTempFile(FileUtil.FileType.IMG, this);
            if (imgFile != null) {
                fileUri = Uri.fromFile(imgFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void sendVideo(String fileName) {

    }

    @Override
    public void sendFile() {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // The recorder's time interval decides the outcome: below 1 is refused as too short, 1 to
        // 60 inclusive is sent as a VoiceMessage with that interval and the recorded file path,
        // and above 60 is refused as too long. For example, 45 is sent and 75 is refused.
        if (recorder.getTimeInterval() < 1) {
            ToastUtil.showToast(this, "录音过短，请重试");
        } else if (recorder.getTimeInterval() <= 60) {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        } else {
            ToastUtil.showToast(this, "录音过长，请重试");
        }
    }

    @Override
    public void videoAction() {

    }

    @Override
    public void sendLocation() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void changyongyu() {
        // The dialog opens only after retList has loaded; tapping a phrase sends it as an ordinary
        // text message.
        if (retList != null) {
            new CommonWordsShowDialog(MyChatActivity.this, retList, new CommonWordsShowDialog.OnClickListener() {
                @Override
                public void onItemClick(String msg) {
                    Message message = new TextMessage(msg);
                    presenter.sendMessage(message.getMessage());
                }
            }).show();
        } else {
            Toast.makeText(this, "常用语正在获取中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HTML img tag with an inline data-URI image, used as the description text of poke messages.
     */
    private String chuoImgDesc = "<img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFgAAAAsCAMAAADW+I/RAAAC+lBMVEUAAABbLy9aLy5bLi5bLy9bLy9bLy9aLi9cLy9ZLi5aLi5aLi5dMTBbLi5aLi5bLy9WLi1bMjJLIihIHyZFHCRGHSVJLSpZLi5QJSk9FSBBGiQ8EyBHHCJEGyRMKipbLi9cLi1IHiZALClAFyJWKy1JICY+KitDKChDGiNTKCtVLCxQKixbLi5aLy9aLS1eMDE8FSBPJSlDGiM9LClUKStBLClRJipYLi1IKi5ZLS5bLy5aLS02ER1FGic5ER5DGyQ5LCgoBBdHHSVVKixALClXKy1LQkpQJSpsKUdSWF7/u31bLy//QVT/unz/0Ij/////1Iv/zYf/vH7/uHv/RFuJVkT/xYP/w4GHVET/1oz/wYD/Qlf/yYX/v39MIij/0or/y4b/xYL/vX7trXX/Q1lCGCKtdlaLWUb/2o7/2I16ST1WKyw7Eh//x4Pvr3bDiWH1QFOgalCFUkKPNDteMjFTKStILCpRJik+FiH/04r4t3rjo3DQlGeaZEyPXEdhNTJHGyM2EBz8+/vLwcH/4pPam2uzfVruPlGQYUuMX0mBT0F9Tj94RjxiOTpuQDhpOzVtMTRlNDJLGRn19PT/3I//yIT6u33zsXfqqXLgqHLnpnHhoW/XmGm+hF7/RVyveViocVRzTU2WYUvPPEq2OUS+N0S0N0NlPD2XND17MjdYLi5QLC5RHR0/DhMyBxH59/fUzs3Aurm7tbP8v3/ptnrTnWzLlGfCj2XIjGO7h2C5f1v8QFShcVP5QFPoPlGRX0mFWEapN0GeND50Rjt8RTRiLi5FFxdZFRcrAQw5Bge4rq2tpKL8xYP2xIP8woGTgH/xu33nq3PVoG3cnm3RPU+VZ07WO0yxOEO4NkOkNkBQQD6ENTpXNDdyMTVKHyY/IhxkFxttFRowCRpJEBHq7u3s6enc6ebn4+Oyqqj/7JjnsHeFdnTYpHDfnW2IaWn/R2L/R1+ES07YNUZrQ0NeQ0G2MD2GLTWXKDFHJSNTIyFcHBsgABOXAhBeAAOfu5SMAAAASnRSTlMAu3dE7qozzBCY3YkeZVUijgji2dXQp3Ls6OPZxrmeQgXz6ufi3NHCr6iEfmxqSBrz79vavLaxoJldUiz99fXy8O7s6uLTta6tdQ44gycAAAXuSURBVEjHtZZVUBtRFIZ3oxAKtAVK3d3d3Zslm2xCiJCEkBCIUby4tVC0WN2htJRCqbu7u7u7u3emdzc0BZoQmNJvMvtwH745+c+5Zy5ULWr1HdkP+g9Y9chOVw2Cah6SLFKd2giqedoHohxJdpOaFzfxQXmis3GNa1UzQcgSTTOkApbonGxoZ8gytnSEQoIRBKYjdBqpcrmdaoGIxRJtSNM7DbDcEARBKAiAhP8YUGU07y7kSFks1GNrbHwbkqVAEBiBYToDF1sjCFQpXcIWzOAxWWL1eu9YvapDV6gSyDCol0qhADGAAVWOI3IK5TGZLDf1+q2poXonW8gsNggBxZAH1dLV02s95DwmUHtq0Lne++MamQ3bDqEjDAoMG/x2kAUGxvM5wIyrFZh65saUuPbGhtexBjStV69eUxsa0T06qBqmgoBt6VTLzY7nEzUTbjFH8yKzgT04btaMTLZBioqKkOysm1lIbXBERwyQ8TxgyCI28YGoBJgNaq5Gru3eDWoWG3oo58v1oKBdu/y3eyUhnUDzQLAkULENRMycBWudOhAE3wuUCFjMUngekuARjeqvzJuy5vndwr1vvNzdvfyDO+JJGKDQGGAoaEaFvV2n/u2bNHZyqIvTpo2Dg6NDz4atGrRq1FP1PQBVMI1m9GzAxfSjr9js40eT3F0A7v4H8ShAtSBeOhW300i/uz9OHyvk+/D5QqEwUAjg831idi+JDgjI9Z7qF3VewWX+MUvUTxceyQPi+5f8CfHObEJMQIcNQ2dl8LbQTd2Rkpy8OybGB9j5hBdocWlkBMbxZTHLofE+8n4y+8ndg0GLcPH2rP6GiompgClECwlxh9i5W1OmbloQOUc5EaBUzpkzLzJy/vz54GD2LAWzIiLvI8tXs48d3rfMCxe73GwKJISP6BuehiHkBgGSbb4aTOLr5onjhuPrCz6eAjFIwYR41bTp7HUl/q4uRBYr6uHrjWpHIgOsICsSXJrxkLQZCeKyf5crdpsJJsEcnKmE+PCVAi+j2CTjb0dvkIeLOB6A8HCOiIN6RsyO4JoXbyPEd/atIMRe1/uYEXdrXfLtQPTihX5btmzxW5i7xEcbK7unPSU2Jw73WzVtNXvt/V1JLoQ4qI/ZizBhbNuGDRo6ODk2bBEvy9ifnp4WEyUwW7JHVMlyIM655O9OiAvbVb7XiY9TxiwOimGYSM4zGzKaWLJ8MnvtnaAVRPdc9xnFNjDAsDitKtQeFqORchUKMAzmkc87BMRTDl+57E6Ir7aFSiHuncnNaRXmkzBToZCKBQIx11zJbrNXTgPiQ0mLXAjxXqOYBv+Gag+Vp7du4Qk5JvGUcgVSc2IB9+CNyew1K5cFbSfEl3tV5b3WQ5WxJzUzWCfTbcJMSFlcgacv54CMjYv37iTEBbjYstm6XZgqLXlJ9OKJgr+9PAEWoVRuOFD84NH0Se9Ko1g6GqoSzcIWJ4g4onAx728vhu7O8EkWIjfeBp3+8PFqkjshblk1sU1YYgKLyZVKuRVjYGpOBPPPeftt3BP/88fRawX5/i5mxTQymYRjX+YoLhBTc1CJL1aufSyWfMamuOjZmTJd8Ne8Y6enXPvs5VJRbGLuaJAR5xbpyUJtZohwluCPVorOeKZVbRaHtKLW7tQ47+HjKbc/Fe5c5Orq+nrZcBOvASNl56724OwUfmCg9yyxwTkT43DWb04L3XNybqgjfqW66HJycoqzsgou5OfnXyicZCIJki2C0Ik1WobGmW4J4ajIw3BFxBOj/HJTtPt3nDl5Ud+kDjE6A7sO6hdcpCuehFMcDJnAHkEo1Apvp2GpajUmkcgxFIBpInIDtkVFoGd23NJ3LLMTnTt3dgbdce5iRzMlJiM4jHI30DokdfNcpXLe/MQFiYnnX85TKiduXKyN0/cFhioDxHQGeHqWW3SwShWCILoQGSA0NCQk9JYqzLE20FZPDNMoFd8utnDr+vXrj2rNGEPv3cG6o7NtV3uompCAGLIiQzUOIa55DK856L9AAzP8z/wCPamX6z3Z7lYAAAAASUVORK5CYII=\" />";

    @Override
    public void chuoYixia() {
        // The poke is sent only when NetworkUtil.isNetworkAvailable() allows it. The image HTML is the
        // description and the tremble tag is the extension.
        if (NetworkUtil.isNetworkAvailable()) {
            Message message = new CustomMessage("",chuoImgDesc, chuoExtStr);
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Message msg = messageList.get(adapterMenuInfo.position);
        menu.add(0, 1, 0, "删除");
        if (msg.isSendFail()){
            menu.add(0, 2, 0, "重新发送");
        }
        if (msg instanceof TextMessage){
            menu.add(0, 3, 0, "复制");
        }
        if (msg instanceof ImageMessage){
            menu.add(0, 5, 0, "保存");
        }
        //消息撤回机制
        if (new Date().getTime() - msg.getMessage().getTimestamp() * 1000 < 120 * 1000 && new Date().getTime() - msg.getMessage().getTimestamp() * 1000 > 0 && msg.getMessage().isSelf()) {
            menu.add(0, 4, 0, "撤回");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Message msg = messageList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1:
                // The model removes its own message first, and then the row at that position
                // leaves the shared list and the adapter redraws.
                msg.remove();
                messageList.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // The failed row is taken out before resending, so the copy that
                // onSendMessageSuccess appends does not appear twice.
                messageList.remove(msg);
                presenter.sendMessage(msg.getMessage());
                break;
            case 3:
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(msg.getMessage().getTextElem().getText());
                break;
            case 4:
                presenter.revokeMessage(msg.getMessage());
                break;
            case 5:
                msg.save(this);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter that onCreate started.
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers an onCreate that failed before the presenter was made. Messages
        // are marked read and the presenter is told the screen is in front again.
        if (presenter != null) {
            presenter.readMessages();
            presenter.isOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks messages read, stops any media playing through MediaUtil and tells the presenter
        // the screen is in the background.
        presenter.readMessages();
        MediaUtil.getInstance().stop();
        presenter.isOnPause = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A camera result is used only when it succeeded and fileUri was set; the image then
            // goes through the preview before it is sent.
            if (resultCode == Activity.RESULT_OK && fileUri != null) {
                Log.i("发送照片1111", "发送--" + fileUri.toString());
                showImagePreview(fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The selection replaces mSelected and is sent from its first image.
                mSelected = Matisse.obtainResult(data);
                subindex = 0;
                submitImg();
            }
        } else if (requestCode == FILE_CODE) {
        } else if (requestCode == IMAGE_PREVIEW) {
            Log.i("发送照片1111", "发送--400");
            if (resultCode == Activity.RESULT_OK) {
                // The preview returns the chosen path and whether to send the original size;
                // isOri=true skips compression in compress.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists()) {//文件存在
                    //测试此文件是否为图片格式
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding only the bounds reads the image size without building a bitmap;
                    // outWidth stays 0 when the file cannot be decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // The file is refused only when it is empty and also not decodable. Otherwise
                    // the limit is 10 MiB (10,485,760 bytes): a 12 MB file of 12,582,912 bytes is
                    // refused, and a 3 MB photo goes on to compress with tag 2, which sends it
                    // without touching the gallery chain.
                    if (file.length() == 0 && options.outWidth == 0) {
                        Toast.makeText(MyChatActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (file.length() > 10 * 1024 * 1024) {//超过10M
                            Toast.makeText(MyChatActivity.this, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
                        } else {
                            compress(path, isOri, 2);
                        }
                    }
                } else {//文件不存在
                    Toast.makeText(MyChatActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * URIs from the latest gallery pick; submitImg walks them by subindex.
     */
    List<Uri> mSelected;

    /**
     * On what == 1, a new thread walks the whole of mSelected with the same existence, decode and
     * size checks as submitImg, calls compress with tag 1 for each image that passes and waits 500
     * ms between images.
     */
    Handler handlerPhoto = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        for (int i = 0; i < mSelected.size(); i++) {
                            String path = FileUtil.getFilePath(MyChatActivity.this, mSelected.get(i));
                            Logger.d("图片路径----" + path);
                            File file = new File(path);
                            if (file.exists()) {//文件存在
                                //测试此文件是否为图片格式
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                if (file.length() == 0 && options.outWidth == 0) {
                                    Toast.makeText(MyChatActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (file.length() > 10 * 1024 * 1024) {//超过10M
                                        Toast.makeText(MyChatActivity.this, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        compress(path, false, 1);
                                    }
                                }
                            } else {//文件不存在
                                Toast.makeText(MyChatActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                            }
                            try {
                                sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }.start();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 压缩图片
     *
     * @param path       原始路径
     * @param isOriginal 是否使用了原图发送
     */
    private void compress(final String path, final boolean isOriginal, int tag) {
        Logger.d("进压缩的路径--" + path);
        // Unless the original size was chosen, Image.compressImage runs on a new thread with the
        // 900 by 1200 values, and the resulting path comes back on the main thread to be sent as
        // an ImageMessage.
        if (!isOriginal) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(Image.compressImage(path, 900f, 1200f));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String compressedPath) {
                            Logger.d("压缩路径--" + compressedPath);
                            Message message = new ImageMessage(compressedPath);
                            presenter.sendIamgeMessage(message.getMessage());
                            // Tag 1 marks the gallery chain: after each send or failure subindex
                            // moves on and submitImg is called for the next image. Tag 2, the
                            // preview path, sends a single image and stops.
                            if (tag == 1) {
                                subindex++;
                                submitImg();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure a toast is shown and a gallery pick goes on with its
                            // next image.
                            Toast.makeText(MyChatActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            if (tag == 1) {
                                subindex++;
                                submitImg();
                            }
                        }
                    });
        } else {
            Logger.d("原图发送--" + path);
            // The original path is sent as is, and for tag 1 the chain still moves on right away.
            Message message = new ImageMessage(path);
            presenter.sendIamgeMessage(message.getMessage());
            if (tag == 1) {
                subindex++;
                submitImg();
            }
        }
    }

    /**
     * 显示图片预览界面
     *
     * @param path
     */
    private void showImagePreview(String path) {
        // A null path opens no preview, so nothing is sent.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }


    /**
     * Index in mSelected of the image being sent. It is reset to 0 when a new pick arrives and
     * when the chain runs past the end.
     */
    private int subindex = 0;

    /**
     * Sends the picked images one at a time. The chain advances through the tag 1 path in
     * compress, which bumps subindex and calls back here after each send or failure, and past
     * each image refused here.
     */
    private void submitImg() {
        // Example with 3 picks where the second is 12 MB: index 0 is compressed and its callback
        // moves to 1; index 1 is refused with a toast and skipped to 2; index 2 is compressed and
        // moves to 3; 3 is not below 3, so subindex goes back to 0.
        if (subindex < mSelected.size()) {
            String path = FileUtil.getFilePath(MyChatActivity.this, mSelected.get(subindex));
            Logger.d("图片路径----" + path);
            // The toast doubles as a flag: it stays null only when compress took the image, and
            // then compress's callback moves the chain on instead of this method.
            Toast toast = null;
            File file = new File(path);
            if (file.exists()) {//文件存在
                //测试此文件是否为图片格式
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (file.length() == 0 && options.outWidth == 0) {
                    toast = Toast.makeText(MyChatActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    if (file.length() > 10 * 1024 * 1024) {//超过10M
                        toast = Toast.makeText(MyChatActivity.this, "文件过大，发送失败", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        compress(path, false, 1);
                    }
                }
            } else {//文件不存在
                toast = Toast.makeText(MyChatActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT);
                toast.show();
            }
            // A refused image is skipped and the next one is sent.
            if (toast != null) {
                subindex++;
                submitImg();
            }
        } else {
            subindex = 0;
        }
    }

    @Override
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

}
