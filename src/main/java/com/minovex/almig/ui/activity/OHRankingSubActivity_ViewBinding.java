/*
 * Extends the base list binding with the title field. The super constructor binds the base views
 * first, and unbind clears tvTitle before handing off to the base unbind.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.minovex.almig.base.BRVActivity_ViewBinding;
import com.runnovel.reader.R;

public class OHRankingSubActivity_ViewBinding extends BRVActivity_ViewBinding {
  /**
   * Kept apart from the base class's reference so that a repeat unbind is caught here before
   * super.unbind runs.
   */
  private OHRankingSubActivity target;

  @UiThread
  public OHRankingSubActivity_ViewBinding(OHRankingSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OHRankingSubActivity_ViewBinding(OHRankingSubActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OHRankingSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    super.unbind();
  }
}
