/*
 * Shows live per-candidate results for one constituency and keeps them current. onCreate reads the
 * constituency name from the intent and the state, year and refresh interval from shared
 * preferences, then makes a first POST request behind a progress dialog. After that, a
 * self-reposting Runnable on the main-thread Handler and the swipe gesture both call the quieter
 * refresh method, which clears and refills the same row list. Both request methods parse the same
 * JSON reply: either rows for a fresh adapter, or a "load" method that hands off to
 * CEO_Contacts_Activity with the returned URL. The handlerActive flag decides whether the timer
 * chain keeps going.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import efficienza.in.election_india.Adapters.Live2016ConstituencyAdapter;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Live2016Constituency_Details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live_ConstituenciesResultsActivity extends CommonActivity {
    /**
     * Set true in onResume and false in onStop and onDestroy; the Runnable checks it before
     * reposting itself, so clearing it ends the chain at the next tick rather than at once.
     */
    boolean handlerActive = false;
    /**
     * Overwritten from the "total_votes" key on every parsed reply, before the status is checked.
     * Being static, it can be read without a reference to this activity.
     */
    public static String totalVotes = "";

    //Google Analytics...
    Tracker mTracker;
    //SharedPreference Values
    public static final String PREF_STATENAME = "Election_TN_StateName";
    String StateName,Year,ConsName;
    String Ref_Counts;
    Handler handler;
    /**
     * Delay in milliseconds between automatic refreshes, used both for the first post in onResume
     * and for each repost in the Runnable.
     */
    int refreshInterval;

    //Items In XML
    RelativeLayout CostituenciesResultListLive;
    ListView live2016Constituency_List;
    Live2016ConstituencyAdapter live2016ConstituencyAdapter;
    /**
     * Shared by both request methods and by the adapters they create; the refresh path clears it
     * before refilling, so it holds the rows of the latest reply.
     */
    ArrayList<Live2016Constituency_Details> live2016Constituency_Array = new ArrayList<Live2016Constituency_Details>();
    Live2016Constituency_Details live2016Constituency_details;
    TextView TitleText;

    //Utility
    Utility utility;

    //Swip Refresh...
    SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_election_results_constituency);
        showBackArrow();

        //Google Analytics...
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Intent Values...
        Intent in = getIntent();
        // Sent by Live_ConstituencyList_Activity as the tapped list entry; it is sent as "ac_name"
        // in each request and used in the action bar title.
        ConsName = in.getStringExtra("cons_name");

        // Utility Instances...
        utility = Utility.getInstance(this);

        handler = new Handler();
        //getting value from SharedPrefernce
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        StateName = sharedpreferences.getString("selected_stateName", "");
        Year = sharedpreferences.getString("year","");
        Ref_Counts = sharedpreferences.getString("refresh_counts","");

        //Setting Title For Actionbar
        setActionBarTitle(ConsName+" "+getResources().getString(R.string.LiveResult));

        //Refresh interval in milliseconds
        refreshInterval = Integer.parseInt(Ref_Counts);

        live2016Constituency_List = (ListView) findViewById(R.id.liveListView);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        CostituenciesResultListLive = (RelativeLayout) findViewById(R.id.Constituency_List_Relative);
        TitleText = (TextView) findViewById(R.id.Title);

        // Called only here, while the row list is still empty, so its appending loop starts from
        // no rows; every later load goes through the refresh method.
        GettingLive2016Constituency_Vaalues();

            /*Swipe Refresh...*/
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the variant without a progress dialog because the swipe spinner is already
                // showing; that variant turns the spinner off on every outcome it handles.
                GettingLive2016Constituency_VaaluesNew();
            }
        });
            /*Swipe Refresh Colors...*/
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    /**
     * Reposts itself before starting the request, so the next tick is scheduled even if this
     * request fails. The request is asynchronous, so the notify call below redraws the rows
     * already held; the new rows show up later, when the response handler installs a new adapter.
     */
    private Runnable runnable = new Runnable(){

        @Override
        public void run() {
            if(handlerActive){
                handler.postDelayed(runnable, refreshInterval);
                GettingLive2016Constituency_VaaluesNew();
                if (live2016ConstituencyAdapter != null) live2016ConstituencyAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Removing any pending post first keeps a single timer chain alive when the activity is
        // resumed more than once.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
        handlerActive = true;

        // Set screen name.
        mTracker.setScreenName("Live Constituency Result List");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        handlerActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerActive = false;
    }

    /**
     * Initial load: shows the progress dialog and fills the row list from the reply. Each handled
     * outcome hides the dialog, whether the reply brings rows, asks for a hand-off, reports a
     * status other than 1, fails to parse, or fails at the network level.
     */
    private void GettingLive2016Constituency_Vaalues() {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("state_name", StateName);
        params.put("year", Year);
        params.put("ac_name", ConsName);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.LIVE2016_CONSTITUENCIES_RESULTS,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response!=null) {
                    try {
                        // getInt and getString throw JSONException when a key is missing, so the
                        // reply must carry status, message, method, url and total_votes even when
                        // the status is not 1; otherwise the catch below shows the generic error
                        // instead of the server message.
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        String Method = jsonObject.getString("method");
                        String URL = jsonObject.getString("url");
                        totalVotes = jsonObject.getString("total_votes");
                        if (status==1) {
                            // Only "json" (case ignored) builds rows, and "load" opens another
                            // screen. Any other method value takes neither branch.
                            if (Method.equalsIgnoreCase("json")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("live_results");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    String PartyName = object.getString("party_name");
                                    String PartyFullName = object.getString("party_full_name");
                                    String PartyLogo = object.getString("party_logo");
                                    String CandidateName = object.getString("candidate");
                                    String Leading = object.getString("leading");


                                    live2016Constituency_details =
                                            new Live2016Constituency_Details(PartyName,PartyLogo,CandidateName,Leading,PartyFullName);
                                    live2016Constituency_Array.add(live2016Constituency_details);
                                }
                                utility.hideProgressDialog();
                                // A new adapter is created over the same list on every successful
                                // reply instead of reusing the old one.
                                live2016ConstituencyAdapter = new Live2016ConstituencyAdapter(Live_ConstituenciesResultsActivity.this, live2016Constituency_Array);
                                live2016Constituency_List.setAdapter(live2016ConstituencyAdapter);
                                live2016ConstituencyAdapter.notifyDataSetChanged();
                            } else if (Method.equalsIgnoreCase("load")) {
                                utility.hideProgressDialog();
                                Intent intent = new Intent(Live_ConstituenciesResultsActivity.this, CEO_Contacts_Activity.class);
                                intent.putExtra("name", StateName);
                                intent.putExtra("url", URL);
                                startActivity(intent);
                            }
                        } else {
                            utility.hideProgressDialog();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error.toString() shows the Volley error class and message directly to the user.
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        })
        {

            // Volley sends this map as the form-encoded POST body, and it is rebuilt from the
            // current fields each time it is requested.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Data = new HashMap<>();

                Data.put("state_name", StateName);
                Data.put("year",Year);
                Data.put("ac_name",ConsName);
                return Data;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Live_ConstituenciesResultsActivity.this);

        int MY_SOCKET_TIMEOUT_MS=120000;

        // With Volley's default backoff multiplier of 1, each retry adds the current timeout to
        // itself: 120000 ms, then 240000 ms, then 480000 ms, for up to five retries after the
        // first attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Refresh used by both the timer and the swipe gesture. It matches the initial load except
     * that it clears the list before refilling, stops the swipe spinner instead of a dialog, and
     * shows no Snackbar on parse errors.
     */
    private void GettingLive2016Constituency_VaaluesNew() {
        Map<String, String> params = new HashMap<>();
        params.put("state_name", StateName);
        params.put("year", Year);
        params.put("ac_name", ConsName);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.LIVE2016_CONSTITUENCIES_RESULTS,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        String Method = jsonObject.getString("method");
                        String URL = jsonObject.getString("url");
                        totalVotes = jsonObject.getString("total_votes");
                        if (status==1) {
                            if (Method.equalsIgnoreCase("json")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("live_results");
                                // Clearing happens only once the "live_results" array has been
                                // read, so a reply without that key leaves the earlier rows in
                                // place.
                                live2016Constituency_Array.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    String PartyName = object.getString("party_name");
                                    String PartyFullName = object.getString("party_full_name");
                                    String PartyLogo = object.getString("party_logo");
                                    String CandidateName = object.getString("candidate");
                                    String Leading = object.getString("leading");


                                    live2016Constituency_details =
                                            new Live2016Constituency_Details(PartyName,PartyLogo,CandidateName,Leading,PartyFullName);
                                    live2016Constituency_Array.add(live2016Constituency_details);
                                }

                                swipeContainer.setRefreshing(false);
                                live2016ConstituencyAdapter = new Live2016ConstituencyAdapter(Live_ConstituenciesResultsActivity.this, live2016Constituency_Array);
                                live2016Constituency_List.setAdapter(live2016ConstituencyAdapter);
                                live2016ConstituencyAdapter.notifyDataSetChanged();
                            } else if (Method.equalsIgnoreCase("load")) {
                                swipeContainer.setRefreshing(false);
                                Intent intent = new Intent(Live_ConstituenciesResultsActivity.this, CEO_Contacts_Activity.class);
                                intent.putExtra("name", StateName);
                                intent.putExtra("url", URL);
                                startActivity(intent);
                            }
                        } else {
                            swipeContainer.setRefreshing(false);
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        swipeContainer.setRefreshing(false);
                        e.printStackTrace();
                    } catch (Exception e) {
                        swipeContainer.setRefreshing(false);
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeContainer.setRefreshing(false);
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Data = new HashMap<>();

                Data.put("state_name", StateName);
                Data.put("year",Year);
                Data.put("ac_name",ConsName);
                return Data;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Live_ConstituenciesResultsActivity.this);

        int MY_SOCKET_TIMEOUT_MS=120000;

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                5, //maximum number of retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

}
