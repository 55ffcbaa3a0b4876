/*
 * Drives the giving screens under Robolectric against a BackendServer that listens on the port of
 * AuthConfig.BASE_URL and is seeded with four charities in a fixed order. Each test first creates
 * accounts through member(), which signs in, sets a charity and saves the user both on the backend
 * and in the session store. The assertions expect the screens to show the last member created.
 * Each next screen is built from the intent that its predecessor started, so extras pass through
 * as in the app. SignedIn.await polls until the backend's asynchronous answers reach the views.
 */
package com.quanenia.level.view.activity;

import static com.quanenia.level.services.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;


/**
 * The giving screens against the stand-in backend: the own charity's counts, the ranking of the
 * other charities, a community's members with a friend request, the FAQ question form and the
 * About links.
 */
@RunWith(RobolectricTestRunner.class)
public class GivingScreensTest {
    /**
     * Holds a new server for each test, created in setUp and stopped in tearDown.
     */
    private static BackendServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Taking the port from the app's own base URL lets the app's API client reach this server
        // unchanged. The ranking test relies on the charity order given here.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start()
                .setCharities("Seniors", "Veterans", "Children", "Homeless");
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the server that the next test starts.
        server.stop();
    }

    @Test
    public void givingScreenShowsCountsAndOpensTheRankingOfTheOtherThree() throws Exception {
        // Four accounts. Dan, created last, is the session user, so the screen shows Veterans. The
        // other Veterans are ben and cat, a count of 2, and Children holds only ann.
        member("ann@example.com", "Children");
        member("ben@example.com", "Veterans");
        member("cat@example.com", "Veterans");
        member("dan@example.com", "Veterans");
        GivingActivity giving = Robolectric.buildActivity(GivingActivity.class).setup().get();
        final TextView others = (TextView) giving.findViewById(R.id.other_users_count);
        // The count comes from the backend after the screen opens, so the test polls for it before
        // reading the other fields.
        await(() -> others.getText().toString().equals("2"));
        assertEquals("Veterans", text(giving, R.id.donated_group_txt));
        // None of these new accounts has a completed donation, so the screen shows 0.
        assertEquals("0", text(giving, R.id.donation_completed));

        giving.findViewById(R.id.other_giving_communities_btn).performClick();
        // Pops the intent Robolectric recorded for the tap, so the ranking screen gets the same
        // extras the app would pass.
        Intent next = shadowOf(giving).getNextStartedActivity();
        final OtherGivingCommunitiesActivity ranking = Robolectric.buildActivity(OtherGivingCommunitiesActivity.class, next).setup().get();
        // The first section turns visible only once the backend's list has arrived.
        await(() -> ranking.findViewById(R.id.section1).getVisibility() == View.VISIBLE);
        int[] sections = {R.id.section1, R.id.section2, R.id.section3};
        // The expected order is the seeded order with the user's own Veterans taken out, not a
        // sort by count: Children, with 1 member, sits between two charities with 0.
        String[] names = {"Seniors", "Children", "Homeless"};
        String[] users = {"0", "1", "0"};
        for (int i = 0; i < 3; i++) {
            View section = ranking.findViewById(sections[i]);
            assertEquals(names[i], ((TextView) section.findViewById(R.id.donated_group_title)).getText().toString());
            assertEquals(users[i], ((TextView) section.findViewById(R.id.other_users_count)).getText().toString());
        }
    }

    @Test
    public void aSmallCommunityListsEveryOtherMemberAndTakesAFriendRequest() throws Exception {
        // Three Seniors members. Gus, created last, is the session user, which leaves eve and fay
        // as the 2 others.
        for (String name : new String[]{"eve", "fay", "gus"}) member(name + "@example.com", "Seniors");
        GivingActivity giving = Robolectric.buildActivity(GivingActivity.class).setup().get();
        final TextView others = (TextView) giving.findViewById(R.id.other_users_count);
        await(() -> others.getText().toString().equals("2"));
        // Tapping the count opens the member list for the user's charity, named in the
        // charityGroup extra.
        others.performClick();
        Intent next = shadowOf(giving).getNextStartedActivity();
        assertEquals("Seniors", next.getStringExtra("charityGroup"));
        OtherUsersActivity members = Robolectric.buildActivity(OtherUsersActivity.class, next).setup().get();
        final ListView list = (ListView) members.findViewById(R.id.other_user_list_view);
        // The stored members show first; wait for the server's page, which replaces them (a tap on a
        // stored row before that is lost) and asks for the next page under a footer spinner.
        await(() -> list.getAdapter() instanceof HeaderViewListAdapter && list.getFooterViewsCount() == 0
                && list.getAdapter().getCount() == 2 && list.getChildCount() > 0);
        // The progress bar is hidden once the list is loaded.
        assertEquals(View.GONE, members.findViewById(R.id.progress_bar).getVisibility());
        // The first row is one of the two other members, and nobody has befriended them yet.
        final TextView status = (TextView) list.getChildAt(0).findViewById(R.id.friend_status);
        assertEquals(app.getString(R.string.add_friend), status.getText().toString());

        // The tap sends a friend request. The poll looks the row up again on each pass instead of
        // reusing status, because the list may rebuild its row views when the status changes.
        status.performClick();
        await(() -> app.getString(R.string.invitation_sent).equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.friend_status)).getText().toString()));
        // Once the invitation is sent, the status view is disabled.
        assertFalse(list.getChildAt(0).findViewById(R.id.friend_status).isEnabled());
    }

    @Test
    public void faqQuestionReachesTheBackendAndAnEmptyOneIsRefused() throws Exception {
        // Gil is the session user, so the form's email field is filled in from the session.
        User gil = member("gil@example.com", "Children");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertEquals("gil@example.com", text(faq, R.id.email_edit_txt));
        View submit = faq.findViewById(R.id.submit_btn);
        ((EditText) faq.findViewById(R.id.comment_edit_txt)).setText("   ");
        // A comment of spaces only counts as empty, so submit stays disabled.
        assertFalse(submit.isEnabled());

        ((EditText) faq.findViewById(R.id.comment_edit_txt)).setText("  Do the glasses fit children? ");
        // Any non-blank text enables submit.
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(() -> !server.feedbackQuestions().isEmpty());
        // The backend gets the question trimmed: "  Do the glasses fit children? " arrives as "Do
        // the glasses fit children?".
        assertEquals("Do the glasses fit children?", server.feedbackQuestions().get(0).get("question").asText());
        // The question carries the session user's username and email with it.
        assertEquals(gil.getUsername(), server.feedbackQuestions().get(0).get("username").asText());
        assertEquals("gil@example.com", server.feedbackQuestions().get(0).get("email").asText());
    }

    @Test
    public void aboutOpensTheWebPageScreenForEachLink() throws Exception {
        member("hal@example.com", "Homeless");
        // The home screen owns the navigation drawer. The About item is picked through its menu
        // without opening the drawer.
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Runs the main looper so the work posted by the drawer action finishes before the About
        // views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The About page shows the app's version number.
        assertTrue(text(home, R.id.appVersionNumber).contains("1.2"));
        // Links and expected screen titles are paired by index.
        int[] links = {R.id.faqLink, R.id.termsLink, R.id.webLink};
        int[] titles = {R.string.faq_title, R.string.terms_of_use_title, R.string.join_the_community_title};
        for (int i = 0; i < 3; i++) {
            home.findViewById(links[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // Each of the three links opens the same web page screen and differs only in its
            // extras.
            assertEquals(WeblinkViewActivity.class.getName(), next.getComponent().getClassName());
            WeblinkViewActivity page = Robolectric.buildActivity(WeblinkViewActivity.class, next).setup().get();
            assertEquals(app.getString(titles[i]), text(page, R.id.weblink_title));
            // A non-null last URL shows the WebView was asked to load a page. The URL itself is
            // not checked.
            assertNotNull(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** A signed-in account that gives to the charity, on the backend and in the session. */
    private User member(String email, String charity) throws Exception {
        User user = new User.Builder(SignedIn.signIn(app, email)).setCharity(charity)
                .setName(email.substring(0, 3)).setBirthdate("01/02/1990").build();
        // Saves the profile on the backend and keeps the backend's copy, which the tests then use.
        User saved = SignedIn.update(app, user);
        // Storing the user in the session makes the screens built next show this account.
        UserSessionStore.create(app).saveUser(saved);
        return saved;
    }

    /**
     * Only for views that are TextViews. Any other view type throws a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
