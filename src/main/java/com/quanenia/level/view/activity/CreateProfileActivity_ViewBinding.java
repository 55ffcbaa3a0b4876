/*
 * Connects CreateProfileActivity to its layout: it looks up each required view by id, stores it in
 * the activity's fields, and sends focus, text and click events to the activity's handler methods.
 * It also copies age, height and weight bounds, the default daily goal and a thumb margin from
 * resources into the activity, all at construction time. Views that carry listeners are also kept
 * in this object's own fields, so unbind can detach exactly those listeners later. The constructor
 * must run after the content view exists, and unbind may be called only once.
 */
package com.quanenia.level.view.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.DualThumbSeekbar;
import com.quanenia.level.widget.RoundImageView;

/**
 * Holds the activity only between construction and unbind. A null target marks the bindings as
 * already cleared.
 */
public class CreateProfileActivity_ViewBinding implements Unbinder {
    private CreateProfileActivity target;

    /**
     * Views and watchers are kept here because unbind must remove the same listener instances that
     * were added.
     */
    private View nameEditTxtView;
    private TextWatcher nameTextWatcher;
    private View emailEditTxtView;
    private TextWatcher emailTextWatcher;
    private View createAccountBtnView;
    private View imagePickerView;

    public CreateProfileActivity_ViewBinding(CreateProfileActivity target, View source) {
        this.target = target;

        View view;
        // The description string only labels the lookup. With ButterKnife's Utils, it appears in
        // the exception raised when the id is missing or the view has the wrong type.
        target.dpView = Utils.findRequiredViewAsType(source, R.id.dp_view, "field 'dpView'", RoundImageView.class);
        // One lookup serves the field and both listeners, so the description names all three.
        view = Utils.findRequiredView(source, R.id.name_edit_txt, "field 'nameEditTxt', method 'nameFocusChanged', and method 'nameChanged'");
        target.nameEditTxt = Utils.castView(view, R.id.name_edit_txt, "field 'nameEditTxt'", EditText.class);
        nameEditTxtView = view;
        // Forwards the focused flag unchanged: true when the name field gains focus, false when it
        // loses it.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean z) {
                target.nameFocusChanged(z);
            }
        });
        // Kept in a field because removeTextChangedListener needs this same instance. A new
        // watcher would not match.
        nameTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs on every change to the text, including text set from code, and passes no
                // arguments. The activity must read the current text itself.
                target.nameChanged();
            }
        };
        ((TextView) view).addTextChangedListener(nameTextWatcher);
        view = Utils.findRequiredView(source, R.id.email_edit_txt, "field 'emailEditTxt' and method 'emailChanged'");
        // The email field is bound as a plain TextView and has no focus listener, unlike the name
        // field.
        target.emailEditTxt = Utils.castView(view, R.id.email_edit_txt, "field 'emailEditTxt'", TextView.class);
        emailEditTxtView = view;
        emailTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.emailChanged();
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        target.ageSeekbar = Utils.findRequiredViewAsType(source, R.id.age_seekbar, "field 'ageSeekbar'", SeekBar.class);
        target.ageProgressTxt = Utils.findRequiredViewAsType(source, R.id.age_progress_txt, "field 'ageProgressTxt'", TextView.class);
        target.heightSeekbar = Utils.findRequiredViewAsType(source, R.id.height_seekbar, "field 'heightSeekbar'", SeekBar.class);
        target.heightProgressTxt = Utils.findRequiredViewAsType(source, R.id.height_progress_txt, "field 'heightProgressTxt'", TextView.class);
        target.weightSeekbar = Utils.findRequiredViewAsType(source, R.id.weight_seekbar, "field 'weightSeekbar'", SeekBar.class);
        target.weightProgressTxt = Utils.findRequiredViewAsType(source, R.id.weight_progress_txt, "field 'weightProgressTxt'", TextView.class);
        // The goal bar is the custom two-thumb widget, not a plain SeekBar.
        target.goalSeekbar = Utils.findRequiredViewAsType(source, R.id.goal_seekbar, "field 'goalSeekbar'", DualThumbSeekbar.class);
        target.goalTxt = Utils.findRequiredViewAsType(source, R.id.goal_txt, "field 'goalTxt'", TextView.class);
        target.stretchTxt = Utils.findRequiredViewAsType(source, R.id.stretch_goal_txt, "field 'stretchTxt'", TextView.class);
        target.suggestedGoalTxt = Utils.findRequiredViewAsType(source, R.id.suggested_goal_txt, "field 'suggestedGoalTxt'", TextView.class);
        target.maleRadio = Utils.findRequiredViewAsType(source, R.id.male_radio, "field 'maleRadio'", RadioButton.class);
        target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.female_radio, "field 'femaleRadio'", RadioButton.class);
        target.maleFemaleRadioGroup = Utils.findRequiredViewAsType(source, R.id.male_female_radio_group, "field 'maleFemaleRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.create_account_btn, "field 'createAccountBtn' and method 'continueClicked'");
        // Stored as a plain View with no cast, because the activity field needs no widget-specific
        // type.
        target.createAccountBtn = view;
        createAccountBtnView = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so continueClicked is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.continueClicked();
            }
        });
        // The image picker has no activity field. This binding holds the only reference, and needs
        // it to clear the listener.
        view = Utils.findRequiredView(source, R.id.select_img_vw, "method 'imagePickerClicked'");
        imagePickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.imagePickerClicked();
            }
        });

        // Resource values are read once, here, so a later configuration change does not refresh
        // them in the activity.
        Resources res = source.getContext().getResources();
        // Converts the dimension to whole pixels for the current screen density.
        target.seekbarThumbMarginFactor = res.getDimensionPixelSize(R.dimen.seekbar_thumb_margin_factor);
        target.minAge = res.getInteger(R.integer.age_min);
        target.maxAge = res.getInteger(R.integer.age_max);
        target.minHeight = res.getInteger(R.integer.height_min);
        target.maxHeight = res.getInteger(R.integer.height_max);
        target.minWeight = res.getInteger(R.integer.weight_min);
        target.maxWeight = res.getInteger(R.integer.weight_max);
        target.dailyGoalDefault = res.getInteger(R.integer.daily_goal_default);
    }

    @Override
    public void unbind() {
        CreateProfileActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing listener fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so the check above catches a repeated call
        // even if a later step throws.
        this.target = null;

        target.dpView = null;
        target.nameEditTxt = null;
        target.emailEditTxt = null;
        target.ageSeekbar = null;
        target.ageProgressTxt = null;
        target.heightSeekbar = null;
        target.heightProgressTxt = null;
        target.weightSeekbar = null;
        target.weightProgressTxt = null;
        target.goalSeekbar = null;
        target.goalTxt = null;
        target.stretchTxt = null;
        target.suggestedGoalTxt = null;
        target.maleRadio = null;
        target.femaleRadio = null;
        target.maleFemaleRadioGroup = null;

        // Only the name field had a focus listener, so only its focus listener is cleared. The
        // email field has just its watcher removed.
        nameEditTxtView.setOnFocusChangeListener(null);
        ((TextView) nameEditTxtView).removeTextChangedListener(nameTextWatcher);
        nameTextWatcher = null;
        nameEditTxtView = null;
        ((TextView) emailEditTxtView).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        emailEditTxtView = null;
        createAccountBtnView.setOnClickListener(null);
        createAccountBtnView = null;
        imagePickerView.setOnClickListener(null);
        imagePickerView = null;
    }
}
