/*
 * Connects DonationChooserActivity to its layout: it assigns both radio groups, the Next image and
 * its label to the activity, and routes taps on Next and back to continueClicked and
 * goBackClicked. The two clickable views are kept here so unbind can remove their listeners.
 * unbind clears the fields and listeners and throws if called a second time.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class DonationChooserActivity_ViewBinding implements Unbinder {
    private DonationChooserActivity target;

    private View nextBtnView;
    private View backBtnView;

    public DonationChooserActivity_ViewBinding(DonationChooserActivity target, View source) {
        this.target = target;

        target.donationChooserRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.donation_chooser_radio_group1, "field 'donationChooserRadioGroup1'", RadioGroup.class);
        target.donationChooserRadioGroup2 = Utils.findRequiredViewAsType(source, R.id.donation_chooser_radio_group2, "field 'donationChooserRadioGroup2'", RadioGroup.class);
        // The Next image is needed both as a field and as a click source, so one lookup serves
        // both, followed by a typed cast.
        View view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'continueClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", ImageView.class);
        nextBtnView = view;
        // The debouncing listener drops a second click that arrives before the first one is
        // handled, so one tap sends one charity update.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.continueClicked();
            }
        });
        target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", TextView.class);
        // The back control has no activity field, so this binding holds the only reference.
        view = Utils.findRequiredView(source, R.id.back, "method 'goBackClicked'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.goBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DonationChooserActivity target = this.target;
        // A repeated unbind stops here, before it dereferences the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.donationChooserRadioGroup1 = null;
        target.donationChooserRadioGroup2 = null;
        target.nextBtn = null;
        target.nextText = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
