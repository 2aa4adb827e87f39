/*
 * Binds the view fields of UserSettingFragment_almig from an inflated layout and clears them
 * again, and it must run on the UI thread. The constructor lets the base binding bind the
 * inherited fields, then looks up each id in source. A missing view or one of the wrong type fails
 * that lookup. unbind nulls the same fields and then calls the base unbind, and a second unbind
 * throws IllegalStateException because target is cleared on the first call.
 */
package com.minovex.almig.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.minovex.almig.base.BaseRVFragment_ViewBinding;
import com.runnovel.reader.R;

public class UserSettingFragment_almig_ViewBinding extends BaseRVFragment_ViewBinding {
  private UserSettingFragment_almig target;

  @UiThread
  public UserSettingFragment_almig_ViewBinding(UserSettingFragment_almig target, View source) {
    // The superclass binds the inherited BaseRVFragment fields before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.languageRow = Utils.findRequiredViewAsType(source, R.id.relativelayout_qhyy, "field 'languageRow'", RelativeLayout.class);
    target.chooseSex = Utils.findRequiredViewAsType(source, R.id.bk_user_choose_sex, "field 'chooseSex'", RelativeLayout.class);
    target.reShare = Utils.findRequiredViewAsType(source, R.id.bk_app_share, "field 'reShare'", RelativeLayout.class);
    target.feedbackRow = Utils.findRequiredViewAsType(source, R.id.relativelayout_wtfk, "field 'feedbackRow'", RelativeLayout.class);
    target.settingsRow = Utils.findRequiredViewAsType(source, R.id.relaytiveout_ydsz, "field 'settingsRow'", RelativeLayout.class);
    target.updateRow = Utils.findRequiredViewAsType(source, R.id.relativelayout_jcgx, "field 'updateRow'", RelativeLayout.class);
    target.recommendShareRow = Utils.findRequiredViewAsType(source, R.id.retivelayout_tjfx, "field 'recommendShareRow'", RelativeLayout.class);
    target.imgRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_image_red_point, "field 'imgRedPoint'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_txt_VS, "field 'tvVersion'", TextView.class);
    target.textLanguage = Utils.findRequiredViewAsType(source, R.id.tv_text_lan, "field 'textLanguage'", TextView.class);
    target.tvTextSex = Utils.findRequiredViewAsType(source, R.id.tv_text_sex_gender, "field 'tvTextSex'", TextView.class);
    target.tvReadBooks = Utils.findRequiredViewAsType(source, R.id.tv_reading_bks, "field 'tvReadBooks'", TextView.class);
    target.tvReadTimes = Utils.findRequiredViewAsType(source, R.id.tv_readint_bk_times, "field 'tvReadTimes'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivGender'", ImageView.class);
    target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.iv_user_m_bg, "field 'ivUserBg'", ImageView.class);
    // These two fields are plain View, so the untyped lookup is enough.
    target.mChangeModeView = Utils.findRequiredView(source, R.id.view_modify_daynight_mode_layout, "field 'mChangeModeView'");
    target.mDayNightSwitch = Utils.findRequiredView(source, R.id.daynight_switch, "field 'mDayNightSwitch'");
  }

  @Override
  public void unbind() {
    UserSettingFragment_almig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.languageRow = null;
    target.chooseSex = null;
    target.reShare = null;
    target.feedbackRow = null;
    target.settingsRow = null;
    target.updateRow = null;
    target.recommendShareRow = null;
    target.imgRedPoint = null;
    target.tvVersion = null;
    target.textLanguage = null;
    target.tvTextSex = null;
    target.tvReadBooks = null;
    target.tvReadTimes = null;
    target.ivGender = null;
    target.ivUserBg = null;
    target.mChangeModeView = null;
    target.mDayNightSwitch = null;

    // The base unbind runs last, in reverse of the constructor's order.
    super.unbind();
  }
}
