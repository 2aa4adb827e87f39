/*
 * Binds the report screen's views to the activity's fields and wires the submit button to
 * handleOnClick through a debouncing listener. It keeps the submit view so unbind can remove that
 * listener, then nulls every field; a second unbind throws because the target is already cleared.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class ErroReportingActivity_ViewBinding implements Unbinder {
  private ErroReportingActivity target;

  private View toReportView;

  @UiThread
  public ErroReportingActivity_ViewBinding(ErroReportingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErroReportingActivity_ViewBinding(final ErroReportingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name if the layout lacks the id; typed lookups also cast
    // to the field's class.
    target.etAdd = Utils.findRequiredViewAsType(source, R.id.ed_error_rep_add, "field 'etAdd'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'tvTitle'", TextView.class);
    target.mImgback = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'mImgback'", ImageView.class);
    target.rgErrorReport = Utils.findRequiredViewAsType(source, R.id.rg_error_report, "field 'rgErrorReport'", RadioGroup.class);
    target.reasonLayout = Utils.findRequiredView(source, R.id.re_chose, "field 'reasonLayout'");
    target.line = Utils.findRequiredView(source, R.id.v_line_two, "field 'line'");
    target.baiduTitle = Utils.findRequiredViewAsType(source, R.id.txt_report_url, "field 'baiduTitle'", TextView.class);
    target.feedbackTitle = Utils.findRequiredViewAsType(source, R.id.txt_add_title, "field 'feedbackTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_toreport, "method 'handleOnClick'");
    toReportView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap calls
    // handleOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErroReportingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAdd = null;
    target.tvTitle = null;
    target.mImgback = null;
    target.rgErrorReport = null;
    target.reasonLayout = null;
    target.line = null;
    target.baiduTitle = null;
    target.feedbackTitle = null;

    // Removing the listener drops the button's reference to the activity through it.
    toReportView.setOnClickListener(null);
    toReportView = null;
  }
}
