/*
 * Drives the main screen through its update check and its rating dialog, with update figures
 * written into the shared server config before each start. setUp snapshots the config's "update"
 * object and tearDown puts the snapshot back, so the vc, force and package name that one test sets
 * don't carry into the next. mainWithUpdate writes those figures, starts the main screen, runs
 * loadData and waits until the update figures are stored, so checkAppUpdate reads settled data.
 * downloadOptionalUpdate is shared by both install tests and returns the first activity started
 * once the apk is down. The rating tests instead seed launch-count, day and show-count preferences
 * before each start.
 */
package com.minovex.almig.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.minovex.almig.TestServer;
import com.minovex.almig.dialog.SelfUpdateDialog;
import com.minovex.almig.dialog.UpdateDialog;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.InstallPermissionGuideActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.ApkDownloader;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.wedgit.CustomRatingBar;
import com.runnovel.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import stub.server.BookServer;

/** Self-update from the server's figures (J6), the install-permission guide (J37) and the rating dialog (J7). */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    /**
     * Shared server from TestServer; its config object is what the app fetches, so editing it
     * changes what the next load sees.
     */
    private BookServer server;
    private JsonObject given;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // A deep copy is needed because mainWithUpdate edits the live "update" object in place; a
        // plain reference would change along with it and tearDown would restore the edited values.
        given = server.config().getAsJsonObject("update").deepCopy();
        // Granted before every test, so the storage permission is already held when an update
        // download runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots in a static map; each test has new directories.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so setAccessible makes it readable and get(null) reads
        // it without an instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Replaces the object mainWithUpdate edited with the untouched copy.
        server.config().add("update", given);
    }

    /** Main screen with the update figures that MainPresenter fetched from the server. */
    private MainActivity mainWithUpdate(String vc, String force, String packageName) throws Exception {
        // Edits the object the server serves. In these tests vc "1" means nothing newer than v1.0
        // and "2" a newer build. Force "1" gives the optional in-app update, "2" the market update
        // whose dialog opens even on the automatic check, and "0" with an installed package opens
        // that app.
        JsonObject update = server.config().getAsJsonObject("update");
        update.addProperty("vc", vc);
        update.addProperty("force", force);
        update.addProperty("info", "修复了已知问题");
        // The apk is served from the same server, so the in-app download fetches it from there.
        update.addProperty("url", server.url() + "app/reader.apk");
        update.addProperty("package_name", packageName);
        MainActivity main = MeTabTest.startMain();
        main.presenter.loadData();
        // Polls up to 200 times at 20 ms, about 4 s, for pre_package_name, the sign that
        // loadData's background work has stored the figures. It stops as soon as the value is
        // non-null; a timeout falls through here without failing.
        for (int i = 0; i < 200 && SharedPrefUtils.getStringOr(main, "pre_package_name", null) == null; i++) Thread.sleep(20);
        // Then runs the main looper so UI work posted by the load has happened before the caller
        // checks anything.
        MeTabTest.idle();
        return main;
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a ClassCastException if the view isn't a TextView, or a NullPointerException
        // if the id isn't in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void upToDateShowsTheNewestDialogOnlyWhenAsked() throws Exception {
        MainActivity main = mainWithUpdate("1", "1", "");
        // False is the automatic check: with nothing newer, no UpdateDialog opens. Passing true,
        // the user's own check, shows the dialog with the newest-version text.
        main.checkAppUpdate(false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        main.checkAppUpdate(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals(main.getString(R.string.the_newest_bk) + "v1.0", text(dialog, R.id.txt_info));
    }

    /** Takes the optional update in-app from its dialog; returns the screen started once the apk is down. */
    private Intent downloadOptionalUpdate() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The host runs FileDownloader's in-process service, as Android would on its start.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // A newer vc with force "1" gives the optional self-update dialog, whose close view is
        // GONE here.
        MainActivity main = mainWithUpdate("2", "1", "");
        main.checkAppUpdate(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelfUpdateDialog);
        assertEquals("修复了已知问题", text(dialog, R.id.txt_info));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_close).getVisibility());

        // Confirming starts the download, and the progress bar is visible at once, before any
        // bytes arrive.
        dialog.findViewById(R.id.txt_conform).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress).getVisibility());
        Intent started = null;
        // Up to 100 rounds, each advancing the main looper 100 ms and sleeping 50 ms of real time,
        // because the download runs on other threads and posts its end back. The loop stops at the
        // first started activity: the installer when installs are allowed, otherwise the
        // permission guide.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedActivity();
        }
        // Drains what the finish posted, so the progress text has switched to the install label.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.install_app), text(dialog, R.id.tv_progress));
        // A non-empty file at the downloader's recorded path shows the apk bytes really arrived.
        assertTrue(new File(ApkDownloader.getInstance().getAppInfo().path).length() > 0);
        return started;
    }

    private static void assertInstaller(Intent install) {
        // An installer intent must carry the apk MIME type, a content URI from FileProvider and a
        // read grant, so the installer can open the file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void optionalUpdateDownloadsAndInstallsInApp() throws Exception {
        // With installs allowed, the first activity started after the download is the installer
        // itself.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        assertInstaller(downloadOptionalUpdate());
    }

    @Test
    public void withoutTheInstallPermissionItsSettingOpensWithAGuideAndInstallRetries() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Without the install permission, the guide starts first, followed by the unknown-sources
        // settings screen for this package.
        Intent guide = downloadOptionalUpdate();
        assertEquals(InstallPermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The guide is built from the recorded intent so it gets the same extras the app passed.
        InstallPermissionGuideActivity tip = Robolectric.buildActivity(InstallPermissionGuideActivity.class, guide).setup().get();
        assertEquals(tip.getString(R.string.install_permission_guide_desc), ((TextView) tip.findViewById(R.id.tv_desc)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at any point finishes the guide.
        tip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(tip.isFinishing());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Once allowed, tapping the progress text in the dialog, which is still open, retries the
        // install.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress).performClick();
        assertInstaller(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateCannotBeSkippedAndGoesToTheMarket() throws Exception {
        // Force "2" with a package name: even the automatic check opens the dialog, and confirming
        // goes to the market.
        MainActivity main = mainWithUpdate("2", "2", "com.example.newreader");
        main.checkAppUpdate(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelfUpdateDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());

        dialog.findViewById(R.id.txt_conform).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.example.newreader", market.getDataString());
    }

    @Test
    public void installedNewAppIsOpened() throws Exception {
        // Registers the package and a launcher activity for it, so a launch intent for the package
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.example.newreader");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.newreader");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch,
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "com.example.newreader";
                    activityInfo.name = "com.example.newreader.Main";
                }});
        // Force "0" with that package installed: the asked check says already updated, and
        // confirming launches the other app.
        MainActivity main = mainWithUpdate("2", "0", "com.example.newreader");
        main.checkAppUpdate(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.you_have_already_update_newest), text(dialog, R.id.txt_info));
        dialog.findViewById(R.id.txt_conform).performClick();
        assertEquals("com.example.newreader", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Starts the main screen as the app does; returns its rating dialog, or null when none opened. */
    private static Dialog startAndFindRating() {
        MeTabTest.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking for xl_rating tells the rating dialog apart from any other latest dialog; one
        // that is no longer showing counts as none.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.xl_rating) != null ? dialog : null;
    }

    /** The first counted launch was yesterday, as countLaunchAndCheckNewDay keeps the day. */
    private static void firstLaunchYesterday() {
        // Pattern "D" is the day of the year, so the stored value is one less than today's; on the
        // first day of a year this stores 0.
        int today = Integer.parseInt(new SimpleDateFormat("D").format(new Date()));
        SharedPrefUtils.putInt(RuntimeEnvironment.getApplication(), "SEVENDAY", today - 1);
    }

    @Test
    public void ratingOpensFromTheThirdLaunchAfterADayAndLowRatingOpensFeedback() {
        // The first start sets the day. After moving it back one day, two more starts show nothing
        // and the fourth start shows the dialog.
        assertEquals(null, startAndFindRating());
        firstLaunchYesterday();
        assertEquals(null, startAndFindRating());
        assertEquals(null, startAndFindRating());
        Dialog dialog = startAndFindRating();

        ((CustomRatingBar) dialog.findViewById(R.id.xl_rating)).getChildAt(2).performClick();
        assertEquals(dialog.getContext().getString(R.string.feed_back), text(dialog, R.id.txt_toGoogle));
        dialog.findViewById(R.id.txt_toGoogle).performClick();
        // Feedback opens ErroReportingActivity and closes the rating dialog.
        assertEquals(ErroReportingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingStopsAfterFiveClosingsOrAFiveStarRating() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Presets CISHU and the day so the first start here already shows the dialog.
        SharedPrefUtils.putInt(app, "CISHU", 5);
        firstLaunchYesterday();
        // Four earlier closings; one more close makes 5, after which no start shows the dialog.
        SharedPrefUtils.putInt(app, "key_rating_show_times", 4);
        startAndFindRating().findViewById(R.id.tv_close).performClick();
        MeTabTest.idle();
        assertEquals(5, SharedPrefUtils.getInt(app, "key_rating_show_times"));
        assertEquals(null, startAndFindRating());

        // Resetting the count to 0 lets the dialog show again, this time to test the five-star
        // path.
        SharedPrefUtils.putInt(app, "key_rating_show_times", 0);
        Dialog dialog = startAndFindRating();
        ((CustomRatingBar) dialog.findViewById(R.id.xl_rating)).getChildAt(4).performClick();
        assertEquals(app.getString(R.string.rate_us_right), text(dialog, R.id.txt_toGoogle));
        dialog.findViewById(R.id.txt_toGoogle).performClick();
        assertTrue(SharedPrefUtils.getBoolean(app, "ISHAOPING", false));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertEquals(null, startAndFindRating());
    }
}
