/*
 * Connects GivingFragment's two view fields to views found by id in its layout. The fragment sets
 * its own click listeners, so none are attached here.
 */
package com.quanenia.level.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quanenia.level.R;

public class GivingFragment_ViewBinding implements Unbinder {
    private GivingFragment target;

    public GivingFragment_ViewBinding(GivingFragment target, View source) {
        this.target = target;
        target.eyesOfHopeWebsite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.eyes_of_hope_website, "field 'eyesOfHopeWebsite'", TextView.class);
        target.otherGivingCommunitiesBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.other_giving_communities_btn, "field 'otherGivingCommunitiesBtn'", Button.class);
    }

    @Override
    public void unbind() {
        GivingFragment target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException.
        if (target != null) {
            this.target = null;
            target.eyesOfHopeWebsite = null;
            target.otherGivingCommunitiesBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
