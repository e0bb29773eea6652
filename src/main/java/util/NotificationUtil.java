/*
 * Shows a system notification for each incoming chat message. init must be called first with any
 * context: it keeps the application context and, on Android 8 and later, creates the channel that
 * showNotification posts to. Tapping a notification opens the app's launch screen.
 */
package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 收到聊天消息时的系统通知,点击打开应用
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "message";
    private static final NotificationUtil INSTANCE = new NotificationUtil();

    private Context context;
    /**
     * Incremented before each notify, so ids start at 1 and every message gets its own
     * notification instead of replacing the last.
     */
    private int notificationId;

    public static NotificationUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Creating a channel that already exists does not add a second one, so init may run more
        // than once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * 文字消息显示内容,其他消息显示"[新消息]"
     */
    public void showNotification(V2TIMMessage msg, String title) {
        String text = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? msg.getTextElem().getText() : "[新消息]";
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE because the intent never changes; request code 0 with the same launch
        // intent makes all notifications share one PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(++notificationId, builder.build());
    }
}
