package com.minovex.almig.alives;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.minovex.almig.BKApplication;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.runnovel.reader.R;

/**
 * Singleton that owns the ongoing notification, its channel and the close-button receiver. The
 * fields hold the last built notification.
 */
public class NotifiUtil {

    public int displayMode = 1;
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    public static final String BUTTON_ID_KEY = "ButtonId";
    public static final String ACTION_BUTTON_CLICK = "com.notification.intent.action.ButtonClick";
    public static final int BUTTON_ID_CLOSE = 1;
    NotificationClickReceiver clickReceiver;
    public static final String CHANNEL_ID = "subscribe";
    public static final int NOTIFICATION_ID = 100001;

    /**
     * Created on the first getInstance through the holder class. BKApplication.appContext must be
     * set by then.
     */
    private NotifiUtil() {
        notificationManager = (NotificationManager) BKApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(BKApplication.appContext.getString(com.qq.e.R.string.app_name));
        }
    }

    public static NotifiUtil getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        /**
         * Class initialization makes this creation lazy and thread-safe without locking.
         */
        private static final NotifiUtil INSTANCE = new NotifiUtil();
    }


    public class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_BUTTON_CLICK)) {
                //通过传递过来的ID判断按钮点击属性
                int buttonId = intent.getIntExtra(BUTTON_ID_KEY, 0);
                switch (buttonId) {
                    case BUTTON_ID_CLOSE:
                        // Acts only after buildNotification has run.
                        if (null != notification) {
                            AnalyticsEvents.logEventWithParam(context, "notificationbar_click", "type", "close");
                            removeNotification();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * On O and later, deleting the channel also removes its notifications. A later post there
     * needs createChannel first, which showNotification and updateNotification call.
     */
    public void removeNotification() {
        if (notificationManager != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            }
            notificationManager.cancel(NOTIFICATION_ID);
        }

    }

    public Notification buildNotification(Context context) {

        // 通知栏常驻，点击通知栏回到程序
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_nitification);

        // 点击通知栏，打开主界面
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isFromNotifi", true);

        String title = BKApplication.appContext.getString(R.string.alive_notification_title);
        remoteViews.setTextViewText(butterknife.R.id.title, title);


        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_LOW)
                .setSmallIcon(R.mipmap.icon)
                .setSound(null)
                .setVibrate(null)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                .setContent(remoteViews)
                .setContentIntent(pendingIntent).build();


        // These raw fields override the builder. Priority goes from LOW to MAX, which only matters
        // before O, and flags is replaced by ongoing alone.
        notification.contentIntent = pendingIntent;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.priority = Notification.PRIORITY_MAX;

        // 注册关闭按钮广播
        if (clickReceiver == null) {
            // Registered once per singleton, on the first context passed in.
            clickReceiver = new NotificationClickReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_BUTTON_CLICK);
            context.registerReceiver(clickReceiver, filter);
        }
        Intent buttonIntent = new Intent(ACTION_BUTTON_CLICK);
        //关闭按钮的Intent
        buttonIntent.putExtra(BUTTON_ID_KEY, BUTTON_ID_CLOSE);

        //这里加了广播，所及INTENT的必须用getBroadcast方法
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.close_notifi, closeIntent);

        return notification;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel(String appName) {
        try {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);

            if (notificationManager == null) {
                notificationManager = (NotificationManager) BKApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.createNotificationChannel(channel);
        } catch (Exception e) {
        }
    }

    /**
     * Posts only when the manager exists. Exceptions are dropped, so the caller never sees a
     * failed post.
     */
    public void showNotification(Context context, String from) {
        try {

            if (notificationManager != null) {
                AnalyticsEvents.logEvent(context, "notificationbar_show");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannel(BKApplication.appContext.getString(com.qq.e.R.string.app_name));
                }
                notificationManager.notify(NOTIFICATION_ID, buildNotification(context));
            }
        } catch (Exception e) {
        }


    }

    /**
     * No-op until buildNotification has set remoteViews and notification. It reposts under the
     * same ID, so the notification changes in place. Request code 0 with FLAG_UPDATE_CURRENT
     * replaces the extras of a matching earlier PendingIntent.
     */
    public void updateNotification(String title, RecommendBooks book, boolean isFromSD) {
        if (remoteViews == null) {
            return;
        }
        remoteViews.setTextViewText(butterknife.R.id.title, title);

        // 点击通知栏，打开阅读界面

        Intent intent = new Intent(BKApplication.appContext, MainActivity.class);


        if (book != null){

            intent = new Intent(BKApplication.appContext, BkReadingActivity.class);
            intent.putExtra("recommendBooksBean", book);
            intent.putExtra("isFromSD", isFromSD);

            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        intent.putExtra("isFromNotifi", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(BKApplication.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(BKApplication.appContext.getString(com.qq.e.R.string.app_name));
        }
        notificationManager.notify(NOTIFICATION_ID, notification);


    }

}
