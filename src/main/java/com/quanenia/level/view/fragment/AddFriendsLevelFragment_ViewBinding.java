/*
 * Connects AddFriendsLevelFragment to its inflated layout. The constructor sets the fragment's
 * view fields and attaches three listeners: a click on the clear button, an item click on the list
 * and a text watcher on the search box. Each listener forwards to the fragment's annotated method.
 * unbind nulls the fields and removes those same listeners, and it can run only once.
 */
package com.quanenia.level.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class AddFriendsLevelFragment_ViewBinding implements Unbinder {
  private AddFriendsLevelFragment target;

  private View viewClearSearch;
  /**
   * The list and search views are kept so unbind can detach the exact listeners added here.
   */
  private View viewFriendsList;
  private View viewSearchEditTxt;
  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher searchTextWatcher;

  public AddFriendsLevelFragment_ViewBinding(final AddFriendsLevelFragment target, View source) {
    this.target = target;

    View view;
    target.searchLabel = Utils.findRequiredViewAsType(source, R.id.search_label, "field 'searchLabel'", TextView.class);
    // One view serves both as the clearSearch field and as the click target for the clearSearch
    // method.
    view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'clearSearch'");
    target.clearSearch = view;
    viewClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_list_view, "field 'friendsListView' and method 'showUserProfile'");
    // castView checks that the found view is a ListView and throws if it is not.
    target.friendsListView = Utils.castView(view, R.id.friends_list_view, "field 'friendsListView'", ListView.class);
    viewFriendsList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.showUserProfile(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit_txt, "field 'searchEditTxt' and method 'onSearchTextChanged'");
    target.searchEditTxt = Utils.castView(view, R.id.search_edit_txt, "field 'searchEditTxt'", EditText.class);
    viewSearchEditTxt = view;
    // Only onTextChanged forwards, so the fragment reacts once per edit. The other two callbacks
    // are empty.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    // Remaining fields have no listeners and are only looked up, each throwing if missing.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.addFriendLayout = Utils.findRequiredViewAsType(source, R.id.add_friend_layout, "field 'addFriendLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendsLevelFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the fragment holds no views after
    // unbinding.
    target.searchLabel = null;
    target.clearSearch = null;
    target.friendsListView = null;
    target.searchEditTxt = null;
    target.empty = null;
    target.progressBar = null;
    target.addFriendLayout = null;

    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;
    ((AdapterView<?>) viewFriendsList).setOnItemClickListener(null);
    viewFriendsList = null;
    ((TextView) viewSearchEditTxt).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    viewSearchEditTxt = null;

    this.target = null;
  }
}
