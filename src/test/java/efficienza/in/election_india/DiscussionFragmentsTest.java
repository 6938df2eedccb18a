/*
 * Hosts Home_Activity with its most-rated and recent-post card fragments as user 1. It checks that
 * each card turns to another post as main-looper time passes, and that votes, shares, comments and
 * "more" act on the post shown at that moment. card waits until a card shows content. after4s
 * moves the Robolectric main looper four seconds ahead, so the turning timers fire with no real
 * waiting. Tests that hold the Backend class lock keep the server's answers back, so they can
 * check what taps do before data arrives or while a refresh is pending.
 */
package efficienza.in.election_india;

import static efficienza.in.election_india.DiscussionPostListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import election.backend.Backend;

/** The most rated and the recent posts, as Home_Activity hosts them, user 1 logged in. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionFragmentsTest {
    /**
     * Rebuilt in setUp for each test, after the data is reseeded.
     */
    Home_Activity home;

    @Before
    public void setUp() {
        fresh();
        home = start(Home_Activity.class, new Intent());
    }

    View card(int id) {
        // The fragment's view exists before its data does. Waiting for non-empty content ensures
        // the first post has been bound.
        View v = home.getSupportFragmentManager().findFragmentById(id).getView();
        TestServer.waitFor(() -> text(v, R.id.post_content_view).length() > 0);
        return v;
    }

    static void after4s() {
        // idleFor runs every main-looper task due within four seconds. In these tests one call
        // turns a card on by one post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void mostRatedShowsTheTopThreeInTurnAndActsOnTheOneShown() throws Exception {
        View v = card(R.id.fragmentMostRated);
        // The most-rated card first shows post 12, which user 1 has not voted on, so the agree
        // goes through and the count becomes Agree(2).
        assertEquals("Counting has started. Who do you think will win?", text(v, R.id.post_content_view));
        v.findViewById(R.id.agree_relative).performClick();
        snack(home, "You agree with this post");
        assertEquals("Agree(2)", text(v, R.id.text_agree));
        assertEquals("agree", serverPost("12").getString("like_current_status"));

        // After one turn the card shows post 3, which user 1 already agrees with, so a second
        // agree is refused.
        after4s();
        assertEquals("Voting is our right and our duty. Please vote.", text(v, R.id.post_content_view));
        assertEquals("Agree(3)", text(v, R.id.text_agree));
        v.findViewById(R.id.agree_relative).performClick();
        snack(home, "You already agree with this post.");
        v.findViewById(R.id.share_relative).performClick();
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("Voting is our right and our duty. Please vote.\n\n\nhttp://app-home.example",
                shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // The share acts on the post now shown, raising post 3's server share count to 2.
        assertEquals("2", serverPost("3").getString("post_shares_count"));
        v.findViewById(R.id.comment_relative).performClick();
        // Opening comments needs no server round trip, so the Intent is read at once. It carries
        // the post shown and its likes count, 3.
        Intent c = shadowOf(home).getNextStartedActivity();
        assertEquals("1 3 3", c.getStringExtra("user_id") + " " + c.getStringExtra("post_id") + " " + c.getStringExtra("likes_counts"));
        v.findViewById(R.id.more_post).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), more.getComponent().getClassName());
        // "More" on this card opens PostListActivity in mostrated mode.
        assertEquals("1 mostrated", more.getStringExtra("user_id") + " " + more.getStringExtra("mode"));
    }

    @Test
    public void recentShowsTheLatestThreeInTurnVotesSharesAndOpensTheList() throws Exception {
        View v = card(R.id.fragmentRecentPost);
        assertEquals("Counting has started. Who do you think will win?", text(v, R.id.post_content_view));
        v.findViewById(R.id.disagree_relative).performClick();
        snack(home, "You disagree with this post");
        assertEquals("Disagree(2)", text(v, R.id.text_disagree));
        assertEquals("disagree", serverPost("12").getString("like_current_status"));

        // Two turns bring the recent card to post 11.
        after4s();
        after4s();
        assertEquals("Women voters outnumbered men in many constituencies.", text(v, R.id.post_content_view));
        v.findViewById(R.id.share_relative).performClick();
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Women voters outnumbered men in many constituencies.\n\n\nhttp://app-home.example", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("1", serverPost("11").getString("post_shares_count"));
        v.findViewById(R.id.comment_relative).performClick();
        Intent c = shadowOf(home).getNextStartedActivity();
        assertEquals("1 11", c.getStringExtra("user_id") + " " + c.getStringExtra("post_id"));
        v.findViewById(R.id.more_post).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        // The recent card's "More" sends mode "all".
        assertEquals("1 all", more.getStringExtra("user_id") + " " + more.getStringExtra("mode"));

        // The refresh is tapped and the card turns while the server's reply is held back. Once the
        // lock is released, the card ends on the newest post again.
        synchronized (Backend.class) { // the refresh answer waits while the card turns on
            v.findViewById(R.id.refreshLayout).performClick();
            after4s();
        }
        TestServer.waitFor(() -> text(v, R.id.post_content_view).equals("Counting has started. Who do you think will win?"));
    }

    @Test
    public void cardsStopTurningOnceTheirFragmentIsGone() {
        // The same check runs for both card fragments.
        for (int id : new int[] {R.id.fragmentMostRated, R.id.fragmentRecentPost}) {
            View v = card(id);
            // commitNow removes the fragment at once, so the timers that follow run with the
            // fragment already gone.
            home.getSupportFragmentManager().beginTransaction().remove(home.getSupportFragmentManager().findFragmentById(id)).commitNow();
            // The kept view's text must stay the same through eight seconds of looper time, which
            // shows that the card has stopped turning.
            String shown = text(v, R.id.post_content_view);
            after4s();
            after4s();
            assertEquals(shown, text(v, R.id.post_content_view));
        }
    }

    @Test
    public void tapsBeforeThePostsArriveSendAndOpenNothing() {
        // With the lock held, an agree tap snackbars "Something went wrong.", and the comment taps
        // on both cards start nothing.
        synchronized (Backend.class) { // the server answers nothing until the taps are done
            Home_Activity h = start(Home_Activity.class, new Intent());
            View recent = h.getSupportFragmentManager().findFragmentById(R.id.fragmentRecentPost).getView();
            recent.findViewById(R.id.agree_relative).performClick();
            snack(h, "Something went wrong.");
            recent.findViewById(R.id.comment_relative).performClick();
            h.getSupportFragmentManager().findFragmentById(R.id.fragmentMostRated).getView().findViewById(R.id.comment_relative).performClick();
            assertNull(shadowOf(h).getNextStartedActivity());
        }
    }
}
