package com.quanenia.level.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the onboarding screens that have no presenter.
 */
public class BaseActivity extends AppCompatActivity {
}
