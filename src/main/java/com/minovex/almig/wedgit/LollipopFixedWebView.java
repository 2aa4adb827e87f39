/*
 * A WebView whose every constructor passes its context through compatContext. On API 21 and 22
 * only, that method swaps in a context built from a fresh Configuration; on other levels the given
 * context is used unchanged.
 */
package com.minovex.almig.wedgit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView fix for LOLLIPOP
 */
public class LollipopFixedWebView extends WebView {

    public static Context compatContext(Context context){
        //仅在5.0和5.1上使用新配置的Context
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        else
            return context;
    }

    public LollipopFixedWebView(Context context) {
                super(compatContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
                super(compatContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
                super(compatContext(context), attrs, defStyle);
    }

    /**
     * TargetApi marks this constructor for API 21 and up, where the four-argument WebView
     * constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
                super(compatContext(context), attrs, defStyle, defStyleRes);
    }

    /**
     * Builds from the compat context like the other constructors, passing privateBrowsing to
     * WebView unchanged.
     */
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
                super(compatContext(context), attrs, defStyle, privateBrowsing);
    }
}
