/*
 * Binds the profile screen's name, message, button, image and spinner views onto the activity's
 * fields and routes button clicks to onProfileBtnClickListener. unbind nulls the fields and
 * removes the button listener, and it throws IllegalStateException if called a second time.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundButton;
import com.quanenia.level.widget.RoundImageView;

public class AddOrInvitedFriendProfileActivity_ViewBinding implements Unbinder {
    private AddOrInvitedFriendProfileActivity target;

    /**
     * Kept so unbind can remove the listener from the same button view.
     */
    private View profileBtnView;

    public AddOrInvitedFriendProfileActivity_ViewBinding(final AddOrInvitedFriendProfileActivity target, View source) {
        this.target = target;

        View view;
        target.usernameTxt = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'usernameTxt'", TextView.class);
        target.profileMsgTxt = Utils.findRequiredViewAsType(source, R.id.profile_msg, "field 'profileMsgTxt'", TextView.class);
        // The button is looked up untyped first so one view serves both the cast into the field
        // and the listener registration.
        view = Utils.findRequiredView(source, R.id.profile_btn, "field 'profileBtn' and method 'onProfileBtnClickListener'");
        target.profileBtn = Utils.castView(view, R.id.profile_btn, "field 'profileBtn'", RoundButton.class);
        profileBtnView = view;
        // The debounced listener drops a click that follows the previous one too closely, which
        // limits repeated friend requests from quick double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileBtnClickListener();
            }
        });
        target.profileImgView = Utils.findRequiredViewAsType(source, R.id.profile_img, "field 'profileImgView'", RoundImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AddOrInvitedFriendProfileActivity target = this.target;
        // Nulling target below makes this check reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameTxt = null;
        target.profileMsgTxt = null;
        target.profileBtn = null;
        target.profileImgView = null;
        target.progressBar = null;

        // Clearing the listener releases the anonymous class that holds the final target
        // reference.
        profileBtnView.setOnClickListener(null);
        profileBtnView = null;
    }
}
