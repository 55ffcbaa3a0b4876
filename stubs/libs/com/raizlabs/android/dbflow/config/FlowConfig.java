package com.raizlabs.android.dbflow.config;

import android.content.Context;

/** Stand-in for DBFlow's FlowConfig (DBFlow is served in no version): holds the application context. */
public final class FlowConfig {

    final Context context;

    FlowConfig(Builder builder) {
        context = builder.context;
    }

    public static final class Builder {

        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
