/*
 * Shows a full-screen splash ad in adContainer through SplashAD, after checking phone-state and
 * storage permissions on API 23+. Once the ad is presented, countdownTask updates the skip label
 * every second and leaves when the count reaches zero. Tapping realSkipView also leaves, and so
 * does a missing ad reported before one was presented. Leaving opens MainActivity only when the
 * activity was started with fromSplash true, which SplashActivity does through start. A denied
 * permission sends the user to the system settings page for this app instead.
 */
package com.minovex.almig.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity_new extends AppCompatActivity implements SplashADListener {
    /**
     * Read from the SPLASH_FROM_KEY extra, defaulting to false. goToMainAndFinish uses it to
     * decide whether to open MainActivity before finishing.
     */
    private boolean fromSplash;
    View skipContainer;
    View realSkipView;
    RelativeLayout adContainer;
    ImageView bottomImage;
    TextView skipText;
    private SplashAD splashAd;
    /**
     * Cleared in every onPause and set true at the end of every onResume.
     */
    public boolean resumedBefore = false;
    /**
     * Created while the activity is constructed on the main thread, so countdownTask runs on the
     * UI thread and may touch skipText.
     */
    Handler handler = new Handler();

    private static final String SPLASH_FROM_KEY = "splash_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar_FullScreen);
        fromSplash = getIntent().getBooleanExtra(SPLASH_FROM_KEY, false);
        setContentView(R.layout.activity_splash_new);
        adContainer = this.findViewById(R.id.ad_container);
        bottomImage = this.findViewById(R.id.img_splash_btm);
        skipContainer = this.findViewById(R.id.vv_skip);
        skipText = this.findViewById(R.id.v_skip);
        realSkipView = this.findViewById(R.id.real_skip);

        // Below API 23 permissions come with install, so the ad is fetched at once with a 3000
        // fetch delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else {
            fetchSplashAd(this, skipContainer, this, 3000);
        }

        // The listener is set on realSkipView, while skipContainer is the view handed to the ad
        // SDK.
        realSkipView.setOnClickListener(v -> onSkipClick(v));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        List<String> lackedPermission = new ArrayList<String>();
        // Each permission not yet granted is collected. With none missing the ad is fetched
        // directly; otherwise only the missing ones are requested under code 1024.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (lackedPermission.size() == 0) {
            // 说明权限都已经通过，可以做你想做的事情去
            fetchSplashAd(this, skipContainer, this, 3000);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);


            requestPermissions(requestPermissions, 1024);


        }
    }

    private void fetchSplashAd(Activity activity, View skipContainer, SplashADListener listener, int fetchDelay) {

        // The fetchDelay parameter is passed through as the SDK's last constructor argument.
        // fetchAndShowIn then loads the ad and places it in adContainer, and results come back
        // through the listener methods below.
        splashAd = new SplashAD(activity, skipContainer, "YOUR_SPLASH_POS_ID", listener, fetchDelay);
        splashAd.fetchAndShowIn(adContainer);
        AnalyticsEvents.logEvent(this,"ad_insert_start_preload");
    }

    private boolean allGranted(int[] grantResults) {
        // Returns false on the first PERMISSION_DENIED. An empty array returns true.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code or any denial opens the app-details settings page and finishes.
        // For example, code 1024 with results [GRANTED, DENIED] goes to settings, and MainActivity
        // is not opened on this path.
        if (requestCode == 1024 && allGranted(grantResults)) {
            fetchSplashAd(SplashActivity_new.this, skipContainer, SplashActivity_new.this, 3000);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 跳过
     */
    private void onSkipClick(View view) {
        // Removing the pending tick keeps the countdown from calling goToMainAndFinish a second
        // time after the skip.
        handler.removeCallbacks(countdownTask);
        goToMainAndFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a resume that finds resumedBefore already true goes on to MainActivity; the first
        // resume merely sets the flag.
        if (resumedBefore) {
            goToMainOnResume();
        }
        resumedBefore = true;

    }

    private void goToMainOnResume() {
        // Unlike goToMainAndFinish, this opens MainActivity whether or not fromSplash is set.
        if (resumedBefore) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            resumedBefore = true;
        }
    }

    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // With skipCountdown starting at 4, the label shows 4, 3, 2 and 1 one second apart,
            // and the fifth run sees 0 and leaves. If skipText is null the chain stops without
            // leaving.
            if (skipCountdown == 0) {
                goToMainAndFinish();
            } else {
                if (skipText != null) {
                    // The post-decrement shows the current value and then lowers it.
                    skipText.setText("点击跳过" + ":" + (skipCountdown--));
                    handler.postDelayed(countdownTask, 1000);
                }
            }
        }
    };

    private int skipCountdown = 4;

    /**
     * The fromSplash flag is stored under SPLASH_FROM_KEY, and onCreate reads it back.
     */
    public static void start(Context activity, boolean fromSplash) {
        Intent intent = new Intent(activity, SplashActivity_new.class);
        intent.putExtra(SPLASH_FROM_KEY, fromSplash);
        activity.startActivity(intent);
    }

    public void goToMainAndFinish() {
        // When fromSplash is false the activity only finishes, leaving whatever screen is
        // underneath.
        if (fromSplash) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onADClicked() {
        AnalyticsEvents.logEvent(this,"ad_insert_click");
    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onNoAD(AdError error) {
        AnalyticsEvents.logEventWithParam(this,"ad_insert_preload","result","fail_"+error.getErrorMsg());
        // After an ad has been presented, a later no-ad callback does not leave; the countdown or
        // a skip tap does that.
        if(!adPresented) goToMainAndFinish();
    }

    @Override
    public void onADPresent() {
        AnalyticsEvents.logEvent(this,"ad_insert_show");
        adPresented = true;
        // The label is made visible only once an ad is on screen.
        if (skipText.getVisibility() == View.GONE) {
            skipText.setVisibility(View.VISIBLE);
        }
        // post runs the first tick right away, showing 4 before the one-second steps begin.
        handler.post(countdownTask);
    }

    /**
     * A boxed Boolean starting at false; onNoAD reads it unboxed.
     */
    private Boolean adPresented = false;

    @Override
    public void onADLoaded(long l) {
        AnalyticsEvents.logEventWithParam(this,"ad_insert_preload","result","done");
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADTick(long justCloseMillis) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means the next onResume only sets it again and does not navigate.
        resumedBefore = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME and BACK are consumed so the ad screen cannot be dismissed with them; other keys
        // get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
