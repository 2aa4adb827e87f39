/*
 * Binds PrivacyPolicyActivity's back button and title from the given root and clears both in
 * unbind, which throws if called twice. The activity sets the back button's click handler itself,
 * so this binding attaches no listener and removes none.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // btnBack is bound as a plain View, so any view type at this id is accepted.
    target.btnBack = Utils.findRequiredView(source, R.id.iv_image_back, "field 'btnBack'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
  }
}
