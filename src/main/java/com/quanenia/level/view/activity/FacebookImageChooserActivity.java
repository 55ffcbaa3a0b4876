/*
 * Starts a screen without setting a layout and reads the integer extra "social_network_choice",
 * using -1 when the intent does not carry it.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FacebookImageChooserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int choice = getIntent().getIntExtra("social_network_choice", -1);
        if (choice == 45) {

        }
    }
}
