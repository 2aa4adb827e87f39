/*
 * Looks up each required view in the given root and assigns it to the matching FinishedActivity
 * field. It also keeps the back-to-list button so that its listener can be removed later. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set. unbind may run only once.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

/**
 * Binds the finished screen's views into FinishedActivity fields and wires the back-to-book-list
 * button to onClickBackToBookList; unbind reverses both.
 */
public class FinishedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call fails fast.
   */
  private FinishedActivity target;

  /**
   * Kept separately because unbind clears the activity's backTobooklist field before it detaches
   * the listener from this view.
   */
  private View backToBooklistView;

  @UiThread
  public FinishedActivity_ViewBinding(FinishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishedActivity_ViewBinding(final FinishedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.recyclerViewEnd = Utils.findRequiredViewAsType(source, R.id.recyclerview_end, "field 'recyclerViewEnd'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'txtTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'imgBack'", ImageView.class);
    target.adPlaceHolder = Utils.findRequiredViewAsType(source, R.id.fl_ad_place_holder, "field 'adPlaceHolder'", FrameLayout.class);
    target.viewEnd = Utils.findRequiredView(source, R.id.v_end, "field 'viewEnd'");
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.maleHot = Utils.findRequiredViewAsType(source, R.id.txt_man_hot, "field 'maleHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_to_booklist, "field 'backTobooklist' and method 'onClickBackToBookList'");
    target.backTobooklist = Utils.castView(view, R.id.btn_back_to_booklist, "field 'backTobooklist'", TextView.class);
    backToBooklistView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so quick taps call onClickBackToBookList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackToBookList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishedActivity target = this.target;
    // A repeat call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEnd = null;
    target.txtTitle = null;
    target.imgBack = null;
    target.adPlaceHolder = null;
    target.viewEnd = null;
    target.tvEnd = null;
    target.maleHot = null;
    target.backTobooklist = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backToBooklistView.setOnClickListener(null);
    backToBooklistView = null;
  }
}
