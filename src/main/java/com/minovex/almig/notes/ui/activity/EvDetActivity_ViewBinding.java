/*
 * Binds EvDetActivity's view fields and click handlers to views found under a source view, and
 * releases them again in unbind. The one-argument constructor uses the window's decor view as the
 * source. Each required lookup throws if the id is missing or the view has the wrong type, and the
 * quoted field text names what failed. Four clickable views are kept in fields so unbind can
 * detach their listeners. unbind may run only once; a second call throws.
 */
package com.minovex.almig.notes.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class EvDetActivity_ViewBinding implements Unbinder {
  private EvDetActivity target;

  private View viewEdit;

  private View viewConfirm;

  private View viewBack;

  private View viewDelete;

  @UiThread
  public EvDetActivity_ViewBinding(EvDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvDetActivity_ViewBinding(final EvDetActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup, so the same view is cast into the target
    // field and also kept for unbinding.
    View view;
    target.mLayoutUpdateTime = Utils.findRequiredViewAsType(source, R.id.l_up_time, "field 'mLayoutUpdateTime'", LinearLayout.class);
    target.mETEdTitle = Utils.findRequiredViewAsType(source, R.id.ed_tv_title, "field 'mETEdTitle'", EditText.class);
    target.mETContent = Utils.findRequiredViewAsType(source, R.id.ed_con, "field 'mETContent'", EditText.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_last_ed_time, "field 'mTvUpdateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'backClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a quick double tap runs backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirmClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDel' and method 'deleteClick'");
    target.mIvDel = Utils.castView(view, R.id.iv_delete, "field 'mIvDel'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'editClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvDetActivity target = this.target;
    // A null target marks a finished unbind. Clearing it first makes a repeated call fail here
    // rather than null the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutUpdateTime = null;
    target.mETEdTitle = null;
    target.mETContent = null;
    target.mTvUpdateTime = null;
    target.mIvBack = null;
    target.mTvConfirm = null;
    target.mIvDel = null;
    target.mIvEdit = null;
    target.mScrollView = null;

    // Each listener captures the target activity, so removing them stops the views from keeping
    // the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
