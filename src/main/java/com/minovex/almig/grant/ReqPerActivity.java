/*
 * Reads the permission names from the "permission" intent extra and shows a dialog that back and
 * outside touches cannot dismiss. Confirm opens the app's system settings page and cancel finishes
 * the screen. Each time the screen resumes, including on return from settings, it checks every
 * listed permission and finishes once all are granted.
 */
package com.minovex.almig.grant;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.runnovel.reader.R;

/**
 * Opened when permissions were denied with "don't ask again": the system no longer asks, so this
 * screen says so and leads to the app's settings page; it closes once they are all granted.
 */
public class ReqPerActivity extends AppCompatActivity {
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves permissions null, which allGranted treats as granted, so the
        // screen closes on its first onResume.
        permissions = getIntent().getStringArrayExtra("permission");
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_denied)
                .setMessage(R.string.no_open_permission)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> openSettings())
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (allGranted()) {
            finish();
        }
    }

    private void openSettings() {
        // The package: URI points the settings screen at this app's own details page rather than
        // the general settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private boolean allGranted() {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // One permission still missing is enough to keep the screen open.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
