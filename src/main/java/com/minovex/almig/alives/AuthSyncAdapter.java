package com.minovex.almig.alives;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Sync adapter that syncs no data. Each run only starts AliveService tagged "waked_by_sync".
 */
public class AuthSyncAdapter extends AbstractThreadedSyncAdapter {
    public static final String WAKED_BY_SYNC = "waked_by_sync";
    ContentResolver contentResolver;

    /**
     * The three-argument super constructor needs API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AuthSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        contentResolver = context.getContentResolver();

    }

    public AuthSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        contentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        Log.d("AuthAdapter", "wake from AuthAdapter");
        AliveService.startAliveService(getContext(), WAKED_BY_SYNC);
    }
}
