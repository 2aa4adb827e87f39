/*
 * Binds the views of the tag book screen to the activity's fields by id and clears them again. The
 * one-argument constructor binds against the window's decor view; each lookup fails with an
 * exception naming the field when the layout lacks that id.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class BksTagActivity_ViewBinding implements Unbinder {
  private BksTagActivity target;

  @UiThread
  public BksTagActivity_ViewBinding(BksTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BksTagActivity_ViewBinding(BksTagActivity target, View source) {
    this.target = target;

    // The typed lookups also cast each found view to the class of its field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btnChoose = Utils.findRequiredView(source, R.id.btn_choose_bk, "field 'btnChoose'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rsvTags = Utils.findRequiredViewAsType(source, R.id.rsv_tags, "field 'rsvTags'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvt_tags, "field 'rvTags'", RecyclerView.class);
    target.btnBack = Utils.findRequiredView(source, R.id.iv_image_back, "field 'btnBack'");
    target.ivShoqi = Utils.findRequiredViewAsType(source, R.id.ic_shoqi, "field 'ivShoqi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BksTagActivity target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no view after unbinding.
    target.refreshLayout = null;
    target.btnChoose = null;
    target.recyclerView = null;
    target.rsvTags = null;
    target.tvTitle = null;
    target.rvTags = null;
    target.btnBack = null;
    target.ivShoqi = null;
  }
}
