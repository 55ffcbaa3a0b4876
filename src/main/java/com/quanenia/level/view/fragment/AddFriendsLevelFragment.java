/*
 * Lists users that can be searched and opened as profiles, with paging, inside a presenter-driven
 * fragment. The CharityGroupUsersPresenter2 supplies the list adapter through setAdapter and
 * drives the progress bar, footer spinner, request overlay and error toasts through the view
 * callbacks. The fragment sends user input to the presenter: the search text on each change and on
 * the keyboard search action, loadMore when the last row is on screen, and updateUser when a
 * profile screen returns an updated user. The views and dialogs are created in onCreateView and
 * bound before the callbacks use them.
 */
package com.quanenia.level.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.CharityGroupUsersPresenter2;
import com.quanenia.level.view.activity.AddOrInvitedFriendProfileActivity;
import com.quanenia.level.view.activity.FriendProfileActivity;
import com.quanenia.level.view.adapter.AvatarUsersAdapter;

public class AddFriendsLevelFragment extends PresenterFragment
    implements CharityGroupUsersPresenter2.CharityGroupUsersView {

  /**
   * Assigned only in attachPresenter; initPresenter returns a new presenter without storing it.
   */
  private CharityGroupUsersPresenter2 presenter;
  /**
   * Created in onCreateView and added or removed as a list footer by showMoreLoader and
   * hideLoading.
   */
  private ProgressBar footerProgress;
  /**
   * Created in onCreateView, so showLoadingOverlay and hideLoadingOverlay need the view to exist.
   */
  private ProgressDialog progressDialog;

  @BindView(R.id.add_friend_layout)
  LinearLayout addFriendLayout;

  @BindView(R.id.clear_search)
  View clearSearch;

  @BindView(R.id.friends_list_view)
  ListView friendsListView;

  @BindView(R.id.empty)
  TextView empty;

  @BindView(R.id.search_edit_txt)
  EditText searchEditTxt;

  @BindView(R.id.search_label)
  TextView searchLabel;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @Override
  protected Presenter createPresenter() {
    return initPresenter();
  }

  @Override
  public void showLoading() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
    attachPresenter(appComponent, (CharityGroupUsersPresenter2) presenter);
  }

  protected void attachPresenter(AppComponent appComponent, CharityGroupUsersPresenter2 presenter) {
    this.presenter = presenter;
    appComponent.inject(presenter);
  }

  @Override
  public void setAdapter(AvatarUsersAdapter adapter) {
    // The item layout is set before the adapter is attached, so rows are inflated with it from the
    // start.
    adapter.setItemLayout(R.layout.social_friend_list_item2);
    friendsListView.setAdapter(adapter);
  }

  @Override
  public void showRetryButton() {
    Toast.makeText(getContext(), R.string.fetch_fail_level_users, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void scrollToTop() {
    // Besides jumping to the first row, this makes the add-friend header visible.
    addFriendLayout.setVisibility(View.VISIBLE);
    friendsListView.setSelection(0);
  }

  @OnClick(R.id.clear_search)
  void clearSearch() {
    // Clearing the text fires the bound TextWatcher, which runs onSearchTextChanged and re-filters
    // with an empty query.
    searchEditTxt.setText(null);
  }

  @Override
  public void showLoadingOverlay() {
    progressDialog.setMessage(getString(R.string.send_frnd_req_msg));
    progressDialog.show();
  }

  @Override
  public void hideLoadingOverlay() {
    progressDialog.dismiss();
  }

  @Override
  public void showRetryFriendRequest() {
    Toast.makeText(getContext(), R.string.frnd_req_sent_failed_msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showMoreLoader() {
    friendsListView.addFooterView(footerProgress);
  }

  @Override
  public void hideLoading() {
    progressBar.setVisibility(View.GONE);
    // Hides the main progress bar and also removes the paging footer added by showMoreLoader.
    friendsListView.removeFooterView(footerProgress);
  }

  @Override
  public Activity getHostActivity() {
    return getActivity();
  }

  protected CharityGroupUsersPresenter2 initPresenter() {
    return new CharityGroupUsersPresenter2(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the startActivityForResult call in showUserProfile. Only a RESULT_OK
    // reply is read for an updated user.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      CharityGroupUser charityGroupUser = (CharityGroupUser)data.getSerializableExtra("updatedCharityGroupUser");
      presenter.updateUser(charityGroupUser);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_add_level_friends, container, false);

    ButterKnife.bind(this, rootView);

    // The list shows the empty TextView whenever the adapter has no rows.
    friendsListView.setEmptyView(empty);

    // Spinner used as list footer while more users are loading (15dp padding)
    footerProgress = new ProgressBar(getContext());
    // Converts 15dp to pixels with rounding. At density 2.0 this is 15 * 2 + 0.5 = 30.5, giving 30
    // px. At 1.5 it is 22.5 + 0.5 = 23.0, giving 23 px.
    int pad = (int) ((getResources().getDisplayMetrics().density * 15) + 0.5f);
    footerProgress.setPadding(pad, pad, pad, pad);

    progressDialog = new ProgressDialog(getContext());
    // Not cancelable, so the user cannot dismiss the overlay while a request is in progress.
    progressDialog.setCancelable(false);

    return rootView;
  }

  @OnTextChanged(R.id.search_edit_txt)
  void onSearchTextChanged() {
    // The text is trimmed, so an input of only spaces counts as empty: the label is shown and the
    // clear button is hidden.
    String query = searchEditTxt.getText().toString().trim();
    if (query.isEmpty()) {
      searchLabel.setVisibility(View.VISIBLE);
      clearSearch.setVisibility(View.GONE);
    } else {
      searchLabel.setVisibility(View.GONE);
      clearSearch.setVisibility(View.VISIBLE);
    }
    // Runs on every text change, including an empty query after the text is cleared.
    presenter.filterUsers(query);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    searchEditTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    searchEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed. Any other editor action returns false and gets
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String query = searchEditTxt.getText().toString().trim();
          presenter.filterUsers(query);
          handled = true;
        }
        return handled;
      }
    });

    friendsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // no-op
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        // End of the list reached: ask for the next page
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
          presenter.loadMore();
        }
      }
    });

  }

  @OnItemClick(R.id.friends_list_view)
  void showUserProfile(int position) {
    // getItemAtPosition uses the list position as given by the click listener, and the result is
    // cast to the adapter's item type.
    CharityGroupUser charityGroupUser = (CharityGroupUser) friendsListView.getItemAtPosition(position);
    // Only these three status strings open a screen; any other value does nothing.
    switch (charityGroupUser.getFriendshipStatusForUser()) {
      case "Pending":
      case "NotFriend":
        // Started for result with code 1, so an updated user can come back to onActivityResult.
        startActivityForResult(new Intent(getContext(), AddOrInvitedFriendProfileActivity.class)
                .putExtra("otherUserData", charityGroupUser), 1);
        break;
      case "Friend":
        startActivity(new Intent(getContext(), FriendProfileActivity.class).putExtra("otherUserData", charityGroupUser));
        break;
    }
  }
}
