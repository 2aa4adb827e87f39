/*
 * Connects BKCateFragment_almig's six view fields to the views with matching ids under a given
 * root view, and clears them again in unbind. The constructor does all the lookups at once, and
 * unbind can succeed only once per binding because it drops its own target reference first.
 */
package com.minovex.almig.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class BKCateFragment_almig_ViewBinding implements Unbinder {
  private BKCateFragment_almig target;

  @UiThread
  public BKCateFragment_almig_ViewBinding(BKCateFragment_almig target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.rvMaleCategory = Utils.findRequiredViewAsType(source, R.id.rv_man_cate, "field 'rvMaleCategory'", RecyclerView.class);
    target.rvWomanCategory = Utils.findRequiredViewAsType(source, R.id.rv_waman_cate, "field 'rvWomanCategory'", RecyclerView.class);
    target.manTitle = Utils.findRequiredViewAsType(source, R.id.man_title, "field 'manTitle'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.txt_waman, "field 'tvWoman'", TextView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.icon_man, "field 'ivMan'", ImageView.class);
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.icon_wanman, "field 'ivWoman'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BKCateFragment_almig target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the fragment no longer holds these views after unbinding.
    target.rvMaleCategory = null;
    target.rvWomanCategory = null;
    target.manTitle = null;
    target.tvWoman = null;
    target.ivMan = null;
    target.ivWoman = null;
  }
}
