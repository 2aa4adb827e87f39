/*
 * Makes the activity's window brightness follow the system brightness setting. register starts
 * watching that setting and applies its current value at once; unregister stops watching. Each
 * change sets the window's screenBrightness again.
 */
package com.minovex.almig.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/** While registered (auto brightness on), the reader's window follows the system brightness. */
public class BrightnessHelper extends ContentObserver {
    private final ContentResolver resolver;
    private final Activity activity;
    private final Window window;
    private boolean registered;

    public BrightnessHelper(Activity activity, Window window) {
        // Change callbacks are posted to the main thread, where the window's attributes can be
        // changed.
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
        this.window = window;
        this.resolver = activity.getContentResolver();
    }

    public void register() {
        // The flag keeps a second register call from adding the same observer twice; unregister
        // clears it, so the two can be paired again later.
        if (!registered) {
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, this);
            registered = true;
        }
        // Applied even when the setting has not changed, so the window matches the system value
        // from the moment it is registered.
        onChange(false);
    }

    public void unregister() {
        if (registered) {
            resolver.unregisterContentObserver(this);
            registered = false;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The helper's value is divided by 100 to give the 0–1 fraction that screenBrightness
        // takes, so 60 becomes 0.6.
        lp.screenBrightness = ScreenUtils.getScreenBrightness(activity) / 100f;
        window.setAttributes(lp);
    }
}
