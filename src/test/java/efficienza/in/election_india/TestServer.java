package efficienza.in.election_india;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import election.backend.Backend;

/** Starts the backend stand-in once per JVM and waits on the main looper for the app's answers. */
public final class TestServer {

    static {
        if (System.getProperty("election.server") == null) {
            System.setProperty("election.server", Backend.start(0));
        }
    }

    private TestServer() {
    }

    /** The base address; calling it before any app class loads points Constens at the stand-in. */
    public static String base() {
        return System.getProperty("election.server");
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the Snackbar the activity shows now, or null. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for a Snackbar and answers its text. */
    public static String waitForSnackbar(Activity activity) {
        waitFor(() -> snackbar(activity) != null);
        return snackbar(activity);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Election_TN_StateName", Context.MODE_PRIVATE);
    }

    /** Saves the chosen state as the start screen does, and the logged-in user id ("" for nobody). */
    public static void choose(String state, String year, String userId) {
        prefs().edit().putString("selected_stateName", state).putString("year", year).putString("id", userId).commit();
        Home_Activity.StateVari = state;
        Home_Activity.Id = userId;
    }
}
