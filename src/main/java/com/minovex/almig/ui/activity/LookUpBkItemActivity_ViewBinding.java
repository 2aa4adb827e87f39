/*
 * Binds LookUpBkItemActivity's pager, back icon and title views from the given root and routes
 * clicks on the back icon to handleOnClick through a debouncing listener. unbind clears the three
 * fields and removes the listener, and it may run only once.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class LookUpBkItemActivity_ViewBinding implements Unbinder {
  private LookUpBkItemActivity target;

  /**
   * Held so that unbind can detach the click listener after the activity's ivBack field has been
   * cleared.
   */
  private View backView;

  @UiThread
  public LookUpBkItemActivity_ViewBinding(LookUpBkItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookUpBkItemActivity_ViewBinding(final LookUpBkItemActivity target, View source) {
    this.target = target;

    View view;
    target.vpComTop = Utils.findRequiredViewAsType(source, R.id.vp_fd_com_top, "field 'vpComTop'", ViewPager.class);
    // One lookup serves both the ivBack field and the click binding, so the error text for a
    // missing view names both.
    view = Utils.findRequiredView(source, R.id.iv_image_back, "field 'ivBack' and method 'handleOnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_image_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookUpBkItemActivity target = this.target;
    // Throws on a repeat call because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpComTop = null;
    target.ivBack = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
