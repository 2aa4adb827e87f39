/*
 * Binds the recycler view of a BaseRVFragment by looking up R.id.recyclerview in the source view
 * as an optional view, and clears it again on unbind. Each binding can be unbound only once.
 */
package com.minovex.almig.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.runnovel.reader.R;

/** Binds the list of a list page; a page without one keeps it null. */
public class BaseRVFragment_ViewBinding implements Unbinder {
  private BaseRVFragment target;

  @UiThread
  public BaseRVFragment_ViewBinding(BaseRVFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerview, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRVFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
