/*
 * Tests the background keep-alive pieces under Robolectric: AliveService start and restart, the
 * jobs run by AliveJobSerivce, the sync account with AuthSyncAdapter, the NotifiUtil notification,
 * and the common parameters AnalyticsEvents adds. Most tests trigger one piece and then read what
 * the shadows recorded, such as the next started service, the next scheduled alarm or a posted
 * notification. They check the EXTRA_WAKE_FROM value, which says what woke the service. The job
 * and account tests expect jobs and an account that already exist when the test application
 * starts, since neither test creates them.
 */
package com.minovex.almig.alives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J31–J34, J36: keep-alive service, its jobs, the sync account, the notification, analytics. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The Robolectric application for this test, shared by the helpers and by the system services
     * the test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** NotifiUtil is a process-wide singleton; each test starts it afresh on this test's application. */
    @Before
    public void freshNotifiUtil() {
        NotifiUtil notifi = NotifiUtil.getInstance();
        // Points the singleton at this application's NotificationManager; clearing notification,
        // remoteViews and clickReceiver makes the next use rebuild them for this application
        // instead of reusing an earlier test's.
        notifi.notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifi.notification = null;
        notifi.remoteViews = null;
        notifi.clickReceiver = null;
    }

    private Intent nextStartedService() {
        // Each call removes and returns the oldest recorded service start, or null once none are
        // left.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void serviceStartsInForegroundAndRestartsWhenDestroyed() {
        AliveService.startAliveService(app, "action_main_wake");
        Intent start = nextStartedService();
        assertEquals(AliveService.class.getName(), start.getComponent().getClassName());
        assertEquals("action_main_wake", start.getStringExtra(AccountSyncHelper.EXTRA_WAKE_FROM));

        // startCommand(0, 1) delivers the start with flags 0 and start id 1; the service must go
        // foreground with an ongoing notification, and also post it under NOTIFICATION_ID.
        AliveService service = Robolectric.buildService(AliveService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(NotifiUtil.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("继续阅读，精彩不断", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotifiUtil.NOTIFICATION_ID));

        // Destroying the service does two things: it schedules an alarm whose PendingIntent
        // carries WAKED_FROM_HEART, and it starts the service again with WAKED_FROM_RESTART.
        service.onDestroy();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent heart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AliveService.WAKED_FROM_HEART, heart.getStringExtra(AccountSyncHelper.EXTRA_WAKE_FROM));
        assertEquals(AliveService.WAKED_FROM_RESTART, nextStartedService().getStringExtra(AccountSyncHelper.EXTRA_WAKE_FROM));
    }

    @Test
    public void writingModeKeepsTheServiceOff() {
        // A true "switch" preference is writing mode, and in that mode startAliveService records
        // no start at all.
        PrefsManager.getInstance().putBoolean("switch", true);
        AliveService.startAliveService(app, "action_main_wake");
        assertNull(nextStartedService());
    }

    @Test
    public void applicationSchedulesFourPersistedJobsThatWakeTheService() throws Exception {
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<Integer> ids = new ArrayList<>();
        for (JobInfo job : js.getAllPendingJobs()) {
            ids.add(job.getId());
            assertTrue(job.isPersisted());
            assertEquals(AliveJobSerivce.class.getName(), job.getService().getClassName());
        }
        // sort(null) uses natural Integer order, so the check does not depend on the order
        // getAllPendingJobs returns.
        ids.sort(null);
        assertEquals(List.of(1, 2, 3, 4), ids);
        // Job 1 repeats every 8 × 3600 × 1000 = 28,800,000 ms. Job 2 needs charging, job 3 needs
        // the device idle, and job 4 needs an unmetered network.
        assertEquals(8 * 3600 * 1000L, js.getPendingJob(1).getIntervalMillis());
        assertTrue(js.getPendingJob(2).isRequireCharging());
        assertTrue(js.getPendingJob(3).isRequireDeviceIdle());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, js.getPendingJob(4).getNetworkType());

        // Job 2 starts AliveService tagged with the charging wake source; onStartJob returns
        // false, which tells the scheduler the job is already finished.
        AliveJobSerivce jobService = Robolectric.buildService(AliveJobSerivce.class).create().get();
        assertFalse(jobService.onStartJob(jobParams(2)));
        assertEquals("waked_by_job_charging", nextStartedService().getStringExtra(AccountSyncHelper.EXTRA_WAKE_FROM));

        // Turning scheduling off cancels every pending job, not only the four checked above.
        AccountSyncHelper.setJobSchedulingEnabled(false, app);
        assertTrue(js.getAllPendingJobs().isEmpty());
    }

    @Test
    public void accountExistsAndASyncWakesTheService() {
        // Indexing [0] throws if the application has not added the account by the time the test
        // runs.
        Account account = AccountManager.get(app).getAccountsByType("com.runnovel.reader.authenticator")[0];
        assertEquals("2.5.3", account.name);
        String authority = "com.runnovel.reader.authenticator.provider";
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        // Periodic sync periods are in seconds: 8 × 3600 = 28,800, the same 8 hours as job 1.
        assertEquals(8 * 3600L, ContentResolver.getPeriodicSyncs(account, authority).get(0).period);

        AuthenticatorService syncService = Robolectric.buildService(AuthenticatorService.class).create().get();
        assertNotNull(syncService.onBind(new Intent("android.content.SyncAdapter")));
        AuthenticatorAuthService authService = Robolectric.buildService(AuthenticatorAuthService.class).create().get();
        assertNotNull(authService.onBind(new Intent("android.accounts.AccountAuthenticator")));

        // The adapter is read by reflection after the service was created above; a sync with a
        // null provider client still starts the service with WAKED_BY_SYNC.
        AuthSyncAdapter adapter = ReflectionHelpers.getStaticField(AuthenticatorService.class, "syncAdapter");
        adapter.onPerformSync(account, new Bundle(), authority, null, new SyncResult());
        assertEquals(AuthSyncAdapter.WAKED_BY_SYNC, nextStartedService().getStringExtra(AccountSyncHelper.EXTRA_WAKE_FROM));
    }

    @Test
    public void notificationTapOpensMainOrTheOpenBookAndCloseRemovesItUntilTheNextPost() {
        NotifiUtil notifi = NotifiUtil.getInstance();
        // Building alone posts nothing; the tap intent opens MainActivity with isFromNotifi set to
        // true.
        Notification notification = notifi.buildNotification(app);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isFromNotifi", false));

        NotificationManager manager = notifi.notificationManager;
        // Posted by hand so that updateNotification has a live notification to replace.
        manager.notify(NotifiUtil.NOTIFICATION_ID, notification);
        RecommendBooks book = new RecommendBooks();
        book._id = "b1";
        // Once a book is set, a tap opens BkReadingActivity with the book serialized under
        // "recommendBooksBean" and FLAG_ACTIVITY_BROUGHT_TO_FRONT set.
        notifi.updateNotification("正在读", book, false);
        tap = shadowOf(shadowOf(manager).getNotification(NotifiUtil.NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals(BkReadingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("b1", ((RecommendBooks) tap.getSerializableExtra("recommendBooksBean"))._id);
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0);

        // The close button arrives as a broadcast with BUTTON_ID_CLOSE; idling lets the receiver
        // run, after which no notification is left under the id.
        app.sendBroadcast(new Intent(NotifiUtil.ACTION_BUTTON_CLICK).putExtra(NotifiUtil.BUTTON_ID_KEY, NotifiUtil.BUTTON_ID_CLOSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(NotifiUtil.NOTIFICATION_ID));

        // A later post finds its channel again, so the notification can come back.
        notifi.updateNotification("正在读", book, false);
        assertNotNull(manager.getNotificationChannel(NotifiUtil.CHANNEL_ID));
    }

    @Test
    public void everyEventCarriesTheCommonParameters() {
        // Clearing the log first means only these three events' lines are counted under the tag.
        ShadowLog.clear();
        AnalyticsEvents.logEvent(app, "tab_findbook_show");
        AnalyticsEvents.logEventWithParam(app, "tab_findbook_click_fun", "type", "top");
        AnalyticsEvents.logEventWithParams3(app, "tab_bookcase_show", "arrange", "readtime", "num", "2", "is_hide", "0");
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            sent.add(item.msg);
            // Each logged event must carry all four common keys, whichever logEvent variant sent
            // it.
            for (String key : new String[]{"gender=", "lang=", "device=", "device_version="}) {
                assertTrue(item.msg, item.msg.contains(key));
            }
        }
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).startsWith("tab_findbook_show "));
        assertTrue(sent.get(1).contains("type=top"));
        assertTrue(sent.get(2).contains("arrange=readtime") && sent.get(2).contains("num=2") && sent.get(2).contains("is_hide=0"));
    }

    /** The system builds JobParameters; only the job id is read. */
    private static JobParameters jobParams(int id) throws Exception {
        // Unsafe.allocateInstance builds the object without running any constructor, so every
        // field keeps its default and only jobId is set by reflection.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        JobParameters params = (JobParameters) ((sun.misc.Unsafe) f.get(null)).allocateInstance(JobParameters.class);
        ReflectionHelpers.setField(params, "jobId", id);
        return params;
    }
}
