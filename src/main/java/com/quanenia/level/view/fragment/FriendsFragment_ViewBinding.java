/*
 * Connects FriendsFragment's view fields to views found by id in the inflated layout, and routes
 * taps on four of them to the fragment's click methods. The constructor fills the fields and
 * attaches listeners. unbind undoes both and can run only once, and it leaves the fragment's
 * fields null, so nothing may use them afterwards.
 */
package com.quanenia.level.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quanenia.level.R;
import com.quanenia.level.widget.VolteTextView;

public class FriendsFragment_ViewBinding implements Unbinder {
    private FriendsFragment target;
    /**
     * The four views that carry click listeners are kept so that unbind can detach them.
     */
    private View addFriendsImageView;
    private View addFriendsTopSectionView;
    private View nextDateView;
    private View previousDateView;

    public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the field when the id is absent or
        // the view has another type.
        target.friendListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.friend_list_view, "field 'friendListView'", ListView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.addFriendsTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tap_to_add_friends, "field 'addFriendsTxt'", VolteTextView.class);
        // For clickable fields, the view is found once, cast for the field, then given a listener.
        // The text names both the field and the method in any error.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.add_friends_img, "field 'addFriendsImage' and method 'addFriendsClicked'");
        target.addFriendsImage = butterknife.internal.Utils.castView(view, R.id.add_friends_img, "field 'addFriendsImage'", ImageView.class);
        this.addFriendsImageView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled and re-enabled, so a fast double tap calls addFriendsClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriendsClicked();
            }
        });
        // The top-section image calls the same addFriendsClicked, so both images open the same
        // search screen.
        View view2 = butterknife.internal.Utils.findRequiredView(source, R.id.add_friends_img_top_section, "field 'addFriendsTopSection' and method 'addFriendsClicked'");
        target.addFriendsTopSection = butterknife.internal.Utils.castView(view2, R.id.add_friends_img_top_section, "field 'addFriendsTopSection'", ImageView.class);
        this.addFriendsTopSectionView = view2;
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFriendsClicked();
            }
        });
        target.dateTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTxt'", TextView.class);
        // The right arrow goes to nextDateClicked, and the left arrow below goes to
        // previousDateClicked.
        View view3 = butterknife.internal.Utils.findRequiredView(source, R.id.right_date, "field 'nxtBtn' and method 'nextDateClicked'");
        target.nxtBtn = butterknife.internal.Utils.castView(view3, R.id.right_date, "field 'nxtBtn'", ImageButton.class);
        this.nextDateView = view3;
        view3.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextDateClicked();
            }
        });
        View view4 = butterknife.internal.Utils.findRequiredView(source, R.id.left_date, "field 'previousBtn' and method 'previousDateClicked'");
        target.previousBtn = butterknife.internal.Utils.castView(view4, R.id.left_date, "field 'previousBtn'", ImageButton.class);
        this.previousDateView = view4;
        view4.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previousDateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsFragment target = this.target;
        // target doubles as the bound flag. It is cleared first, so a second call falls through to
        // the exception.
        if (target != null) {
            this.target = null;
            target.friendListView = null;
            target.progressBar = null;
            target.addFriendsTxt = null;
            target.addFriendsImage = null;
            target.addFriendsTopSection = null;
            target.dateTxt = null;
            target.nxtBtn = null;
            target.previousBtn = null;
            // Removing the listeners drops the views' references back to the fragment, which the
            // anonymous listener classes hold.
            this.addFriendsImageView.setOnClickListener(null);
            this.addFriendsImageView = null;
            this.addFriendsTopSectionView.setOnClickListener(null);
            this.addFriendsTopSectionView = null;
            this.nextDateView.setOnClickListener(null);
            this.nextDateView = null;
            this.previousDateView.setOnClickListener(null);
            this.previousDateView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
