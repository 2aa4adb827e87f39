/*
 * A hint panel inflated from err_paper that shows a loading message, an error message or a no-data
 * message, or hides itself. showHint records the mode and the messages. LOADING is displayed at
 * once, the three error modes are displayed after a 100 ms delay, and HINDDEN sets the view GONE.
 * The view listens for its own clicks and forwards them to errorListener only while an error or
 * no-data mode is current.
 */
package com.minovex.almig.wedgit;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.runnovel.reader.R;

public class HintView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Delay in milliseconds before an error or no-data mode is shown. Switching to another mode
	 * within it, for example to LOADING after 50 ms, means the delayed post does nothing.
	 */
	private final int postDelay = 100;

	/**
	 * modes of the hint view
	 */
	public static enum HINT_MODE {
		LOADING, NETWORK_ERROR, HINDDEN, DATA_ERROR, NO_DATA
	}

	int loadingImage = R.drawable.ic_loading;
	/**
	 * show the error message textView
	 */
	private TextView errorTextView = null;

	/**
	 * hint error message
	 */
	private String errorMessage = "";
	private String noDataMessage = "";

	/**
	 * current hint mode
	 */
	private HINT_MODE hintMode = HINT_MODE.LOADING;

    Context context;
	/**
	 * true if a non-empty explanation has been set
	 */
	private boolean hasExplanation = false;

	/**
	 * the listener can be set outside
	 */
	private View.OnClickListener errorListener;

	public HintView(Context context) {
		super(context,null);
		// Must be set before initView, which inflates the layout with this context.
		this.context=context;
		initView();
	}

	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}

    public void setExplanation(String msg) {
		this.hasExplanation = !TextUtils.isEmpty(msg);
	}

	/**
	 * Only stored; it is passed to startLoadingAnimation on the next LOADING hint.
	 */
	public void setLoadingImage(int loadingImage) {
		this.loadingImage = loadingImage;
	}

	private void showDataError() {
		setVisibility(View.VISIBLE);
		postInvalidate();
		errorTextView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(this.errorMessage)) {
			setErrorMessage(this.errorMessage);
		} else {
			setErrorMessage(R.string.net_load_e);
		}
	}

	/**
	 * The inflated layout must contain a TextView with id errorMessage, because every message
	 * setter writes to it. The view registers itself as its own click listener, so a later outside
	 * call to setOnClickListener would stop taps from reaching errorListener.
	 */
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.err_paper, this, true);
		errorTextView = findViewById(R.id.errorMessage);
		setOnClickListener(this);
		startLoadingAnimation(loadingImage);
	}

	private void showNetworkError() {
		setVisibility(View.VISIBLE);
		postInvalidate();
		errorTextView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(this.errorMessage)) {
			setErrorMessage(this.errorMessage);
		} else {
			setErrorMessage(R.string.net_load_e);
		}
	}

	/**
	 * With an empty no-data message, the text view keeps whatever text it showed last, such as the
	 * loading text.
	 */
	private void showNoData() {
		setVisibility(View.VISIBLE);
		postInvalidate();
		errorTextView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(this.noDataMessage)) {
			setErrorMessage(this.noDataMessage);
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one. Each post shows its mode only if that is still the mode when it runs.
	 */
	private void postDataError() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (hintMode == HINT_MODE.DATA_ERROR) showDataError();
			}
		}, postDelay);
	}

	private void postNetworkError() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (hintMode == HINT_MODE.NETWORK_ERROR) showNetworkError();
			}
		}, postDelay);
	}

	private void postNoData() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (hintMode == HINT_MODE.NO_DATA) showNoData();
			}
		}, postDelay);
	}

	/**
	 * Configures a rotation about the view's own centre, one full turn every 2000 ms, repeating
	 * without end at constant speed.
	 */
	private void startLoadingAnimation(int imageId) {
        Animation circle_anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        circle_anim.setDuration(2000);
        circle_anim.setRepeatMode(RotateAnimation.RESTART);
        circle_anim.setRepeatCount(RotateAnimation.INFINITE);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转，
        circle_anim.setInterpolator(interpolator);
	}

	public TextView getErrorTextView() {
		return this.errorTextView;
	}

	public void setHintMode(HINT_MODE mode) {
		showHint(mode, "", "");
	}

	/**
	 * show hint view
	 * 
	 * @param mode
	 *            set the value to show
	 * @param errorMessage
	 *            the message shown while loading or on error
	 * @param noDataMessage
	 *            the message shown when there is no data
	 */
	public void showHint(HINT_MODE mode, String errorMessage, String noDataMessage) {
		// Messages are stored even for modes that do not use them, so a delayed error post reads
		// the values from the latest call.
		this.hintMode = mode;
		this.errorMessage = errorMessage;
		this.noDataMessage = noDataMessage;
		switch (hintMode) {
		case LOADING:
			setVisibility(View.VISIBLE);
			postInvalidate();
			startLoadingAnimation(loadingImage);
			// For LOADING, the errorMessage argument is the loading text; an empty or null value
			// falls back to the default loading string.
			if (!TextUtils.isEmpty(errorMessage)) {
				setErrorMessage(errorMessage);
			} else {
				setErrorMessage(R.string.loadding);
			}
			errorTextView.setVisibility(View.VISIBLE);
			break;
		// These modes leave the current visibility and text in place until the delayed post runs.
		case NETWORK_ERROR:
			postNetworkError();
			break;
		case DATA_ERROR:
			postDataError();
			break;
		case NO_DATA:
			postNoData();
			break;
		case HINDDEN:
			setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
        // Taps while loading or hidden are ignored; with a null errorListener they are ignored
        // too.
        switch (hintMode) {
            case LOADING:
                break;
            case NETWORK_ERROR:
            case DATA_ERROR:
            case NO_DATA:
                if (null != errorListener) {
                    errorListener.onClick(v);
                }
                break;
            case HINDDEN:
                break;
        }
	}

	public void setErrorBgColor(int color) {
		this.setBackgroundColor(color);
	}

	public void setErrorListener(View.OnClickListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setErrorMessage(int resId) {
		errorTextView.setText(resId);
	}

	public void setErrorMessage(String msg) {
		errorTextView.setText(msg);
	}

	public void setErrorMsgColor(int color) {
		errorTextView.setTextColor(color);
	}
}
