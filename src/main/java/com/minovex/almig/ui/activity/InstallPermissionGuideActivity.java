/*
 * Shows a one-screen text guide about the install permission and closes on the first touch; start
 * adds FLAG_ACTIVITY_NEW_TASK so that a non-activity context can launch it.
 */
package com.minovex.almig.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.runnovel.reader.R;

public class InstallPermissionGuideActivity extends Activity {

    private TextView descText;

    public static void start(Context context) {
        Intent intent = new Intent(context, InstallPermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == getIntent()) {
            finish();
        }

        // Below Android O the screen is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Reuses the usage-setting guide layout and replaces only its description text.
        setContentView(R.layout.activity_usage_setting_guide);
        descText = findViewById(R.id.tv_desc);
        descText.setText(getString(R.string.install_permission_guide_desc));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity ends it, and returning true consumes the event.
        finish();
        return true;
    }
}
