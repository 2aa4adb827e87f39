/*
 * Finds the settings screen's views under a root view, fills the activity's fields, and routes
 * clicks on the privacy and clear-cache rows to handleOnClick. It implements Unbinder directly,
 * with no parent binding. unbind nulls the fields and detaches both listeners.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class BKSettingActivity_ViewBinding implements Unbinder {
  private BKSettingActivity target;

  private View privacySpaceView;

  private View clearCacheView;

  @UiThread
  public BKSettingActivity_ViewBinding(BKSettingActivity target) {
    // The decor view root lets ids be found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BKSettingActivity_ViewBinding(final BKSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.noneCoverCompat = Utils.findRequiredViewAsType(source, R.id.sc_none_cover_comp, "field 'noneCoverCompat'", SwitchCompat.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'ivBack'", ImageView.class);
    // privacySpace is both a field and a click target. clear_cache below is only a click target,
    // held solely by clearCacheView.
    view = Utils.findRequiredView(source, R.id.privacy_space, "field 'privacySpace' and method 'handleOnClick'");
    target.privacySpace = view;
    privacySpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'handleOnClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BKSettingActivity target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's background cache-size callbacks see tvCacheSize as null
    // and skip the update.
    target.tvCacheSize = null;
    target.noneCoverCompat = null;
    target.ivBack = null;
    target.privacySpace = null;
    target.tvTitle = null;

    privacySpaceView.setOnClickListener(null);
    privacySpaceView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
