package com.minovex.almig.alives;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public class AccountSyncHelper {
    public static final String TAG = "AuthenticatorHelper";
    public static final String EXTRA_WAKE_FROM = "wake_from";
    /**
     * 8 小时
     */
    private static final int PERIOD_MILLIS = 8 * 60 * 60 * 1000;
    private static final int PERIOD_SECONDS = 8 * 60 * 60;

    private static final String SYNC_AUTHORITY = "com.runnovel.reader.authenticator.provider";
    private static final String ACCOUNT_TYPE = "com.runnovel.reader.authenticator";
    private static final String ACCOUNT_NAME = "2.5.3";

    /**
     * Must match AliveJobSerivce, which maps these IDs back to tag names.
     */
    public static final int JOB_ID_PERIODIC = 1;
    public static final int JOB_ID_CHARGING = 2;
    public static final int JOB_ID_IDLE = 3;
    public static final int JOB_ID_NETWORK = 4;

    /**
     * DONT_KILL_APP keeps the running process alive when the component is enabled or disabled.
     */
    private static void setJobServiceEnabled(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName jobReceiver = new ComponentName(context.getPackageName(), AliveJobSerivce.class.getName());
        if (pm != null) {
            pm.setComponentEnabledSetting(jobReceiver,
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Disabling cancels every job this app scheduled, not only these four.
     */
    public static void setJobSchedulingEnabled(boolean enabled, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            setJobServiceEnabled(context, enabled);
        } catch (Throwable ignore) {
        }
        if (enabled) {
            try {
                scheduleAllJobs(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {//移除定时器
            try {
                JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                js.cancelAll();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The name match ignores case. A null manager, an empty name or a failing lookup all give
     * false.
     */
    private static boolean hasAccount(AccountManager manager, String accountName) {
        boolean canLookUp = manager != null && !TextUtils.isEmpty(accountName);
        if (!canLookUp) {
            return false;
        }
        try {
            Account[] accounts = manager.getAccountsByType(ACCOUNT_TYPE);
            if (accounts == null) {
                return false;
            }
            for (Account account : accounts) {
                if (account != null && accountName.equalsIgnoreCase(account.name)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void scheduleJob(int jobId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (js == null) {
            return;
        }
        // Scheduling an ID that is already pending replaces that job, so repeated calls do not
        // pile up.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context.getPackageName(), AliveJobSerivce.class.getName()));
        switch (jobId) {
            case JOB_ID_PERIODIC: {
                builder.setPeriodic(PERIOD_MILLIS);
                break;
            }
            case JOB_ID_CHARGING: {
                // Charging, idle and network jobs run once, after at least 8 h and their
                // condition. Only the periodic job repeats.
                builder.setMinimumLatency(PERIOD_MILLIS);
                builder.setRequiresCharging(true);
                break;
            }
            case JOB_ID_IDLE: {
                builder.setMinimumLatency(PERIOD_MILLIS);
                builder.setRequiresDeviceIdle(true);
                break;
            }
            case JOB_ID_NETWORK: {
                builder.setMinimumLatency(PERIOD_MILLIS);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
                break;
            }
        }
        // Persisted jobs survive reboot. This needs the RECEIVE_BOOT_COMPLETED permission, or
        // scheduling throws.
        builder.setPersisted(true);
        js.schedule(builder.build());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void scheduleAllJobs(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        scheduleJob(JOB_ID_PERIODIC, context);
        scheduleJob(JOB_ID_CHARGING, context);
        scheduleJob(JOB_ID_IDLE, context);
        scheduleJob(JOB_ID_NETWORK, context);
    }

    /**
     * Adds the account only if it is absent, with an empty password. It then enables auto sync and
     * an 8 h periodic sync, given in seconds. Errors are printed, not thrown.
     */
    public static void setupSyncAccount(Context mContext) {
        Account account = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
        AccountManager am = (AccountManager) mContext.getSystemService(Context.ACCOUNT_SERVICE);

        try {
            if (am != null && !hasAccount(am, ACCOUNT_NAME)) {
                am.addAccountExplicitly(account, "", null);
            }
            ContentResolver.setSyncAutomatically(account, SYNC_AUTHORITY, true);
            //8小时触发一次
            ContentResolver.addPeriodicSync(account, SYNC_AUTHORITY, new Bundle(), PERIOD_SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
