/*
 * Runs the FAQ screen: a list of expandable question rows, with a footer form of name, email and
 * comment fields for sending a question. A tap on a question row goes to the presenter through
 * showStatus, and the presenter answers with showCount(position), which animates that row open or
 * shut. The email and comment text watchers and the network listener all update the shared
 * emailValid and commentEmpty flags and then call checkInactivity, which decides whether the
 * submit button is enabled. The form fields and handlers are bound from the footer view in
 * onCreate, so that view must be inflated before binding.
 */
package com.quanenia.level.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.networkandgpshandler.NetworkBroadcastReceiver;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.UserPresenter;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.view.adapter.FaqAdapter;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

public class FaqActivity extends ToolbarActivity implements UserPresenter.UserView,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.email_edit_txt)
    EditText emailEditTxt;
    @BindView(R.id.name_edit_txt)
    EditText nameEditTxt;
    @BindView(R.id.comment_edit_txt)
    EditText commentEditTxt;

    /**
     * Shown by submitClicked while a question is being sent and dismissed by hideLoading.
     */
    private ProgressDialog progressDialog;
    /**
     * Animator that opened the currently expanded row; it is reversed to collapse that row, and it
     * is null when no row is open.
     */
    private ValueAnimator expandAnimator;
    /**
     * List position of the open row, header rows included; it is set to -1 after a collapse
     * finishes.
     */
    private int expandedPosition;
    private EmailValidator emailValidator;
    /**
     * Starts true so the submit button stays disabled until something other than whitespace has
     * been typed.
     */
    private boolean commentEmpty = true;
    /**
     * Set by emailChanged and showEmail and read by checkInactivity.
     */
    private boolean emailValid;
    private ListView faqListView;
    private FaqAdapter adapter;
    private TSnackbarBuilder errorSnackbar;

    /**
     * Registered in onCreate and removed in onDestroy; both connection changes just re-evaluate
     * the submit button.
     */
    private NetworkBroadcastReceiver.NetworkListener networkListener = new NetworkBroadcastReceiver.NetworkListener() {
        @Override
        public void onNetworkConnected() {
            checkInactivity();
        }

        @Override
        public void onConnectionLost() {
            checkInactivity();
        }
    };

    /**
     * When offline, shows a toast and leaves the button's enabled state as it was; when online,
     * the button is enabled only if the email is valid and the comment is not blank.
     */
    private void checkInactivity() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.check_internet_msg, Toast.LENGTH_LONG).show();
        } else {
            submitBtn.setEnabled(emailValid && !commentEmpty);
        }
    }

    @Override
    protected Presenter createPresenter() {
        return createUserPresenter();
    }

    @Override
    public void showOffline() {
        Toast.makeText(this, R.string.question_send_error_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showData() {
        // Clearing the comment fires commentChanged with empty text, which sets commentEmpty and,
        // when online, disables the button until a new comment is typed.
        showSuccessSnackbar(R.string.message_sent_success, null);
        commentEditTxt.setText(null);
    }

    /**
     * Toggles the row at list position; the child index is position minus the first visible
     * position, e.g. position 5 with row 3 first on screen gives child 2, so the row must be on
     * screen. Child 2 of that row is the part that expands.
     */
    @Override
    public void showCount(int position) {
        // Exact row width with unspecified height, so measure() yields the full natural height of
        // the hidden part.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) faqListView.getChildAt(position -
                faqListView.getFirstVisiblePosition())).getWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final View expandLayout = ((ViewGroup) faqListView.getChildAt(position -
                faqListView.getFirstVisiblePosition())).getChildAt(2);
        if (expandLayout.getVisibility() != View.VISIBLE) {
            expandLayout.measure(widthSpec, heightSpec);
            // Animates the layout height from 0 to the measured height, e.g. 0 to 240 px for
            // content measuring 240.
            final ValueAnimator mAnimator = ValueAnimator.ofInt(0, expandLayout.getMeasuredHeight());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Integer value = (Integer) animator.getAnimatedValue();

                    // Each frame writes the new height and requests layout so the row visibly
                    // grows or shrinks.
                    expandLayout.getLayoutParams().height = value.intValue();
                    expandLayout.requestLayout();
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Drops the opening listeners so that a later reverse() runs only the
                    // listeners attached for the collapse; height goes back to WRAP_CONTENT so the
                    // content can size itself.
                    mAnimator.removeAllUpdateListeners();
                    mAnimator.removeAllListeners();
                    expandLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start so the growth from height 0 can be seen.
                    expandLayout.setVisibility(View.VISIBLE);
                }
            });
            mAnimator.start();
            // hide previous
            if (expandAnimator != null && expandedPosition >= faqListView.getFirstVisiblePosition() &&
                    expandedPosition <= faqListView.getLastVisiblePosition()) {
                final View expandLayout2 = ((ViewGroup) faqListView
                        .getChildAt(expandedPosition - faqListView.getFirstVisiblePosition())).getChildAt(2);
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Integer value = (Integer) animator.getAnimatedValue();

                        expandLayout2.getLayoutParams().height = value.intValue();
                        expandLayout2.requestLayout();
                    }
                });
                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        expandLayout2.setVisibility(View.GONE);
                        expandLayout2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                });
                // reverse() runs from the animator's current value back to 0, and the end listener
                // then hides the part and restores WRAP_CONTENT.
                expandAnimator.reverse();
            }

            expandedPosition = position;
            // The adapter counts rows without headers, e.g. with one header, list position 3 is
            // adapter index 2.
            adapter.setSelectedPosition(position - faqListView.getHeaderViewsCount());
            expandAnimator = mAnimator;
        } else {
            // The row is already open, so this relies on expandAnimator being the animator that
            // opened it, and collapses the row by reversing it.
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Integer value = (Integer) animator.getAnimatedValue();

                    expandLayout.getLayoutParams().height = value.intValue();
                    expandLayout.requestLayout();
                }
            });
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    expandLayout.setVisibility(View.GONE);
                    expandLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Clears all expansion state once the row is fully shut, so the next tap opens
                    // a row afresh.
                    expandedPosition = -1;
                    adapter.setSelectedPosition(-1);
                    expandAnimator = null;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    faqListView.setItemChecked(-1, true);
                }
            });
            expandAnimator.reverse();
        }
    }

    protected void attachPresenter(AppComponent component, UserPresenter presenter) {
        component.inject(presenter);
    }

    /**
     * The cast holds because createPresenter always builds a UserPresenter.
     */
    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        attachPresenter(component, (UserPresenter) presenter);
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * setText fires emailChanged through the text watcher first, and the assignment after it then
     * sets emailValid to true whatever the validator decided; an empty or null email leaves the
     * field untouched.
     */
    @Override
    public void showEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            emailEditTxt.setText(email);
            emailValid = true;
        }
    }

    @Override
    public void showName(String firstName) {
        if (!TextUtils.isEmpty(firstName)) {
            nameEditTxt.setText(firstName);
        }
    }

    /**
     * Trims before measuring, so a comment of only spaces counts as empty.
     */
    @OnTextChanged(R.id.comment_edit_txt)
    void commentChanged(CharSequence s) {
        String cmt = s.toString().trim();

        commentEmpty = cmt.length() == 0;
        checkInactivity();
    }

    /**
     * Opens TermsActivity with a slide-in-right, slide-out-left transition.
     */
    @Override
    public void showRetry() {
        final Intent intent = new Intent(this, TermsActivity.class);
        ActivityOptions opts = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right,
                R.anim.slide_out_left);

        startActivity(intent, opts.toBundle());
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @OnClick(R.id.terms)
    void termsClicked() {
        presenter.refresh();
    }

    /**
     * Input that is empty or rejected by the validator sets emailValid to false, and only a
     * rejected non-empty address shows the snackbar. Input the validator accepts dismisses any
     * shown snackbar and sets emailValid to true.
     */
    @OnTextChanged(R.id.email_edit_txt)
    void emailChanged(CharSequence s) {
        boolean error = false;
        String email = s.toString().trim();

        // an empty address only disables the button, an invalid one also shows an error
        if (!(error = email.length() == 0) &&
                !emailValidator.isValid(email)) {
            // At most one error snackbar at a time; its dismiss callback clears the field so a
            // later invalid edit can show a new one.
            if (errorSnackbar == null) {
                errorSnackbar = showErrorSnackbar(R.string.email_error_msg,
                        new TSnackbar.SnackbarCallback() {
                    @Override
                    public void onDismissed(TSnackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        errorSnackbar = null;
                    }
                });
            }
            emailValid = false;
        } else {
            if (errorSnackbar != null && errorSnackbar.isShown()) {
                errorSnackbar.dismiss();
            }
            emailValid = !error;
        }
        checkInactivity();
    }

    /**
     * Keeps the presenter in a field so click and item handlers can call it.
     */
    protected UserPresenter createUserPresenter() {
        presenter = new UserPresenter(this);
        return presenter;
    }

    private UserPresenter presenter;

    /**
     * setContentView must come before the list lookup, and binding against footerView means every
     * view the binding requires, the terms link included, must be in the footer layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        LayoutInflater expandLayoutInflater = getLayoutInflater();
        View headerView = expandLayoutInflater.inflate(
                R.layout.faq_expandablelist_header_view, faqListView, false);
        View footerView = expandLayoutInflater.inflate(
                R.layout.faq_expandablelist_footer_view, faqListView, false);

        faqListView = ButterKnife.findById(this, R.id.faq_listview);
        faqListView.addHeaderView(headerView);
        faqListView.addFooterView(footerView);
        faqListView.setOnItemClickListener(this);
        faqListView.setOnScrollListener(this);
        // Builds the rows from the faq and faq_header string arrays.
        adapter = new FaqAdapter(this, getResources().getStringArray(R.array.faq),
                getResources().getStringArray(R.array.faq_header));
        faqListView.setAdapter(adapter);
        ButterKnife.bind(this, footerView);
        // Starts disabled because the comment starts empty.
        submitBtn.setEnabled(false);
        NetworkBroadcastReceiver.addListener(networkListener);
        emailValidator = new EmailValidator();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so the receiver no longer calls back into this activity.
        NetworkBroadcastReceiver.removeListener(networkListener);
        super.onDestroy();
    }

    /**
     * Passes on only real question rows; e.g. with 1 header, 1 footer and a count of 10, positions
     * 1 to 8 reach the presenter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // check if header or footer is clicked
        if (position > faqListView.getHeaderViewsCount() - 1 &&
                position < faqListView.getCount() - faqListView.getFooterViewsCount()) {
            presenter.showStatus(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * If the expanding row scrolls out of view mid-animation, end() jumps to the final value so
     * the end listeners still run. E.g. with the first visible row 4 and 5 rows visible, rows 4 to
     * 8 are on screen, so a row at 9 is ended.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (expandAnimator != null && expandAnimator.isRunning() &&
                (expandedPosition < firstVisibleItem || expandedPosition >= firstVisibleItem + visibleItemCount)) {
            expandAnimator.end();
        }
    }

    /**
     * The dialog stays up until the presenter calls hideLoading; the comment is sent trimmed.
     */
    @OnClick(R.id.submit_btn)
    void submitClicked() {
        progressDialog.setMessage(getString(R.string.send_question_msg));
        progressDialog.show();
        presenter.sendQuestion(commentEditTxt.getText().toString().trim());
    }
}
