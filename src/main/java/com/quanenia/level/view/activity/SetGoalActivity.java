/*
 * Lets the user enter a base goal, shows a stretch goal of one and a half times that value, and
 * saves both goals to the stored user before opening the donation chooser. onCreate injects
 * dependencies, binds the views, then installs a text watcher and an editor-action listener on the
 * goal field. On each edit the watcher recomputes the stretch goal and, through updateGoalState,
 * the shared goalAmount and goalValid fields; goNext reads those fields when the user moves on.
 * The user record is loaded in onCreate and reloaded in onResume, so goNext builds on the latest
 * stored copy.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.DaggerActivityComponent;
import com.quanenia.level.model.User;
import com.quanenia.level.view.dialogs.UiHelper;

/**
 * goal setting activity
 */
public class SetGoalActivity extends BaseActivity {

    private static final String TAG = SetGoalActivity.class.getSimpleName();

    /**
     * Injection in onCreate may fill this; if it is still null afterwards, onCreate creates the
     * store directly, so it is non-null once onCreate returns.
     */
    UserSessionStore userRepository;

    @BindView(R.id.baseGoal)
    EditText baseGoal;

    @BindView(R.id.stretchGoal)
    TextView stretchGoal;

    @BindView(R.id.nextView)
    ImageView nextArrow;

    @BindView(R.id.backView)
    ImageView backArrow;

    @BindView(R.id.nextText)
    TextView nextText;

    @BindView(R.id.backText)
    TextView backText;

    private User user;

    /**
     * Starts true because the starting goal of 10000 is in range; goNext does nothing while this
     * is false.
     */
    boolean goalValid = true;

    /**
     * Default goal, also used whenever the goal field is empty.
     */
    int goalAmount = 10000;

    /**
     * update the next arrow state based on whether the goal is valid
     *
     * @param goalAmount the goal to store and check
     * @return true if the goal is between 5000 and 999999999, false otherwise
     */
    boolean updateGoalState(int goalAmount) {
        // Both ends are inclusive: 4999 is invalid, 5000 is valid, and 999999999 (the largest
        // nine-digit number) is valid.
        boolean valid = (goalAmount >= 5000 && goalAmount <= 999999999);

        // The amount is stored even when it is out of range; goNext relies on goalValid, not on
        // this value, to decide whether to save.
        this.goalAmount = goalAmount;
        Drawable arrowDrawable;
        int textColor;
        if (valid) {
            arrowDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.right_arrow_active);
            textColor = ContextCompat.getColor(getApplicationContext(), R.color.slate);
        } else {
            arrowDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.right_arrow_inactive);
            textColor = ContextCompat.getColor(getApplicationContext(), R.color.smoke_color);
        }
        // The arrow and its text switch together between the active and inactive look, so the next
        // control always shows the latest validity.
        nextArrow.setImageDrawable(arrowDrawable);
        nextText.setTextColor(textColor);
        return valid;
    }

    @OnClick
    void goBack() {
        Intent intent = new Intent(this, FinishCreatingProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to both the next arrow and the next text, so either one saves and moves on.
     */
    @OnClick
    void goNext() {
        if (goalValid) {
            // The cast truncates the fraction, so 10001 gives 15001.5, which becomes 15001; the
            // same formula drives the on-screen stretch value.
            int stretchGoal = (int) (1.5 * (float) (goalAmount));
            // Copies the current user and replaces only the two goals, so other profile fields
            // carried by the builder are kept when the record is saved.
            user = new User.Builder(user).setBaseGoal(goalAmount).setStretchGoal(stretchGoal).build();
            userRepository.saveUser(user);
            Intent intent = new Intent(this, DonationChooserActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_goal);
        DaggerActivityComponent
                .builder()
                .activityModule(new ActivityModule(this))
                .build()
                .injectSetGoalActivity(this);
        ButterKnife.bind(this);

        baseGoal.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.teal));
        stretchGoal.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.citrus));

        // On each edit this recomputes the stretch goal and validity; afterTextChanged caps the
        // field at nine digits.
        baseGoal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String baseGoalString = baseGoal.getText().toString();
                int integerBase;
                // An empty field clears the stretch goal and falls back to the default 10000, so
                // the next control stays active.
                if(baseGoalString.length() == 0) {
                    stretchGoal.setText("");
                    goalValid = updateGoalState(10000);
                }
                else if(baseGoalString.length() <= 9) {
                    integerBase = Integer.parseInt(baseGoalString);
                    int integerStretch = (int)(1.5 * (float)integerBase);
                    stretchGoal.setText(Integer.toString(integerStretch));
                    goalValid = updateGoalState(integerBase);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText here runs the watcher again; the new text has exactly nine
                // characters, so this branch does not run a second time. setSelection(9) puts the
                // cursor after the last digit.
                if(baseGoal.getText().toString().length() > 9) {
                    baseGoal.setText("999999999");
                    baseGoal.setSelection(9);
                }
            }
        });

        baseGoal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The length cap in the watcher keeps the text to at most nine digits, so the
                // parse here stays within int range.
                if (!TextUtils.isEmpty(baseGoal.getText())) {
                    boolean success = updateGoalState(Integer.parseInt(baseGoal.getText().toString()));
                    if (!success) { //show the snackbar error
                        UiHelper.showSnackbar(SetGoalActivity.this, getString(R.string.goal_error), null);
                    }
                }

                // Returning false leaves the action unhandled, so the keyboard's default behaviour
                // for the action still runs.
                return false;
            }
        });

        if (userRepository == null) {
            userRepository = UserSessionStore.create(this);
        }

        user = userRepository.getUser();
        int baseGoalInt = user.getBaseGoal();

        //set goal if there is one
        if (baseGoalInt != 0) {
            // setText runs the text watcher, which fills in the stretch goal and updates goalValid
            // for the stored goal. A stored goal of 0 means none is set, and the defaults are
            // kept.
            baseGoal.setText(Integer.toString(baseGoalInt));
            goalAmount = baseGoalInt;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user so a later goNext builds on the record as it was last saved.
        user = userRepository.getUser();
        Analytics.trackScreen(TAG);
    }

}
