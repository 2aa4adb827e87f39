/*
 * Declares the injection entry points for activities and fragments, served from an ActivityModule
 * dependency that supplies an ApiService and a Context. The methods that return their argument let
 * a caller inject and keep using the same instance in one expression. The void inject overloads
 * cover the other types, and for five types they duplicate a returning method.
 */
package com.minovex.almig.component;

import com.minovex.almig.ui.activity.BKSearchByAuthActivity;
import com.minovex.almig.ui.activity.BKSearchResultActivity;
import com.minovex.almig.ui.activity.BKSettingActivity;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.FinishedActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.SplashActivity;
import com.minovex.almig.ui.activity.WebActivity;
import com.minovex.almig.ui.fragment.LookupBkFragment_almig;
import com.minovex.almig.ui.fragment.RecFragment_almig;

import com.minovex.almig.ui.activity.BKSubCatBkstActivity;
import com.minovex.almig.ui.activity.BKUserRankingActivity;
import com.minovex.almig.ui.activity.BksTagActivity;
import com.minovex.almig.ui.activity.OHRankingSubActivity;
import com.minovex.almig.ui.fragment.BKCateFragment_almig;
import com.minovex.almig.ui.fragment.CategoryBookFragment;
import com.minovex.almig.ui.fragment.RankingBookFragment;

import dagger.Component;

/**
 * The dependency means an implementation must receive an ActivityModule before it is built. That
 * module's getRepository and getContext feed the ApiService and Context used by the presenters.
 */
@Component(
    dependencies = ActivityModule.class
)
public interface MainComponent {

    /**
     * WebActivity and LookupBkFragment_almig have only the returning form, with no void inject
     * overload.
     */
    WebActivity injectWebActivity(WebActivity webActivity);

    BKSettingActivity injectBkSettingActivity(BKSettingActivity bkSettingActivity);

    SplashActivity injectSplashActivity(SplashActivity splashActivity);

    MainActivity injectMainActivity(MainActivity mainActivity);

    ErroReportingActivity injectErroReportingActivity(ErroReportingActivity erroReportingActivity);

    RecFragment_almig injectRecFragment(RecFragment_almig recFragment);

    LookupBkFragment_almig injectLookupBkFragment(LookupBkFragment_almig lookupBkFragment);

    /**
     * Java picks the overload by the argument's static type, so a reference declared as a
     * supertype selects that type's overload, or fails to compile if none matches.
     */
    void inject(SplashActivity splashActivity);

    void inject(MainActivity mainActivity);

    void inject(BKSettingActivity bkSettingActivity);

    void inject(ErroReportingActivity erroReportingActivity);

    void inject(BkDetailrationActivity bkDetailrationActivity);

    void inject(BkReadingActivity bkReadingActivity);

    void inject(BKSearchResultActivity searchActivity);

    void inject(BKSearchByAuthActivity searchByAuthActivity);

    void inject(FinishedActivity finishedActivity);

    void inject(RecFragment_almig recFragment);

    void inject(BKCateFragment_almig cateFragment);

    void inject(CategoryBookFragment categoryBookFragment);

    void inject(RankingBookFragment rankingBookFragment);

    void inject(BKSubCatBkstActivity subCatActivity);

    void inject(BKUserRankingActivity rankingActivity);

    void inject(OHRankingSubActivity rankingSubActivity);

    void inject(BksTagActivity tagActivity);

}
