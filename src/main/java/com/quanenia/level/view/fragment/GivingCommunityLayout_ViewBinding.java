/*
 * Connects the seven view fields of GivingCommunityLayout to views found by id under the given
 * source view, and clears them again in unbind. No click listeners are attached here.
 */
package com.quanenia.level.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quanenia.level.R;
import com.quanenia.level.widget.VolteTextView;

public class GivingCommunityLayout_ViewBinding implements Unbinder {
    private GivingCommunityLayout target;

    public GivingCommunityLayout_ViewBinding(GivingCommunityLayout target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or the view is
        // not of the requested type, so the layout must contain all seven ids.
        target.donatedGroupTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.donated_group_title, "field 'donatedGroupTitle'", VolteTextView.class);
        target.donatedGroupTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.donated_group_txt, "field 'donatedGroupTxt'", TextView.class);
        target.donationCompletedMessageTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.donation_completed_text, "field 'donationCompletedMessageTxt'", TextView.class);
        target.userGivingGroupMsgTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_giving_group_msg, "field 'userGivingGroupMsgTxt'", TextView.class);
        target.otherUsersTxtView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.other_users_count, "field 'otherUsersTxtView'", TextView.class);
        target.otherUsersMessageText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.other_users_count_text, "field 'otherUsersMessageText'", TextView.class);
        target.donationCompletedTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.donation_completed, "field 'donationCompletedTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        GivingCommunityLayout target = this.target;
        // target marks whether the bindings are live. It is cleared first, so a second unbind
        // reaches the IllegalStateException, and after the first one every field of the layout
        // object is null.
        if (target != null) {
            this.target = null;
            target.donatedGroupTitle = null;
            target.donatedGroupTxt = null;
            target.donationCompletedMessageTxt = null;
            target.userGivingGroupMsgTxt = null;
            target.otherUsersTxtView = null;
            target.otherUsersMessageText = null;
            target.donationCompletedTxt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
