/*
 * Drives the start-up screens under Robolectric: each test builds an activity, clicks views,
 * drains the main looper, then checks visible state and the Intent the activity started next. The
 * helpers fix the order the tests rely on: every click is followed by idling the looper, and
 * nextScreen skips permission-request intents when it reads started activities. State is shared
 * across tests through SettingMgr, SharedPrefUtils and the static AppConstants.Language, and the
 * first test sets that static back at its end.
 */
package com.minovex.almig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minovex.almig.grant.ReqPerActivity;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.PrivacyPolicyActivity;
import com.minovex.almig.ui.activity.SplashActivity;
import com.minovex.almig.ui.activity.SplashActivity_new;
import com.minovex.almig.ui.fragment.RecFragment_almig;
import com.minovex.almig.utils.SharedPrefUtils;
import com.runnovel.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** J1–J5: the first-run chooser, the permission gate, the ad splash, the privacy page, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * answerPermissions passes these in this order with a matching two-entry result array, so both
     * permissions always get the same answer.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        // Starting the server here means the API URL property is set before any activity in a test
        // is built.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks like a user: ButterKnife's click listeners take the next click only after the main looper ran. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The next screen started, past the system's permission dialog. */
    private static Intent nextScreen(android.app.Activity activity) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS; these are popped and dropped, so the caller gets the first
        // real screen or null when the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Answers the permission request that the splash's popup made. */
    private static void answerPermissions(SplashActivity splash, int result) {
        // Idling first lets the popup's pending request and any fragment it added take effect
        // before the results are delivered.
        idle();
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            // Each attached fragment gets request code 1025, with both permissions set to the same
            // result.
            fragment.onRequestPermissionsResult(1025, PERMISSIONS, new int[]{result, result});
        }
        idle();
    }

    @Test
    public void firstRunChoosesGenderAndLanguageThenOpensMainWhenGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A visible relativelayout_top means the first-run chooser is showing.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.relativelayout_top).getVisibility());

        click(splash, R.id.img_female);
        click(splash, R.id.txt_normal_fan);
        click(splash, R.id.btn_to_main_view);
        // The female image plus txt_normal_fan end up stored three ways: the user sex in
        // SettingMgr, "rTW" under the "Lan" preference, and "rTW" in the static
        // AppConstants.Language.
        assertEquals("female", SettingMgr.getInstance().getBKUserSex());
        assertEquals("rTW", SharedPrefUtils.getString(app, "Lan"));
        assertEquals("rTW", AppConstants.Language);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.popup_permission).getVisibility());

        // The permissions are granted before the popup button is tapped, so the splash moves on
        // without answering a request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        splash.findViewById(R.id.popup_btn_to_main_view).performClick();
        idle();
        assertEquals(View.GONE, splash.findViewById(R.id.relativelayout_top).getVisibility());
        // idle() only runs tasks that are already due; advancing the clock by one second lets a
        // delayed start of MainActivity fire.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Sets the static language back to "zh", since the other tests run in the same class
        // state.
        AppConstants.Language = "zh";
    }

    @Test
    public void deniedPermissionsToastOrLeadToTheGuideWhenNeverAskedAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.btn_to_main_view);
        splash.findViewById(R.id.popup_btn_to_main_view).performClick();
        // With the rationale flag true, a denial shows the permission_denied toast and starts no
        // screen.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen(splash));

        for (String permission : PERMISSIONS) {
            // With the rationale flag false, the same denial counts as never-ask-again and opens
            // ReqPerActivity, carrying both permissions in its "permission" extra.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        // Tapping the popup button again issues a new request before it is answered.
        splash.findViewById(R.id.popup_btn_to_main_view).performClick();
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        Intent guide = nextScreen(splash);
        assertEquals(ReqPerActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getStringArrayExtra("permission").length);
    }

    @Test
    public void returningUserSeesTheAdSplashThenMain() {
        // IsChoose set to false skips the chooser; with the permissions already granted, the
        // splash goes straight to SplashActivity_new.
        SharedPrefUtils.putBoolean(app, "IsChoose", false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, splash.findViewById(R.id.relativelayout_top).getVisibility());
        Intent adSplash = nextScreen(splash);
        assertEquals(SplashActivity_new.class.getName(), adSplash.getComponent().getClassName());

        // The ad splash is built from the recorded Intent so it gets the same extras; advancing
        // six seconds of looper time lets its delayed move to MainActivity run.
        SplashActivity_new ad = Robolectric.buildActivity(SplashActivity_new.class, adSplash).setup().get();
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Intent main = nextScreen(ad);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.tv_privacy_policy);
        Intent policy = nextScreen(splash);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy page is built from the recorded Intent, so whatever extras the splash put in
        // are what set its title.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals(app.getString(R.string.privacy_space),
                ((TextView) page.findViewById(R.id.tv_bk_txt_title)).getText().toString());
    }

    @Test
    public void mainScreenShowsShelfFindAndMeTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // MainActivity shows three tabs, starts on page 0 with a RecFragment_almig attached, and
        // titles the toolbar with bk_sself_tab_string.
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecFragment_almig).findFirst().orElse(null));
        assertEquals(app.getString(R.string.bk_sself_tab_string),
                ((TextView) main.findViewById(R.id.tv_bk_txt_title)).getText().toString());
        // Moving to page 2 hides common_toolbar.
        pager.setCurrentItem(2);
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.common_toolbar).getVisibility());
    }
}
