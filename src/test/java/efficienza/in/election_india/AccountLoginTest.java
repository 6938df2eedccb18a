/*
 * Robolectric tests of sign-up and log-in run against TestServer, each starting logged out.
 * fromPrompt opens Settings, taps the account item, presses a button in the AlertDialog and builds
 * the activity the press starts. type and logIn fill fields and tap buttons. Waits on isFinishing
 * or a Snackbar then observe the asynchronous results in the shared preferences. post talks to the
 * server directly, outside the app, to check what it stored.
 */
package efficienza.in.election_india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Before
    public void setUp() {
        // The empty id makes each test begin with no logged-in user.
        TestServer.choose("Tamil Nadu", "2016", "");
    }

    /** Settings' login prompt, its button (BUTTON_NEUTRAL: sign up, BUTTON_NEGATIVE: log in), the screen it starts. */
    static <T extends Activity> T fromPrompt(int button, Class<T> screen) {
        Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        s.findViewById(R.id.account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The start may happen after the dialog callback. peek leaves the intent queued, and
        // getNext then consumes it.
        TestServer.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the started intent itself, so any extras it carries reach the
        // new activity.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * setText puts the value straight into the field. No key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns right after the tap without waiting. Callers wait for isFinishing on success or for
     * a Snackbar on failure.
     */
    static Login_Activity logIn(String email, String password) {
        Login_Activity a = fromPrompt(DialogInterface.BUTTON_NEGATIVE, Login_Activity.class);
        type(a, R.id.input_email, email);
        type(a, R.id.input_password, password);
        a.findViewById(R.id.login_Button).performClick();
        return a;
    }

    static String post(String path, String form) throws Exception {
        // setDoOutput turns the connection into a POST. The form body must already be URL-encoded,
        // because it is written as given.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.base() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes("UTF-8"));
        }
        // The "\\A" delimiter makes the whole body a single token. An empty body makes next()
        // throw instead of returning "".
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void signUpSavesTheNewUserWhomTheServerKeeps() throws Exception {
        // The neutral button of the login prompt leads to sign-up.
        Signup_Activity a = fromPrompt(DialogInterface.BUTTON_NEUTRAL, Signup_Activity.class);
        type(a, R.id.input_name, "Meena Devi");
        type(a, R.id.input_email, "meena@example.com");
        type(a, R.id.input_mobile_no, "9000000001");
        type(a, R.id.input_password, "meena12345");
        type(a, R.id.input_confirmPassword, "meena12345");
        a.findViewById(R.id.signup_Button).performClick();
        // Finishing is the sign of success; the preferences are checked only after it.
        TestServer.waitFor(a::isFinishing);
        assertEquals("Meena Devi", TestServer.prefs().getString("user_name", ""));
        assertEquals("meena@example.com", TestServer.prefs().getString("user_email", ""));
        assertEquals("9000000001", TestServer.prefs().getString("user_mobile", ""));
        assertTrue(TestServer.prefs().getString("user_image", "").startsWith("http"));
        String id = TestServer.prefs().getString("id", "");
        // The id saved on the device must match the user_id the server returns when the new
        // account logs in, so the server really kept this user.
        assertTrue(post("services/login.php", "email=meena@example.com&password=meena12345").contains("\"user_id\":\"" + id + "\""));
    }

    @Test
    public void logInSavesTheUserAndSettingsThenOpensTheAccount() {
        Login_Activity a = logIn("arun@example.com", "arun12345");
        TestServer.waitFor(a::isFinishing);
        // This account already exists on the server with id "1".
        assertEquals("1", TestServer.prefs().getString("id", ""));
        assertEquals("Arun Kumar", TestServer.prefs().getString("user_name", ""));
        assertEquals("9876543210", TestServer.prefs().getString("user_mobile", ""));
        // A fresh Settings, created after login, shows the account section when the account item
        // is tapped.
        Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
        s.findViewById(R.id.account).performClick();
        assertTrue(s.findViewById(R.id.account_Linear).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login_Activity a = logIn("arun@example.com", "wrong12345");
        assertEquals("Invalid email or password", TestServer.waitForSnackbar(a));
        // A refused login must leave no id behind.
        assertEquals("", TestServer.prefs().getString("id", ""));
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeSending() {
        // Row c passes every check before field c and fails field c, matching the sign-up check
        // order. Row 0's "Ann" has 3 characters, row 2's number 9 digits, row 3's password 7
        // characters, and row 4's confirmation differs only in its last character.
        String[][] cases = { // name, email, mobile, password, confirmation, the field refused, its message
                {"Ann", "ann@example.com", "9000000002", "ann1234567", "ann1234567", "name"},
                {"Annie", "ann@", "9000000002", "ann1234567", "ann1234567", "email"},
                {"Annie", "ann@example.com", "900000000", "ann1234567", "ann1234567", "mobile"},
                {"Annie", "ann@example.com", "9000000002", "ann1234", "ann1234", "password"},
                {"Annie", "ann@example.com", "9000000002", "ann1234567", "ann1234568", "confirm"}};
        int[] ids = {R.id.input_name, R.id.input_email, R.id.input_mobile_no, R.id.input_password, R.id.input_confirmPassword};
        int[] errors = {R.string.atleast4characters, R.string.enteravalidemailaddress, R.string.enteravalidmobilenumber,
                R.string.between8to16AlfaNumeric, R.string.passworddoesNotMatch};
        for (int c = 0; c < cases.length; c++) {
            // A new activity per row keeps errors from an earlier row off the fields.
            Signup_Activity a = Robolectric.buildActivity(Signup_Activity.class).setup().get();
            for (int f = 0; f < ids.length; f++) type(a, ids[f], cases[c][f]);
            a.findViewById(R.id.signup_Button).performClick();
            // Row c is checked against the c-th field and the c-th message. Row 4 fails on a
            // mismatch, and the c-th field is then the confirmation field.
            assertEquals(a.getString(errors[c]), ((EditText) a.findViewById(ids[c])).getError().toString());
        }
        Login_Activity l = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Empty fields stop at the email check first. Once a valid email is typed, the password
        // length check fails next.
        l.findViewById(R.id.login_Button).performClick();
        assertEquals(l.getString(R.string.enteravalidemailaddress), ((EditText) l.findViewById(R.id.input_email)).getError().toString());
        type(l, R.id.input_email, "arun@example.com");
        l.findViewById(R.id.login_Button).performClick();
        assertEquals(l.getString(R.string.between8to16AlfaNumeric), ((EditText) l.findViewById(R.id.input_password)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog()); // no progress dialog: nothing was sent
    }
}
