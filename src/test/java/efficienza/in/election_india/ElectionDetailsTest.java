/*
 * Checks the Tamil Nadu 2016 election screens with no user logged in. The details screen is
 * checked for the refresh count it saves, its titles, and the activity and address each tile
 * opens. The server-sent address is used, or the Constens default when a tile is tapped before the
 * addresses arrive. CEO_Contacts_Activity is checked for adding the state to the page address and
 * for handing tel: links to the dialer, and Manifesto_Activity for its list and viewer link. next
 * here only checks and returns the Intent, unlike DiscussionPostListTest.next, which also starts
 * the activity.
 */
package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import efficienza.in.election_india.Common.Constens;
import election.backend.Backend;

/** Election details, its web pages and the manifestos. */
@RunWith(RobolectricTestRunner.class)
public class ElectionDetailsTest {
    static final String BASE = TestServer.base();

    @Before
    public void tamilNadu() {
        // The empty third argument means no user is logged in.
        TestServer.choose("Tamil Nadu", "2016", "");
    }

    static Intent next(Activity a, Class<?> type) {
        // This takes the Intent off the queue, so each tap is checked against its own Intent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    static String page(String address) throws Exception {
        // "\\A" matches only at the start of the input, so next() returns the whole body as one
        // token. An empty body throws NoSuchElementException.
        try (Scanner s = new Scanner(new URL(address).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Searches depth first. Any view that is not VISIBLE, whether INVISIBLE or GONE, ends its
     * branch, since its children cannot show either.
     */
    static boolean showsText(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                if (showsText(((ViewGroup) v).getChildAt(k), part)) return true;
            }
        }
        return false;
    }

    @Test
    public void electionDetailsSaveTheRefreshAndOpenEachPage() {
        Elections_2016_Activity a = Robolectric.buildActivity(Elections_2016_Activity.class,
                new Intent().putExtra("title_name", "Election Details")).setup().get();
        // Both conditions show that the server's answer has been handled: the refresh count has
        // been saved, and Poll no longer holds the default polling-station address.
        TestServer.waitFor(() -> TestServer.prefs().contains("refresh_counts") && !a.Poll.equals(Constens.POLLING_STATION));
        assertEquals("30000", TestServer.prefs().getString("refresh_counts", ""));
        assertEquals("2016 Election Details TamilNadu", a.getSupportActionBar().getTitle().toString());
        assertEquals("TamilNadu Manifesto 2016", ((TextView) a.findViewById(R.id.Manifest_text)).getText().toString());
        assertFalse(showsText(a.getWindow().getDecorView(), "Missing AdActivity"));

        a.findViewById(R.id.Live2016Image).performClick();
        next(a, Live2016State_Activity.class);
        a.findViewById(R.id.Electoral_Contacts_Linear).performClick();
        // The contacts dialog has three rows. Each opens CEO_Contacts_Activity under its own name,
        // and the booth row also passes an address.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ceoOfficers_linear).performClick();
        assertEquals("CEO Contact", next(a, CEO_Contacts_Activity.class).getStringExtra("name"));
        d.findViewById(R.id.returningOfficers_linear).performClick();
        assertEquals("Returning Officers", next(a, CEO_Contacts_Activity.class).getStringExtra("name"));
        d.findViewById(R.id.boothOfficers_linear).performClick();
        Intent booth = next(a, CEO_Contacts_Activity.class);
        assertEquals("Booth Level Officers", booth.getStringExtra("name"));
        assertEquals(BASE + "load_urls/booth_officers.php", booth.getStringExtra("url"));
        a.findViewById(R.id.SearchVoter_Linear).performClick();
        assertEquals(BASE + "load_urls/voter_search.php", next(a, CEO_Contacts_Activity.class).getStringExtra("url"));
        a.findViewById(R.id.PollingStation_Linear).performClick();
        Intent poll = next(a, CEO_Contacts_Activity.class);
        assertEquals("Polling Station", poll.getStringExtra("name"));
        assertEquals(BASE + "load_urls/polling_stations.php", poll.getStringExtra("url"));
        a.findViewById(R.id.Manifest_Linear).performClick();
        assertEquals("Manifesto", next(a, Manifesto_Activity.class).getStringExtra("name"));
    }

    @Test
    public void linksTappedBeforeTheAddressesArriveOpenTheDefaultPages() {
        // With the lock held, no address arrives before the taps, so each link falls back to its
        // Constens default.
        synchronized (Backend.class) { // the server answers nothing until the taps are done
            Elections_2016_Activity a = Robolectric.buildActivity(Elections_2016_Activity.class,
                    new Intent().putExtra("title_name", "Election Details")).setup().get();
            a.findViewById(R.id.SearchVoter_Linear).performClick();
            assertEquals(Constens.SEARCH_VOTERS_LIST, next(a, CEO_Contacts_Activity.class).getStringExtra("url"));
            a.findViewById(R.id.PollingStation_Linear).performClick();
            assertEquals(Constens.POLLING_STATION, next(a, CEO_Contacts_Activity.class).getStringExtra("url"));
            a.findViewById(R.id.Electoral_Contacts_Linear).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.boothOfficers_linear).performClick();
            assertEquals(Constens.BOOTH_LEVEL_OFFICER_CONTACT, next(a, CEO_Contacts_Activity.class).getStringExtra("url"));
        }
    }

    @Test
    public void webPagesLoadWithTheStateAndPhoneLinksDial() throws Exception {
        CEO_Contacts_Activity c = Robolectric.buildActivity(CEO_Contacts_Activity.class,
                new Intent().putExtra("name", "Returning Officers")).setup().get();
        WebView w = c.findViewById(R.id.webView);
        // The loaded address carries the state with a raw space, while the fetch below has to
        // encode it as %20.
        assertEquals(BASE + "load_urls/ac_name_contacts.php?state=Tamil Nadu", shadowOf(w).getLastLoadedUrl());
        assertTrue(page(BASE + "load_urls/ac_name_contacts.php?state=Tamil%20Nadu").contains("href=\"tel:044-25671001\""));

        // A tel: link starts ACTION_DIAL with the same number. An http link is loaded in the
        // WebView instead.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "tel:044-25671001");
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:044-25671001", dial.getDataString());
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, BASE + "load_urls/ceo.php");
        assertEquals(BASE + "load_urls/ceo.php", shadowOf(w).getLastLoadedUrl());

        // When a url extra is given, the state is appended to that address rather than to one
        // built from the name.
        CEO_Contacts_Activity booth = Robolectric.buildActivity(CEO_Contacts_Activity.class, new Intent()
                .putExtra("name", "Booth Level Officers").putExtra("url", BASE + "load_urls/booth_officers.php")).setup().get();
        assertEquals(BASE + "load_urls/booth_officers.php?state=Tamil Nadu",
                shadowOf((WebView) booth.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void manifestosListAndTheDownloadIconOpensOne() throws Exception {
        Manifesto_Activity m = Robolectric.buildActivity(Manifesto_Activity.class,
                new Intent().putExtra("name", "Manifesto")).setup().get();
        ListView l = m.findViewById(R.id.manifestoList);
        // The wait is only for the adapter, after which there must be exactly 3 manifestos.
        TestServer.waitFor(() -> l.getAdapter() != null);
        assertEquals(3, l.getAdapter().getCount());
        android.view.View row = l.getAdapter().getView(0, null, l);
        assertEquals("Dravida Munnetra Kazhagam", ((TextView) row.findViewById(R.id.partyName)).getText().toString());

        // The download icon opens ACTION_VIEW on a manifesto.php address built from the lower-case
        // state and the party's short name. That page's text is then fetched and checked.
        row.findViewById(R.id.downloadIcon).performClick();
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(BASE + "load_urls/manifesto.php?state=tamilnadu&party=DMK", view.getDataString());
        assertTrue(page(view.getDataString()).contains("Free laptops with internet"));
    }
}
