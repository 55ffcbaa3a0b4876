/*
 * Exercises the friends list, a friend's profile and the likes list with ann and bob already
 * friends, arranged by befriend after TwoUsers has set up both accounts. openFriends opens the
 * home screen, picks the friends item in the navigation menu and waits for the two-row list of
 * ann's own entry and bob's; row() then finds a row by its shown name. Each action is clicked in
 * the views and checked on the server through call() with the matching user's token, polled with
 * SignedIn.await.
 */
package com.quanenia.level.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.FriendLikeActivity;
import com.quanenia.level.view.activity.FriendProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The friends screens, driven as a user would, against the backend stand-in: Ann (signed in) and her friend Bob. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends TwoUsers {
    /**
     * Set by openFriends; the tests take the activities it starts from its shadow.
     */
    private ContainerActivity home;

    @Before
    public void friends() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the loading spinner would hold the main looper
        // Runs after TwoUsers's setup, as JUnit runs a superclass's @Before methods first, so both
        // accounts already exist.
        befriend();
    }

    private ListView openFriends() throws Exception {
        home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_friends, 0);
        SignedIn.await(() -> home.findViewById(R.id.friend_list_view) != null
                && ((ListView) home.findViewById(R.id.friend_list_view)).getCount() == 2);
        return (ListView) home.findViewById(R.id.friend_list_view);
    }

    private View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row on each call, so it shows the
            // current data rather than a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.friend_profile_name)).getText().toString())) return row;
        }
        // No matching name fails the test with the missing row in the message.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theListShowsTheFriendsGoalPercentAndALikeReachesTheBackendAndAnUnlikeRemovesIt() throws Exception {
        ListView list = openFriends();
        View bobRow = row(list, "Bob Stone");
        // 5000 of 10000 steps: the bar stands at half the goal.
        assertEquals(5000, ((android.widget.ProgressBar) bobRow.findViewById(R.id.goal_progressbar)).getProgress());
        bobRow.findViewById(R.id.friends_like).performClick();
        // Likes on bob's day are read with bob's token; one like means the click was sent.
        SignedIn.await(() -> call("GET", "interaction/likes?username=" + bob + "&date=" + enc(today), bobToken, null).size() == 1);
        // The app takes no second request for a user while one is in flight: let the like's answer arrive.
        final long settled = System.currentTimeMillis() + 1500;
        SignedIn.await(() -> System.currentTimeMillis() > settled);
        // The row is fetched again so this click acts on the liked state, which the test expects
        // to toggle the like off.
        row(list, "Bob Stone").findViewById(R.id.friends_like).performClick();
        SignedIn.await(() -> call("GET", "interaction/likes?username=" + bob + "&date=" + enc(today), bobToken, null).size() == 0);
    }

    @Test
    public void aFriendsProfileShowsTheDaysStepsAndUnfriendingRemovesTheFriend() throws Exception {
        row(openFriends(), "Bob Stone").findViewById(R.id.friend_list_item_layout).performClick();
        // The row's click starts FriendProfileActivity; its intent is taken from the home
        // activity's shadow to build that screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), next.getComponent().getClassName());
        final FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, next).setup().get();
        // Bob's 5000 of 10000 steps shows as 50% once the profile has loaded.
        SignedIn.await(() -> profile.findViewById(R.id.goal_percentage) != null
                && "50%".equals(((TextView) profile.findViewById(R.id.goal_percentage)).getText().toString()));
        profile.findViewById(R.id.action_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done when ann's friends on the server are empty and the profile screen is finishing.
        SignedIn.await(() -> call("GET", "users?username=" + ann.getUsername(), annToken, null).path("friends").size() == 0
                && profile.isFinishing());
    }

    @Test
    public void theLikesListShowsWhoLikedTheDay() throws Exception {
        // Bob likes ann's day directly on the server before the list opens, so the likes screen
        // has one entry to show.
        call("POST", "interaction/like?friendUsername=" + ann.getUsername() + "&date=" + enc(today), bobToken, null);
        // The signed-in user's row is labelled with the me string; its click opens
        // FriendLikeActivity rather than a profile.
        row(openFriends(), app.getString(R.string.me)).findViewById(R.id.friend_list_item_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendLikeActivity.class.getName(), next.getComponent().getClassName());
        final FriendLikeActivity likes = Robolectric.buildActivity(FriendLikeActivity.class, next).setup().get();
        final ListView list = (ListView) likes.findViewById(R.id.like_list_view);
        SignedIn.await(() -> list.getCount() == 1);
        View liker = list.getAdapter().getView(0, null, list);
        assertEquals("Bob Stone", ((TextView) liker.findViewById(R.id.likers_name_txt)).getText().toString());
    }
}
