/*
 * Looks up each view of the book detail screen by resource id, checks its type and stores it in
 * the matching field of the given activity. It also wires five of those views to the activity's
 * single handleOnClick method. All binding happens in the constructor, so the activity's view
 * fields are usable once it returns. unbind must then be called once; after that the fields are
 * null and the click listeners are removed.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.minovex.almig.wedgit.BKTagGroup;
import com.minovex.almig.wedgit.DrawableCenterBtn;
import com.runnovel.reader.R;

public class BkDetailrationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BkDetailrationActivity target;

  /**
   * A reference to each clickable view is kept here so unbind can remove its listener after the
   * activity field pointing to the same view has been cleared.
   */
  private View tvBkListAuthView;

  private View btnReadView;

  private View btnJoinCollectView;

  private View tvLongIntroView;

  private View llCatView;

  @UiThread
  public BkDetailrationActivity_ViewBinding(BkDetailrationActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content and must already be in that view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BkDetailrationActivity_ViewBinding(final BkDetailrationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the requested class. Here the view under iv_bk_avatar must be a
    // ViewPager.
    target.vpCover = Utils.findRequiredViewAsType(source, R.id.iv_bk_avatar, "field 'vpCover'", ViewPager.class);
    target.tvNoTags = Utils.findRequiredViewAsType(source, R.id.tv_no_tags, "field 'tvNoTags'", TextView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.image_blur, "field 'ivBlur'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBar'", AppBarLayout.class);
    target.tvBkListTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_list_title, "field 'tvBkListTitle'", TextView.class);
    // For a clickable view, the view is fetched untyped first so the same reference can be cast
    // into the field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_bk_list_author, "field 'tvBkListAuth' and method 'handleOnClick'");
    target.tvBkListAuth = Utils.castView(view, R.id.tv_bk_list_author, "field 'tvBkListAuth'", TextView.class);
    tvBkListAuthView = view;
    // Every listener forwards to the same handleOnClick, which receives the clicked view and must
    // tell the five sources apart itself. The debouncing base class filters out rapid repeat
    // clicks. The listener captures target, so the activity stays reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.tvCate = Utils.findRequiredViewAsType(source, R.id.tv_catgory, "field 'tvCate'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'handleOnClick'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", DrawableCenterBtn.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_collect, "field 'btnJoinCollect' and method 'handleOnClick'");
    target.btnJoinCollect = Utils.castView(view, R.id.btn_join_collect, "field 'btnJoinCollect'", DrawableCenterBtn.class);
    btnJoinCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.tvLatelyFollower = Utils.findRequiredViewAsType(source, R.id.tv_lately_follow, "field 'tvLatelyFollower'", TextView.class);
    target.tvRetentionRatio = Utils.findRequiredViewAsType(source, R.id.tv_retention_ratio, "field 'tvRetentionRatio'", TextView.class);
    target.tvSerializewordcount = Utils.findRequiredViewAsType(source, R.id.tv_serialize_word_count, "field 'tvSerializewordcount'", TextView.class);
    target.bKTagGroup = Utils.findRequiredViewAsType(source, R.id.tv_group_tag_search, "field 'bKTagGroup'", BKTagGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_long_Intro, "field 'tvLongIntro' and method 'handleOnClick'");
    target.tvLongIntro = Utils.castView(view, R.id.tv_long_Intro, "field 'tvLongIntro'", TextView.class);
    tvLongIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The field name and the id differ here: tvLatestUpdate is filled from iv_detail_cate, which
    // must be a TextView.
    target.tvLatestUpdate = Utils.findRequiredViewAsType(source, R.id.iv_detail_cate, "field 'tvLatestUpdate'", TextView.class);
    target.tvLatestChapter = Utils.findRequiredViewAsType(source, R.id.tv_latest_cha, "field 'tvLatestChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cat, "field 'llCatalog' and method 'handleOnClick'");
    target.llCatalog = Utils.castView(view, R.id.ll_cat, "field 'llCatalog'", LinearLayout.class);
    llCatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'ivBack'", ImageView.class);
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.image_feedback, "field 'ivFeedBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BkDetailrationActivity target = this.target;
    // A second unbind fails here rather than going on to use the saved views, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCover = null;
    target.tvNoTags = null;
    target.ivBlur = null;
    target.appBar = null;
    target.tvBkListTitle = null;
    target.tvBkListAuth = null;
    target.tvCate = null;
    target.tvWordCount = null;
    target.btnRead = null;
    target.btnJoinCollect = null;
    target.tvLatelyFollower = null;
    target.tvRetentionRatio = null;
    target.tvSerializewordcount = null;
    target.bKTagGroup = null;
    target.tvLongIntro = null;
    target.ivArrow = null;
    target.tvLatestUpdate = null;
    target.tvLatestChapter = null;
    target.llCatalog = null;
    target.ivBack = null;
    target.ivFeedBack = null;

    // Detaching a listener drops its captured reference to the activity, so the view no longer
    // holds the activity.
    tvBkListAuthView.setOnClickListener(null);
    tvBkListAuthView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnJoinCollectView.setOnClickListener(null);
    btnJoinCollectView = null;
    tvLongIntroView.setOnClickListener(null);
    tvLongIntroView = null;
    llCatView.setOnClickListener(null);
    llCatView = null;
  }
}
