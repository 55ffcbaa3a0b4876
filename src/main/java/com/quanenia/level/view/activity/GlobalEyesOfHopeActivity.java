package com.quanenia.level.view.activity;

import com.quanenia.level.R;

/**
 * Shows the giving site (address: the giving_url setting) with a progress bar while it loads.
 */
public class GlobalEyesOfHopeActivity extends TermsActivity {

    @Override
    protected int pageAddress() {
        return R.string.giving_url;
    }
}
