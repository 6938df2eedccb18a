/*
 * Fetches the parties for the state saved in shared preferences and lists them through
 * PoliticalPartiesAdapter, using the FAQ screen's layout. onCreate binds the list and issues one
 * POST on the application's Volley queue. The success listener turns each element's full name,
 * short name, flag and symbol into a PoliticalPartiesDetails, then creates the adapter over the
 * finished list. onResume sends an analytics screen view on each resume.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import efficienza.in.election_india.Adapters.PoliticalPartiesAdapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.PoliticalPartiesDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parties standing in the chosen state, with their symbols.
 */
public class PoliticalParties_Activity extends CommonActivity {

    /**
     * Same preferences file name as the other activities, so the state read here is the one they
     * use.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    String StateName;

    PoliticalPartiesAdapter parties_adapter;
    /**
     * Filled by the response listener before the adapter is built over it.
     */
    ArrayList<PoliticalPartiesDetails> Parties_Array = new ArrayList<>();
    ListView Parties_List;
    Tracker mTracker;
    Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the FAQ layout, so the party list is its faq_listView.
        setContentView(R.layout.faq_activity);
        setActionBarTitle(getResources().getString(R.string.political_parties_title));
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        StateName = sharedpreferences.getString("selected_stateName", "");

        Parties_List = (ListView) findViewById(R.id.faq_listView);

        // The list view is bound above because the asynchronous listener sets its adapter.
        GettingParties_Values();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Political Parties");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void GettingParties_Values() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POLITICAL_PARTIES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                // Status 1 means the parties array is present; any other value
                                // shows the server's message instead.
                                if (status == 1) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("parties");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        // The constructor takes party_name, party_short_name, flag
                                        // and symbol in that order. All four keys are required,
                                        // and a missing one ends parsing in the JSONException
                                        // catch.
                                        Parties_Array.add(new PoliticalPartiesDetails(jsonObject2.getString("party_name"), jsonObject2.getString("party_short_name"),
                                                jsonObject2.getString("flag"), jsonObject2.getString("symbol")));
                                    }
                                    // The dialog is hidden before the list is drawn.
                                    utility.hideProgressDialog();
                                    parties_adapter = new PoliticalPartiesAdapter(PoliticalParties_Activity.this, Parties_Array);
                                    Parties_List.setAdapter(parties_adapter);
                                    // Asks the list to redraw from the full data the adapter was
                                    // just given.
                                    parties_adapter.notifyDataSetChanged();
                                } else {
                                    utility.hideProgressDialog();
                                    // The server's message is shown, and no adapter is set.
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                // The network or HTTP error's text is shown, and the list stays empty.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The state name is sent as the form-encoded POST body.
                params.put("state_name", StateName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // The first attempt waits 120000 ms, and up to five retries follow, each with its timeout
        // grown by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
