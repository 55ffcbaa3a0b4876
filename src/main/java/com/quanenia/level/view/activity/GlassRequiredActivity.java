package com.quanenia.level.view.activity;

import android.os.Bundle;

/**
 * Activities extending this set up their content in {@link #setUpContent()} once created.
 */

public abstract class GlassRequiredActivity extends GlassConnectionActivity {

    /**
     * setUpContent runs after the whole onCreate chain, so deviceClient already exists and its
     * observers are registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContent();
    }

    protected abstract void setUpContent();

}
