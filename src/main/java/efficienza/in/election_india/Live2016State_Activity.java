/*
 * Shows a live, party-wise results list for the state saved in shared preferences. It gets the
 * data by POSTing the state and year to a results endpoint with Volley. onCreate reads the state,
 * year and refresh period, does a first load under a progress dialog, and wires up
 * swipe-to-refresh; onResume then starts a Handler loop that re-runs the refresh request every
 * refreshInterval milliseconds until onStop or onDestroy clears handlerActive. Both requests parse
 * the same JSON shape into live2016State_Array, which backs the ListView adapter, so list
 * positions map straight to party names when a row is clicked to open the constituency list. A
 * "load" reply opens CEO_Contacts_Activity with a decoded URL instead of the list.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import efficienza.in.election_india.Adapters.Live2016StateAdapter;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Live2016State_Details;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live2016State_Activity extends CommonActivity {

    ListView live2016State_List;
    SwipeRefreshLayout swipeContainer;
    TextView TitleText;

    /**
     * Backing data for the adapter. The item click indexes into it, so it must stay the same list
     * the adapter shows; refresh clears and refills it in place rather than replacing it.
     */
    ArrayList<Live2016State_Details> live2016State_Array = new ArrayList<>();

    Live2016StateAdapter live2016StateAdapter;
    Live2016State_Details live2016State_details;
    Tracker mTracker;

    /**
     * Name of the shared-preferences file that onCreate reads for selected_stateName, year and
     * refresh_counts; whatever stores those keys must use this same file name.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    String StateName, Year;
    Handler handler;
    /**
     * Gate for the polling loop: run() reposts itself only while this is true, so setting it false
     * ends the loop after at most one more pending tick, and that tick does nothing.
     */
    boolean handlerActive = false;
    Utility utility;
    /**
     * Delay between automatic refreshes in milliseconds, as passed to Handler.postDelayed; it is
     * parsed once in onCreate.
     */
    int refreshInterval;
    String Ref_Counts;
    RelativeLayout CostituenciesResultListLive;

    /**
     * Overwritten by every parsed response, from total_ac, before status is checked, so it holds
     * the latest reply's value even when that reply reports a failure.
     */
    public static String totalConstituencies = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_election_results_state);
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        utility = Utility.getInstance(Live2016State_Activity.this);

        handler = new Handler();
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        StateName = sharedpreferences.getString("selected_stateName", "");
        Year = sharedpreferences.getString("year", "");
        Ref_Counts = sharedpreferences.getString("refresh_counts", "");

        setActionBarTitle(getResources().getString(R.string.LiveResult) + " " + StateName);

        // Precondition: refresh_counts must hold a whole number in string form, or
        // Integer.parseInt throws and onCreate fails before any view is bound. For example,
        // "30000" gives a 30 second polling period.
        refreshInterval = Integer.parseInt(Ref_Counts);

        live2016State_List = (ListView) findViewById(R.id.liveListView);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        CostituenciesResultListLive = (RelativeLayout) findViewById(R.id.Constituency_List_Relative);
        TitleText = (TextView) findViewById(R.id.Title);

        // The first load shows a blocking progress dialog; later loads go through
        // GettingLive2016State_VaaluesNew and use the swipe indicator instead.
        GettingLive2016State_Vaalues();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GettingLive2016State_VaaluesNew();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        CostituenciesResultListLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextAct = new Intent(Live2016State_Activity.this, Live_ConstituencyList_Activity.class);
                // "all" asks the constituency screen for every party rather than one.
                nextAct.putExtra("parties", "all");
                startActivity(nextAct);
            }
        });

        live2016State_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent nextAct = new Intent(Live2016State_Activity.this, Live_ConstituencyList_Activity.class);
                // Position is valid here because the adapter is always built over
                // live2016State_Array itself, so row n in the view is element n of the list.
                nextAct.putExtra("parties", live2016State_Array.get(position).getPartyName());
                startActivity(nextAct);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing pending callbacks first keeps a single polling chain; without it each
        // pause-resume cycle would stack another runnable and multiply the request rate.
        handler.removeCallbacks(runnable);
        // The first automatic refresh waits a full interval, since onCreate has just loaded fresh
        // data.
        handler.postDelayed(runnable, refreshInterval);
        handlerActive = true;
        mTracker.setScreenName("Live State Result List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the flag is cleared; the runnable already posted still fires once, sees false, and
        // neither fetches nor reposts.
        handlerActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerActive = false;
    }


    /**
     * Initial fetch. It appends to live2016State_Array without clearing it, relying on the list
     * being empty, since only onCreate calls it.
     */
    private void GettingLive2016State_Vaalues() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.LIVE2016STATERESULTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            try {
                                jsonObject = new JSONObject(response);
                                // status, message, method, url and total_ac must all be present
                                // whatever the status; a missing key throws JSONException and
                                // lands in the catch that shows the generic error.
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                String method = jsonObject.getString("method");
                                String url = jsonObject.getString("url");
                                totalConstituencies = jsonObject.getString("total_ac");

                                if (status == 1) {
                                    if (method.equalsIgnoreCase("json")) {
                                        jsonArray = jsonObject.getJSONArray("live_results");
                                        Log.e("json", method);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jObj = jsonArray.getJSONObject(i);
                                            String PartyName = jObj.getString("party_name");
                                            String PartyFullName = jObj.getString("party_full_name");
                                            String PartyLogo = jObj.getString("party_logo");
                                            String CandidateName = jObj.getString("candidate");
                                            String Leading = jObj.getString("leading");

                                            // Constructor order differs from read order: name,
                                            // logo, candidate, leading, then full name.
                                            live2016State_details = new Live2016State_Details(PartyName, PartyLogo, CandidateName, Leading, PartyFullName);
                                            live2016State_Array.add(live2016State_details);
                                        }

                                        utility.hideProgressDialog();

                                        // The adapter is created only after the loop, so the list
                                        // appears once, fully filled.
                                        live2016StateAdapter = new Live2016StateAdapter(Live2016State_Activity.this, live2016State_Array);
                                        live2016State_List.setAdapter(live2016StateAdapter);

                                        live2016StateAdapter.notifyDataSetChanged();
                                    } else if (method.equalsIgnoreCase("load")) {
                                        Log.e("load", method);
                                        // The URL arrives percent-encoded twice, so it is decoded
                                        // twice; for example "%2520" becomes "%20" and then a
                                        // space. The one-argument decode uses the platform default
                                        // charset.
                                        String LodURL = URLDecoder.decode(URLDecoder.decode(url));
                                        Intent intent = new Intent(Live2016State_Activity.this, CEO_Contacts_Activity.class);
                                        intent.putExtra("name", StateName);
                                        intent.putExtra("url", LodURL);
                                        startActivity(intent);
                                        // finish() removes this screen, so Back from the contacts
                                        // page skips it, and onDestroy clears handlerActive; the
                                        // refresh path does not finish.
                                        finish();
                                    }
                                } else {
                                    utility.hideProgressDialog();
                                    // When status is not 1, the server's own message is shown and
                                    // the list stays as it is.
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
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These values are sent as the form-encoded POST body. Both come from preferences
                // and stay fixed for the life of the activity.
                Map<String, String> params = new HashMap<String, String>();
                params.put("state_name", StateName);
                params.put("year", Year);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Live2016State_Activity.this);
        // Uses a 120000 ms timeout per attempt with up to five retries, and Volley's default
        // backoff multiplier scales each retry's timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Refresh fetch, used by the swipe gesture and by the polling runnable. Every path stops the
     * swipe spinner and none shows a progress dialog, so it can run in the background without
     * blocking the screen.
     */
    private void GettingLive2016State_VaaluesNew() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.LIVE2016STATERESULTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            try {
                                jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                String method = jsonObject.getString("method");
                                String url = jsonObject.getString("url");
                                totalConstituencies = jsonObject.getString("total_ac");

                                if (status == 1) {
                                    if (method.equalsIgnoreCase("json")) {
                                        jsonArray = jsonObject.getJSONArray("live_results");

                                        // The list is cleared only after the live_results array
                                        // has been read, so a reply without that key throws before
                                        // the old rows are lost.
                                        live2016State_Array.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jObj = jsonArray.getJSONObject(i);
                                            String PartyName = jObj.getString("party_name");
                                            String PartyFullName = jObj.getString("party_full_name");
                                            String PartyLogo = jObj.getString("party_logo");
                                            String CandidateName = jObj.getString("candidate");
                                            String Leading = jObj.getString("leading");

                                            live2016State_details = new Live2016State_Details(PartyName, PartyLogo, CandidateName, Leading, PartyFullName);
                                            live2016State_Array.add(live2016State_details);
                                        }

                                        swipeContainer.setRefreshing(false);
                                        // Replacing the adapter each time keeps it bound to the
                                        // refilled list.
                                        live2016StateAdapter = new Live2016StateAdapter(Live2016State_Activity.this, live2016State_Array);
                                        live2016State_List.setAdapter(live2016StateAdapter);
                                        live2016StateAdapter.notifyDataSetChanged();
                                    } else if (method.equalsIgnoreCase("load")) {
                                        swipeContainer.setRefreshing(false);
                                        Intent intent = new Intent(Live2016State_Activity.this, CEO_Contacts_Activity.class);
                                        intent.putExtra("name", StateName);
                                        // Same double decoding as the first load. Unlike that
                                        // path, this activity is not finished, so it stays on the
                                        // back stack and its polling stops once onStop runs.
                                        intent.putExtra("url", URLDecoder.decode(URLDecoder.decode(url)));
                                        startActivity(intent);
                                    }
                                } else {
                                    swipeContainer.setRefreshing(false);
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // Parse failures during refresh are only logged, so a background
                                // poll that fails does not interrupt the user with a snackbar.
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
                // Network errors still show a snackbar, including errors from automatic polls.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("state_name", StateName);
                params.put("year", Year);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Live2016State_Activity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    // Reloads the live results every refreshInterval milliseconds while the screen is active.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (handlerActive) {

                // Reposting before the fetch keeps a fixed tick-to-tick cadence, whatever the
                // request takes; a slow reply can therefore overlap with the next request.
                handler.postDelayed(runnable, refreshInterval);

                // The request is asynchronous, so the list changes only when its response arrives.
                GettingLive2016State_VaaluesNew();
                if (live2016StateAdapter != null) {
                    live2016StateAdapter.notifyDataSetChanged();
                }

            }
        }

    };
}
