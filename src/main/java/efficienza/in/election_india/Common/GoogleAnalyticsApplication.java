/*
 * Application subclass that lazily creates one analytics Tracker and one Volley request queue,
 * then keeps both for the life of the process. Both are built from the application context, so
 * they outlive any single screen.
 */
package efficienza.in.election_india.Common;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import efficienza.in.election_india.R;

public class GoogleAnalyticsApplication extends Application {
    private Tracker mTracker;
    private RequestQueue mRequestQueue;

    /**
     * Synchronized on the application instance, so two threads cannot each build a tracker. The
     * first call loads the tracker's settings from the analytics_tracker XML resource.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analytics_tracker);
        }
        return mTracker;
    }

    /** The app's one request queue; every screen sends through it, so none starts dispatcher threads of its own. */
    synchronized public static RequestQueue getRequestQueue(Context context) {
        // The cast requires this class to be the application declared in the manifest; any other
        // Application type throws ClassCastException. This static method locks on the class, not
        // on the instance that getDefaultTracker locks on.
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) context.getApplicationContext();
        if (application.mRequestQueue == null) {
            application.mRequestQueue = Volley.newRequestQueue(application);
        }
        return application.mRequestQueue;
    }
}
