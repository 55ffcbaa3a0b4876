/*
 * Binds the add-friends tab layout and view pager onto the activity's fields, and unbind sets both
 * fields back to null. A second unbind throws IllegalStateException because the target is cleared
 * on the first one.
 */
package com.quanenia.level.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
    private AddFriendsActivity target;

    public AddFriendsActivity_ViewBinding(AddFriendsActivity target, View source) {
        this.target = target;

        target.addFriendsTabLayout = Utils.findRequiredViewAsType(source, R.id.add_friends_tab_layout, "field 'addFriendsTabLayout'", TabLayout.class);
        target.addFriendsViewPager = Utils.findRequiredViewAsType(source, R.id.add_friends_view_pager, "field 'addFriendsViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AddFriendsActivity target = this.target;
        // Nulling target below makes this check reject a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addFriendsTabLayout = null;
        target.addFriendsViewPager = null;
    }
}
