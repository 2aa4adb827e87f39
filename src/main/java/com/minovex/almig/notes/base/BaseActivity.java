/*
 * Base screen that fixes the setup order in onCreate: it sets the subclass layout, binds views
 * with ButterKnife, then calls initViews, initListeners and initData in that order, so listeners
 * and data can rely on views already existing.
 */
package com.minovex.almig.notes.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated content.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract int getLayoutId();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void initViews();
}
