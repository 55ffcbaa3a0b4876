/*
 * Fills the giving-community section of a layout: the group the user donates for, a message for
 * that group, how many glasses were donated and how many other users share the group. The
 * constructor binds the text views inside the given ConstraintLayout and blanks the group text and
 * message until setGivingGroup is called.
 */
package com.quanenia.level.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.widget.VolteTextView;

public class GivingCommunityLayout {
    @BindView(R.id.donated_group_title)
    VolteTextView donatedGroupTitle;
    @BindView(R.id.donated_group_txt)
    TextView donatedGroupTxt;
    @BindView(R.id.donation_completed_text)
    TextView donationCompletedMessageTxt;
    @BindView(R.id.user_giving_group_msg)
    TextView userGivingGroupMsgTxt;
    @BindView(R.id.other_users_count)
    TextView otherUsersTxtView;
    @BindView(R.id.other_users_count_text)
    TextView otherUsersMessageText;
    @BindView(R.id.donation_completed)
    TextView donationCompletedTxt;

    public GivingCommunityLayout(ConstraintLayout layout){
        ButterKnife.bind(this, layout);
        donatedGroupTxt.setText("");
        userGivingGroupMsgTxt.setText("");
    }

    /**
     * Maps a group name to its message string by exact, case-sensitive match. An unknown name
     * gives 0, and a null name throws NullPointerException from the switch.
     */
    private int getGivingMessageRes(String group){
        int resId = 0;
        switch (group) {
            case "Veterans":
                resId = R.string.veterans_giving_msg;
                break;
            case "Children":
                resId = R.string.children_giving_msg;
                break;
            case "Homeless":
                resId = R.string.homeless_giving_msg;
                break;
            case "Seniors":
                resId = R.string.seniors_giving_msg;
                break;
            default:
        }
        return resId;
    }

    public void setDonationCount(int donationCount){
        String countStr = String.valueOf(donationCount);
        donationCompletedTxt.setText(countStr);
        // Only exactly 1 takes the singular text; 0 and larger counts use the plural.
        if(donationCount == 1){
            donationCompletedMessageTxt.setText(R.string.donated_pair_of_glasses);
        }else {
            donationCompletedMessageTxt.setText(R.string.donated_pairs_of_glasses);
        }
    }

    public void setGivingGroup(String group){
        donatedGroupTxt.setText(group);
        userGivingGroupMsgTxt.setText(getGivingMessageRes(group));
    }

    public void setOtherUsersCount(int count){
        // Shows one less than count: count 3 shows 2 with the plural text, and count 2 shows 1
        // with the singular text.
        this.otherUsersTxtView.setText(Integer.toString(count - 1));
        if((count -1)== 1) {
            otherUsersMessageText.setText(R.string.other_user);
        }else{
            otherUsersMessageText.setText(R.string.other_users);
        }
    }

}
