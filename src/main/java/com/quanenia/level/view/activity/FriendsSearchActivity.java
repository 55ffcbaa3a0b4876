/*
 * Lets the user look up another member by email. The submit button stays disabled until the typed
 * text passes EmailValidator, and a click hands that text to the CharityMemberPresenter built in
 * createPresenter. Results come back through the CharityMemberView callbacks, which either open a
 * profile screen carrying the found CharityGroupUser under the "otherUserData" extra or show an
 * error dialog. Touching the layout background hides the soft keyboard.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.presenter.CharityMemberPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.widget.RoundButton;

public class FriendsSearchActivity extends ToolbarActivity implements CharityMemberPresenter.CharityMemberView{
    private EmailValidator emailValidator;

    @BindView(R.id.friends_search_text) EditText friendsSearchText;
    @BindView(R.id.friends_search_submit) RoundButton submitBtn;
    @BindView(R.id.friend_search_layout) ConstraintLayout friendSearchLayout;

    /**
     * Set by buildPresenter, so submitBtnClicked relies on createPresenter having run before any
     * click.
     */
    CharityMemberPresenter presenter;


    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open on screen and hides one that was
        // opened implicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onSearchError() {
        showErrorDialog(R.string.dialog_user_error_message, null);
    }

    protected void attachPresenter(AppComponent component, CharityMemberPresenter presenter) {
        component.inject(presenter);
    }

    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        // The base class passes a plain Presenter, and the cast holds because createPresenter
        // returns the CharityMemberPresenter from buildPresenter; the overload then lets the
        // component inject it.
        attachPresenter(component, (CharityMemberPresenter) presenter);
    }

    @Override
    public void onFriendFound(CharityGroupUser user) {
        // Opens the add-or-invite profile screen for a result, with request code 1.
        startActivityForResult(new Intent(this, AddOrInvitedFriendProfileActivity.class).putExtra("otherUserData", user), 1);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showFriendProfile(CharityGroupUser user) {
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra("otherUserData", user);
        startActivity(intent);
    }


    protected CharityMemberPresenter buildPresenter() {
        presenter = new CharityMemberPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search);
        ButterKnife.bind(this);

        setTitle(R.string.FRIENDS);

        // Clears any restored text so the search begins empty.
        friendsSearchText.getText().clear();
        emailValidator = new EmailValidator();

        submitBtn.setDisabledColor(ContextCompat.getColor(getBaseContext(), R.color.smoke_color));
        // The button starts disabled, and only onTextChangedSearchEmail turns it on.
        submitBtn.setEnabled(false);

        friendSearchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v);
                // Returning false leaves the touch unconsumed, so the layout still handles it
                // normally after the keyboard is hidden.
                return false;
            }
        });
    }

    @OnTextChanged(R.id.friends_search_text)
    void onTextChangedSearchEmail() {
        // Runs on every edit, so the button follows whether the whole current text is a valid
        // email and goes back to disabled as soon as it stops being one.
        if (emailValidator.isValid(friendsSearchText.getText().toString())) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.friends_search_submit)
    public void submitBtnClicked() {
        presenter.searchByEmail(friendsSearchText.getText().toString());
    }
}
