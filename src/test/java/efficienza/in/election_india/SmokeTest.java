package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void accountOpens() {
        TestServer.base();
        Account_Activity a = Robolectric.buildActivity(Account_Activity.class, new Intent()).setup().get();
        assertEquals("Settings", a.getSupportActionBar().getTitle().toString());
    }
}
