package com.minovex.almig.alives;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.minovex.almig.BaiduConfig;
import com.minovex.almig.utils.PrefsManager;
import com.qq.e.R;

/**
 * 只是为了保活
 */
public class AliveService extends Service {

    public static final String TAG = "AliveService";

    public static final String WAKED_FROM_HEART = "waked_from_heart";
    public static final String WAKED_FROM_RESTART = "waked_from_restart";
    /**
     * A fixed request code makes every restart alarm reuse one PendingIntent, so a new alarm
     * replaces the pending one instead of adding another.
     */
    private static final int HEART_REQUEST_CODE = 1004;
    private ScreenReceiver screenReceiver;
    private PackageReceiver packageReceiver;
    private KeepAliveHelper keepAlive;

    /**
     * Extras do not count toward PendingIntent identity. FLAG_UPDATE_CURRENT overwrites them on
     * the existing one.
     */
    private PendingIntent buildHeartIntent(int requestCode) {
        Intent heartIntent = new Intent(this, AliveService.class);
        heartIntent.putExtra(AccountSyncHelper.EXTRA_WAKE_FROM, WAKED_FROM_HEART);
        return PendingIntent.getService(this, requestCode, heartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        // Package broadcasts carry a package: URI, and a filter without this scheme does not match
        // them.
        filter.addDataScheme("package");
        if (packageReceiver == null) {
            packageReceiver = new PackageReceiver();
        }
        registerReceiver(packageReceiver, filter);
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //android 8.0 之后, 静态注册无效, 只能动态注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            filter.addAction("android.intent.action.USER_PRESENT");
        }

        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Arms a one-shot wakeup alarm 3000 ms ahead that starts the service with the heart tag, then
     * also asks for a start right away. On M and later the alarm can fire in Doze. On KitKat and
     * later setExact avoids the batching that plain set gets.
     */
    private void scheduleAlarmRestart() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            PendingIntent heartIntent = buildHeartIntent(HEART_REQUEST_CODE);
            long triggerAtTime = System.currentTimeMillis() + 3000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime, heartIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, heartIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, heartIntent);
            }

        }
        startAliveService(this, WAKED_FROM_RESTART);
    }

    /**
     * Starts nothing unless BaiduConfig.isServiceAlive() is true and the "switch" preference is
     * false (default false). On O and later the start must be a foreground start, which onCreate
     * answers with startForeground.
     */
    public static void startAliveService(Context context, String from) {
        boolean switchStatus = PrefsManager.getInstance().getBooleanOr("switch", false);
        if (BaiduConfig.isServiceAlive() && !switchStatus) {
            Intent heartIntent = new Intent(context, AliveService.class);
            heartIntent.putExtra(AccountSyncHelper.EXTRA_WAKE_FROM, from);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(heartIntent);
            } else {
                context.startService(heartIntent);
            }

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void unregisterPackageReceiver() {
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        keepAlive = new KeepAliveHelper(this);
        keepAlive.start();
        registerScreenReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerPackageReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotifiUtil.getInstance().createChannel(getString(R.string.app_name));
        }
        // A service started by startForegroundService must call startForeground soon or the system
        // stops the app. On O and later the channel is created just before this.
        startForeground(NotifiUtil.NOTIFICATION_ID, NotifiUtil.getInstance().buildNotification(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        keepAlive.stop();
        unregisterScreenReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterPackageReceiver();
        }

        // Receivers and the helper are released first, so the next instance registers its own.
        scheduleAlarmRestart();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // onCreate always runs first, so keepAlive is set. The default return is START_STICKY, so
        // a restart after the process dies may pass a null intent here.
        keepAlive.handleCommand(intent);

        return super.onStartCommand(intent, flags, startId);
    }

}
