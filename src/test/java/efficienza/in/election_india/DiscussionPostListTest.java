/*
 * Tests PostListActivity in "all" mode and holds the static helpers that the other discussion
 * tests import. fresh reseeds the data, start and next build activities from Intents, and list and
 * snack poll until an answer has been shown. row and text read views, scrollToEnd and pull fire
 * the list's own listeners, and ask and serverPost query the server over HTTP. Answers arrive
 * asynchronously, so every check on the screen goes through a wait helper. Edits to Backend.data()
 * are made while holding the Backend class lock.
 */
package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import election.backend.Backend;

/** The post list (PostListActivity), as Fragment_RecentPost's "More" opens it; the helpers below serve the other discussion tests too. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionPostListTest {

    /** Seeded data again, user 1 (Arun Kumar) logged in. */
    static void fresh() {
        // The third argument of choose is the logged-in user. The election and info tests pass an
        // empty one.
        TestServer.base();
        Backend.reset();
        TestServer.choose("Tamil Nadu", "2016", "1");
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup runs create, start and resume, so the views exist and the first requests have been
        // sent.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Starts the activity the given one has just asked for, with its Intent. */
    static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
        // getNextStartedActivity takes the Intent off the queue, so a second call sees the next
        // one. If nothing was started, i is null and the check throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (!i.getComponent().getClassName().equals(c.getName())) throw new AssertionError(i.toString());
        return start(c, i);
    }

    static ListView list(Activity a, int id, int rows) {
        ListView l = a.findViewById(id);
        // The wait is for an exact count, so a page that has not arrived yet keeps the wait going.
        TestServer.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == rows);
        return l;
    }

    /** Waits until the Snackbar shows this text. */
    static void snack(Activity a, String t) {
        // If the wait gives up, assertEquals runs again so the failure shows the expected and the
        // actual snackbar text.
        try {
            TestServer.waitFor(() -> t.equals(TestServer.snackbar(a)));
        } catch (AssertionError e) {
            assertEquals(t, TestServer.snackbar(a));
        }
    }

    static View row(ListView l, int i) {
        // A null convertView makes the adapter build a fresh row from its data, whatever is on
        // screen.
        return l.getAdapter().getView(i, null, l);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The user scrolls to the end of the list: its scroll listener hears the last four rows are in view. */
    static void scrollToEnd(ListView l) throws Exception {
        // The listener sits in AbsListView's private field and is read by reflection. For n = 10,
        // onScroll reports rows 6 to 9 of 10 as visible.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        int n = l.getAdapter().getCount();
        ((AbsListView.OnScrollListener) f.get(l)).onScroll(l, n - 4, 4, n);
    }

    /** A POST to the stand-in, as the app would send it. */
    static JSONObject ask(String path, String... kv) throws Exception {
        // kv holds key, value pairs and must have even length. Only values are URL-encoded; for
        // example "user_id","1","post_id","12" gives user_id=1&post_id=12.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.base() + "services/" + path).openConnection();
        // setDoOutput makes the request send the body, which turns it into a POST.
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A reply that is not a JSON object throws JSONException here.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The post as user 1 sees it on the server now. */
    static JSONObject serverPost(String postId) throws Exception {
        // The read is done as user 1, so like_current_status is user 1's own vote on the post.
        JSONArray a = ask("post_read_all.php", "user_id", "1", "post_read", "all", "client_post_id", "0", "client_post_load", "home")
                .getJSONArray("posts");
        // A linear search comparing post_id as a string. A post missing from the reply fails the
        // test.
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("post_id").equals(postId)) return a.getJSONObject(i);
        throw new AssertionError("no post " + postId);
    }

    @Before
    public void setUp() {
        fresh();
    }

    static PostListActivity openList() {
        // These extras match what the recent card's "More" sends: user 1 and mode "all".
        return start(PostListActivity.class, new Intent().putExtra("user_id", "1").putExtra("mode", "all"));
    }

    /** The user pulls the list down. */
    static void pull(Activity a) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.findViewById(R.id.swipeContainer), "mListener")).onRefresh();
    }

    @Test
    public void listAgreesSharesAndOpensCommentsAsTheLoggedInUser() throws Exception {
        // The newest post, 12, goes from Agree(1) to Agree(2), and the server agrees on both the
        // status and the count.
        PostListActivity a = openList();
        ListView l = list(a, R.id.view_post_listView, 10);
        View top = row(l, 0);
        assertEquals("Counting has started. Who do you think will win?", text(top, R.id.post_content_view));
        assertEquals("Agree(1)", text(top, R.id.text_agree));
        top.findViewById(R.id.agree_relative).performClick();
        snack(a, "You agree with this post");
        assertEquals("Agree(2)", text(top, R.id.text_agree));
        assertEquals("agree", serverPost("12").getString("like_current_status"));
        assertEquals("2", serverPost("12").getString("post_agree_count"));

        // The share raises post 12's share count to 3. A row click then opens its comments with
        // user 1 and post 12.
        top.findViewById(R.id.share_relative).performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Counting has started. Who do you think will win?\n\n\nhttp://app-home.example", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("3", serverPost("12").getString("post_shares_count"));

        shadowOf(l).performItemClick(0);
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(PostCommentListActivity.class.getName(), c.getComponent().getClassName());
        assertEquals("1", c.getStringExtra("user_id"));
        assertEquals("12", c.getStringExtra("post_id"));
    }

    @Test
    public void theSameVoteTwiceIsRefusedAndASwitchMovesTheVote() throws Exception {
        PostListActivity a = openList();
        // Row 5 of the first page is post 7, which user 1 already agrees with.
        View p7 = row(list(a, R.id.view_post_listView, 10), 5);
        assertEquals("Agree(2)", text(p7, R.id.text_agree));
        p7.findViewById(R.id.agree_relative).performClick();
        snack(a, "You already agree with this post.");
        // Switching moves the vote instead of adding one: agree drops from 2 to 1, disagree rises
        // to 2, and the server shows the same.
        p7.findViewById(R.id.disagree_relative).performClick();
        snack(a, "You disagree with this post");
        assertEquals("Agree(1)", text(p7, R.id.text_agree));
        assertEquals("Disagree(2)", text(p7, R.id.text_disagree));
        JSONObject s = serverPost("7");
        assertEquals("disagree 1 2", s.getString("like_current_status") + " " + s.getString("post_agree_count") + " " + s.getString("post_disagree_count"));
    }

    @Test
    public void pullBringsNewerPostsAndScrollingBringsOlderOnesUntilTheLast() throws Exception {
        PostListActivity a = openList();
        ListView l = list(a, R.id.view_post_listView, 10);
        // The post is appended under the lock so the server does not read the data halfway through
        // the edit. Its time in seconds makes it the newest.
        synchronized (Backend.class) { // a post written meanwhile by user 2
            Backend.data().getJSONArray("posts").put(new JSONObject().put("id", 13).put("user", 2)
                    .put("content", "Results by noon.").put("time", System.currentTimeMillis() / 1000).put("anonymous", "no"));
        }
        // The pull adds only the newer post: 10 rows become 11, with post 13 at the top.
        pull(a);
        ListView fresh = list(a, R.id.view_post_listView, 11);
        assertEquals("Results by noon.", text(row(fresh, 0), R.id.post_content_view));

        // The first scroll brings the last two older posts, making 13. The second scroll finds
        // nothing more.
        scrollToEnd(fresh);
        list(a, R.id.view_post_listView, 13);
        assertEquals("Which party has the better plan for farmers this time?", text(row(fresh, 12), R.id.post_content_view));
        scrollToEnd(fresh);
        // The latest dialog is the loading dialog of that second scroll. It closes with the count
        // still at 13 and no snackbar.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestServer.waitFor(() -> !loading.isShowing());
        assertEquals(13, fresh.getAdapter().getCount());
        assertNull(TestServer.snackbar(a));
    }

    @Test
    public void aPullAfterAFailedFirstLoadLoadsTheList() throws Exception {
        // Taking "posts" out of the data makes the first load fail with a snackbar. Once the posts
        // are put back, a pull alone loads the list.
        Object posts;
        synchronized (Backend.class) { // the server cannot read its posts for a while
            posts = Backend.data().remove("posts");
        }
        PostListActivity a = openList();
        TestServer.waitForSnackbar(a);
        synchronized (Backend.class) {
            Backend.data().put("posts", posts);
        }
        pull(a);
        assertEquals("Counting has started. Who do you think will win?",
                text(row(list(a, R.id.view_post_listView, 10), 0), R.id.post_content_view));
    }
}
