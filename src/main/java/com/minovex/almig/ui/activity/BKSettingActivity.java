/*
 * A settings screen that shows the cache size, toggles the no-cover option, clears chosen cached
 * data and opens the privacy policy. The cache size is computed on a background thread, both when
 * the screen loads and after a clear, and the result is posted back to the UI thread. Both text
 * updates check that the view is still bound, because unbinding nulls it. Clicks on the
 * clear-cache and privacy rows arrive through handleOnClick.
 */
package com.minovex.almig.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.EVMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.utils.PrefsManager;
import com.runnovel.reader.R;

/**
 * des:设置界面
 */

public class BKSettingActivity extends BaseActivity {
    @BindView(R.id.privacy_space)
    View privacySpace;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.sc_none_cover_comp)
    SwitchCompat noneCoverCompat;
    @BindView(R.id.iv_image_back)
    ImageView ivBack;
    @BindView(R.id.tv_bk_txt_title)
    TextView tvTitle;

    @Override
    protected void inject(ActivityModule activityModule) {
        // Builds the component with this activity's module and injects dependencies into this
        // activity.
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }


    @Override
    public void initSettings() {
        PrefsManager.getInstance().getIntOr("flipStyle", 1);
        PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true);
        // The stored value is applied before the listener is attached, so loading it does not
        // write it back through setBKNoCover.
        noneCoverCompat.setChecked(SettingMgr.getInstance().isBKNoCover());
        noneCoverCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, with no confirm step.
                SettingMgr.getInstance().setBKNoCover(isChecked);
            }
        });
    }

    @OnClick({R.id.clear_cache,R.id.privacy_space})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache:
                // An array, so the dialog callbacks can change it. Index 0 is the reading record
                // and index 1 is the case list, with the first pre-ticked. Unticking the first and
                // ticking the second gives clearBKCache(false, true).
                final boolean clearChecked[] = {true, false};
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.bk_clear_user_cache))
                        .setCancelable(true)
                        .setMultiChoiceItems(new String[]{getString(R.string.bk_clear_user_reading_record), getString(R.string.bk_clear_case_list)}, clearChecked, new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                clearChecked[which] = isChecked;
                            }
                        })
                        .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                            // Clearing and size measurement run off the main thread. The new size
                            // is handed back through runOnUiThread because views may only be
                            // touched on the UI thread.
                            new Thread(()->{
                                CacheMgr.getInstance().clearBKCache(clearChecked[0], clearChecked[1]);
                                String cacheSize = CacheMgr.getInstance().getCacheSize();
                                runOnUiThread(()->refreshCacheSize(cacheSize));
                            }).start();


                            // The dialog closes at once, without waiting for the background clear
                            // to finish.
                            dialog.dismiss();
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
             case R.id.privacy_space:
                openPrivacyPolicy();
                break;
        }
    }

    private void refreshCacheSize(String cacheSize) {
        // The background thread may finish after unbind has nulled this field, so the update is
        // skipped then.
        if (tvCacheSize !=null) {
            tvCacheSize.setText(cacheSize);
        }

        // Called only after a clear, not on the initial load in initData.
        EVMgr.refreshCollections();
    }




    @Override
    public void initData() {
        // The first size read also runs off the main thread. The text stays unchanged until the
        // result is posted.
        new Thread(() -> {
            String cacheSize = CacheMgr.getInstance().getCacheSize();
            runOnUiThread(()->setCacheSizeText(cacheSize));
        }).start();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BKSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initToolbar() {
        // The toolbar's own title is blanked so that only tvTitle shows the screen name.
        toolbar.setTitle("");
        tvTitle.setText(R.string.bk_user_menu_settings);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    /**
     * Same null guard as refreshCacheSize, but without the collections refresh.
     */
    private void setCacheSizeText(String cacheSize) {
        if (tvCacheSize !=null) {
            tvCacheSize.setText(cacheSize);
        }
    }
}
