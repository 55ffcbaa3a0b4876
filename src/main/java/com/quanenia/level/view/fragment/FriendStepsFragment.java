/*
 * Shows a friend's daily goal progress and lets the user like or unlike that activity. onCreate
 * reads the profile and date from the arguments and seeds likesCount, and onCreateView binds the
 * views and sets the like icon. A tap sends a like or unlike through FriendRequestPresenter and
 * updates the icon, count and profile at once, without waiting for a reply. The presenter answers
 * through the FriendRequestView callbacks, which fill the goal views, dismiss dialogs or show
 * failure toasts. onActivityResult resyncs the like state from a returned Friend.
 */
package com.quanenia.level.view.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.presenter.FriendRequestPresenter;
import com.quanenia.level.presenter.Presenter;

import java.util.Date;

public class FriendStepsFragment extends PresenterFragment implements FriendRequestPresenter.FriendRequestView {

  @BindView(R.id.goal_progressbar)
  ProgressBar goalProgressBar;
  @BindView(R.id.goal_percentage)
  TextView goalPercentageTxt;
  @BindView(R.id.activity_like_txt)
  TextView friendsLikeTxt;
  @BindView(R.id.friends_like_btn)
  ImageView friendsLikeButton;

  private FriendProfile friendProfile;
  private ProgressDialog likeProgressDialog;
  private ProgressDialog unlikeProgressDialog;
  /**
   * Assigned in createLikePresenter, and toggleLike calls it, so createPresenter must have run
   * before the first tap.
   */
  private FriendRequestPresenter presenter;

  /**
   * Count shown in friendsLikeTxt. Each tap changes it by one, and onActivityResult replaces it
   * outright.
   */
  private int likesCount;
  /**
   * Read from the arguments under "date" and passed with every like and unlike call.
   */
  private Date date;

  @Override
  protected Presenter createPresenter() {
    return createLikePresenter();
  }

  /**
   * 0 and 1 get their own strings, and any other value, including a negative one, uses the
   * formatted string. For example, 3 gives number_of_likes filled with 3.
   */
  public String formatLikesText(final int like) {
    String text;
    switch (like) {
      case 0:
        text = getString(R.string.no_likes_friend_list);
        break;
      case 1:
        text = getString(R.string.single_number_of_likes);
        break;
      default:
        text = getString(R.string.number_of_likes, like);
        break;
    }
    return text;
  }

  @Override
  public void showLoading() {
    goalPercentageTxt.setText(friendProfile.getDailyGoalPercent() + "%");
    friendsLikeTxt.setText(formatLikesText(likesCount));

    //Set progress bar animation
    int maxWidth = (int) (friendProfile.getBaseGoal() / 100.0f * 187.42f);
    goalProgressBar.setMax(maxWidth);
    ObjectAnimator animation = ObjectAnimator.ofInt(goalProgressBar, "progress", 0, (int) (friendProfile.getBaseGoal() * friendProfile.getDailyGoalPercent() / 100.0f));
    // A zero duration makes the animator jump straight to the end value.
    animation.setDuration(0);
    animation.setInterpolator(new LinearInterpolator());
    animation.setStartDelay(0);
    animation.start();
  }

  /**
   * This overload takes the concrete presenter type. The Presenter override below casts and
   * delegates here, so the injector method for FriendRequestPresenter is the one chosen.
   */
  protected void attachPresenter(AppComponent injector, FriendRequestPresenter presenter) {
    injector.inject(presenter);
  }

  @Override
  protected void attachPresenter(AppComponent component, Presenter presenter) {
    attachPresenter(component, (FriendRequestPresenter) presenter);
  }

  @Override
  public void hideLoading() {
    likeProgressDialog.dismiss();
  }


  @Override
  public void showRetry() {
    Toast.makeText(getContext(), R.string.like_post_failed_msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showContent() {
    unlikeProgressDialog.dismiss();
  }

  @Override
  public void showError() {
    Toast.makeText(getContext(), R.string.remove_like_fail_error_msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public Activity getHostActivity() {
    return getActivity();
  }

  protected FriendRequestPresenter createLikePresenter() {
    presenter = new FriendRequestPresenter(this);
    return presenter;
  }

  @OnClick
  void onClickLikeTxt() {
    toggleLike();
  }

  /**
   * Likes or unlikes the friend's activity, depending on the current state.
   */
  private void toggleLike() {
    // The branch reads the profile's liked flag, and each helper it calls flips that flag, so the
    // next tap goes the other way.
    if (!friendProfile.isLikedByUser()) {
      Analytics.logEvent("Button Tap", "Friend_Profile", "Like_Activity");
      presenter.like(friendProfile.getUsername(), date);
      // The icon and count change right after the request is sent, before any callback. A failure
      // only shows a toast.
      incrementLikes();
    } else {
      Analytics.logEvent("Button Tap", "Friend_Profile", "Unlike_Activity");
      presenter.unlike(friendProfile.getUsername(), date);
      decrementLikes();
    }
  }

  /**
   * Increments the number of likes shown and marks the profile as liked.
   */
  public void incrementLikes() {
    friendsLikeButton.setImageResource(R.drawable.like_white_filled);
    likesCount++;
    friendsLikeTxt.setText(formatLikesText(likesCount));
    friendProfile.setLikedByUser(true);

  }

  /**
   * Decrements the number of likes shown and updates the profile.
   */
  public void decrementLikes() {
    friendsLikeButton.setImageResource(R.drawable.like_white);
    likesCount--;
    friendsLikeTxt.setText(formatLikesText(likesCount));
    // Negates the flag. toggleLike reaches this only when the flag was true, so it becomes false.
    // The new count is also stored on the profile.
    friendProfile.setLikedByUser(!friendProfile.isLikedByUser());
    friendProfile.setNoOfLikes(likesCount);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      Friend friend = (Friend) data.getSerializableExtra("friendData");
      // Only request code 1 is handled. data must carry a Friend under "friendData", and its liked
      // flag and like count overwrite both the profile and the local count.
      if (requestCode == 1) {
        friendProfile.setLikedByUser(friend.isLikedByUser());
        friendProfile.setNoOfLikes(friend.getNumLikes());
        likesCount = friend.getNumLikes();
        friendsLikeTxt.setText(formatLikesText(likesCount));

        if (friend.isLikedByUser()) {
          friendsLikeButton.setImageResource(R.drawable.like_white_filled);
        } else {
          friendsLikeButton.setImageResource(R.drawable.like_white);
        }
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Read the friend's data from the arguments.
    friendProfile = (FriendProfile) getArguments().getSerializable("friendStepsData");

    // Null if the arguments have no "date" entry; it is passed to the presenter unchanged.
    date = (Date) getArguments().getSerializable("date");

    likesCount = friendProfile.getNoOfLikes();

    // Both dialogs are non-cancelable, so a back press cannot dismiss them. They are built here
    // from the fragment's context, before any view exists.
    likeProgressDialog = new ProgressDialog(this.getContext());
    likeProgressDialog.setCancelable(false);

    unlikeProgressDialog = new ProgressDialog(this.getContext());
    unlikeProgressDialog.setCancelable(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflate with attachToRoot = false.
    View view = inflater.inflate(R.layout.fragment_friend_progress, container, false);
    ButterKnife.bind(this, view);

    // Setup the like button state (non-empty for liked, empty for not-liked)

    if(friendProfile.isLikedByUser()) {
      friendsLikeButton.setImageResource(R.drawable.like_white_filled);
    } else {
      friendsLikeButton.setImageResource(R.drawable.like_white);
    }

    return view;
  }
}
