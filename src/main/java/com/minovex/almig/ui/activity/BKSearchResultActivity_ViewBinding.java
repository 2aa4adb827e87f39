/*
 * Finds the search screen's views under a root view, stores them in the activity's fields, and
 * sends taps on the history-clear, clean, search and back views to activity methods through
 * debouncing listeners. The parent binding runs first in the constructor and is cleared last in
 * unbind. Clickable views are also kept in private fields so that unbind can detach their
 * listeners after the activity's fields are nulled. A second unbind throws.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovex.almig.base.BRVActivity_ViewBinding;
import com.minovex.almig.wedgit.BKTagGroup;
import com.runnovel.reader.R;

public class BKSearchResultActivity_ViewBinding extends BRVActivity_ViewBinding {
  private BKSearchResultActivity target;

  private View historyClearView;

  private View viewCleanView;

  private View viewSearchView;

  private View backView;

  @UiThread
  public BKSearchResultActivity_ViewBinding(BKSearchResultActivity target) {
    // With the window's decor view as the root, ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BKSearchResultActivity_ViewBinding(final BKSearchResultActivity target, View source) {
    // The base binding fills the fields declared by the parent activity class before this class
    // fills its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.tvChangeWords = Utils.findRequiredViewAsType(source, R.id.tv_change_words, "field 'tvChangeWords'", TextView.class);
    target.tgSearch = Utils.findRequiredViewAsType(source, R.id.tv_group_tag_search, "field 'tgSearch'", BKTagGroup.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLayout'", LinearLayout.class);
    target.mLayoutHotWord = Utils.findRequiredViewAsType(source, R.id.ll_hot_word, "field 'mLayoutHotWord'", RelativeLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlHistory'", RelativeLayout.class);
    // The view is found once and then cast, so the same instance serves as the tvClear field and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "field 'tvClear' and method 'clearSearchHistory'");
    target.tvClear = Utils.castView(view, R.id.tv_history_clear, "field 'tvClear'", TextView.class);
    // Kept here so unbind can still remove the listener after target.tvClear has been nulled.
    historyClearView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchHistory();
      }
    });
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", ListView.class);
    target.llTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'llTitle'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_clean, "field 'viewClean' and method 'handleOnclick'");
    target.viewClean = view;
    viewCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clean, search and back all call the same handleOnclick with the tapped view, so the
        // activity must tell them apart by view id.
        target.handleOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'handleOnclick'");
    target.viewSearch = view;
    viewSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnclick(p0);
      }
    });
    // Back is bound only for clicks, so no activity field holds it and backView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'handleOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BKSearchResultActivity target = this.target;
    // target is nulled on the first call, so a repeat call fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeWords = null;
    target.tgSearch = null;
    target.mRootLayout = null;
    target.mLayoutHotWord = null;
    target.rlHistory = null;
    target.tvClear = null;
    target.lvSearchHistory = null;
    target.llTitle = null;
    target.searchView = null;
    target.viewClean = null;
    target.viewSearch = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    historyClearView.setOnClickListener(null);
    historyClearView = null;
    viewCleanView.setOnClickListener(null);
    viewCleanView = null;
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The parent's bindings are cleared only after this class has finished its own teardown.
    super.unbind();
  }
}
