/*
 * Drives the comment, reply and who-shared screens end to end under Robolectric. Each test reseeds
 * the data, walks from the post list to PostCommentListActivity and then to CommentReplyActivity
 * or ShareListActivity, following the Intent each screen starts. It then checks both the rows
 * shown and what the server returns through ask and serverPost. The helpers come from
 * DiscussionPostListTest by static import, so list and snack keep polling until an answer has
 * reached the screen instead of asserting right after a tap.
 */
package efficienza.in.election_india;

import static efficienza.in.election_india.DiscussionPostListTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments, replies and who shared, each screen opened from the one before it. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionCommentsTest {

    @Before
    public void setUp() {
        // Without the reseed, votes and comments from one test would carry into the next, and
        // counts such as Agree(3) and Comment(12) would drift.
        fresh();
    }

    /** The comments of the newest post (12), opened from the post list. */
    static PostCommentListActivity openComments() throws Exception {
        // openList starts from the seeded data, so row 0 of the first page of 10 is the newest
        // post, id 12.
        PostListActivity list = DiscussionPostListTest.openList();
        shadowOf(list(list, R.id.view_post_listView, 10)).performItemClick(0);
        // next fails if the click started anything other than PostCommentListActivity.
        return next(list, PostCommentListActivity.class);
    }

    /**
     * Both the comment and the reply screen use the ids comment_content and send_image, so one
     * helper serves both. It does not wait, so callers follow it with list or snack.
     */
    static void write(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.comment_content)).setText(text);
        a.findViewById(R.id.send_image).performClick();
    }

    @Test
    public void commentsReadWriteAnonymouslyPageVoteShareAndOpenWhoShared() throws Exception {
        PostCommentListActivity a = openComments();
        // The first page holds 10 comments. The post itself, with likes_count, sits outside the
        // rows and is read from the decor view.
        ListView l = list(a, R.id.view_post_listView, 10);
        assertEquals("Totally 2 viewers liked.", text(a.getWindow().getDecorView(), R.id.likes_count));
        assertEquals("Second round numbers are in.", text(row(l, 0), R.id.post_content_view));
        // The scroll asks for the next page, and the wait for 11 rows shows that only one older
        // comment was left, at index 10.
        scrollToEnd(l);
        assertEquals("Too close to call.", text(row(list(a, R.id.view_post_listView, 11), 10), R.id.post_content_view));

        // The row view is built once and kept, so the count checked after the click is read from
        // the same view that the click updated.
        View c11 = row(l, 0);
        c11.findViewById(R.id.agree_relative).performClick();
        snack(a, "You agree with this comment");
        assertEquals("Agree(3)", text(c11, R.id.text_agree));
        // A vote from a row snackbars "comment", and the one found from the activity snackbars
        // "post", so the two messages tell the targets apart.
        a.findViewById(R.id.disagree_relative).performClick();
        snack(a, "You disagree with this post");
        assertEquals("Disagree(2)", text(a.getWindow().getDecorView(), R.id.text_disagree));

        // The anonymous box is ticked before writing. The new row then shows "Anonymous", while
        // the server still records user_id 1 with the full name Anonymous.
        a.findViewById(R.id.check_anonymousCmd).performClick();
        write(a, "Postal votes first.");
        ListView after = list(a, R.id.view_post_listView, 12);
        assertEquals("Anonymous", text(row(after, 0), R.id.post_view_post));
        assertEquals("Comment(12)", text(a.getWindow().getDecorView(), R.id.text_comment));
        // The four values are joined into one string so that a failure shows all of them at once:
        // content, user_id, full name, and the like status from a read with comment_id 12.
        JSONObject c = ask("post_comments_read.php", "user_id", "1", "post_id", "12", "comment_id", "0").getJSONArray("comments").getJSONObject(0);
        assertEquals("Postal votes first. 1 Anonymous agree", c.getString("comment_content") + " " + c.getString("user_id") + " "
                + c.getString("user_fullname") + " " + ask("post_comments_read.php", "user_id", "1", "post_id", "12", "comment_id", "12")
                .getJSONArray("comments").getJSONObject(0).getString("like_current_status"));

        a.findViewById(R.id.share_relative).performClick();
        // Sharing starts its Intent only after a server round trip, so the test waits for it. The
        // shared text is the post content, three newlines and the app link.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Counting has started. Who do you think will win?\n\n\nhttp://app-home.example",
                shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the likes count opens ShareListActivity for user 1 and post 12, titled Likes,
        // with two names.
        a.findViewById(R.id.likes_count).performClick();
        ShareListActivity s = next(a, ShareListActivity.class);
        assertEquals("1 12", s.getIntent().getStringExtra("user_id") + " " + s.getIntent().getStringExtra("post_id"));
        assertEquals("Likes", s.getSupportActionBar().getTitle().toString());
        ListView who = list(s, R.id.faq_listView, 2);
        assertEquals("Arun Kumar", text(row(who, 0), R.id.P_name_like));
        assertEquals("Priya Nair", text(row(who, 1), R.id.P_name_like));
    }

    @Test
    public void anEmptyCommentIsSentAndTheServerRefusesIt() throws Exception {
        PostCommentListActivity a = openComments();
        list(a, R.id.view_post_listView, 10);
        // The empty text is still sent. The refusal comes back as the snackbar, and the app adds
        // no row of its own.
        write(a, "");
        snack(a, "Please write a comment");
        // The adapter is read directly because list would wait for a count, while here the count
        // must stay at 10. The server count stays at 11 too.
        assertEquals(10, ((ListView) a.findViewById(R.id.view_post_listView)).getAdapter().getCount());
        assertEquals("11", serverPost("12").getString("post_comments_count"));
    }

    @Test
    public void repliesReadWriteVoteShareAsTheLoggedInUser() throws Exception {
        PostCommentListActivity c = openComments();
        // Clicking comment row 0 opens the replies to comment 11. The Intent carries the logged-in
        // user twice, as user_id and user_idP.
        shadowOf(list(c, R.id.view_post_listView, 10)).performItemClick(0);
        CommentReplyActivity a = next(c, CommentReplyActivity.class);
        assertEquals("1 1 11", a.getIntent().getStringExtra("user_id") + " " + a.getIntent().getStringExtra("user_idP") + " "
                + a.getIntent().getStringExtra("comment_id"));
        // Comment 11 starts with 3 replies.
        ListView l = list(a, R.id.view_post_listView, 3);
        View d = a.getWindow().getDecorView();
        assertEquals("Totally 2 viewers liked.", text(d, R.id.likes_count));
        assertEquals("Kolathur.", text(row(l, 1), R.id.post_content_view));

        // The reply is written as user 1, so it shows as Arun Kumar at the top and the counter
        // becomes Reply(4). A read with reply_id 0 returns it first.
        write(a, "Thank you all.");
        ListView after = list(a, R.id.view_post_listView, 4);
        assertEquals("Arun Kumar", text(row(after, 0), R.id.post_view_post));
        assertEquals("Reply(4)", text(d, R.id.text_comment));
        assertEquals("1", ask("post_comments_reply_read.php", "user_id", "1", "post_id", "12", "comment_id", "11", "reply_id", "0")
                .getJSONArray("replys").getJSONObject(0).getString("user_id"));

        // agree_relative votes on the comment, 2 to 3, and agree_relativeP votes on the post, 1 to
        // 2. The server then reports user 1's status on post 12 as agree.
        a.findViewById(R.id.agree_relative).performClick();
        snack(a, "You agree with this comment");
        assertEquals("Agree(3)", text(d, R.id.text_agree));
        a.findViewById(R.id.agree_relativeP).performClick();
        snack(a, "You agree with this post");
        assertEquals("Agree(2)", text(d, R.id.text_agreeP));
        assertEquals("agree", serverPost("12").getString("like_current_status"));

        // Sharing the post from the reply screen raises the server share count of post 12 to 3.
        a.findViewById(R.id.share_relativeP).performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("3", serverPost("12").getString("post_shares_count"));
    }

    @Test
    public void olderRepliesComePageAfterPageWithoutRepeats() throws Exception {
        // Adding 20 replies by user 2 straight to the server gives comment 11 a total of 23, which
        // the screen loads in pages of 10: 10, 20, 23.
        for (int i = 0; i < 20; i++)
            ask("post_comments_reply_write.php", "user_id", "2", "post_id", "12", "comment_id", "11", "reply_content", "More " + i);
        PostCommentListActivity c = openComments();
        shadowOf(list(c, R.id.view_post_listView, 10)).performItemClick(0);
        CommentReplyActivity a = next(c, CommentReplyActivity.class);
        ListView l = list(a, R.id.view_post_listView, 10);
        // Each scrollToEnd loads one more page. Waiting for exact counts also shows that no page
        // repeats a row.
        scrollToEnd(l);
        list(a, R.id.view_post_listView, 20);
        scrollToEnd(l);
        list(a, R.id.view_post_listView, 23);
        // Rows run newest first: More 19 at index 0, More 9 at index 10 (the first row of page
        // two), and the oldest seeded reply at index 22.
        assertEquals("More 19", text(row(l, 0), R.id.post_content_view));
        assertEquals("More 9", text(row(l, 10), R.id.post_content_view));
        assertEquals("Which constituency?", text(row(l, 22), R.id.post_content_view));
    }
}
