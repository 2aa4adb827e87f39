/*
 * Lets the user report an error in a book chapter or send general feedback, the mode chosen by the
 * extras the two static starters put in the intent. readIntentExtras attaches the presenter,
 * creates the report with the book and chapter ids and asks for the reason types; showFeedback
 * turns them into radio buttons whose checks store the reason on the report. The submit click
 * fills in device status and text, checks the input for the current mode, and hands the report to
 * the presenter, whose success callback closes the screen.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovex.almig.BKApplication;
import com.minovex.almig.base.BaseActivity;
import com.minovex.almig.data.DataRep;
import com.minovex.almig.data.FBType;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.contract.DataContract;
import com.minovex.almig.presenter.search.ErroReportPresenter;
import com.minovex.almig.utils.AppUtils;
import com.minovex.almig.utils.ScreenUtils;
import com.minovex.almig.utils.ToastUtils;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ErroReportingActivity extends BaseActivity implements DataContract.View2 {

    @Inject
    ErroReportPresenter presenter;

    @BindView(R.id.ed_error_rep_add)
    EditText etAdd;
    @BindView(R.id.tv_bk_txt_title)
    TextView  tvTitle;
    @BindView(R.id.iv_image_back) ImageView mImgback;
    @BindView(R.id.rg_error_report) RadioGroup rgErrorReport;
    @BindView(R.id.re_chose) View reasonLayout;
    @BindView(R.id.v_line_two) View line;
    @BindView(R.id.txt_report_url) TextView baiduTitle;
    @BindView(R.id.txt_add_title) TextView feedbackTitle;
    /**
     * Intent keys for feedback mode and its page title; the error-report starter sets neither, so
     * the mode defaults to false.
     */
    private static final String KEY_IS_FEEDBACK = "key_is_feedback";
    private static final String KEY_TITLE = "key_title";

    private DataRep report;

    private List<FBType.FBTypesData> reasonTypes;
    String pageTitle ;
    boolean isFeedback;

    /**
     * Only a newly checked button stores its reason id; the unchecking of the old one is ignored.
     */
    private void setReportType(String id, CompoundButton button, boolean b) {
        if (b) report.setBKType(id);
    }


    /**
     * Both ids must be non-null, as readIntentExtras calls isEmpty on them.
     */
    public static void startForBook(Context context,String bookId,String chapId){
        Intent intent=new Intent(context,ErroReportingActivity.class);
        intent.putExtra("book_id",bookId);
        intent.putExtra("chapter_id",chapId);
        context.startActivity(intent);
    }

    public static void startForFeedback(Context context,boolean isFeed,String title){
        Intent intent=new Intent(context,ErroReportingActivity.class);
        // Feedback mode passes fixed ids of "1" for book and chapter, which readIntentExtras
        // stores like real ones.
        intent.putExtra("book_id","1");
        intent.putExtra("chapter_id","1");
        intent.putExtra(KEY_IS_FEEDBACK,isFeed);
        intent.putExtra(KEY_TITLE,title);
        context.startActivity(intent);
    }

    @Override
    public void showFeedback( FBType feedBack) {
        // A null result adds no buttons.
        if (feedBack == null)return;
        reasonTypes = feedBack.getFBTypes();
        for (int i = 0 ; i < reasonTypes.size(); i++) {
            // Each button captures its own reason id as a string, e.g. id 3 becomes "3", for its
            // check listener.
            final String rId = reasonTypes.get(i).getFBId()+"";
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setText(reasonTypes.get(i).getFbDesc());
            radioButton.setButtonDrawable(R.drawable.ck_report);
            // Padding is 18 dp left and right and 10 dp top and bottom, converted to pixels.
            int px18 = (int) ScreenUtils.dpToPx(18.0F);
            int px10 = (int) ScreenUtils.dpToPx(10.0F);
            radioButton.setPadding(px18,px10,px18,px10);
            radioButton.setOnCheckedChangeListener(
                    (button, b) -> ErroReportingActivity.this.setReportType(rId, button, b)
            );
            rgErrorReport.addView(radioButton);
        }
    }

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_err_repotiinh;
    }

    @Override
    public void onReportSubmitted() {
        ToastUtils.showShortCached(getString(R.string.report_submit_success));
        finish();
    }

    @OnClick(R.id.txt_toreport)
    public void handleOnClick() {
        // Device status is set on every attempt, before any check.
        report.setDevImei(AppUtils.getDeviceStatus(BKApplication.appContext));
        // Empty text is refused in both modes, before the reason check.
        if (etAdd.getText().toString().isEmpty()) {
            ToastUtils.showShortCached(getString(R.string.please_choose_submit_item_no_empty));
            return;
        }
        report.setDataExtra(etAdd.getText().toString());
        if (isFeedback) {
            // Feedback mode always sends type "5", overriding whatever reason was stored.
            report.setBKType("5");
            presenter.submitReport(report);
        } else {
            // In report mode nothing is sent while getChaType returns "-1"; the toast asks the
            // user to pick a reason.
            if (report.getChaType().equals("-1")) {
                ToastUtils.showShortCached(getString(R.string.please_choose_submit_item));
            } else {
                presenter.submitReport(report);
            }
        }
    }

    @Override
    public void readIntentExtras() {
        // The presenter is attached here, before the report's reason types are requested.
        presenter.attachView(this);
        Intent intent=getIntent();
        final String bookId=intent.getStringExtra("book_id");
        final String chapId=intent.getStringExtra("chapter_id");
        report=new DataRep();
        if(!bookId.isEmpty()){
            report.setBkId(bookId);
        }
        if(!chapId.isEmpty()){
            report.setChaId(chapId);
        }
        // "-1" is the type held until a radio button is checked.
        report.setBKType("-1");
        reasonTypes = new ArrayList<>();
        presenter.loadFeedbackTypes();
    }

    @Override
    public void initTitleBar() {
        toolbar.setTitle("");
        mImgback.setVisibility(View.VISIBLE);
        mImgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Feedback mode shows the caller's title; report mode uses the fixed error-report title.
        if(isFeedback){
            tvTitle.setText(pageTitle);
        }else {
            tvTitle.setText(getString(R.string.bk_report_error));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Mode and title are read before super.onCreate so they are already set during it; the
        // views are changed only after it returns.
        pageTitle = getIntent().getStringExtra(KEY_TITLE);
        isFeedback = getIntent().getBooleanExtra(KEY_IS_FEEDBACK, false);
        super.onCreate(savedInstanceState);
        // Feedback mode hides the reason list, its divider and the report header, and switches the
        // heading of the text prompt.
        if(isFeedback){
            reasonLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            baiduTitle.setVisibility(View.GONE);
            feedbackTitle.setText(R.string.please_choose_submit_item_title);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
