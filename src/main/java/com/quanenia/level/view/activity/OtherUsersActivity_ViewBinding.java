/*
 * Binds the user list, empty text and progress bar of OtherUsersActivity, and routes list item
 * clicks to showFriendProfile. The list view is kept in listView so that unbind can remove the
 * click listener after the activity's fields are nulled. A second unbind throws
 * IllegalStateException.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class OtherUsersActivity_ViewBinding implements Unbinder {
  private OtherUsersActivity target;

  private View listView;

  public OtherUsersActivity_ViewBinding(OtherUsersActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so binding throws unless this view
    // exists and is a ListView.
    view = Utils.findRequiredView(source, R.id.other_user_list_view, "field 'otherUserListView' and method 'showFriendProfile'");
    target.otherUserListView = Utils.castView(view, R.id.other_user_list_view, "field 'otherUserListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on, and showFriendProfile reads the user at that position
        // from the list itself.
        target.showFriendProfile(p2);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.dataFetchProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'dataFetchProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OtherUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherUserListView = null;
    target.empty = null;
    target.dataFetchProgressBar = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
