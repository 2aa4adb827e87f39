/*
 * Assigns the activity's view fields by resource id, after the superclass binding has bound the
 * base views, and routes clicks on the period button to handleOnClick. The required lookups fail
 * with the quoted field description when a view is missing or of the wrong type. unbind clears the
 * fields and the listener.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.minovex.almig.base.BRVActivity_ViewBinding;
import com.runnovel.reader.R;

public class BKUserRankingActivity_ViewBinding extends BRVActivity_ViewBinding {
  private BKUserRankingActivity target;

  private View btnRankClickView;

  @UiThread
  public BKUserRankingActivity_ViewBinding(BKUserRankingActivity target) {
    // Binds against the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BKUserRankingActivity_ViewBinding(final BKUserRankingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
    target.btnRankTv = Utils.findRequiredViewAsType(source, R.id.btn_ranking_txt, "field 'btnRankTv'", TextView.class);
    target.rankTab = Utils.findRequiredViewAsType(source, R.id.tv_rank_tab, "field 'rankTab'", TabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_ranking, "field 'vpRank'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bk_ranking, "field 'btnRank' and method 'handleOnClick'");
    target.btnRank = view;
    // Kept separately so unbind can still remove the listener after the target's field is cleared.
    btnRankClickView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BKUserRankingActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRankTv = null;
    target.rankTab = null;
    target.vpRank = null;
    target.btnRank = null;

    // Removing the listener stops the view from calling into the activity.
    btnRankClickView.setOnClickListener(null);
    btnRankClickView = null;

    // The parent clears its own bindings last.
    super.unbind();
  }
}
