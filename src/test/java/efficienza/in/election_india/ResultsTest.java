/*
 * Drives the past-result screens under Robolectric: the state's election list, one election's
 * summary and charts, the searchable constituency list, and one constituency's result. Each test
 * picks the state in shared preferences, and the static block starts the backend before any app
 * class loads. newestElection builds the state screen, taps as a user would and returns the Intent
 * it started, so the summary tests build their activity from exactly the extras the state screen
 * sends. Chart contents are read through the chart view's private "data" field with
 * ReflectionHelpers, and view switching is checked by the visibility of the three chart views.
 */
package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;

import efficienza.in.election_india.Adapters.Constituency_ResultListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Past results of a state, one election, the constituencies and one constituency's result. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    static {
        // Must run before any app class loads, so the app reads the backend's address and not
        // another one.
        TestServer.base();
    }

    @Before
    public void tamilNadu() {
        // Runs before each test because the screens read the chosen state when they are created.
        TestServer.choose("Tamil Nadu", "2016", "");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView loaded(Activity a, int id) {
        ListView l = a.findViewById(id);
        TestServer.waitFor(() -> l.getAdapter() != null);
        return l;
    }

    static Intent next(Activity a, Class<?> type) {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next
        // activity started after the previous call.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The state results screen: expands the newest election and opens it, as the user does. */
    static Intent newestElection() {
        StateResultActivity a = Robolectric.buildActivity(StateResultActivity.class, new Intent()).setup().get();
        ListView l = loaded(a, R.id.resultList);
        View row = l.getAdapter().getView(0, null, l);
        // The first tap on the header expands row 0 (the newest election, 2011); only the expanded
        // part starts Result_Single.
        row.findViewById(R.id.MainRelative).performClick();
        row.findViewById(R.id.MainLinear).performClick();
        return next(a, Result_Single.class);
    }

    /** Switches bar, pie and list in every order: each switch shows just the chosen view. */
    static void switchesCharts(Activity a) {
        // When the screen opens on the bar chart, these six clicks cover each ordered switch
        // between the three views once: bar to pie, pie to list, list to bar, bar to list, list to
        // pie and pie to bar.
        String[] order = {"Pie", "List", "Bar", "List", "Pie", "Bar"};
        int[] icons = {R.id.piechartChange, R.id.listchartChange, R.id.barchartChange, R.id.listchartChange, R.id.piechartChange, R.id.barchartChange};
        for (int i = 0; i < order.length; i++) {
            a.findViewById(icons[i]).performClick();
            assertEquals(order[i] + " Chart", text(a, R.id.ChartTitle));
            // Together with the next two checks, exactly one of the three views is visible after
            // each click.
            assertEquals(order[i].equals("Bar"), a.findViewById(R.id.barChart).getVisibility() == View.VISIBLE);
            assertEquals(order[i].equals("Pie"), a.findViewById(R.id.pieChart).getVisibility() == View.VISIBLE);
            assertEquals(order[i].equals("List"), a.findViewById(R.id.ListRelative).getVisibility() == View.VISIBLE);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stateResultRowsExpandAndOpenOneElection() {
        StateResultActivity a = Robolectric.buildActivity(StateResultActivity.class, new Intent()).setup().get();
        ListView l = loaded(a, R.id.resultList);
        assertEquals("Tamil Nadu", StateResultActivity.StateName);
        assertEquals(2, l.getAdapter().getCount());
        // Rows run newest first: 2011 at index 0, 2006 at index 1.
        assertEquals("2006 Assembly Election", text(l.getAdapter().getView(1, null, l), R.id.Headername));
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("2011 Assembly Election", text(row, R.id.Headername));
        // Rows start collapsed; the header tap expands the row and shows the up arrow.
        assertEquals(View.GONE, row.findViewById(R.id.MainLinear).getVisibility());
        row.findViewById(R.id.MainRelative).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.MainLinear).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.circle_upArrow).getVisibility());
        View other = l.getAdapter().getView(1, null, l);
        // Expansion is kept per row, so expanding a second row needs no extra tap after the first.
        other.findViewById(R.id.MainRelative).performClick(); // another row opens on its first tap too
        assertEquals(View.VISIBLE, other.findViewById(R.id.MainLinear).getVisibility());

        row.findViewById(R.id.MainLinear).performClick();
        Intent i = next(a, Result_Single.class);
        assertEquals("2011 Assembly Election", i.getStringExtra("Title"));
        assertEquals("AIADMK", i.getStringExtra("winPar"));
        assertEquals("J. Jayalalithaa", i.getStringExtra("winCM"));
        assertEquals("DMK", i.getStringExtra("runPar"));
        assertEquals("Dravida Munnetra Kazhagam", i.getStringExtra("runParFul"));
        // totalPar and totalCounts are parallel lists joined with ", ": AIADMK 4, DMK 1 and 0 for
        // the rest, 5 seats in all.
        assertEquals("AIADMK, DMK, INC, DMDK, PMK, BJP", i.getStringExtra("totalPar"));
        assertEquals("4, 1, 0, 0, 0, 0", i.getStringExtra("totalCounts"));
        assertEquals("Tamil Nadu", i.getStringExtra("state_name"));

        // A second tap on an expanded header collapses it.
        row.findViewById(R.id.MainRelative).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.MainLinear).getVisibility());
    }

    @Test
    public void oneElectionShowsWinnerRunnerSeatsAndOpensTheConstituencies() {
        Result_Single r = Robolectric.buildActivity(Result_Single.class, newestElection()).setup().get();
        assertEquals("Tamil Nadu Results", r.getSupportActionBar().getTitle().toString());
        assertEquals("2011 Assembly Election", text(r, R.id.Header));
        assertEquals("AIADMK", text(r, R.id.winner_party_short));
        assertEquals("M. Karunanidhi", text(r, R.id.runner_name));
        // The chart keeps its data in a private field, read here through reflection; x index 0 is
        // the winning party with its 4 seats.
        BarData bars = ReflectionHelpers.getField(r.findViewById(R.id.barChart), "data");
        assertEquals("AIADMK", bars.getXVals().get(0));
        assertEquals(4f, bars.getDataSets().get(0).getYVals().get(0).getVal(), 0f);

        r.findViewById(R.id.listchartChange).performClick();
        ListView list = r.findViewById(R.id.listChart);
        // Every party in the election gets a list row, including those with no seats.
        assertEquals(6, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("DMK", text(second, R.id.party));
        assertEquals("1", text(second, R.id.counts));

        r.findViewById(R.id.Constituency_List_Relative).performClick();
        next(r, ConstituencyList_Activity.class);
    }

    @Test
    public void oneElectionChartsSwitchInEachOrder() {
        Result_Single r = Robolectric.buildActivity(Result_Single.class, newestElection()).setup().get();
        switchesCharts(r);
        PieData pie = ReflectionHelpers.getField(r.findViewById(R.id.pieChart), "data");
        // The pie has one slice label per party, six in all, as the list does.
        assertEquals(6, pie.getXVals().size());
    }

    @Test
    public void constituenciesSearchShowResultsAcrossElectionsAndOpenOne() {
        ConstituencyList_Activity c = Robolectric.buildActivity(ConstituencyList_Activity.class, new Intent()).setup().get();
        ListView l = loaded(c, R.id.constituencyList);
        assertEquals("Tamil Nadu Constituencies", c.getSupportActionBar().getTitle().toString());
        assertEquals(5, l.getAdapter().getCount());
        ((EditText) c.findViewById(R.id.searchBox)).setText("kol");
        // "kol" leaves one of the five names; the count is polled in case filtering finishes on a
        // later looper turn.
        TestServer.waitFor(() -> l.getAdapter().getCount() == 1);
        assertEquals("Kolathur", l.getAdapter().getItem(0));

        l.performItemClick(null, 0, 0);
        // Clicking a name swaps the same ListView's adapter for that constituency's results across
        // elections, newest first.
        TestServer.waitFor(() -> l.getAdapter() instanceof Constituency_ResultListAdapter);
        assertEquals(2, l.getAdapter().getCount());
        View newest = l.getAdapter().getView(0, null, l);
        // The header carries the seat's category in parentheses and ends in a space.
        assertEquals("2011 Assembly Election (GEN) ", text(newest, R.id.Headername));
        assertEquals("S. Ravichandran", text(newest, R.id.winner_name));
        assertEquals("68500", text(newest, R.id.winner_votes));
        assertEquals("P. Kannan", text(newest, R.id.runner_name));
        assertEquals("2006", text(l.getAdapter().getView(1, null, l), R.id.Headername).substring(0, 4));

        // Row 1 is the 2006 election, so its year goes to the next screen.
        l.performItemClick(null, 1, 0);
        Intent i = next(c, Constituencies_Result_Single.class);
        assertEquals("Kolathur", i.getStringExtra("Cons_name"));
        assertEquals("2006", i.getStringExtra("Year"));
        assertEquals("Tamil Nadu", i.getStringExtra("State_Name"));

        // Back from the results returns to the filtered name list instead of closing the screen.
        c.onBackPressed();
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("Kolathur", l.getAdapter().getItem(0));
        assertTrue(!c.isFinishing());
    }

    @Test
    public void constituencyResultShowsWinnerRunnerVotesAndChartsSwitchInEachOrder() {
        Constituencies_Result_Single s = Robolectric.buildActivity(Constituencies_Result_Single.class, new Intent()
                .putExtra("Cons_name", "Kolathur").putExtra("Year", "2011").putExtra("State_Name", "Tamil Nadu")).setup().get();
        // The result comes from the backend, and the chart title reads "Bar Chart" only after it
        // is shown, so it marks the screen as loaded on the bar chart.
        TestServer.waitFor(() -> text(s, R.id.ChartTitle).equals("Bar Chart"));
        assertEquals("2011 Assembly Election Result", s.getSupportActionBar().getTitle().toString());
        assertEquals("Kolathur (Tamil Nadu) ", text(s, R.id.Header));
        assertEquals("S. Ravichandran", text(s, R.id.winner_name));
        assertEquals("68500", text(s, R.id.winner_votes));
        assertEquals("AIADMK", text(s, R.id.runner_party_short));
        assertEquals("65200", text(s, R.id.runner_votes));

        switchesCharts(s);
        s.findViewById(R.id.listchartChange).performClick();
        ListView list = s.findViewById(R.id.listChart);
        // The list holds one row per candidate; row 2 carries party, votes and candidate name.
        assertEquals(4, list.getAdapter().getCount());
        View third = list.getAdapter().getView(2, null, list);
        assertEquals("DMDK", text(third, R.id.party));
        assertEquals("9800", text(third, R.id.counts));
        assertEquals("V. Murali", text(third, R.id.candidate));
    }

    @Test
    public void aConstituencyTheServerDoesNotKnowShowsItsMessage() {
        Constituencies_Result_Single s = Robolectric.buildActivity(Constituencies_Result_Single.class, new Intent()
                .putExtra("Cons_name", "Atlantis").putExtra("Year", "2011").putExtra("State_Name", "Tamil Nadu")).setup().get();
        // For a name the backend does not know, its error message is shown in a Snackbar.
        assertEquals("Unknown constituency: Atlantis", TestServer.waitForSnackbar(s));
    }
}
