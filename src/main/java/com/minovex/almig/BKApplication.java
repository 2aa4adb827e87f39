/*
 * Sets up process-wide state once when the app process starts: the static instance and context,
 * the preferences store, the saved language, the database, the downloader, the logger, and the
 * component that screens read through getAppComponent. The sync account is registered last.
 * BaseActivity and BaseFragment call getInstance().getAppComponent() in their onCreate, so this
 * setup has to finish before any screen is created.
 */
package com.minovex.almig;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.minovex.almig.alives.AccountSyncHelper;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.AppComponentImpl;
import com.minovex.almig.module.ContextModule;
import com.minovex.almig.module.NetworkModule;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class BKApplication extends Application {
    public static Context appContext;

    private static BKApplication instance;

    private ActivityModule appComponent;

    public static BKApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are set before anything else, so the steps below and later callers
        // of getInstance or appContext find them set.
        instance = this;
        appContext = this;
        AppContext.setAppContext(this);
        PrefsManager.init(this, "reader_prefs", MODE_PRIVATE);
        String language = SharedPrefUtils.getString(this, AppConstants.CACHE_LANGUAGE);
        // An empty saved value leaves AppConstants.Language at its default.
        if (!language.isEmpty()) {
            AppConstants.Language = language;
        }
        FlowManager.init(new FlowConfig.Builder(this).build());
        FileDownloader.setup(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        appComponent = AppComponentImpl.builder()
                .appModule(new ContextModule(this))
                .bkApiModule(new NetworkModule())
                .build();
        // AccountSyncHelper adds the sync account and then turns on job scheduling for it.
        AccountSyncHelper.setupSyncAccount(this);
        AccountSyncHelper.setJobSchedulingEnabled(true, this);
    }

    public ActivityModule getAppComponent() {
        return appComponent;
    }
}
