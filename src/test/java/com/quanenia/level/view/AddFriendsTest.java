/*
 * Exercises the friend-finding screens with ann signed in and bob registered but not yet a friend,
 * since befriend is never called here. Every action goes through the real views, typing, clicks
 * and tab selection, and each outcome is confirmed on the server by reading bob's friendship
 * status with ann's token. SignedIn.await runs the main looper while it polls, so the app's
 * network answers are handled between checks.
 */
package com.quanenia.level.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.view.activity.AddFriendsActivity;
import com.quanenia.level.view.activity.AddOrInvitedFriendProfileActivity;
import com.quanenia.level.view.activity.FriendsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Finding and adding friends, driven as a user would, against the backend stand-in: Ann (signed in) and Bob. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsTest extends TwoUsers {

    private String statusOfBob() throws Exception {
        // Read with ann's token: NotFriend before any request, Pending once one has been sent.
        return call("GET", "users/basicprofile?username=" + bob, annToken, null).path("friendshipStatusForUser").asText();
    }

    private FriendsSearchActivity search(String email) {
        FriendsSearchActivity search = Robolectric.buildActivity(FriendsSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.friends_search_text)).setText(email);
        // Submitting starts the search; a match leads to a started profile screen and no match to
        // a dialog, as the tests wait for.
        search.findViewById(R.id.friends_search_submit).performClick();
        return search;
    }

    @Test
    public void searchingARegisteredEmailShowsThatUserAndAddingSendsTheRequest() throws Exception {
        final FriendsSearchActivity search = search("bob@example.com");
        // The profile screen is only started once the search's answer arrives, so the started
        // intent is polled for.
        SignedIn.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AddOrInvitedFriendProfileActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the profile screen gets whatever the search passed on.
        AddOrInvitedFriendProfileActivity profile = Robolectric.buildActivity(AddOrInvitedFriendProfileActivity.class, next).setup().get();
        assertEquals("Bob Stone", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals("NotFriend", statusOfBob());
        profile.findViewById(R.id.profile_btn).performClick();
        SignedIn.await(() -> "Pending".equals(statusOfBob()));
        // The button's label changes only after the request's answer comes back, so it is awaited
        // separately from the server status.
        SignedIn.await(() -> app.getString(R.string.invitation_sent).equals(
                ((TextView) profile.findViewById(R.id.profile_btn)).getText().toString()));
    }

    @Test
    public void theAllUsersTabListsUsersAndARequestFromItReachesTheBackend() throws Exception {
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        final ViewPager pager = (ViewPager) add.findViewById(R.id.add_friends_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        final ListView list = (ListView) add.findViewById(R.id.friends_list_view);
        // The first page's list fills asynchronously; bob is the only other account, so he is row
        // 0.
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A null convertView makes the adapter inflate a fresh row bound to its current data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob Stone", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.findViewById(R.id.friend_status).performClick();
        SignedIn.await(() -> "Pending".equals(statusOfBob()));
        ((TabLayout) add.findViewById(R.id.add_friends_tab_layout)).getTabAt(1).select();
        // Selecting the second tab moves the pager to item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anUnknownEmailShowsTheNoUserDialog() throws Exception {
        search("nobody@example.com");
        // An unknown email leads to a dialog instead of a started activity; ShadowDialog keeps the
        // latest one shown.
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_user_error_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
