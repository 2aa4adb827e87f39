/*
 * Loads and shows one rewarded video ad at a time through the qq.e SDK.
 * createAndLoadingRewardedVideo replaces the ad object and starts a load. The shared listener
 * keeps isLoaded and isRewarded in step with the SDK's load, error, reward and close callbacks.
 * showVideoLoading either shows at once or reloads and checks again 3 seconds later, reporting
 * progress, timeout and reward to the single registered OnVideoStatusChangeListener.
 */
package com.minovex.almig.mgr;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.utils.ToastUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.runnovel.reader.R;

import java.util.Map;

public class AdRewardMgr {
    private static volatile AdRewardMgr instance;
    private RewardVideoAD mRewardedVideoAd;
    public final static String TAG = "AdMgr";
    /**
     * True from onADLoad until the next close, error or reload; read together with a non-null ad
     * by isLoaded().
     */
    boolean isLoaded;
    Context context;
    OnVideoStatusChangeListener listener;
    private Handler mHandler;
    /**
     * Set by onReward and read and cleared by onADClose, so each reward is reported once for the
     * close that follows it.
     */
    boolean isRewarded = false;

    public interface OnVideoStatusChangeListener{

        /**
         * when start to load video
         */
        void onVideoLoading();
        /**
         * loading has ended, successfully or not
         */
        void onVideoLoadingFinished();

        /**
         * loading data failed, when loading too slow
         */
        void onLoadVideoTimeOut();

        /**
         * video loaded and finished, the user get the reward
         */
        void onVideoRewarded();
    }

    /**
     * The method-level lock already serializes callers; the inner block locks on
     * BksCollectMgr.class, the same monitor that class's getInstance uses.
     */
    public static synchronized AdRewardMgr getInstance() {
        if (instance == null) {
            synchronized (BksCollectMgr.class) {
                if (instance == null) {
                    instance = new AdRewardMgr();
                }
            }

        }
        return instance;
    }

    private void notifyVideoLoadTimeOut(){
        if(listener != null){
            listener.onLoadVideoTimeOut();
        }
    }

    private void notifyVideoLoading(){
        if(listener != null){
            listener.onVideoLoading();
        }
    }

    private void notifyVideoLoadingFinished(){
        if(listener != null){
            listener.onVideoLoadingFinished();
        }
    }
    private void notifyVideoRewarded(){
        if(listener != null){
            listener.onVideoRewarded();
        }
    }

    /**
     * Runs one check 3000 ms later, with no retries. The Handler is created lazily on the calling
     * thread's looper, which is why showVideoLoading posts this call to the UI thread.
     */
    private void showVideoAfterDelay(final Activity activity, final int what) {
        notifyVideoLoading();
        if(mHandler == null){
            mHandler = new Handler();
        }
        mHandler.postDelayed(() -> showVideoAdIfLoaded(activity, what), 3000);

    }

    private RewardVideoADListener mVideoAdListener = new RewardVideoADListener(){

        @Override
        public void onADClick() {
            AnalyticsEvents.logEvent(context, "ad_reward_click");
        }

        @Override
        public void onADClose() {
            // Clearing isLoaded means the next showVideoAd calls loadAD instead of showAD.
            isLoaded = false;
            Log.e(TAG, "onRewardedAdClosed");
            // If the user closes before onReward, a toast asks them to watch it all and no reward
            // is reported; otherwise listeners get onVideoRewarded. Both branches leave isRewarded
            // false and then notify that loading finished.
            if(!isRewarded){
                ToastUtils.showShortRes(R.string.please_cache_all_to_see);
                isRewarded = false;
            }

            else {
                notifyVideoRewarded();
                isRewarded = false;
            }
            notifyVideoLoadingFinished();
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onADLoad() {
            AnalyticsEvents.logEventWithParam(context, "ad_reward_preload", "result", "done");
            isLoaded = true;

        }

        @Override
        public void onReward(Map<String, Object> map) {
            isRewarded = true;
        }

        @Override
        public void onADShow() {
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onError(AdError adError) {
            isLoaded = false;
            Log.e(TAG, "onRewardedAdFailedToLoad" + "--" + adError.getErrorMsg());
            AnalyticsEvents.logEventWithParams2(context, "ad_reward_preload", "type", AnalyticsEvents.getChannel(), "result", "fail_" + adError.getErrorMsg());
        }

        @Override
        public void onVideoCached() {

        }

    };

    /**
     * Drops any earlier ad object and clears isLoaded before loading. Only the application context
     * is kept in the field, so the listener's analytics calls do not retain an Activity. The SDK
     * object receives the context as passed.
     */
    public synchronized void createAndLoadingRewardedVideo(Context context) {
        isLoaded = false;
        this.context = context.getApplicationContext();
        mRewardedVideoAd = new RewardVideoAD(context, "YOUR_REWARD_VIDEO_POS_ID", mVideoAdListener, false);
        mRewardedVideoAd.loadAD();
        AnalyticsEvents.logEvent(context, "ad_reward_start_preload");
    }

    /**
     * True only once an ad object exists and its load has reported onADLoad.
     */
    public boolean isLoaded(){
        return mRewardedVideoAd != null && isLoaded;
    }

    public void refreshRewardVideo(Context context) {
        createAndLoadingRewardedVideo(context);
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for a null or finishing activity, or before any ad object exists. If no ad is
     * loaded it only starts another load and schedules no later show.
     */
    public synchronized void showVideoAd(final Activity activity, final int what) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mRewardedVideoAd != null) {
            if (!isLoaded) {
                AnalyticsEvents.logEvent(activity, "ad_reward_start_preload");
                mRewardedVideoAd.loadAD();
            } else {
                AnalyticsEvents.logEvent(activity, "ad_reward_show");
                mRewardedVideoAd.showAD();
            }
        }

    }

    /**
     * If an ad is ready it shows at once. Otherwise a fresh load starts and a check runs on the UI
     * thread 3 s later. For example, a load that finishes at 2 s is shown at 3 s. One that
     * finishes at 4 s gives a timeout, but leaves isLoaded true, so the next call shows
     * immediately.
     */
    public synchronized void showVideoLoading(final Activity activity, final int what) {
        if (isLoaded()) {
            showVideoAd(activity, what);
            return;
        }
        refreshRewardVideo(activity);
        //start loading video with reward
        activity.runOnUiThread(() -> showVideoAfterDelay(activity, what));
    }

    /**
     * The single delayed check. On a miss it reports loading finished before the timeout, so
     * listeners can hide progress first.
     */
    private void showVideoAdIfLoaded(final Activity activity, final int what){
        if (isLoaded()) {
            showVideoAd(activity, what);
        }
        else {
            notifyVideoLoadingFinished();
            notifyVideoLoadTimeOut();
        }
    }
}
