/*
 * Variant of GivingCommunityLayout that puts the giving group into donatedGroupTitle and keeps
 * donatedGroupTxt empty.
 */
package com.quanenia.level.view.fragment;

import android.support.constraint.ConstraintLayout;

public class DonatedGroupLayout extends GivingCommunityLayout {

    public DonatedGroupLayout(ConstraintLayout container) {
        super(container);
        donatedGroupTitle.setText("");
        donatedGroupTxt.setText("");
    }

    @Override
    public void setGivingGroup(String group) {
        super.setGivingGroup(group);
        donatedGroupTitle.setText(group);
        // Cleared after super, so anything the parent wrote into donatedGroupTxt is replaced by an
        // empty string.
        donatedGroupTxt.setText("");
    }

    @Override
    public void setOtherUsersCount(int otherUsersCount) {
        // Adds one before passing the count up, so a call with 4 reaches the parent as 5.
        super.setOtherUsersCount(otherUsersCount + 1);
    }
}
