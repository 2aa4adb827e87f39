/*
 * Fills a BRVActivity's list field from the view with id recyclerview and clears it again on
 * unbind.
 */
package com.minovex.almig.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.runnovel.reader.R;

/** Binds the list of a list screen. */
public class BRVActivity_ViewBinding implements Unbinder {
  private BRVActivity target;

  @UiThread
  public BRVActivity_ViewBinding(BRVActivity target, View source) {
    this.target = target;

    // ButterKnife throws, naming the field, if the layout has no view with this id or the view is
    // of another type.
    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'easyRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BRVActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyRecyclerView = null;
  }
}
