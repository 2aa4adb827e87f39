// Stand-in for DBFlow 4.0.0's FlowConfig: carries the application context to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    private final Context context;

    FlowConfig(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public static class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context.getApplicationContext(); }

        public FlowConfig build() { return new FlowConfig(context); }
    }
}
