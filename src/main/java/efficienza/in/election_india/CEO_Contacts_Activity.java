/*
 * Shows a web page inside the app, chosen by the "name" extra of the launching intent and tagged
 * with the user's stored state. onCreate reads the state from preferences, sets up analytics and a
 * banner ad, and maps the name to an address, either a Constens value or the intent's "url" extra.
 * It then loads that address with JavaScript enabled. The nested client routes link taps and shows
 * the progress dialog around each page load. onResume reports a screen view under the same name.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;

public class CEO_Contacts_Activity extends CommonActivity {
   String NameUrl,Name,LoadUrl,URlForLink,Year;
    Utility utility;
    WebView webView;
    SharedPreferences loginPreff;
    Tracker mTracker;
    String State;
    InterstitialAd mInterstitialAd;
    /**
     * Name of the preferences file that stores the chosen state under "selected_stateName"; if
     * that key is missing, the state is an empty string.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ceo_contact_activity);
        showBackArrow();
        loginPreff = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        State = loginPreff.getString("selected_stateName", "");
        Year=loginPreff.getString("year","");
        // Obtain the shared Tracker instance.
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //Banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        Intent intent = getIntent();
         Name = intent.getStringExtra("name");
        webView=(WebView)findViewById(R.id.webView);
        URlForLink = intent.getStringExtra("url");
        setActionBarTitle(Name);
        // The "name" extra must be present, because it is dereferenced here. The checks run in
        // order and the first case-insensitive match wins, so the state comparison at the end is
        // reached only when no fixed label matched. The three voter-facing labels and the state
        // match take their address from the "url" extra instead of from Constens.
        if (Name.equalsIgnoreCase("CEO Contact")) {
            LoadUrl = Constens.CEO_CONTACTS;
        } else if (Name.equalsIgnoreCase("Returning Officers")){
            LoadUrl=Constens.RETURNING_OFFICER_CONTACT;
        }else if (Name.equalsIgnoreCase("Booth Level Officers")){
            LoadUrl=URlForLink;
        }else if (Name.equalsIgnoreCase("Search Voter List")){
            LoadUrl=URlForLink;
        }else if (Name.equalsIgnoreCase("Polling Station")){
            LoadUrl=URlForLink;
        }  else if (Name.equalsIgnoreCase("Post Views")) {
            LoadUrl = Constens.COMMING_SOON;
        } else if (Name.equalsIgnoreCase("Efficienza")){
            LoadUrl=Constens.EFFICIENZA_WEBSITE;
        }else if (Name.equalsIgnoreCase("Privacy Policy")){
            LoadUrl=Constens.PRIVACY_POLICY;
        } else if (Name.equalsIgnoreCase("Terms of Service")){
            LoadUrl=Constens.TERMS_AND_CONDITION;
        }else if (Name.equalsIgnoreCase("Credits")) {
            LoadUrl=Constens.CREDITS;
        } else if (Name.equalsIgnoreCase("Manifesto")) {
            LoadUrl=Constens.MANIFESTO;
        } else if (Name.equalsIgnoreCase("Election Live 2016")) {
        LoadUrl=Constens.LIVE_2016_FULL;
    } else if (Name.equalsIgnoreCase(State)) {
            LoadUrl=URlForLink;
    }

        utility = Utility.getInstance(this);
        webView.setWebViewClient(new MyWebViewClient());
        // The state is appended as a query parameter. For example, "Polling Station" with the url
        // extra "X" and the state "S" loads "X?state=S".
        String url = LoadUrl+"?state="+State;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Post screen views
        mTracker.setScreenName(Name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This is paired with the hide in onPageFinished, so the dialog covers each page load,
            // including links followed inside the view.
            utility.showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            utility.hideProgressDialog();
        }
    }
}
