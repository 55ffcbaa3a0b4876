/*
 * Binds the account chooser's views onto the activity's fields and routes clicks on the create
 * button and the existing-account text to its two click methods. The constructor looks up and
 * casts each view by id, and unbind reverses this by nulling the fields and removing the
 * listeners. A second call to unbind throws IllegalStateException.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class AccountChooserActivity_ViewBinding implements Unbinder {
    private AccountChooserActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was attached to.
     */
    private View createAccountBtnView;

    private View chooseExistingView;

    public AccountChooserActivity_ViewBinding(final AccountChooserActivity target, View source) {
        this.target = target;

        View view;
        target.greetingsTxtView = Utils.findRequiredViewAsType(source, R.id.greetings_txt, "field 'greetingsTxtView'", TextView.class);
        target.accountChooserMsgTxtView = Utils.findRequiredViewAsType(source, R.id.account_chooser_msg, "field 'accountChooserMsgTxtView'", TextView.class);
        // Fails if the id is missing from the layout; the message names both the field and the
        // click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.create_account_btn, "field 'createAccountBtn' and method 'createAccountClicked'");
        target.createAccountBtn = Utils.castView(view, R.id.create_account_btn, "field 'createAccountBtn'", Button.class);
        createAccountBtnView = view;
        // The debouncing listener drops a second click that arrives right after the first, so one
        // tap starts at most one click method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createAccountClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_existing, "field 'chooseExistingTxtView' and method 'existingAccountClicked'");
        target.chooseExistingTxtView = Utils.castView(view, R.id.choose_existing, "field 'chooseExistingTxtView'", TextView.class);
        chooseExistingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.existingAccountClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountChooserActivity target = this.target;
        // Nulling target below makes this check reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.greetingsTxtView = null;
        target.accountChooserMsgTxtView = null;
        target.createAccountBtn = null;
        target.chooseExistingTxtView = null;

        // Removing the listeners drops the anonymous classes that hold the final target reference.
        createAccountBtnView.setOnClickListener(null);
        createAccountBtnView = null;
        chooseExistingView.setOnClickListener(null);
        chooseExistingView = null;
    }
}
