/*
 * Drives the live-result screens under Robolectric against the local backend that TestServer
 * starts, and checks what each screen shows once its network answer has been handled. Each test
 * saves a state choice in shared preferences, builds an activity, then idles the main looper
 * through waitFor until an adapter or Snackbar appears. Some tests change a vote count in the
 * backend's JSON in place to move a lead, so the After hook writes the original count back.
 * Refreshes are driven either by a pull or by advancing the main looper's clock by the configured
 * refresh interval.
 */
package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.android.volley.NetworkDispatcher;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import election.backend.Backend;

/** Live state leads, live constituency lists and one constituency's live votes. */
@RunWith(RobolectricTestRunner.class)
public class LiveResultsTest {
    /**
     * Reading base() loads TestServer, whose static block starts the backend once per JVM and
     * keeps its address in a system property.
     */
    static final String BASE = TestServer.base();

    @Before
    public void tamilNadu() {
        TestServer.choose("Tamil Nadu", "2016", "");
        // The tests advance the looper clock by this same 30000 ms to make exactly one timed
        // refresh come due.
        TestServer.prefs().edit().putString("refresh_counts", "30000").commit();
    }

    @After
    public void restoreVotes() throws Exception {
        // 36220 is the runner's starting count, which the lead counts of 3 and 2 depend on; a test
        // that fails after writing 40000 would otherwise change the leads seen by later tests.
        chepaukRunnerVotes(36220);
    }

    /** Sets the live votes of Chepauk's second candidate (AIADMK) in the server's data. */
    static void chepaukRunnerVotes(long votes) throws Exception {
        // This is the monitor the constituency-list test holds to keep its list from arriving, so
        // holding it here keeps a request from being answered while the array is half changed.
        synchronized (Backend.class) {
            // Path to the second constituency of the first state's current data and its candidate
            // array.
            JSONArray c = Backend.data().getJSONArray("states").getJSONObject(0).getJSONObject("current")
                    .getJSONArray("acs").getJSONObject(1).getJSONArray("c");
            // Column 3 of candidate row 1 holds the live votes; put(3, ...) overwrites that slot.
            // At 40000 this candidate overtakes the leader, and the state test sees the leads go
            // from 3 and 2 to 4 and 1.
            c.getJSONArray(1).put(3, votes);
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ListView loaded(android.app.Activity a, int id) {
        ListView l = a.findViewById(id);
        // The adapter is set only after the answer has been parsed, so a non-null adapter means
        // the list is built; waitFor fails after ten seconds.
        TestServer.waitFor(() -> l.getAdapter() != null);
        return l;
    }

    @Test
    public void stateLeadsRefreshByPullAndTimerAndOpenTheLists() throws Exception {
        Live2016State_Activity s = Robolectric.buildActivity(Live2016State_Activity.class, new Intent()).setup().get();
        ListView l = loaded(s, R.id.liveListView);
        assertEquals("Live Result Tamil Nadu", s.getSupportActionBar().getTitle().toString());
        // AIADMK leads 3 of the 5 counted constituencies and DMK 2, so the bar's max is the
        // constituency count and its progress is the party's lead.
        assertEquals(2, l.getAdapter().getCount()); // parties with no lead are not listed
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("AIADMK", text(row, R.id.PartyName));
        assertEquals("All India Anna Dravida Munnetra Kazhagam", text(row, R.id.CandidateName));
        assertEquals("3  Constituencies", text(row, R.id.Pro_Text));
        ProgressBar bar = row.findViewById(R.id.resultLoading);
        assertEquals(5, bar.getMax());
        assertEquals(3, bar.getProgress());
        assertEquals("2", text(l.getAdapter().getView(1, null, l), R.id.LeadingConstituencies));

        chepaukRunnerVotes(40000);
        // No timer is due yet, so only the pull can explain the lead moving to 4.
        DiscussionPostListTest.pull(s);
        TestServer.waitFor(() -> text(l.getAdapter().getView(0, null, l), R.id.LeadingConstituencies).equals("4"));
        assertEquals("1", text(l.getAdapter().getView(1, null, l), R.id.LeadingConstituencies));

        chepaukRunnerVotes(36220);
        // No pull this time: advancing the clock by the 30000 ms interval fires the refresh timer,
        // and its refresh alone must bring the count back to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        TestServer.waitFor(() -> text(l.getAdapter().getView(0, null, l), R.id.LeadingConstituencies).equals("3"));

        // Row 1 is DMK, so its click opens the list filtered to that party; the header below opens
        // the same list with "all".
        l.performItemClick(null, 1, 0);
        assertEquals("DMK", shadowOf(s).getNextStartedActivity().getStringExtra("parties"));
        s.findViewById(R.id.Constituency_List_Relative).performClick();
        Intent all = shadowOf(s).getNextStartedActivity();
        assertEquals(Live_ConstituencyList_Activity.class.getName(), all.getComponent().getClassName());
        assertEquals("all", all.getStringExtra("parties"));
    }

    @Test
    public void aStateNotCountingOpensThePageInstead() {
        // This state has no live counting in the backend's data, so the activity finishes and
        // opens the page screen with a URL built on BASE.
        TestServer.choose("Puducherry", "2016", "");
        Live2016State_Activity s = Robolectric.buildActivity(Live2016State_Activity.class, new Intent()).setup().get();
        TestServer.waitFor(s::isFinishing);
        Intent page = shadowOf(s).getNextStartedActivity();
        assertEquals(CEO_Contacts_Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Puducherry", page.getStringExtra("name"));
        assertEquals(BASE + "load_urls/2016_live_comming_soon.php", page.getStringExtra("url"));
    }

    @Test
    public void constituencyListsAllOrOnePartysAndTheSearchFilters() {
        Live_ConstituencyList_Activity all;
        // Holding the lock keeps the list's answer from being served, so the search text is typed
        // before the list exists; the test then expects all five entries to load anyway.
        synchronized (Backend.class) { // the user types before the list arrives
            all = Robolectric.buildActivity(Live_ConstituencyList_Activity.class, new Intent().putExtra("parties", "all")).setup().get();
            ((EditText) all.findViewById(R.id.searchBox)).setText("ce");
        }
        ListView l = loaded(all, R.id.constituencyList);
        assertEquals("Live Constituency List", all.getSupportActionBar().getTitle().toString());
        assertEquals(5, l.getAdapter().getCount());
        ((EditText) all.findViewById(R.id.searchBox)).setText("cen");
        // The count is polled rather than read once, since the filtered list may not be ready on
        // the same looper turn.
        TestServer.waitFor(() -> l.getAdapter().getCount() == 1);
        l.performItemClick(null, 0, 0);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(Live_ConstituenciesResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Madurai Central", next.getStringExtra("cons_name"));

        Live_ConstituencyList_Activity dmk = Robolectric.buildActivity(Live_ConstituencyList_Activity.class,
                new Intent().putExtra("parties", "DMK")).setup().get();
        ListView d = loaded(dmk, R.id.constituencyList);
        assertEquals("DMK Leading Constituency List", dmk.getSupportActionBar().getTitle().toString());
        // Only the constituencies DMK leads are listed, in the order the backend gives them.
        assertEquals(2, d.getAdapter().getCount());
        assertEquals("Kolathur", d.getAdapter().getItem(0));
        assertEquals("Chepauk", d.getAdapter().getItem(1));
    }

    @Test
    public void aPartyWithNoLeadShowsTheServersMessage() {
        Live_ConstituencyList_Activity bjp = Robolectric.buildActivity(Live_ConstituencyList_Activity.class,
                new Intent().putExtra("parties", "BJP")).setup().get();
        // A party leading nowhere gets no list; the backend's message appears in a Snackbar
        // instead.
        assertEquals("BJP is not leading in any constituency", TestServer.waitForSnackbar(bjp));
    }

    @Test
    public void constituencyVotesAsTheServerCountsThem() {
        Live_ConstituenciesResultsActivity r = Robolectric.buildActivity(Live_ConstituenciesResultsActivity.class,
                new Intent().putExtra("cons_name", "Kolathur")).setup().get();
        ListView l = loaded(r, R.id.liveListView);
        assertEquals("Kolathur Live Result", r.getSupportActionBar().getTitle().toString());
        assertEquals(4, l.getAdapter().getCount());
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("DMK", text(row, R.id.PartyName));
        assertEquals("S. Ravichandran", text(row, R.id.CandidateName));
        assertEquals("41250  Votes", text(row, R.id.Pro_Text));
        ProgressBar bar = row.findViewById(R.id.resultLoading);
        // The bar's max is the sum of all four candidates' votes (41250 + 35870 + 6120 + 4890 =
        // 88130) and its progress is this row's 41250.
        assertEquals(41250 + 35870 + 6120 + 4890, bar.getMax());
        assertEquals(41250, bar.getProgress());
    }

    @Test
    public void aConstituencyTheServerDoesNotKnowShowsItsMessageAndTheTimerKeepsRunning() {
        Live_ConstituenciesResultsActivity r = Robolectric.buildActivity(Live_ConstituenciesResultsActivity.class,
                new Intent().putExtra("cons_name", "Atlantis")).setup().get();
        assertEquals("Unknown constituency: Atlantis", TestServer.waitForSnackbar(r));
        // After the error, one refresh interval passes and the screen must still be open, so a
        // failed answer neither closes it nor stops its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertTrue(!r.isFinishing());
    }

    /** Counts what the screens schedule on it: each pending refresh timer posts itself again when it runs. */
    static final class CountingHandler extends Handler {
        int posts;

        CountingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message m, long when) {
            // Handler.post, postDelayed and sendMessage all end in sendMessageAtTime, so every
            // scheduling is counted here.
            posts++;
            return super.sendMessageAtTime(m, when);
        }
    }

    static long volleyThreads() {
        // Each started Volley RequestQueue starts NetworkDispatcher threads, so a rise in this
        // count means a refresh built a new queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void aPauseKeepsOneRefreshTimerAndRefreshesStartNoThreads() {
        // Only create() runs first, so the counting handlers are in place before start and resume
        // schedule any timer.
        ActivityController<Live2016State_Activity> s = Robolectric.buildActivity(Live2016State_Activity.class, new Intent()).create();
        ActivityController<Live_ConstituenciesResultsActivity> r = Robolectric.buildActivity(Live_ConstituenciesResultsActivity.class,
                new Intent().putExtra("cons_name", "Kolathur")).create();
        CountingHandler hs = new CountingHandler(), hr = new CountingHandler();
        s.get().handler = hs;
        r.get().handler = hr;
        // Pausing and resuming must not leave a second timer behind.
        s.start().postCreate(null).resume().visible().pause().resume();
        r.start().postCreate(null).resume().visible().pause().resume();
        long threads = volleyThreads();
        int before = hs.posts + hr.posts;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        // Each live timer fires once in 30000 ms and posts itself again, so one timer per screen
        // adds 2 posts in total; a duplicate timer would add 4.
        assertEquals(2, hs.posts + hr.posts - before); // one refresh timer each
        // Waiting for the refreshed list makes sure the refresh request was made before threads
        // are counted again.
        loaded(r.get(), R.id.liveListView);
        assertEquals(threads, volleyThreads());
    }
}
