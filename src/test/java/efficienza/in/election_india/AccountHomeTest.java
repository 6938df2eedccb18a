package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {
    @Before
    public void setUp() {
        TestServer.base();
    }

    @Test
    public void startShowsStatesTilesNewsAndSavesPickedState() {
        TestServer.choose("Kerala", "2016", "2");
        Home_Activity a = Robolectric.buildActivity(Home_Activity.class).setup().get();
        assertEquals("2", Home_Activity.Id);
        Spinner spinner = a.findViewById(R.id.stateSpinner);
        TestServer.waitFor(() -> spinner.getCount() == 3);
        assertEquals("Kerala", spinner.getSelectedItem());
        ListView news = a.findViewById(R.id.newsList);
        TestServer.waitFor(() -> news.getAdapter() != null);
        spinner.setSelection(0);
        TestServer.waitFor(() -> "Tamil Nadu".equals(TestServer.prefs().getString("selected_stateName", "")));
        assertEquals("Tamil Nadu", Home_Activity.StateVari);
        assertEquals("2016", TestServer.prefs().getString("year", ""));
        assertEquals("http://app-home.example", TestServer.prefs().getString("playstore", ""));
        assertEquals("Election Details 2016", ((TextView) a.findViewById(R.id.electionDetails)).getText().toString());
        TestServer.waitFor(() -> news.getAdapter() != null && ((TextView) news.getAdapter().getView(0, null, news)
                .findViewById(R.id.title_news)).getText().toString().contains("Tamil Nadu"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        TestServer.choose("Tamil Nadu", "2016", "");
        Home_Activity a = Robolectric.buildActivity(Home_Activity.class).setup().get();
        TextView details = a.findViewById(R.id.electionDetails);
        TestServer.waitFor(() -> details.getText().length() > 0);
        details.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Elections_2016_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Elections", next.getStringExtra("title_name"));
        a.findViewById(R.id.results).performClick();
        assertEquals(StateResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.settings).performClick();
        assertEquals(Settings_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
