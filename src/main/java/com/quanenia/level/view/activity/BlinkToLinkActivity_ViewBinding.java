/*
 * Binds the six-digit-code button onto the activity and routes its clicks to sixDigitCodeClicked
 * through a debounced listener. unbind clears the field and removes the listener, and a second
 * call throws IllegalStateException.
 */
package com.quanenia.level.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundButton;

public class BlinkToLinkActivity_ViewBinding implements Unbinder {
    private BlinkToLinkActivity target;

    /**
     * Kept so unbind can remove the listener; in the constructor a local variable of the same name
     * shadows it, hence the this.view assignment.
     */
    private View view;

    public BlinkToLinkActivity_ViewBinding(final BlinkToLinkActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.typeSixDigitCode, "field 'sixDigitBtn' and method 'sixDigitCodeClicked'");
        target.sixDigitBtn = Utils.castView(view, R.id.typeSixDigitCode, "field 'sixDigitBtn'", RoundButton.class);
        this.view = view;
        // The debounced listener drops a click that follows the previous one too closely, in
        // addition to the button being disabled in the click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sixDigitCodeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BlinkToLinkActivity target = this.target;
        // Nulling target below makes this check reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sixDigitBtn = null;

        view.setOnClickListener(null);
        view = null;
    }
}
