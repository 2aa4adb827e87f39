/*
 * Connects SplashActivity's view fields and its handleOnClick method to views in its layout. The
 * constructor looks up each view by id and throws, naming the field, when a required view is
 * missing or of the wrong type. For seven clickable ids it attaches a debouncing listener that
 * forwards to handleOnClick. It keeps its own references to those seven views so unbind can detach
 * their listeners. unbind nulls the activity's fields and may run only once.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private SplashActivity target;

  /**
   * These seven view references exist only so unbind can remove the listeners set on them.
   */
  private View viewJianti;

  private View viewFan;

  private View viewToMain;

  private View viewPrivacyPolicy;

  private View viewYsxy;

  private View viewMale;

  private View viewFemale;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the whole window decor view, so it works only after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found or the view is not the given class;
    // the string is used in that error message.
    target.reTop = Utils.findRequiredViewAsType(source, R.id.relativelayout_top, "field 'reTop'", RelativeLayout.class);
    // Views that are both a field and a click target are looked up once, cast for the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.txt_normal_jianti, "field 'tvSimplified' and method 'handleOnClick'");
    target.tvSimplified = Utils.castView(view, R.id.txt_normal_jianti, "field 'tvSimplified'", TextView.class);
    viewJianti = view;
    // DebouncingOnClickListener ignores a click that arrives immediately after another one, so a
    // double tap reaches handleOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_normal_fan, "field 'tvTraditional' and method 'handleOnClick'");
    target.tvTraditional = Utils.castView(view, R.id.txt_normal_fan, "field 'tvTraditional'", TextView.class);
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_main_view, "field 'btnToMain' and method 'handleOnClick'");
    target.btnToMain = Utils.castView(view, R.id.btn_to_main_view, "field 'btnToMain'", Button.class);
    viewToMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    target.tvCheckMan = Utils.findRequiredViewAsType(source, R.id.tv_man_Text, "field 'tvCheckMan'", TextView.class);
    target.tvCheckFemale = Utils.findRequiredViewAsType(source, R.id.tv_waman_txt, "field 'tvCheckFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'handleOnClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    target.ivSplashIcon = Utils.findRequiredViewAsType(source, R.id.iv_splash_icon, "field 'ivSplashIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_splash_name, "field 'name'", TextView.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.tv_splash_slogan, "field 'slogan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ysxy, "field 'tvPrivacyAgreement' and method 'handleOnClick'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_ysxy, "field 'tvPrivacyAgreement'", TextView.class);
    viewYsxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    // permissionPopup is typed as a plain View, so no cast is needed.
    target.permissionPopup = Utils.findRequiredView(source, R.id.popup_permission, "field 'permissionPopup'");
    target.btnToMainUI = Utils.findRequiredViewAsType(source, R.id.popup_btn_to_main_view, "field 'btnToMainUI'", Button.class);
    // img_male and img_female have no field in the activity; only their listeners are set and
    // kept.
    view = Utils.findRequiredView(source, R.id.img_male, "method 'handleOnClick'");
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_female, "method 'handleOnClick'");
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against a second unbind, since this.target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's field references lets the view tree be released.
    target.reTop = null;
    target.tvSimplified = null;
    target.tvTraditional = null;
    target.btnToMain = null;
    target.tvCheckMan = null;
    target.tvCheckFemale = null;
    target.tvPrivacyPolicy = null;
    target.ivSplashIcon = null;
    target.name = null;
    target.slogan = null;
    target.tvPrivacyAgreement = null;
    target.permissionPopup = null;
    target.btnToMainUI = null;

    // Each listener is removed before its view reference is dropped, so a late click cannot call
    // into the unbound activity.
    viewJianti.setOnClickListener(null);
    viewJianti = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
    viewToMain.setOnClickListener(null);
    viewToMain = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewYsxy.setOnClickListener(null);
    viewYsxy = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
  }
}
