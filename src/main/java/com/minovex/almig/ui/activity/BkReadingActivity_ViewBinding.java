/*
 * Binds the reading screen's layout views to fields of a BkReadingActivity and routes their clicks
 * to that activity's methods. The two-argument constructor searches a root view by resource id for
 * each binding, casts the result to the field's type and stores it on the activity. For clickable
 * views it also keeps its own reference and installs a debouncing click listener that calls back
 * into the activity. unbind() undoes this: it clears the activity's fields, removes every listener
 * it installed and drops its own references, after which the instance is spent and a second call
 * fails.
 */
package com.minovex.almig.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.runnovel.reader.R;

/**
 * Holds two sets of references: the activity it writes into, and one View per click listener it
 * installed. unbind() needs both sets so it can take the bindings apart again.
 */
public class BkReadingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and the null check there
   * depends on that to tell a live binding from a cleared one.
   */
  private BkReadingActivity target;

  /**
   * This field and the other view fields below each keep the exact view that received a click
   * listener, so that unbind() can detach it later. They are kept apart from the activity's fields
   * because two clickable views, tv_history_clear and txt_front_chapter, have no activity field at
   * all.
   */
  private View viewTxtNextChapter;

  private View viewIvBkBack;

  private View viewTvBkInReading;

  private View viewTvIntroduceBkRead;

  private View viewTvBkErrorReport;

  private View viewTvReadBkMode;

  private View viewTvBkReadSetting;

  private View viewTvDownloadBkReading;

  private View viewTvBkReadToc;

  private View viewIvBkReadBrightnessMinus;

  private View viewTvBkAddMark;

  private View viewBtnBkExitSpeaking;

  private View viewTvBkMark;

  private View viewBkSpeakVoiceMan;

  private View viewBkSpeakVoiceWoman;

  private View viewBkSpeakVoiceCatoon;

  private View viewBkSpeakVoiceDongbei;

  private View viewRbBkTimeFive;

  private View viewRvBkTimeFiveteen;

  private View viewRvBkTimeThirty;

  private View viewRvBkTimeSixty;

  private View viewBtnBkCutSize;

  private View viewBtnBkAddSize;

  private View viewBtnBkMove;

  private View viewBtnLearningBook;

  private View viewTvHistoryClear;

  private View viewTxtFrontChapter;

  /**
   * Convenience entry point that searches the activity's whole window. It must run after the
   * activity's content view is set, because otherwise the decor view has none of these ids and the
   * first required lookup throws.
   */
  @UiThread
  public BkReadingActivity_ViewBinding(BkReadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread, as the annotation marks, since it touches views and sets
   * listeners. source only needs to contain every id below somewhere in its hierarchy, so it can
   * be the window decor view or any other ancestor of the layout.
   */
  @UiThread
  public BkReadingActivity_ViewBinding(final BkReadingActivity target, View source) {
    this.target = target;

    // Scratch local reused for each clickable view: it carries the found view from lookup to cast,
    // to the saved field and to setOnClickListener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the requested class. The quoted text names the field so the message points at
    // the failing binding. Renaming or removing an id in the layout therefore fails here at
    // startup, not later with a null field.
    target.llChapter = Utils.findRequiredViewAsType(source, R.id.ll_chapter, "field 'llChapter'", LinearLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.bk_reading_progressbar, "field 'mProgressbar'", SeekBar.class);
    // Clickable views are looked up untyped first, so the same View object can be both cast into
    // the activity field and kept in this class's own field; the description names the handler
    // too, for the exception message.
    view = Utils.findRequiredView(source, R.id.txt_next_chapter, "field 'txt_next_chapter' and method 'onClickNext'");
    // castView checks the found view against TextView and throws IllegalStateException naming the
    // field if it is some other widget.
    target.txt_next_chapter = Utils.castView(view, R.id.txt_next_chapter, "field 'txt_next_chapter'", TextView.class);
    viewTxtNextChapter = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables itself on a
    // later main-thread pass. For example, two taps on txt_next_chapter within the same frame
    // produce a single onClickNext() call. The anonymous class captures the final target
    // parameter, not this.target, so it keeps working on the activity even after this.target is
    // nulled, until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickNext takes no arguments, so the clicked view is not passed on; only
        // txt_next_chapter is wired to it.
        target.onClickNext();
      }
    });
    target.mLastReadchapter = Utils.findRequiredViewAsType(source, R.id.bk_last_read_chapter, "field 'mLastReadchapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bk_back, "field 'mIvBack' and method 'handleOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_bk_back, "field 'mIvBack'", ImageView.class);
    viewIvBkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // handleOnClick receives the clicked view p0, and several ids share it (back, in-reading,
        // introduce, mode, settings, download, toc, exit-speaking, mark and the two page-style
        // buttons). The handler must tell them apart itself, for example by p0.getId() equalling
        // R.id.iv_bk_back for this one.
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bk_in_reading, "field 'mTvBookReadReading' and method 'handleOnClick'");
    target.mTvBookReadReading = Utils.castView(view, R.id.tv_bk_in_reading, "field 'mTvBookReadReading'", TextView.class);
    viewTvBkInReading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_introduce_bk_read, "field 'mTvBookReadIntroduce' and method 'handleOnClick'");
    target.mTvBookReadIntroduce = Utils.castView(view, R.id.tv_introduce_bk_read, "field 'mTvBookReadIntroduce'", TextView.class);
    viewTvIntroduceBkRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    // Unlike the views above, the error-report view goes to its own no-argument method,
    // reportError, and never to handleOnClick.
    view = Utils.findRequiredView(source, R.id.tv_bk_error_report, "field 'mTvBookErrorReport' and method 'reportError'");
    target.mTvBookErrorReport = Utils.castView(view, R.id.tv_bk_error_report, "field 'mTvBookErrorReport'", TextView.class);
    viewTvBkErrorReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportError();
      }
    });
    // From here to the next clickable view, the bindings only fill fields: no listener is
    // attached, and this class keeps no reference of its own for them.
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.fl_bk_wedgit_read, "field 'flReadWidget'", FrameLayout.class);
    target.mLlBookReadTop = Utils.findRequiredViewAsType(source, R.id.ll_top_book_reading, "field 'mLlBookReadTop'", LinearLayout.class);
    target.mTvBookReadTocTitle = Utils.findRequiredViewAsType(source, R.id.tv_read_bk_toc_title, "field 'mTvBookReadTocTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_bk_mode, "field 'mTvBookReadMode' and method 'handleOnClick'");
    target.mTvBookReadMode = Utils.castView(view, R.id.tv_read_bk_mode, "field 'mTvBookReadMode'", TextView.class);
    viewTvReadBkMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bk_read_setting, "field 'mTvBookReadSettings' and method 'handleOnClick'");
    target.mTvBookReadSettings = Utils.castView(view, R.id.tv_bk_read_setting, "field 'mTvBookReadSettings'", TextView.class);
    viewTvBkReadSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_bk_reading, "field 'mTvBookReadDownload' and method 'handleOnClick'");
    target.mTvBookReadDownload = Utils.castView(view, R.id.tv_download_bk_reading, "field 'mTvBookReadDownload'", TextView.class);
    viewTvDownloadBkReading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bk_read_toc, "field 'mTvBookReadToc' and method 'handleOnClick'");
    target.mTvBookReadToc = Utils.castView(view, R.id.tv_bk_read_toc, "field 'mTvBookReadToc'", TextView.class);
    viewTvBkReadToc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    // Container views bound for the activity to show, hide or fill; their lookups fail the same
    // way as the others if the layout lacks the id.
    target.mLlBkReadBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_read_bk, "field 'mLlBkReadBottom'", LinearLayout.class);
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rl_read_bk_root, "field 'mRlBookReadRoot'", RelativeLayout.class);
    target.mTvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tvbk_down_progress, "field 'mTvDownloadProgress'", TextView.class);
    target.rlReadAaSet = Utils.findRequiredViewAsType(source, R.id.rl_bk_read_Aa_setting, "field 'rlReadAaSet'", LinearLayout.class);
    target.speakingLayout = Utils.findRequiredViewAsType(source, R.id.ll_bk_speaking_layout, "field 'speakingLayout'", LinearLayout.class);
    // The brightness-minus view is routed to a no-argument brightnessMinus() and is cast to
    // TextView, so whatever widget the layout puts under this id must be a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.iv_bk_read_brightness_minus, "field 'ivBrightnessMinus' and method 'brightnessMinus'");
    target.ivBrightnessMinus = Utils.castView(view, R.id.iv_bk_read_brightness_minus, "field 'ivBrightnessMinus'", TextView.class);
    viewIvBkReadBrightnessMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brightnessMinus();
      }
    });
    // The two seek bars and the two check boxes bound below get no listeners here; any change
    // handling for them has to be set up elsewhere.
    target.seekbarLightness = Utils.findRequiredViewAsType(source, R.id.seekbar_lightness, "field 'seekbarLightness'", SeekBar.class);
    target.tvFontsizeMinus = Utils.findRequiredViewAsType(source, R.id.tv_bk_fontsize_minus, "field 'tvFontsizeMinus'", TextView.class);
    target.rlReadMark = Utils.findRequiredViewAsType(source, R.id.rl_read_mark, "field 'rlReadMark'", RelativeLayout.class);
    // The add-bookmark view calls addBkMk() with no arguments, while the separate tv_bk_mark view
    // further down goes to handleOnClick instead.
    view = Utils.findRequiredView(source, R.id.tv_bk_add_mark, "field 'tvAddMark' and method 'addBkMk'");
    target.tvAddMark = Utils.castView(view, R.id.tv_bk_add_mark, "field 'tvAddMark'", TextView.class);
    viewTvBkAddMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBkMk();
      }
    });
    target.lvMark = Utils.findRequiredViewAsType(source, R.id.lv_mark, "field 'lvMark'", ListView.class);
    // The exit-speaking button also feeds handleOnClick, so that handler must treat
    // R.id.btn_bk_exit_speaking as one of its cases.
    view = Utils.findRequiredView(source, R.id.btn_bk_exit_speaking, "field 'btn_exit_speak' and method 'handleOnClick'");
    target.btn_exit_speak = Utils.castView(view, R.id.btn_bk_exit_speaking, "field 'btn_exit_speak'", Button.class);
    viewBtnBkExitSpeaking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.cbVolume = Utils.findRequiredViewAsType(source, R.id.cb_bk_change_volume, "field 'cbVolume'", CheckBox.class);
    target.cbAutoBrightness = Utils.findRequiredViewAsType(source, R.id.cb_bk_auto_change_brightness, "field 'cbAutoBrightness'", CheckBox.class);
    // gvTheme is bound as a RecyclerView, so the layout's view under gv_bk_theme must be a
    // RecyclerView or subclass, or the cast throws.
    target.gvTheme = Utils.findRequiredViewAsType(source, R.id.gv_bk_theme, "field 'gvTheme'", RecyclerView.class);
    // Bound as ViewGroup, the loosest container type, so any layout class placed under this id
    // passes the cast.
    target.chapterIntroContainer = Utils.findRequiredViewAsType(source, R.id.chapter_introduce_container, "field 'chapterIntroContainer'", ViewGroup.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_bk_title, "field 'chapterTitle'", TextView.class);
    target.chapterPre = Utils.findRequiredViewAsType(source, R.id.tv_bk_chapter_pre, "field 'chapterPre'", TextView.class);
    target.chapterCur = Utils.findRequiredViewAsType(source, R.id.tv_bk_chapter_cur, "field 'chapterCur'", TextView.class);
    target.chapterNext = Utils.findRequiredViewAsType(source, R.id.tv_bk_chapter_next, "field 'chapterNext'", TextView.class);
    target.chapterBtn = Utils.findRequiredViewAsType(source, R.id.btn_bk_chapter, "field 'chapterBtn'", Button.class);
    target.chapterImg = Utils.findRequiredViewAsType(source, R.id.iv_bk_chapter_image, "field 'chapterImg'", ImageView.class);
    target.chapterTxt = Utils.findRequiredViewAsType(source, R.id.tv_charapter_tip, "field 'chapterTxt'", TextView.class);
    target.bookwriter = Utils.findRequiredViewAsType(source, R.id.tv_bk_writer, "field 'bookwriter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bk_mark, "field 'mtvBookMark' and method 'handleOnClick'");
    target.mtvBookMark = Utils.castView(view, R.id.tv_bk_mark, "field 'mtvBookMark'", TextView.class);
    viewTvBkMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    // Uses the untyped lookup, so the field is a plain View and any widget class under this id is
    // accepted; only its absence throws.
    target.adGGClose = Utils.findRequiredView(source, R.id.view_ad_gg_close, "field 'adGGClose'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    // The voice options are RadioButtons. CompoundButton toggles its checked state inside
    // performClick before the click listener runs, so debouncing suppresses only the callback, not
    // the toggle.
    view = Utils.findRequiredView(source, R.id.bk_speak_voice_man, "field 'voice_man' and method 'voiceSpeakingMan'");
    target.voice_man = Utils.castView(view, R.id.bk_speak_voice_man, "field 'voice_man'", RadioButton.class);
    viewBkSpeakVoiceMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceSpeakingMan();
      }
    });
    // Each voice option gets its own handler method rather than sharing one, so adding a voice
    // means a new field, a new method on the activity and a new pair in unbind().
    view = Utils.findRequiredView(source, R.id.bk_speak_voice_woman, "field 'voice_woman' and method 'voiceSpeakWoman'");
    target.voice_woman = Utils.castView(view, R.id.bk_speak_voice_woman, "field 'voice_woman'", RadioButton.class);
    viewBkSpeakVoiceWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceSpeakWoman();
      }
    });
    view = Utils.findRequiredView(source, R.id.bk_speak_voice_catoon, "field 'voice_catoon' and method 'voiceSpeakingCatoon'");
    target.voice_catoon = Utils.castView(view, R.id.bk_speak_voice_catoon, "field 'voice_catoon'", RadioButton.class);
    viewBkSpeakVoiceCatoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceSpeakingCatoon();
      }
    });
    view = Utils.findRequiredView(source, R.id.bk_speak_voice_dongbei, "field 'voice_dongbei' and method 'voiceSpeakingDongbei'");
    target.voice_dongbei = Utils.castView(view, R.id.bk_speak_voice_dongbei, "field 'voice_dongbei'", RadioButton.class);
    viewBkSpeakVoiceDongbei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceSpeakingDongbei();
      }
    });
    target.seekBarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekBarSpeed'", SeekBar.class);
    // The four timer options each call a distinct no-argument method; which option was tapped is
    // encoded by the method chosen, not by a view argument.
    view = Utils.findRequiredView(source, R.id.rb_bk_time_five, "field 'timeNone' and method 'timeNone'");
    target.timeNone = Utils.castView(view, R.id.rb_bk_time_five, "field 'timeNone'", RadioButton.class);
    viewRbBkTimeFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeNone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_bk_time_fiveteen, "field 'timeFiveteen' and method 'timeFiveteen'");
    target.timeFiveteen = Utils.castView(view, R.id.rv_bk_time_fiveteen, "field 'timeFiveteen'", RadioButton.class);
    viewRvBkTimeFiveteen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeFiveteen();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_bk_time_thirty, "field 'timeThirty' and method 'timeThirty'");
    target.timeThirty = Utils.castView(view, R.id.rv_bk_time_thirty, "field 'timeThirty'", RadioButton.class);
    viewRvBkTimeThirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeThirty();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_bk_time_sixty, "field 'timeSixty' and method 'timeSixty'");
    target.timeSixty = Utils.castView(view, R.id.rv_bk_time_sixty, "field 'timeSixty'", RadioButton.class);
    viewRvBkTimeSixty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeSixty();
      }
    });
    target.red_img = Utils.findRequiredViewAsType(source, R.id.iv_bk_red_img, "field 'red_img'", ImageView.class);
    target.ad_gg_close_img = Utils.findRequiredViewAsType(source, R.id.iv_ad_close_img, "field 'ad_gg_close_img'", ImageView.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_ad_place_holder, "field 'fl_adplaceholder'", FrameLayout.class);
    // The font-size buttons call fontsizeMinus() and fontsizePlus() directly. tvFontsizeMinus,
    // bound earlier, is a separate view with no listener here.
    view = Utils.findRequiredView(source, R.id.btn_bk_cut_size, "field 'cutSizeBtn' and method 'fontsizeMinus'");
    target.cutSizeBtn = Utils.castView(view, R.id.btn_bk_cut_size, "field 'cutSizeBtn'", Button.class);
    viewBtnBkCutSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizeMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bk_add_size, "field 'btnAddSize' and method 'fontsizePlus'");
    target.btnAddSize = Utils.castView(view, R.id.btn_bk_add_size, "field 'btnAddSize'", Button.class);
    viewBtnBkAddSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontsizePlus();
      }
    });
    // btnSimulation and btnSlide both end in handleOnClick, which must branch on R.id.btn_bk_move
    // versus R.id.btn_learning_book.
    view = Utils.findRequiredView(source, R.id.btn_bk_move, "field 'btnSimulation' and method 'handleOnClick'");
    target.btnSimulation = Utils.castView(view, R.id.btn_bk_move, "field 'btnSimulation'", Button.class);
    viewBtnBkMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_learning_book, "field 'btnSlide' and method 'handleOnClick'");
    target.btnSlide = Utils.castView(view, R.id.btn_learning_book, "field 'btnSlide'", Button.class);
    viewBtnLearningBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnClick(p0);
      }
    });
    target.textSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'textSize'", TextView.class);
    // The description names only a method because the activity has no field for this view.
    // viewTvHistoryClear is therefore the sole reference through which unbind() can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'clearBookMark'");
    viewTvHistoryClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearBookMark();
      }
    });
    // Like tv_history_clear, the previous-chapter view is bound for its click alone; it pairs with
    // txt_next_chapter, but the two call separate methods.
    view = Utils.findRequiredView(source, R.id.txt_front_chapter, "method 'onClickFront'");
    viewTxtFrontChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFront();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BkReadingActivity target = this.target;
    // The first call nulls this.target, so a second call reaches this check and throws
    // IllegalStateException instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local before clearing so the field can be nulled first; the clears
    // below act on the local copy.
    this.target = null;

    // Each activity field the constructor assigned is reset to null, so the activity no longer
    // holds the view tree; code in the activity that reads these fields after unbind() will see
    // null.
    target.llChapter = null;
    target.mProgressbar = null;
    target.txt_next_chapter = null;
    target.mLastReadchapter = null;
    target.mIvBack = null;
    target.mTvBookReadReading = null;
    target.mTvBookReadIntroduce = null;
    target.mTvBookErrorReport = null;
    target.flReadWidget = null;
    target.mLlBookReadTop = null;
    target.mTvBookReadTocTitle = null;
    target.mTvBookReadMode = null;
    target.mTvBookReadSettings = null;
    target.mTvBookReadDownload = null;
    target.mTvBookReadToc = null;
    target.mLlBkReadBottom = null;
    target.mRlBookReadRoot = null;
    target.mTvDownloadProgress = null;
    target.rlReadAaSet = null;
    target.speakingLayout = null;
    target.ivBrightnessMinus = null;
    target.seekbarLightness = null;
    target.tvFontsizeMinus = null;
    target.rlReadMark = null;
    target.tvAddMark = null;
    target.lvMark = null;
    target.btn_exit_speak = null;
    target.cbVolume = null;
    target.cbAutoBrightness = null;
    target.gvTheme = null;
    target.chapterIntroContainer = null;
    target.chapterTitle = null;
    target.chapterPre = null;
    target.chapterCur = null;
    target.chapterNext = null;
    target.chapterBtn = null;
    target.chapterImg = null;
    target.chapterTxt = null;
    target.bookwriter = null;
    target.mtvBookMark = null;
    target.adGGClose = null;
    target.adContainer = null;
    target.voice_man = null;
    target.voice_woman = null;
    target.voice_catoon = null;
    target.voice_dongbei = null;
    target.seekBarSpeed = null;
    target.timeNone = null;
    target.timeFiveteen = null;
    target.timeThirty = null;
    target.timeSixty = null;
    target.red_img = null;
    target.ad_gg_close_img = null;
    target.fl_adplaceholder = null;
    target.cutSizeBtn = null;
    target.btnAddSize = null;
    target.btnSimulation = null;
    target.btnSlide = null;
    target.textSize = null;

    // Removing each listener drops the anonymous objects that captured the activity, so the views
    // no longer keep it reachable. Each listener is removed before its field is nulled, because
    // the field is the only handle to that view.
    viewTxtNextChapter.setOnClickListener(null);
    viewTxtNextChapter = null;
    viewIvBkBack.setOnClickListener(null);
    viewIvBkBack = null;
    viewTvBkInReading.setOnClickListener(null);
    viewTvBkInReading = null;
    viewTvIntroduceBkRead.setOnClickListener(null);
    viewTvIntroduceBkRead = null;
    viewTvBkErrorReport.setOnClickListener(null);
    viewTvBkErrorReport = null;
    viewTvReadBkMode.setOnClickListener(null);
    viewTvReadBkMode = null;
    viewTvBkReadSetting.setOnClickListener(null);
    viewTvBkReadSetting = null;
    viewTvDownloadBkReading.setOnClickListener(null);
    viewTvDownloadBkReading = null;
    viewTvBkReadToc.setOnClickListener(null);
    viewTvBkReadToc = null;
    viewIvBkReadBrightnessMinus.setOnClickListener(null);
    viewIvBkReadBrightnessMinus = null;
    viewTvBkAddMark.setOnClickListener(null);
    viewTvBkAddMark = null;
    viewBtnBkExitSpeaking.setOnClickListener(null);
    viewBtnBkExitSpeaking = null;
    viewTvBkMark.setOnClickListener(null);
    viewTvBkMark = null;
    viewBkSpeakVoiceMan.setOnClickListener(null);
    viewBkSpeakVoiceMan = null;
    viewBkSpeakVoiceWoman.setOnClickListener(null);
    viewBkSpeakVoiceWoman = null;
    viewBkSpeakVoiceCatoon.setOnClickListener(null);
    viewBkSpeakVoiceCatoon = null;
    viewBkSpeakVoiceDongbei.setOnClickListener(null);
    viewBkSpeakVoiceDongbei = null;
    viewRbBkTimeFive.setOnClickListener(null);
    viewRbBkTimeFive = null;
    viewRvBkTimeFiveteen.setOnClickListener(null);
    viewRvBkTimeFiveteen = null;
    viewRvBkTimeThirty.setOnClickListener(null);
    viewRvBkTimeThirty = null;
    viewRvBkTimeSixty.setOnClickListener(null);
    viewRvBkTimeSixty = null;
    viewBtnBkCutSize.setOnClickListener(null);
    viewBtnBkCutSize = null;
    viewBtnBkAddSize.setOnClickListener(null);
    viewBtnBkAddSize = null;
    viewBtnBkMove.setOnClickListener(null);
    viewBtnBkMove = null;
    viewBtnLearningBook.setOnClickListener(null);
    viewBtnLearningBook = null;
    viewTvHistoryClear.setOnClickListener(null);
    viewTvHistoryClear = null;
    // Last of the listener pairs. A new clickable binding needs a matching field, a constructor
    // entry and a pair here, or its listener stays attached after unbind().
    viewTxtFrontChapter.setOnClickListener(null);
    viewTxtFrontChapter = null;
  }
}
