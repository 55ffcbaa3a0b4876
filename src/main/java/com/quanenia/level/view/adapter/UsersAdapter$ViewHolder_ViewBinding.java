/*
 * Fills the three annotated view fields of UsersAdapter.ViewHolder by looking up their ids in the
 * row view. unbind sets them back to null so the views can be released. It can run only once per
 * binding.
 */
package com.quanenia.level.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundButton;
import com.quanenia.level.widget.RoundImageView;

public class UsersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UsersAdapter.ViewHolder target;

  public UsersAdapter$ViewHolder_ViewBinding(UsersAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // description is quoted in that error.
    target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.friendProfilePic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.friend_profile_pic, "field 'friendProfilePic'", RoundImageView.class);
    target.friendStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.friend_status, "field 'friendStatus'", RoundButton.class);
  }

  @Override
  public void unbind() {
    UsersAdapter.ViewHolder target = this.target;
    // A second unbind is rejected rather than ignored, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.friendProfilePic = null;
    target.friendStatus = null;
  }
}
