/*
 * Shows the election menu for the state and year chosen earlier, which it reads from the shared
 * preferences file. It starts two Volley POST requests on the application's request queue. One
 * loads a live-results image and stores a refresh interval. The other replaces the three default
 * service URLs with URLs for this state. The click handlers open the live, contacts or manifesto
 * screens and pass a label and, for three of them, a URL decoded twice. The URL fields are read
 * only when an item is clicked, so a click before the second response arrives uses the Constens
 * defaults.
 */
package efficienza.in.election_india;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Elections_2016_Activity extends CommonActivity {
    /**
     * Opened in onCreate to read the chosen state and year. GettingImageFromUrl opens the same
     * file again to write refresh_counts.
     */
    SharedPreferences loginPreff;
    /**
     * Name of the preferences file that holds selected_stateName, year and refresh_counts.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    /**
     * State is the chosen state name with every space removed. It is used in the labels, in the
     * image query string and in the state_name form parameter.
     */
    String State, Title,Year;
    TextView LiveResult_Text, Electoral_contacts_Text, Manifest_Text,PollingStation_Text,SearchVoters_Text;
    RelativeLayout LiveButton_RelativeLay;
    LinearLayout Electoral_Contacts_LinearLay, SearchVoter_LinearLay, PollingStation_LinearLay, Manifest_LinearLay;
    ImageView imageView;
    Dialog dialog;
    WebView webView;
    InterstitialAd mInterstitialAd;
    Tracker mTracker;
    /**
     * These start as Constens values and are overwritten by the GettingUrlFromCloud response. Each
     * click handler reads the current value at click time.
     */
    String LoadUrl,Search=Constens.SEARCH_VOTERS_LIST,BooothLevel=Constens.BOOTH_LEVEL_OFFICER_CONTACT,Poll=Constens.POLLING_STATION;
    Utility utility;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.election_current_details_activity);
        showBackArrow();
        // If the extra is absent, Title is null, and the concatenation below prints the text null.
        Title = getIntent().getStringExtra("title_name");
        loginPreff = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        // With no saved state the default is an empty string, so the labels start with a space and
        // the image query ends in an empty state value.
        String State_Name = loginPreff.getString("selected_stateName", "");
        Year =loginPreff.getString("year","");
        // Example: "Tamil Nadu" becomes "TamilNadu".
        State = State_Name.replaceAll(" ", "");
        // Year, Title and State are joined with single spaces.
        setActionBarTitle(Year+" "+Title + " " + State);
        //Google Analytics //

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        // Kept in a field so onResume can send a screen view.
        mTracker = application.getDefaultTracker();

        // Ads //
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Set before the two requests below, because both show and hide its progress dialog.
        utility = Utility.getInstance(this);

        LiveResult_Text = (TextView) findViewById(R.id.LiveResults);
        Electoral_contacts_Text = (TextView) findViewById(R.id.electoral_contacts_text);
        SearchVoters_Text = (TextView) findViewById(R.id.SearchVoters_text);
        PollingStation_Text=(TextView)findViewById(R.id.PollingStation_text);
        Manifest_Text = (TextView) findViewById(R.id.Manifest_text);

        Electoral_Contacts_LinearLay = (LinearLayout) findViewById(R.id.Electoral_Contacts_Linear);
        SearchVoter_LinearLay = (LinearLayout) findViewById(R.id.SearchVoter_Linear);
        PollingStation_LinearLay = (LinearLayout) findViewById(R.id.PollingStation_Linear);
        Manifest_LinearLay = (LinearLayout) findViewById(R.id.Manifest_Linear);
        LiveButton_RelativeLay = (RelativeLayout) findViewById(R.id.LiveButtonRelative);

        imageView = (ImageView) findViewById(R.id.Live2016Image);
        Electoral_contacts_Text.setText(State + " Electoral Contacts");
        PollingStation_Text.setText(State + " Polling Stations");
        Manifest_Text.setText(State + " Manifesto " + Year);
        // Called after imageView is bound, because a successful response loads the picture into
        // it.
        GettingImageFromUrl();
        // Runs alongside the image request. Its response decides which URLs the contact, voter and
        // polling handlers pass on.
        GettingUrlFromCloud();

        // The image and the live button both open the same live-results screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Elections_2016_Activity.this, Live2016State_Activity.class);
                startActivity(intent);

            }
        });
        LiveButton_RelativeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Elections_2016_Activity.this, Live2016State_Activity.class);
                startActivity(intent);

            }
        });
        Electoral_Contacts_LinearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click and stored in the field. The close button
                // cancels whatever dialog the field holds at that moment, which is the most recent
                // one.
                dialog = new Dialog(Elections_2016_Activity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.contacts_dialog);

                ImageView close_image = (ImageView) dialog.findViewById(R.id.close_image);
                LinearLayout ceoOfficers_linearLay = (LinearLayout) dialog.findViewById(R.id.ceoOfficers_linear);
                LinearLayout returningOfficers_linearLay = (LinearLayout) dialog.findViewById(R.id.returningOfficers_linear);
                LinearLayout boothOfficers_linearLay = (LinearLayout) dialog.findViewById(R.id.boothOfficers_linear);

                dialog.show();
                close_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                ceoOfficers_linearLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Elections_2016_Activity.this, CEO_Contacts_Activity.class);
                        // The name extra is the only thing that tells CEO_Contacts_Activity which
                        // list to show, since no url extra is sent here.
                        intent.putExtra("name", "CEO Contact");
                        startActivity(intent);

                    }
                });
                returningOfficers_linearLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Elections_2016_Activity.this, CEO_Contacts_Activity.class);
                        intent.putExtra("name", "Returning Officers");
                        startActivity(intent);

                    }
                });
                boothOfficers_linearLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decoding twice undoes double percent-encoding. For example, %2520
                        // becomes %20 and then a space. The one-argument decode uses the platform
                        // default charset.
                        String BoothLev = URLDecoder.decode(URLDecoder.decode(BooothLevel));
                        Intent intent = new Intent(Elections_2016_Activity.this, CEO_Contacts_Activity.class);
                        intent.putExtra("name", "Booth Level Officers");
                        intent.putExtra("url", BoothLev);
                        startActivity(intent);
                    }
                });
            }
        });

        SearchVoter_LinearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search holds the cloud value if GettingUrlFromCloud has already assigned it,
                // otherwise the Constens default. It is decoded twice, like the booth URL.
                String Ser = URLDecoder.decode(URLDecoder.decode(Search));
                Intent intent = new Intent(Elections_2016_Activity.this, CEO_Contacts_Activity.class);
                intent.putExtra("name", "Search Voter List");
                intent.putExtra("url", Ser);
                startActivity(intent);

            }
        });

        PollingStation_LinearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step decoding as the other URL handlers, applied to the current Poll
                // value.
                String Polling = URLDecoder.decode(URLDecoder.decode(Poll));
                Intent intent = new Intent(Elections_2016_Activity.this, CEO_Contacts_Activity.class);
                intent.putExtra("name", "Polling Station");
                intent.putExtra("url", Polling);
                startActivity(intent);
            }
        });

        Manifest_LinearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Elections_2016_Activity.this, Manifesto_Activity.class);
                intent.putExtra("name", "Manifesto");
                startActivity(intent);
            }
        });


    }
    /**
     * Sends a POST to Constens.LIVE_2016 with the state in the query string and an empty form
     * body. On status 1 it loads the twice-decoded image and saves seconds under refresh_counts.
     * Any other status shows the server message in a Snackbar.
     */
    private void GettingImageFromUrl() {
        utility.showProgressDialog();
        final Map<String, String> params = new HashMap<>();
        // The state goes only in the URL, because getParams below returns an empty map.
        String CurrentUrl = Constens.LIVE_2016 + "?state=" + State;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CurrentUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null response skips every branch, including the call that hides the progress
                // dialog.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt and getString throw JSONException when a key is missing. So
                        // status, message, image and seconds must all be present even when status
                        // is not 1. If one is missing, the dialog is hidden with no Snackbar.
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        String Image = jsonObject.getString("image");
                        String Seconds = jsonObject.getString("seconds");
                        if (status == 1) {
                            String P_image = URLDecoder.decode(URLDecoder.decode(Image));
                            // The not_found drawable shows while loading and again if the image
                            // fails to load.
                            Picasso.with(Elections_2016_Activity.this).load(P_image).placeholder(R.drawable.not_found).error(R.drawable.not_found).into(imageView);
                            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // The interval is stored as the raw string from the response, not
                            // parsed into a number.
                            editor.putString("refresh_counts", Seconds);
                            // commit writes synchronously, so the value is on disk before the
                            // dialog is hidden.
                            editor.commit();
                            utility.hideProgressDialog();
                        } else {
                            utility.hideProgressDialog();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();

                    } catch (Exception e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                    }

                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                // Network failures, timeouts after all retries, and HTTP error statuses arrive
                // here. The Snackbar shows the error's toString text.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }


        };

        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // The first timeout is 120000 ms, with up to 5 retries. Volley's default backoff
        // multiplier is 1, so each retry doubles the timeout: 120 s, 240 s, 480 s and so on, over
        // six attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Sends a POST to Constens.ALLLOADURLS with state_name in the form body. It replaces
     * BooothLevel, Search and Poll with the booth, search and poll values from the response.
     */
    private void GettingUrlFromCloud() {
        utility.showProgressDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("state_name", State);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.ALLLOADURLS, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // The three fields are assigned before status is checked, so they change
                        // even when status is not 1. If search or poll is missing, the keys before
                        // it are already stored and the later fields keep their previous values.
                        BooothLevel = jsonObject.getString("booth");
                        Search = jsonObject.getString("search");
                        Poll=jsonObject.getString("poll");
                        if (status == 1) {
                            // On success only the dialog is hidden. The new URLs take effect on
                            // the next click.
                            utility.hideProgressDialog();
                        } else {
                            utility.hideProgressDialog();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();

                    } catch (Exception e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                    }

                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley encodes this map as the POST form body.
                params.put("state_name", State);
                return params;
            }

        };

        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground, so a screen view is sent
        // every time, named after Title.
        mTracker.setScreenName(Title);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

}
