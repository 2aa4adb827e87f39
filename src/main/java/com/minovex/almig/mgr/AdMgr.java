/*
 * Keeps one native express ad from the qq.e SDK on screen inside a container that the caller
 * passes in. popUnifiedNativeAd stores the container and starts an asynchronous load. The SDK
 * listener then replaces any current ad view, renders the new one into the container, and reports
 * load, failure and click to an optional OnNativeLoadListener and to analytics. removeNative tears
 * the current view down. adWhenLeftApp only toggles the isAdCancelShow flag for one minute through
 * a main-thread Handler.
 */
package com.minovex.almig.mgr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdMgr {
    // 广点通
    private NativeExpressAD mNativeAd;
    private NativeExpressADView nativeExpressADView;
    private ViewGroup nativeContainer;
    public static final String TAG = "AdMgr";
    private boolean isAdCancelShow;
    private boolean isShow;
    /**
     * One minute in milliseconds; how long isAdCancelShow stays true after adWhenLeftApp.
     */
    private static final int TIME_DELAY = 60 * 1000;
    /**
     * Bound to the main looper, so the delayed reset runs on the UI thread whatever thread calls
     * adWhenLeftApp.
     */
    private Handler adHandler =  new Handler(Looper.getMainLooper());
    private ViewGroup mAdContainer;

    public static AdMgr getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Removing all pending callbacks first restarts the window instead of stacking resets: calls
     * at 0 s and 40 s clear the flag at 100 s, not at 60 s. This also drops anything else posted
     * on adHandler.
     */
    public void adWhenLeftApp() {
        LogUtils.logTagVerbose(TAG,"left app cancel show ad");
        isAdCancelShow = true;
        adHandler.removeCallbacksAndMessages(null);
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.logTagVerbose(TAG,"left app delay time,ad can show");
                isAdCancelShow = false;
            }
        },TIME_DELAY);

    }


    public interface OnNativeLoadListener {
        void onNativeLoaded();
        void onNativeClick();
        void onNativeFailed();
    }

    /**
     * Every call builds a new NativeExpressAD that asks for one ad and overwrites the stored
     * container. A callback from an earlier request that arrives later adds its view to the newest
     * container. listener may be null.
     */
    public void popUnifiedNativeAd(ViewGroup nativeContainer, Activity activity,OnNativeLoadListener listener) {
        AnalyticsEvents.logEvent(activity, "ad_native_start_preload");
        this.nativeContainer = nativeContainer;
        // FULL_WIDTH and AUTO_HEIGHT let the SDK size the view from the container width and the
        // ad's content instead of fixed pixel values.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消除具体的宽高值，使用宽*高 设置为-1或-2
        mNativeAd = new NativeExpressAD(activity, adSize, "YOUR_NATIVE_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                ErrorLogger.logTag(AdMgr.TAG, "onADLoaded: " + list.size());
                AnalyticsEvents.logEventWithParam(activity, "ad_native_preload", "result", "done");

                // Only one ad view is kept; the previous one is destroyed before being replaced,
                // so its SDK resources are released.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                // Only the first ad is used, which matches the single ad requested by loadAD
                // below; the code expects a non-empty list here.
                nativeExpressADView = list.get(0);
                nativeExpressADView.render();

                // Emptying the container first leaves exactly one ad view in it.
                if (AdMgr.this.nativeContainer.getChildCount() > 0) {
                    AdMgr.this.nativeContainer.removeAllViews();
                }
                AdMgr.this.nativeContainer.setVisibility(View.VISIBLE);
                AdMgr.this.nativeContainer.addView(nativeExpressADView);
                if (listener!=null) {
                    listener.onNativeLoaded();
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure reason is folded into the event value as "fail_" followed by the
                // SDK's error message.
                AnalyticsEvents.logEventWithParam(activity, "ad_native_preload", "result", "fail_" + adError.getErrorMsg());
                ErrorLogger.logTag(AdMgr.TAG, "onNoAD: " + adError);
                if (listener!=null) {
                    listener.onNativeFailed();
                }

            }

            @Override
            public void onRenderSuccess(NativeExpressADView ad) {
            }

            @Override
            public void onRenderFail(NativeExpressADView ad) {
            }

            @Override
            public void onADExposure(NativeExpressADView ad) {
            }

            @Override
            public void onADClicked(NativeExpressADView ad) {
                AnalyticsEvents.logEvent(activity, "ad_native_click");
                if (listener!=null) {
                    listener.onNativeClick();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView ad) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView ad) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView ad) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView ad) {
            }
        });

        // 此处别忘了通过自定义option设置静音
        mNativeAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());

        mNativeAd.setVideoPlayPolicy(1);
        // 拉取广告，设置期望拉取的广告数量
        int REQUEST_COUNT = 1;
        // loadAD returns at once; results arrive later through onADLoaded or onNoAD above.
        mNativeAd.loadAD(REQUEST_COUNT);
    }

    /**
     * The ad view is nulled after destroy, so a later onADLoaded will not destroy it a second
     * time. Before any ad has loaded, the first block is skipped.
     */
    public void removeNative() {
        if (nativeExpressADView != null) {
            nativeContainer.removeAllViews();
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }

        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer = null;
        }
    }

    private AdMgr() {
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static final class SingleInstanceHolder {
        private static AdMgr INSTANCE = new AdMgr();
    }

}
