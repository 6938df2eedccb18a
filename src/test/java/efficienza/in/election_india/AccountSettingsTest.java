/*
 * Robolectric tests of the Settings screen run against TestServer: language, about, share,
 * contact, profile edit, password change, and the Account screen's bar. settingsAs stores the
 * preferences a logged-in user would have, then opens Settings and taps the account item. dialog
 * taps an item and returns the newest dialog. nextName taps an item in the about dialog and
 * returns the "name" extra of the contacts screen it starts. Server effects are checked through
 * the preferences, the Snackbar text, a later login, or by fetching the saved image URL.
 */
package efficienza.in.election_india;

import static efficienza.in.election_india.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /** Settings for a logged-in user (as Login_Activity leaves the prefs), its account items shown. */
    static Settings_Activity settingsAs(String id, String name, String email) {
        TestServer.choose("Tamil Nadu", "2016", id);
        // commit writes synchronously, so the activity built next already sees these values.
        TestServer.prefs().edit().putString("user_name", name).putString("user_email", email).putString("user_mobile", "9876543211")
                .putString("user_image", TestServer.base() + "images/users/none.png").commit();
        Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        s.findViewById(R.id.account).performClick();
        return s;
    }

    static Dialog dialog(Activity a, int item) {
        // This assumes the tap shows its dialog at once, before it is read back.
        a.findViewById(item).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String nextName(Activity a, Dialog d, int item) {
        d.findViewById(item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Every about-dialog link opens the same contacts screen and only the "name" extra
        // differs.
        assertEquals(CEO_Contacts_Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("name");
    }

    @Test
    public void languageSwitchRestartsInTheChosenLanguage() {
        TestServer.choose("Tamil Nadu", "2016", "");
        Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        s.findViewById(R.id.language).performClick();
        s.findViewById(R.id.hindi).performClick();
        // Choosing a language finishes Settings and starts it again. The restarted one is built
        // from that intent so its text can be checked.
        assertTrue(s.isFinishing());
        Intent next = shadowOf(s).getNextStartedActivity();
        Settings_Activity again = Robolectric.buildActivity(Settings_Activity.class, next).setup().get();
        assertEquals("सेटिंग्स", again.getSupportActionBar().getTitle().toString());
        assertEquals("भाषा", ((TextView) again.findViewById(R.id.language)).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndOpensPagesAndShareSendsTheLink() {
        TestServer.choose("Tamil Nadu", "2016", "");
        // The share text is taken from this saved link.
        TestServer.prefs().edit().putString("playstore", "http://app-home.example").commit();
        Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        Dialog about = dialog(s, R.id.about_us);
        assertEquals("Version : 1.0", ((TextView) about.findViewById(R.id.settings_Version)).getText().toString());
        assertEquals("Terms of Service", nextName(s, about, R.id.termsAndCondition));
        assertEquals("Privacy Policy", nextName(s, about, R.id.privacyPolicy));
        assertEquals("Credits", nextName(s, about, R.id.Credits));
        assertEquals("Efficienza", nextName(s, about, R.id.efficienzaLogo));
        s.findViewById(R.id.Share).performClick();
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://app-home.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactUsReachesTheServer() {
        Settings_Activity s = settingsAs("2", "Priya Nair", "priya@example.com");
        Dialog d = dialog(s, R.id.contact_us);
        assertEquals("Priya Nair", ((EditText) d.findViewById(R.id.Edit_Name)).getText().toString());
        ((EditText) d.findViewById(R.id.Edit_Subject)).setText("Booth address");
        ((EditText) d.findViewById(R.id.Edit_Message)).setText("Please add the booth addresses of Kerala.");
        d.findViewById(R.id.uploadBtn).performClick();
        assertEquals("Thank you! We have received your message.", TestServer.waitForSnackbar(s));
    }

    @Test
    public void editProfileWithAPhotoSavesTheImageTheServerServes() throws Exception {
        Settings_Activity s = settingsAs("2", "Priya Nair", "priya@example.com");
        Dialog d = dialog(s, R.id.edit_profile);
        // The profile picture is picked through ACTION_GET_CONTENT, and the test plays the
        // picker's part.
        d.findViewById(R.id.edit_profile_image).performClick();
        Intent pick = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 6x4 red bitmap is stored as PNG. Its width of 6 and its colour identify it later, both
        // on screen and on the server.
        Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://photos/1");
        // Reads of this content URI through the activity's resolver now return the PNG bytes,
        // standing in for a gallery photo.
        shadowOf(s.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // A width of 6 shows the dialog decoded the picked stream rather than keeping the old
        // picture.
        assertEquals(6, ((BitmapDrawable) ((ImageView) d.findViewById(R.id.PImageView)).getDrawable()).getBitmap().getWidth());
        ((EditText) d.findViewById(R.id.input_name)).setText("Priya N");
        d.findViewById(R.id.send_profile).performClick();
        TestServer.waitFor(() -> !d.isShowing());
        assertEquals("Priya N", TestServer.prefs().getString("user_name", ""));
        // The saved value is URL-decoded twice before it is compared with the plain address.
        String image = URLDecoder.decode(URLDecoder.decode(TestServer.prefs().getString("user_image", ""), "UTF-8"), "UTF-8");
        assertEquals(TestServer.base() + "images/users/2.png", image);
        try (InputStream in = new URL(image).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // Fetching the saved address returns the uploaded image: width 6 and red at pixel (1,
            // 1).
            assertEquals(6, served.getWidth());
            assertEquals(Color.RED, served.getPixel(1, 1));
        }
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenLoginTakesTheNewOne() {
        Settings_Activity s = settingsAs("3", "Rahul Sharma", "rahul@example.com");
        Dialog d = dialog(s, R.id.changePassword);
        ((EditText) d.findViewById(R.id.input_oldPassword)).setText("notmine123");
        ((EditText) d.findViewById(R.id.input_newPassword)).setText("rahulNew99");
        ((EditText) d.findViewById(R.id.input_confirmPassword)).setText("rahulNew99");
        d.findViewById(R.id.changePass_Button).performClick();
        // A wrong old password gets the app's generic failure text, not a field error.
        assertEquals(s.getString(R.string.Somethingiswrongtryagain), TestServer.waitForSnackbar(s));
        ((EditText) d.findViewById(R.id.input_oldPassword)).setText("rahul12345");
        d.findViewById(R.id.changePass_Button).performClick();
        TestServer.waitFor(() -> !d.isShowing());
        assertEquals(s.getString(R.string.PasswordChangeSuccess), TestServer.snackbar(s));

        // Log out again (empty id) so the prompt leads to the login screen.
        TestServer.choose("Tamil Nadu", "2016", "");
        Login_Activity old = AccountLoginTest.logIn("rahul@example.com", "rahul12345");
        // The previous password must now be refused, which proves the server changed it.
        assertEquals("Invalid email or password", TestServer.waitForSnackbar(old));
        Login_Activity l = AccountLoginTest.logIn("rahul@example.com", "rahulNew99");
        TestServer.waitFor(l::isFinishing);
        assertEquals("3", TestServer.prefs().getString("id", ""));
    }

    @Test
    public void accountOpensWithTitleAndBackArrow() {
        Account_Activity a = Robolectric.buildActivity(Account_Activity.class).setup().get();
        assertEquals("Settings", a.getSupportActionBar().getTitle().toString());
        // DISPLAY_HOME_AS_UP being set in the display options is what shows the back arrow.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
