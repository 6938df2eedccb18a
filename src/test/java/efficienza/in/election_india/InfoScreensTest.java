/*
 * Checks the list-based info screens for Tamil Nadu 2016: FAQ, why voting matters, parties, and
 * participants. open builds a screen and waits for the adapter on its faq_listView, row rebuilds
 * rows with getView for reading and tapping, and isOpen tells an expanded question row from a
 * collapsed one. The last test picks an unknown state and expects the server's message in a
 * snackbar.
 */
package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void state() {
        // No user is logged in for these screens.
        TestServer.choose("Tamil Nadu", "2016", "");
    }

    static <T extends Activity> T open(Class<T> c) {
        // All four screens share the faq_listView id, so one helper serves them. The adapter is
        // set only once the data has loaded.
        T a = Robolectric.buildActivity(c).setup().get();
        ListView list = a.findViewById(R.id.faq_listView);
        TestServer.waitFor(() -> list.getAdapter() != null);
        return a;
    }

    static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.faq_listView);
        // Each call builds a new row, so the tests keep the returned View and tap on it rather
        // than calling row again.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as open only when the content and the up arrow are visible and the down arrow
     * is gone. Any other mix counts as closed.
     */
    static boolean isOpen(View row) {
        return row.findViewById(R.id.content).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.circleupArrow).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.circledownArrow).getVisibility() == View.GONE;
    }

    @Test
    public void faqShowsQuestionsAndAnswerOnTap() {
        FAQ_Activity a = open(FAQ_Activity.class);
        assertEquals("FAQ", a.getSupportActionBar().getTitle().toString());
        View r = row(a, 0);
        assertEquals("Who can vote?", text(r, R.id.title));
        assertEquals(false, isOpen(r));
        r.findViewById(R.id.mainrelate).performClick();
        assertEquals(true, isOpen(r));
        assertEquals(true, text(r, R.id.content).startsWith("Every citizen of India"));
    }

    /** Each row opens on its first tap (row or title) and closes on the next, whatever other rows do. */
    @Test
    public void faqRowsExpandAndCollapseOnTheirOwn() {
        FAQ_Activity a = open(FAQ_Activity.class);
        View r0 = row(a, 0), r1 = row(a, 1);
        // Tapping either the row or its title toggles it. Opening row 1 leaves row 0 open, and
        // each closes on its own next tap.
        r0.findViewById(R.id.mainrelate).performClick();
        r1.findViewById(R.id.title).performClick();
        assertEquals(true, isOpen(r0));
        assertEquals(true, isOpen(r1));
        r1.findViewById(R.id.title).performClick();
        assertEquals(false, isOpen(r1));
        r0.findViewById(R.id.title).performClick();
        assertEquals(false, isOpen(r0));
    }

    @Test
    public void importanceShowsTitleTextAndQuestions() {
        ImportanceVoting_Activity a = open(ImportanceVoting_Activity.class);
        assertEquals("Why your vote matters", text(a.getWindow().getDecorView(), R.id.main_title));
        assertEquals(true, text(a.getWindow().getDecorView(), R.id.main_content).startsWith("Elections decide"));
        ListView list = a.findViewById(R.id.faq_listView);
        // The importance screen lists 3 questions, so index 2 is the last.
        assertEquals(3, list.getAdapter().getCount());
        View r = row(a, 2);
        assertEquals("Why vote if I dislike every candidate?", text(r, R.id.title));
        r.findViewById(R.id.title).performClick();
        assertEquals("Choose NOTA: your voice is still counted.", text(r, R.id.content));
        assertEquals(true, isOpen(r));
    }

    @Test
    public void partiesListInAlternatingColours() {
        PoliticalParties_Activity a = open(PoliticalParties_Activity.class);
        View r0 = row(a, 0), r1 = row(a, 1);
        assertEquals("AIADMK", text(r0, R.id.short_name));
        assertEquals("All India Anna Dravida Munnetra Kazhagam", text(r0, R.id.long_name));
        assertEquals("DMK", text(r1, R.id.short_name));
        // Row backgrounds alternate: white for even positions and liteAsh for odd ones.
        assertEquals(a.getResources().getColor(R.color.white), ((ColorDrawable) r0.getBackground()).getColor());
        assertEquals(a.getResources().getColor(R.color.liteAsh), ((ColorDrawable) r1.getBackground()).getColor());
    }

    @Test
    public void participantsListConstituenciesThenCandidates() {
        Participents_Activity a = open(Participents_Activity.class);
        ListView list = a.findViewById(R.id.faq_listView);
        assertEquals("Kolathur", text(row(a, 0), R.id.constituency_name));
        assertEquals(5, list.getAdapter().getCount());
        // Clicking a constituency swaps the same ListView's 5 constituencies for its 4 candidates
        // and sets the title to the constituency name.
        shadowOf(list).performItemClick(0);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Kolathur", a.getSupportActionBar().getTitle().toString());
        View c = row(a, 0);
        assertEquals("S. Ravichandran", text(c, R.id.participent_name));
        assertEquals("DMK", text(c, R.id.mainParty_short));
        assertEquals("Dravida Munnetra Kazhagam", text(c, R.id.mainParty_long));
        // The trailing space is part of the text the row shows.
        assertEquals("Dravida Munnetra Kazhagam (DMK) ", text(c, R.id.alliance_Party_Long));
        // Back stays in the same activity, bringing the constituency list and the "Participants"
        // title back.
        a.onBackPressed();
        assertEquals("Kolathur", text(row(a, 0), R.id.constituency_name));
        assertEquals("Participants", a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void unknownStateShowsTheServerMessage() {
        TestServer.choose("Atlantis", "2016", "");
        FAQ_Activity a = Robolectric.buildActivity(FAQ_Activity.class).setup().get();
        // waitForSnackbar returns the snackbar text once it appears, here the server's message
        // naming the unknown state.
        assertEquals("Unknown state: Atlantis", TestServer.waitForSnackbar(a));
    }
}
