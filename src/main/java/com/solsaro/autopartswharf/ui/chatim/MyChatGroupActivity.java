/*
 * Runs the screen for one conversation, group or one-to-one depending on the type extra, and holds
 * the on-screen message list. The ChatPresenter delivers IM messages to the showMessage overloads,
 * which wrap them with MessageFactory into messageList, the same list object the ChatAdapter
 * draws. The ChatInput panel calls back through ChatView to send text, gallery or camera images,
 * voice clips, a location address, a custom tremble message or a stored common phrase, each passed
 * to presenter.sendMessage or sendIamgeMessage. Gallery images are queued through submitImg,
 * subindex and compress. Camera photos go through lubanYasuo, and previewed images through
 * compress with tag 2. Common phrases are fetched into retList and retListShow4, which the dialog
 * and the bottom bar read from. onCreate must build the presenter, adapter and views before
 * presenter.start and the title lookup run, because their callbacks use them.
 */
package com.solsaro.autopartswharf.ui.chatim;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solsaro.autopartswharf.ui.chatim.adapter.CommonWordsShowListBottomAdapter;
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
import com.solsaro.autopartswharf.vo.BaseWharfVO;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.solsaro.autopartswharf.widget.CommonWordsShowDialog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import api.ParamsEncoder;
import api.WharfApi;

import callback.ApiCallback;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import android.support.v4.content.ContextCompat;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import log.Logger;

import app.util.ImageUtil;
import util.NetworkUtil;
import app.util.PermissionUtil;
import app.util.ToastUtil;

/**
 * 聊天主界面
 */
public class MyChatGroupActivity extends BaseActivity implements ChatView {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. IMAGE_STORE
     * carries the Matisse gallery result and IMAGE_PREVIEW the result of ImagePreviewActivity.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;
    private static final int VIDEO_RECORD = 500;
    private static final int REQUEST_CODE_CHOOSE = 500;
    private static final String TAG = "MyChatGroupActivity";
    private ChatInput input;
    /**
     * Ordered oldest first and handed by reference to ChatAdapter. Any change to it must be
     * followed by notifyDataSetChanged, and context-menu positions index straight into it.
     */
    private List<Message> messageList = new ArrayList<>();
    private TemplateTitle title;
    private ListView listView;
    private ChatAdapter adapter;
    private ChatPresenter presenter;
    /**
     * 标识对方的表示
     **/
    private String identify;
    /**
     * 标识聊天类型
     **/
    private int type;
    /**
     * Created on the main thread with the activity, so the Runnables posted to it (resetTitle) run
     * on the main thread.
     */
    private Handler handler = new Handler();
    private boolean canRetryDuifangInfo = true;
    private VoiceSendingView voiceSendingView;
    /**
     * Path source for the CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE result. When it is null, a
     * successful result sends nothing.
     */
    private Uri fileUri;
    /**
     * Set in onCreate to the IM login user id.
     */
    private String mySelfUserName;

    /**
     * 传递过来的产品信息 ----begin
     **/
    private boolean hasProduct;
    /**
     * Product details read from Intent extras in onCreate. They stay null when the sender did not
     * supply them, and hasProduct then defaults to false.
     */
    private String productName;
    private String productId;
    private String productPrice;
    private String prIMG;
    private String prName;
    private String producLink;
    /**
     * 传递过来的产品信息 ----end
     **/
    private String productDataStr;
    private String productDescStr;
    /**
     * JSON ext payload that tags a custom message as a product card, with custMsgTag product.
     */
    private String productExtStr = "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"product\"}";
    private String productDescTempleStr = "[商品]";
    /**
     * JSON ext payload that chuoYixia passes with chuoImgDesc to build the tremble custom message.
     */
    private String chuoExtStr = "{\"custMsgType\":\"CHAT_MSG\" ,\"custMsgTag\":\"tremble\"}";
    private CardView cv_product_view;
    TextView tv_product_oem;
    CardView cvProductView;
    TextView tvProductName;
    TextView tvPriceShow;
    TextView tvPrice;
    ImageView ivProductImg;
    ImageView productCloseBtn;
    Button btnInsertProduct;
    /**
     * Read from extras near the end of onCreate, after presenter.start. isPart defaults to false
     * when the extra is absent.
     */
    private String vinCode;
    private String carType;
    private String carCode;
    private boolean isPart;
    private String partName;
    /**
     * Posted with zero delay from the lookup callbacks. It reads titleStr at run time, so if
     * several results arrive, the last value assigned wins.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            title.setTitleText(titleStr);
        }
    };
    /**
     * Null until getDuifangInfo gets a result, and then either the nickname, the group name or
     * identify as a fallback.
     */
    private String titleStr;
    /**
     * Horizontal strip that shows at most four phrases from retListShow4.
     */
    private RecyclerView rcvBottomCommonWords;
    private CommonWordsShowListBottomAdapter commonWordsShowListBottomAdapter;
    /**
     * Path returned by ImageUtil.openCamera in sendPhoto and read back when the REQUEST_CAMERA
     * result arrives.
     */
    String mCurrentPhotoPath;
    /**
     * Created first in onCreate. startSendVoice starts it, and endSendVoice stops it and reads the
     * clip length and file path.
     */
    private RecorderUtil recorder;
    List<String> changyongyuStrList;


    /**
     * Sends one image. When original is false, the path is reduced by Image.compressImage within
     * 900 by 1200 on a new thread, and the result is sent on the main thread. When original is
     * true, the file is sent unchanged and synchronously. Tag 1 marks an item of the gallery
     * queue, so every outcome, success or compression error, advances subindex and calls submitImg
     * for the next image. Tag 2, used after the preview screen, sends a single image and leaves
     * the queue alone.
     */
    private void compress(String path, final boolean original, final int tag) {
        Logger.d("进压缩的路径--" + path);
        if (!original) {
            Observable.create(new Observable.OnSubscribe<String>() {
                //定义事件
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Runs on the thread chosen by subscribeOn, so the decode and re-encode never
                    // block the UI. onNext carries the compressed file path.
                    subscriber.onNext(Image.compressImage(path, 900.0F, 1200.0F));
                    subscriber.onCompleted();
                }
            })
                    //订阅事件要在新的线程中做
                    .subscribeOn(Schedulers.newThread())
                    //在主线程处理结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String compressedPath) {
                            Logger.d("压缩路径--" + compressedPath);
                            //多图片队列发送
                            Message message = new ImageMessage(compressedPath);
                            presenter.sendIamgeMessage(message.getMessage());
                            // Only queue items advance subindex, so a preview send with tag 2
                            // cannot skip an image of a gallery selection in progress.
                            if (tag == 1) {
                                subindex++;
                                submitImg();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(MyChatGroupActivity.this,
                                    throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            // The error path advances as well, so one image that fails to compress
                            // does not stall the rest of the selection.
                            if (tag == 1) {
                                subindex++;
                                submitImg();
                            }
                        }
                    });
        } else {
            Logger.d("原图发送--" + path);
            //多图片队列发送
            Message message = new ImageMessage(path);
            // The uncompressed path is used as is. The queue step below runs immediately, because
            // nothing here is asynchronous.
            presenter.sendIamgeMessage(message.getMessage());
            if (tag == 1) {
                subindex++;
                submitImg();
            }
        }
    }

    /**
     * Fills titleStr for the title bar. For a one-to-one conversation (type C2C), it looks up the
     * user named by identify and also gives that user's face URL to the adapter as the left
     * avatar. Otherwise it treats identify as a group id and reads the group name. An empty
     * nickname or group name falls back to identify itself. Because the request list holds only
     * identify, each success loop normally handles one result.
     */
    private void getDuifangInfo() {
        if (type == V2TIMConversation.V2TIM_C2C) {
            List<String> list = new ArrayList<String>();
            list.add(identify);
            V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> infoList) {
                    for (V2TIMUserFullInfo result : infoList) {
                        Logger.d("对方信息获取成功---" + result.getNickName());
                        if (!TextUtils.isEmpty(result.getNickName())) {
                            titleStr = result.getNickName();
                        } else {
                            titleStr = identify;
                        }
                        // The title update is queued on the main-thread handler instead of being
                        // applied inside the SDK callback.
                        handler.postDelayed(resetTitle, 0);
                        // Only the one-to-one branch sets a left avatar. Group chats keep whatever
                        // the adapter shows by default.
                        adapter.addleftAvatar(result.getFaceUrl());
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {
                    // canRetryDuifangInfo lets a failed user lookup be retried exactly once. The group
                    // branch does not retry.
                    if (canRetryDuifangInfo) {
                        canRetryDuifangInfo = false;
                        getDuifangInfo();
                    }
                }
            });
        } else {
            List<String> list = new ArrayList<String>();
            list.add(identify);
            V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                    for (V2TIMGroupInfoResult result : resultList) {
                        Logger.d("对方信息获取成功---" + result.getGroupInfo().getGroupName());
                        if (!TextUtils.isEmpty(result.getGroupInfo().getGroupName())) {
                            titleStr = result.getGroupInfo().getGroupName();
                        } else {
                            titleStr = identify;
                        }
                        handler.postDelayed(resetTitle, 0);
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {
                    // A failed group lookup is only logged, so the title keeps its previous text.
                    Logger.d("获取群组消息失败" + errorMsg + error);

                }
            });
        }
    }

    /**
     * Compresses a camera photo with Luban and sends the output file as an image message. Files
     * smaller than 70 KB are left uncompressed (ignoreBy), and the shared dialog is shown from
     * onStart until success or error. A zero-length output file is reported with a toast instead
     * of being sent.
     */
    private void lubanYasuo(String pathYuanshi) {
        Logger.d(pathYuanshi);
        Luban.with(MyChatGroupActivity.this)
                .load(pathYuanshi)
                .ignoreBy(70)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false for an empty path or a .gif file makes Luban pass that
                        // file through untouched instead of re-encoding it.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败后调用，返回压缩失败的异常
                        e.printStackTrace();
                        // Dismisses the dialog shown in onStart before the failure toast, so the
                        // dialog does not stay on screen.
                        dialog.dismiss();
                        showToast("图片获取失败");
                    }

                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        dialog.dismiss();
                        // 压缩成功后调用，返回压缩后的图片文件
                        Logger.d("lubanLog--" + file.getAbsolutePath());
                        Logger.d("lubanLognew/图片的大小为：" + file.length() / 1024 + "KB");
                        // A zero-byte output means nothing usable was written, so nothing is sent.
                        if (file.length() == 0) {
                            showToast("获取图片失败");
                        } else {
                            Message message = new ImageMessage(file.getAbsolutePath());
                            presenter.sendIamgeMessage(message.getMessage());
                        }
                    }
                }).launch();
    }

    /**
     * Opens this screen for a group conversation, with peer as the group id under the identify
     * extra. When the IM SDK reports no logged-in user, it returns silently and starts nothing.
     */
    public static void navToChatGroup(Context context, String peer) {
        if (!TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            Intent intent = new Intent(context, MyChatGroupActivity.class);
            intent.putExtra("identify", peer);
            intent.putExtra("type", V2TIMConversation.V2TIM_GROUP);
            context.startActivity(intent);
        }
    }

    /**
     * A null path opens nothing. The preview screen answers under IMAGE_PREVIEW with the chosen
     * path and an isOri flag.
     */
    private void showImagePreview(String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * Dispatches by request code. Camera results go through lubanYasuo. Gallery results start the
     * submitImg queue. Preview results are checked for existence, decodability and size and then
     * sent through compress with tag 2. A successful code 101 refetches the common phrases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ImageUtil.REQUEST_CAMERA is the camera request whose output path was stored in
        // mCurrentPhotoPath; an empty path means there is nothing to send.
        if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_CAMERA) {
            if (TextUtils.isEmpty(mCurrentPhotoPath)) {
                return;
            }
            lubanYasuo(mCurrentPhotoPath);
        } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                if (fileUri != null) {
                    Log.i("发送照片1111", "发送--" + fileUri.toString());
                    lubanYasuo(fileUri.getPath());

                }
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK) {
                //从相册中选完图片
                if (data != null) {

                    // Replaces any earlier selection and starts the queue at its first image.
                    mSelected = Matisse.obtainResult(data);
                    subindex = 0;
                    submitImg();
                }
            }
        } else if (requestCode == IMAGE_PREVIEW) {

            Log.i("发送照片1111", "发送--400");
            if (resultCode == RESULT_OK) {
                // isOri true sends the file unchanged, and false compresses it first. Both go
                // through compress with tag 2.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");

                File file = new File(path);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the image header without allocating pixels.
                    // outWidth stays 0 when the file cannot be decoded as an image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // The file is rejected only when it is both empty and undecodable. A non-empty
                    // file that fails to decode still passes to the size check.
                    if (file.length() == 0 && options.outWidth == 0) {
                        Toast.makeText(MyChatGroupActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // A 10 MB cap on the source file before compression.
                        if (file.length() > 10 * 1024 * 1024) {
                            Toast.makeText(MyChatGroupActivity.this, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // Tag 2 sends this single image without advancing the gallery queue.
                            compress(path, isOri, 2);
                        }
                    }
                } else {
                    Toast.makeText(MyChatGroupActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                getChangyongyuData();
            }
        }

    }

    /**
     * Uris picked in Matisse. It is replaced on each gallery result and read item by item by
     * submitImg through subindex.
     */
    List<Uri> mSelected;

    /**
     * Sends the gallery selection one image at a time. compress(..., 1) calls back here after each
     * send or failed compression with subindex advanced, so images go out in selection order. An
     * image rejected below is skipped the same way.
     */
    private void submitImg() {
        if (subindex < mSelected.size()) {

            // FileUtil turns the picked Uri into a file path so the existence and size checks can
            // run on a File.
            String path = FileUtil.getFilePath(this, mSelected.get(subindex));
            Logger.d("图片路径----" + path);

            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Uses the same bounds-only decode as the preview branch, so an empty file that
                // also cannot be decoded is skipped.
                BitmapFactory.decodeFile(path, options);
                if (file.length() == 0 && options.outWidth == 0) {
                    Toast.makeText(MyChatGroupActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                    subindex++;
                    submitImg();
                } else {
                    // Uses the same 10 MB cap (10485760 bytes) as the preview branch. For example,
                    // a 12 MB photo is skipped with a toast, and the next item is tried straight
                    // away.
                    if (file.length() > 10 * 1024 * 1024) {
                        Toast.makeText(MyChatGroupActivity.this, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
                        subindex++;
                        submitImg();
                    } else {
                        // The queue continues from compress's callback rather than from here, so
                        // the next image starts only after this one is sent or has failed.
                        compress(path, false, 1);
                    }
                }
            } else {
                Toast.makeText(MyChatGroupActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                subindex++;
                submitImg();
            }
        } else {
            // Reaching the end resets the index, so a later selection starts at its first item.
            subindex = 0;
        }
    }

    /**
     * Position of the next image in mSelected. It is advanced by submitImg's skip branches and by
     * compress's tag 1 callbacks, which run on the main thread.
     */
    private int subindex = 0;
    /**
     * On a message with what equal to 1, a background thread walks the whole selection with the
     * same existence, decode and 10 MB checks. It calls compress with tag 1 for each accepted
     * image and pauses 500 ms between items.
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
                            String path = FileUtil.getFilePath(MyChatGroupActivity.this, mSelected.get(i));
                            Logger.d("图片路径----" + path);

                            File file = new File(path);
                            if (file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                if (file.length() == 0 && options.outWidth == 0) {
                                    Toast.makeText(MyChatGroupActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (file.length() > 10 * 1024 * 1024) {
                                        Toast.makeText(MyChatGroupActivity.this, "文件过大，发送失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        compress(path, false, 1);
                                    }
                                }
                            } else {
                                Toast.makeText(MyChatGroupActivity.this, "文件不存在，发送失败", Toast.LENGTH_SHORT).show();
                            }
                            try {
                                // Half-second gap between items of this batch.
                                Thread.sleep(500);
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
     * presenter is null when onCreate failed before creating it, hence the check. Resuming marks
     * the conversation's messages read and clears the presenter's isOnPause flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.readMessages();
            presenter.isOnPause = false;
        }
    }

    /**
     * Code 2 retries sendPhoto once both camera and storage permissions come back granted. If
     * either is refused, the request ends silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    sendPhoto();
                }
                return;
            }
            case 3: {
                // Code 3 is the location request from sendLocation. Both permissions asked for there
                // must be granted before locating starts.
                if (grantResults != null && grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Any client left from an earlier request is stopped before a new one replaces
                    // it.
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                    }
                    mLocationClient = new LocationClient(getApplicationContext());
                    mLocationClient.registerLocationListener(new MyLocationListener());

                    // initLocation writes its options into mLocationClient, so the client must be
                    // created and given its listener before this call and started only after it.
                    initLocation();

                    mLocationClient.start();

                    Logger.d("开始定位");
                } else {
                    Toast.makeText(MyChatGroupActivity.this, "权限被禁用", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Marks messages read, stops any audio MediaUtil is playing, and sets the presenter's
     * isOnPause flag while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.readMessages();
        MediaUtil.getInstance().stop();
        presenter.isOnPause = true;
    }

    /**
     * Stops the presenter and any location client still running, so neither keeps delivering
     * callbacks after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Appends one message at the end of the list. A null msg only refreshes and scrolls. Messages
     * that MessageFactory does not map come back as null and are dropped. The first message in an
     * empty list gets setHasTime(null), and every later one is compared with the message currently
     * last, which decides the time label.
     */
    @Override
    public void showMessage(V2TIMMessage msg) {
        if (msg == null) {
            //更新整个消息区域
            Logger.d("showMessage refresh");
        } else {
            Message mMessage = MessageFactory.getMessage(msg);
            if (mMessage == null) {
                return;
            }
            /**是否展示时间筛选*/
            if ((!(mMessage instanceof CustomMessage) && messageList.size() == 0) || (mMessage instanceof CustomMessage) && messageList.size() == 0) {
                mMessage.setHasTime(null);
            } else {
                mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
            }
            messageList.add(mMessage);
        }
        adapter.notifyDataSetChanged();
        // Moves to the newest row after every change.
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * A sent message is added through the same append path as a received one.
     */
    @Override
    public void onSendMessageSuccess(V2TIMMessage msg) {
        showMessage(msg);
    }

    /**
     * Finds the failed message in the list by message ID. Error code 80001 sets its description to
     * the sensitive-words notice. Any other code only refreshes the list.
     */
    @Override
    public void onSendMessageFail(int code, String desc, V2TIMMessage message) {
        //消息发送失败
        Logger.d("onSendMessageFail----" + code + "----" + desc);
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

    /**
     * Prepends a page of older history. Each kept message is compared for time with msgs[i + 1],
     * and the last one with nothing, then inserted at index 0. For example, msgs [C, B, A] on a
     * list [D] gives [A, B, C, D]. Deleted messages, and custom messages of type TYPING or
     * INVALID, are skipped and not counted. visibleItem counts inserted rows, so selecting it
     * keeps D, the previous top row, in view at position 3.
     */
    @Override
    public void showMessage(List<V2TIMMessage> msgs) {
        int i;
        int visibleItem = 0;
        for (i = 0; i < msgs.size(); i++) {
            Message mMessage = MessageFactory.getMessage(msgs.get(i));
            if (mMessage != null && msgs.get(i).getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                if (mMessage instanceof CustomMessage && (((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING ||
                        ((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID)) {
                    continue;
                }
                visibleItem += 1;
                mMessage.setHasTime(i == msgs.size() - 1 ? null : msgs.get(i + 1));
                messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(visibleItem);
    }

    @Override
    public void clearAllMessage() {
        // Does not notify the adapter itself. The list view refreshes at the next
        // notifyDataSetChanged.
        messageList.clear();
    }

    @Override
    public void sendText() {
        // Wraps the input text as a text message, sends it, and then clears the box.
        Message message = new TextMessage(input.getText().toString());
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    @Override
    public void chuoYixia() {
        // The tremble message is built and sent only when NetworkUtil reports a connection.
        // Otherwise the call does nothing and gives no feedback.
        if (NetworkUtil.isNetworkAvailable()) {
            Message message = new CustomMessage("", chuoImgDesc, chuoExtStr);
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void sendImage() {
        // Opens Matisse for images only, with at most 3 numbered picks, no camera tile and the
        // original-size option off. The picked Uris come back under IMAGE_STORE.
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

    /**
     * With both permissions granted this opens the camera and keeps mCurrentPhotoPath, which the
     * REQUEST_CAMERA result reads. Without them it either asks the user to enable them manually or requests them
     * under code 2.
     */
    @Override
    public void sendPhoto() {
        Log.i("发送照片1111", "发送-----------------------------------------------");
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionWriteStore = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionWriteStore == PackageManager.PERMISSION_GRANTED) {
            // openCamera starts the capture and returns the output path that the REQUEST_CAMERA
            // result branch sends.
            mCurrentPhotoPath = ImageUtil.openCamera(MyChatGroupActivity.this);
        } else {
            //如果权限被拒绝则直接弹出吐司，否则再次请求
            if (PermissionUtil.shouldShowRationale(MyChatGroupActivity.this, Manifest.permission.CAMERA)) {
                showToast("请手动打开相机、文件夹权限");
            } else {
                ActivityCompat.requestPermissions(MyChatGroupActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
    }

    @Override
    public void showMessageRead() {
        // Read status lives in the message objects, so a redraw is enough to show it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void sendVideo(String path) {
    }

    @Override
    public void videoAction() {
    }

    @Override
    public void startSendVoice() {
        // The overlay becomes visible before recording starts. endSendVoice must follow to hide it
        // and stop the recorder.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }


    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);

        recorder.stopRecording();
        // The clip is sent only when getTimeInterval is from 1 to 60 inclusive. For example, 0
        // shows the too-short toast, 45 is sent, and 61 shows the too-long toast. The recorded
        // file is not sent in either rejected case.
        if (recorder.getTimeInterval() < 1) {
            showToast("录音过短，请重试");
        } else if (recorder.getTimeInterval() <= 60) {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        } else {
            showToast("录音过长，请重试");
        }
    }

    @Override
    public void cancelSendVoice() {
    }

    @Override
    public void sending() {

    }

    /**
     * Starts a single location fix and sends the resulting address as a text message. Without
     * both location permissions it requests them under code 3 and continues
     * in onRequestPermissionsResult.
     */
    @Override
    public void sendLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // A client left from an earlier location request is stopped before it is replaced.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(new MyLocationListener());

            initLocation();

            mLocationClient.start();

            Logger.d("开始定位");

        } else {
            ActivityCompat.requestPermissions(MyChatGroupActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        }
    }

    @Override
    public void changyongyu() {
        // An empty retList, whether the phrases are still loading or the server returned none,
        // shows the still-loading toast instead of the dialog. A phrase picked in the dialog is
        // sent as plain text and then recorded with uploadCommonWord.
        if (retList.size() !=0){
            new CommonWordsShowDialog(this, retList, new CommonWordsShowDialog.OnClickListener() {
                @Override
                public void onItemClick(String msg) {
                    presenter.sendMessage(V2TIMManager.getMessageManager().createTextMessage(msg));
                    uploadCommonWord(msg);
                }
            }).show();
        }else {
            Toast.makeText(this,"常用语正在获取中，请稍后再试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String str) {
        // Delegates to ToastUtil with this activity as context.
        ToastUtil.showToast(this, str);
    }

    public void refreshUserStatus() {

    }

    @Override
    public void refreshData() {
        // Redraws every row from the current messageList.
        adapter.notifyDataSetChanged();
    }

    /**
     * retList and retListShow4 are cleared and refilled in place because the dialog and the bottom
     * adapter hold these same list objects. A failure leaves both lists as they were.
     */
    public void getChangyongyuData() {
        getChangyongyuData(this, list -> {
            retList.clear();
            retListShow4.clear();
            retList.addAll(list);
            // Only the first four phrases go to the bottom bar. For example, 6 phrases give
            // retListShow4 items 0 to 3, and 3 phrases give all 3.
            if (retList.size() > 4) {
                retListShow4.addAll(retList.subList(0, 4));
            } else {
                retListShow4.addAll(retList);
            }
            // Only the bottom adapter needs a notify. changyongyu builds a new dialog from retList
            // each time it opens.
            commonWordsShowListBottomAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Type 0 selects the user's phrase list; onLoaded gets it only when the request succeeds. The
     * one-to-one chat and the phrase screen load their phrases here too.
     */
    public static void getChangyongyuData(BaseActivity activity, Action1<List<MessageCommonWordListVO.DataBean.ListBean>> onLoaded) {
        WharfApi wharfApi = activity.initApiWharf(WharfApi.class);
        Map<String, Object> params = new HashMap<>();
        // Type 0 is the only parameter sent, and it is encoded through ParamsEncoder like every
        // other request here.
        params.put("type", 0);
        activity.requestEnqueue(wharfApi.getCommonWordList(ParamsEncoder.encode(params)),
                new ApiCallback<MessageCommonWordListVO>() {

                    @Override
                    public void onFinal() {

                    }

                    @Override
                    public void onResponse(Call<MessageCommonWordListVO> call, Response<MessageCommonWordListVO> response) {
                        // Each level of the body is null-checked, so an unsuccessful or empty
                        // response leaves onLoaded uncalled, and callers keep their old lists.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null
                                && response.body().getData().getList() != null) {
                            onLoaded.call(response.body().getData().getList());
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageCommonWordListVO> call, Throwable t) {

                    }
                }, false);
    }

    /**
     * Records a phrase sent in this conversation. chatGroupTim carries identify and msg carries
     * the text. The screen does not act on the reply.
     */
    public void uploadCommonWord(String msg) {
        WharfApi wharfApi = initApiWharf(WharfApi.class);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("chatGroupTim", identify);
        paramMap.put("msg", msg);
        requestEnqueue(wharfApi.addCommonWordRecord(ParamsEncoder.encode(paramMap)),
                new ApiCallback<BaseWharfVO>() {

                    @Override
                    public void onFinal() {

                    }

                    @Override
                    public void onResponse(Call<BaseWharfVO> call, Response<BaseWharfVO> response) {
                        response.body().isSuccess();
                    }

                    @Override
                    public void onFailure(Call<BaseWharfVO> call, Throwable t) {

                    }
                }, false);
    }

    /**
     * Full phrase list. changyongyu hands this same object to each new CommonWordsShowDialog.
     */
    List<MessageCommonWordListVO.DataBean.ListBean> retList = new ArrayList<>();
    /**
     * Holds at most the first four phrases. This object is the bottom adapter's data, so it is
     * only changed in place.
     */
    List<MessageCommonWordListVO.DataBean.ListBean> retListShow4 = new ArrayList<>();


    /**
     * Fixed markup string that chuoYixia passes to CustomMessage along with chuoExtStr.
     */
    private String chuoImgDesc = "<img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFgAAAAsCAMAAADW+I/RAAAC+lBMVEUAAABbLy9aLy5bLi5bLy9bLy9bLy9aLi9cLy9ZLi5aLi5aLi5dMTBbLi5aLi5bLy9WLi1bMjJLIihIHyZFHCRGHSVJLSpZLi5QJSk9FSBBGiQ8EyBHHCJEGyRMKipbLi9cLi1IHiZALClAFyJWKy1JICY+KitDKChDGiNTKCtVLCxQKixbLi5aLy9aLS1eMDE8FSBPJSlDGiM9LClUKStBLClRJipYLi1IKi5ZLS5bLy5aLS02ER1FGic5ER5DGyQ5LCgoBBdHHSVVKixALClXKy1LQkpQJSpsKUdSWF7/u31bLy//QVT/unz/0Ij/////1Iv/zYf/vH7/uHv/RFuJVkT/xYP/w4GHVET/1oz/wYD/Qlf/yYX/v39MIij/0or/y4b/xYL/vX7trXX/Q1lCGCKtdlaLWUb/2o7/2I16ST1WKyw7Eh//x4Pvr3bDiWH1QFOgalCFUkKPNDteMjFTKStILCpRJik+FiH/04r4t3rjo3DQlGeaZEyPXEdhNTJHGyM2EBz8+/vLwcH/4pPam2uzfVruPlGQYUuMX0mBT0F9Tj94RjxiOTpuQDhpOzVtMTRlNDJLGRn19PT/3I//yIT6u33zsXfqqXLgqHLnpnHhoW/XmGm+hF7/RVyveViocVRzTU2WYUvPPEq2OUS+N0S0N0NlPD2XND17MjdYLi5QLC5RHR0/DhMyBxH59/fUzs3Aurm7tbP8v3/ptnrTnWzLlGfCj2XIjGO7h2C5f1v8QFShcVP5QFPoPlGRX0mFWEapN0GeND50Rjt8RTRiLi5FFxdZFRcrAQw5Bge4rq2tpKL8xYP2xIP8woGTgH/xu33nq3PVoG3cnm3RPU+VZ07WO0yxOEO4NkOkNkBQQD6ENTpXNDdyMTVKHyY/IhxkFxttFRowCRpJEBHq7u3s6enc6ebn4+Oyqqj/7JjnsHeFdnTYpHDfnW2IaWn/R2L/R1+ES07YNUZrQ0NeQ0G2MD2GLTWXKDFHJSNTIyFcHBsgABOXAhBeAAOfu5SMAAAASnRSTlMAu3dE7qozzBCY3YkeZVUijgji2dXQp3Ls6OPZxrmeQgXz6ufi3NHCr6iEfmxqSBrz79vavLaxoJldUiz99fXy8O7s6uLTta6tdQ44gycAAAXuSURBVEjHtZZVUBtRFIZ3oxAKtAVK3d3d3Zslm2xCiJCEkBCIUby4tVC0WN2htJRCqbu7u7u7u3emdzc0BZoQmNJvMvtwH745+c+5Zy5ULWr1HdkP+g9Y9chOVw2Cah6SLFKd2giqedoHohxJdpOaFzfxQXmis3GNa1UzQcgSTTOkApbonGxoZ8gytnSEQoIRBKYjdBqpcrmdaoGIxRJtSNM7DbDcEARBKAiAhP8YUGU07y7kSFks1GNrbHwbkqVAEBiBYToDF1sjCFQpXcIWzOAxWWL1eu9YvapDV6gSyDCol0qhADGAAVWOI3IK5TGZLDf1+q2poXonW8gsNggBxZAH1dLV02s95DwmUHtq0Lne++MamQ3bDqEjDAoMG/x2kAUGxvM5wIyrFZh65saUuPbGhtexBjStV69eUxsa0T06qBqmgoBt6VTLzY7nEzUTbjFH8yKzgT04btaMTLZBioqKkOysm1lIbXBERwyQ8TxgyCI28YGoBJgNaq5Gru3eDWoWG3oo58v1oKBdu/y3eyUhnUDzQLAkULENRMycBWudOhAE3wuUCFjMUngekuARjeqvzJuy5vndwr1vvNzdvfyDO+JJGKDQGGAoaEaFvV2n/u2bNHZyqIvTpo2Dg6NDz4atGrRq1FP1PQBVMI1m9GzAxfSjr9js40eT3F0A7v4H8ShAtSBeOhW300i/uz9OHyvk+/D5QqEwUAjg831idi+JDgjI9Z7qF3VewWX+MUvUTxceyQPi+5f8CfHObEJMQIcNQ2dl8LbQTd2Rkpy8OybGB9j5hBdocWlkBMbxZTHLofE+8n4y+8ndg0GLcPH2rP6GiompgClECwlxh9i5W1OmbloQOUc5EaBUzpkzLzJy/vz54GD2LAWzIiLvI8tXs48d3rfMCxe73GwKJISP6BuehiHkBgGSbb4aTOLr5onjhuPrCz6eAjFIwYR41bTp7HUl/q4uRBYr6uHrjWpHIgOsICsSXJrxkLQZCeKyf5crdpsJJsEcnKmE+PCVAi+j2CTjb0dvkIeLOB6A8HCOiIN6RsyO4JoXbyPEd/atIMRe1/uYEXdrXfLtQPTihX5btmzxW5i7xEcbK7unPSU2Jw73WzVtNXvt/V1JLoQ4qI/ZizBhbNuGDRo6ODk2bBEvy9ifnp4WEyUwW7JHVMlyIM655O9OiAvbVb7XiY9TxiwOimGYSM4zGzKaWLJ8MnvtnaAVRPdc9xnFNjDAsDitKtQeFqORchUKMAzmkc87BMRTDl+57E6Ir7aFSiHuncnNaRXmkzBToZCKBQIx11zJbrNXTgPiQ0mLXAjxXqOYBv+Gag+Vp7du4Qk5JvGUcgVSc2IB9+CNyew1K5cFbSfEl3tV5b3WQ5WxJzUzWCfTbcJMSFlcgacv54CMjYv37iTEBbjYstm6XZgqLXlJ9OKJgr+9PAEWoVRuOFD84NH0Se9Ko1g6GqoSzcIWJ4g4onAx728vhu7O8EkWIjfeBp3+8PFqkjshblk1sU1YYgKLyZVKuRVjYGpOBPPPeftt3BP/88fRawX5/i5mxTQymYRjX+YoLhBTc1CJL1aufSyWfMamuOjZmTJd8Ne8Y6enXPvs5VJRbGLuaJAR5xbpyUJtZohwluCPVorOeKZVbRaHtKLW7tQ47+HjKbc/Fe5c5Orq+nrZcBOvASNl56724OwUfmCg9yyxwTkT43DWb04L3XNybqgjfqW66HJycoqzsgou5OfnXyicZCIJki2C0Ik1WobGmW4J4ajIw3BFxBOj/HJTtPt3nDl5Ud+kDjE6A7sO6hdcpCuehFMcDJnAHkEo1Apvp2GpajUmkcgxFIBpInIDtkVFoGd23NJ3LLMTnTt3dgbdce5iRzMlJiM4jHI30DokdfNcpXLe/MQFiYnnX85TKiduXKyN0/cFhioDxHQGeHqWW3SwShWCILoQGSA0NCQk9JYqzLE20FZPDNMoFd8utnDr+vXrj2rNGEPv3cG6o7NtV3uompCAGLIiQzUOIa55DK856L9AAzP8z/wCPamX6z3Z7lYAAAAASUVORK5CYII=\" />";
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // info.position indexes messageList directly, because the adapter lists messageList in the
        // same order.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Message message = messageList.get(info.position);
        // Item ids 1 delete, 2 resend, 3 copy, 4 recall and 5 save are matched by number in
        // onContextItemSelected and must stay in step with it.
        menu.add(0, 1, 0, "删除");
        if (message.isSendFail()) {
            menu.add(0, 2, 0, "重新发送");
        }

        if (message instanceof TextMessage) {
            //只有文本才能复制
            menu.add(0, 3, 0, "复制");
        }
        if (message instanceof ImageMessage) {
            menu.add(0, 5, 0, "保存");
        }
        // Recall is offered only for the user's own messages sent within the last two minutes.
        // getTimestamp is in seconds, so it is multiplied by 1000 to compare with the millisecond
        // clock. For example, a message sent 90 s ago gives 90000, which is inside 120000. A
        // timestamp ahead of the device clock gives a negative difference and is excluded.
        if ((new Date().getTime() - message.getMessage().getTimestamp() * 1000 < (2 * 60 * 1000)) &&
                (new Date().getTime() - message.getMessage().getTimestamp() * 1000 > 0) &&
                message.getMessage().isSelf()) {
            menu.add(0, 4, 0, "撤回");
        }


    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position comes from the menu info of the long-pressed row, as in
        // onCreateContextMenu.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Message message = messageList.get(info.position);
        switch (item.getItemId()) {
            case 1:
                // Calls the message's own remove first, then drops the row at the same position
                // and redraws.
                message.remove();
                messageList.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // The failed row is removed before the resend. A successful send appends the
                // message again at the end through onSendMessageSuccess.
                messageList.remove(message);
                presenter.sendMessage(message.getMessage());
                break;
            case 3:
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(message.getMessage().getTextElem().getText());
                break;
            case 4:
                // The presenter handles the recall request and any follow-up.
                presenter.revokeMessage(message.getMessage());
                break;
            case 5:
                // Saving is only offered for ImageMessage rows.
                message.save(this);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Reads the conversation and product extras, builds the presenter, input panel, adapter, title
     * and list, and then starts the presenter and loads the phrases. The presenter exists before
     * input.setChatView and start, and the adapter exists before getDuifangInfo, because their
     * callbacks use them. Everything runs in one try block, so an exception part way leaves the
     * later fields unset and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat_group);
        try {
            recorder = new RecorderUtil(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            //获取会话扩展信息
            identify = getIntent().getStringExtra("identify");
            // type defaults to 0 when the extra is missing. navToChatGroup always passes the group
            // type.
            type = getIntent().getIntExtra("type", 0);
            hasProduct = getIntent().getBooleanExtra("hasProduct", false);
            productName = getIntent().getStringExtra("productName");
            productId = getIntent().getStringExtra("productId");
            productPrice = getIntent().getStringExtra("productPrice");
            prIMG = getIntent().getStringExtra("prIMG");
            prName = getIntent().getStringExtra("prName");
            producLink = getIntent().getStringExtra("producLink");

            //初始化聊天
            presenter = new ChatPresenter(this, identify, type);

            rcvBottomCommonWords = findViewById(R.id.rcv_bottom_common_words);

            //初始化底部栏
            input = findViewById(R.id.input_panel);
            input.setChatView(this);

            // The adapter receives messageList itself, so later list edits appear after a notify.
            adapter = new ChatAdapter(this, R.layout.item_message, messageList);
            title = findViewById(R.id.chat_title);

            title.setChatType(type);

            // The title's more button opens the group detail screen with identify as the groupId
            // extra.
            title.setMoreImgAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyChatGroupActivity.this, MyChatGroupDetailActivity.class);//跳转至群详情界面
                    intent.putExtra("groupId", identify);
                    startActivity(intent);
                }
            });

            listView = findViewById(R.id.list);
            listView.setAdapter(adapter);
            // In TRANSCRIPT_MODE_NORMAL, the list follows new rows only when it is already
            // scrolled to the bottom.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the list closes any open input panel. Returning false leaves
                    // scrolling and long-press handling to the list.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        input.setInputMode(ChatInput.InputMode.NONE);
                    }
                    return false;
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int firstItem;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // When scrolling stops with the first row at the top, the presenter is asked
                    // for history older than the current oldest message, or for the latest page
                    // when the list is empty.
                    if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                        //给presenter传递消息id，用于获取本地消息记录
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    firstItem = firstVisibleItem;
                }
            });
            // A long-press on a row builds the menu in onCreateContextMenu.
            registerForContextMenu(listView);

            getDuifangInfo();
            mySelfUserName = V2TIMManager.getInstance().getLoginUser();

            // The right-side, own avatar image comes from the login profile through LoginUtil.
            adapter.addrightAvatar(LoginUtil.getWxImage());
            voiceSendingView = findViewById(R.id.voice_sending);

            // Started only after the adapter, list and title exist, because incoming messages go
            // straight to showMessage.
            presenter.start();
            //接收传递过来的车架号等信息并进行记录
            isPart = getIntent().getBooleanExtra("part",false);
            vinCode = getIntent().getStringExtra("vinCode");
            carType = getIntent().getStringExtra("carType");
            carCode = getIntent().getStringExtra("carCode");
            partName = getIntent().getStringExtra("partName");


            Logger.d("rcvBottomCommonWords" + (rcvBottomCommonWords == null));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Horizontal layout, so the phrases sit in one scrolling row above the input.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcvBottomCommonWords.setLayoutManager(layoutManager);
            commonWordsShowListBottomAdapter = new CommonWordsShowListBottomAdapter(this, retListShow4, new CommonWordsShowListBottomAdapter.OnclickCallBack() {
                @Override
                public void onitemclick(int index) {
                    // index is a position in retListShow4, the adapter's data, so the phrase is
                    // read from there, sent as a text message and recorded.
                    presenter.sendMessage(V2TIMManager.getMessageManager().createTextMessage(retListShow4.get(index).getCommonWords()));
                    //传递给后台记录
                    uploadCommonWord(retListShow4.get(index).getCommonWords());
                }
            });
            rcvBottomCommonWords.setAdapter(commonWordsShowListBottomAdapter);
            // Starts the phrase fetch. retList stays empty until it returns, which is why
            // changyongyu checks its size.
            getChangyongyuData();
            refreshUserStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Receives the single fix started by sendLocation or by the code 3 permission result. The
     * first two overrides only forward to the base class.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.d("定位结束");
            // Nothing is sent for a null location.
            if (location != null) {
                //单次定位，拿到结果后停止
                mLocationClient.stop();
                Logger.d(location.getCity());
                // This map is only built and logged. The message sent carries getAddrStr instead.
                Map<String, Object> map = new HashMap<>();
                map.put("provinceName", location.getProvince());
                map.put("cityName", location.getCity());
                map.put("districtName", location.getDistrict());
                map.put("address", location.getStreet() + location.getStreetNumber());
                Logger.d(map.toString());
                Message message = new TextMessage(location.getAddrStr());
                presenter.sendMessage(message.getMessage());
            }
        }
    }

    /**
     * Null until the first location request. It is replaced on each request and stopped in
     * onDestroy.
     */
    private LocationClient mLocationClient;
    /**
     * High-accuracy mode, handed to the client options in initLocation.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * The address is requested because the listener sends getAddrStr(). Simulated GPS is
     * off so a real fix is used. mLocationClient must be created before this is called.
     */
    public void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(tempMode);

        // A scan span of 0 asks for one fix instead of periodic updates, which matches the stop in
        // onReceiveLocation.
        option.setScanSpan(0);

        option.setOpenGps(true);

        option.setLocationNotify(false);

        option.setEnableSimulateGps(false);

        // Without address data, getAddrStr in the listener would have nothing to send.
        option.setIsNeedAddress(true);

        option.setNeedNewVersionRgc(true);

        mLocationClient.setLocOption(option);
    }


}
