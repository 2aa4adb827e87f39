/*
 * Fills MainActivity's title, raffle, pager, tab, background image, search, category, user-info
 * and search-input fields from views found in the given root. unbind sets each of these fields
 * back to null. No listeners are attached, so unbind only clears fields, and it refuses a second
 * call by checking the stored target.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.minovex.almig.utils.NoScrollViewPager;
import com.runnovel.reader.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // This form searches the activity window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
    target.txtRaffle = Utils.findRequiredViewAsType(source, R.id.txt_raffle, "field 'txtRaffle'", TextView.class);
    // The view is cast to the project's NoScrollViewPager, so the layout must declare that type at
    // this id or the lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.ivPageBk = Utils.findRequiredViewAsType(source, R.id.image_page_bk, "field 'ivPageBk'", ImageView.class);
    // txtSearch is bound as a plain View, so any view type at this id is accepted.
    target.txtSearch = Utils.findRequiredView(source, R.id.txt_search_view, "field 'txtSearch'");
    target.reCate = Utils.findRequiredViewAsType(source, R.id.re_cate, "field 'reCate'", RelativeLayout.class);
    target.tvEditUserInfo = Utils.findRequiredViewAsType(source, R.id.txt_edit_user_info, "field 'tvEditUserInfo'", TextView.class);
    target.noteSearch = Utils.findRequiredViewAsType(source, R.id.note_searchview, "field 'noteSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txtRaffle = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.ivPageBk = null;
    target.txtSearch = null;
    target.reCate = null;
    target.tvEditUserInfo = null;
    target.noteSearch = null;
  }
}
