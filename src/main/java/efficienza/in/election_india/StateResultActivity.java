/*
 * StateResultActivity reads the saved state name from private preferences and uses it in the
 * title. It then POSTs it to the result-list endpoint once per onCreate. A reply with status 1
 * turns each element of "results" into an Expandable_ItemsDetails row, and the whole list is then
 * handed to a new StateResultListAdapter. Any other status shows the server's message. Network
 * errors show Volley's error text. The static StateName is set in onCreate and read again when
 * Volley builds the request body.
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

import efficienza.in.election_india.Adapters.StateResultListAdapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Expandable_ItemsDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One row per past election of the saved state (newest first); a row expands and opens Result_Single. */
public class StateResultActivity extends CommonActivity {
    /**
     * This is the name of the SharedPreferences file, not a key. The state is stored in it under
     * "selected_stateName".
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    /** The state the rows belong to; StateResultListAdapter hands it to Result_Single. */
    public static String StateName;
    ListView ResultList;
    /**
     * Rows are only appended here and never cleared. The list is filled once, by the single
     * request onCreate starts.
     */
    ArrayList<Expandable_ItemsDetails> ResultArray = new ArrayList<>();
    StateResultListAdapter stateResultListAdapter;
    Utility utility;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.state_result_activity);
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        // With no saved state this is "". The title then starts with a space and the server
        // receives an empty state_name.
        StateName = sharedpreferences.getString("selected_stateName", "");
        setActionBarTitle(StateName + " " + getResources().getString(R.string.ResultsTitle));

        ResultList = (ListView) findViewById(R.id.resultList);
        // The list loads only here, not in onResume, so returning to the screen does not refetch
        // it.
        GettingResultList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("State Result List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void GettingResultList() {
        // The JSON paths below hide this dialog themselves. A null response passes the null check
        // and skips them, so the dialog stays up.
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.RESULTLIST_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        // The message is read before status is checked, so a reply without
                        // "message" throws even when status is 1. The catch then hides the dialog
                        // and shows nothing.
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            // Each element must have all twelve string keys. Any missing key
                            // throws and ends the loop. Rows added before it stay in ResultArray,
                            // but no adapter is set.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ResultArray.add(new Expandable_ItemsDetails(object.getString("year"), object.getString("election_name"),
                                        object.getString("winner_party"), object.getString("winner_party_fullname"),
                                        object.getString("winner_logo"), object.getString("winner_cm"),
                                        object.getString("runner_party"), object.getString("runner_party_fullname"),
                                        object.getString("runner_logo"), object.getString("runner_cm"),
                                        object.getString("parties"), object.getString("counts")));
                            }
                            utility.hideProgressDialog();
                            // The adapter is built only after the loop finishes, so the list
                            // appears complete or not at all.
                            stateResultListAdapter = new StateResultListAdapter(StateResultActivity.this, ResultArray);
                            ResultList.setAdapter(stateResultListAdapter);
                        } else {
                            utility.hideProgressDialog();
                            // Any status other than 1, such as 0, shows the server's own message
                            // text.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for network failures, timeouts after retries and non-2xx
                // replies.
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This reads the static field, so the state used is the one loaded in onCreate.
                params.put("state_name", StateName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // Same policy as sign-up: 120000 ms first timeout, 5 retries, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
