/*
 * Lists the constituencies of the state saved in shared preferences. A tap replaces them, in the
 * same ListView, with that constituency's candidates. Two POST requests share the application's
 * Volley queue: GettingConstituency_Values runs once from onCreate and builds an ArrayAdapter of
 * names, and GettingParticipents_Values runs on each tap with the tapped name and installs a
 * Current_Participents_Constituency_ListAdapter. The adapter the ListView currently holds is the
 * only record of which view is showing; the click listener and onBackPressed both test it by
 * identity. The action-bar title follows that state, switching to the constituency name and back.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import efficienza.in.election_india.Adapters.Current_Participents_Constituency_ListAdapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Current_ConstituencyListDetails;
import efficienza.in.election_india.Madel.Participents_Contituency_Details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chosen state's constituencies; a tap on one lists its candidates in the same list, and Back
 * returns to the constituencies.
 */
public class Participents_Activity extends CommonActivity {

    /**
     * Same preferences file name as the other activities; Login_Activity.SaveUser stores the user
     * id under "id" in it.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    /**
     * ConsName holds the last tapped constituency and feeds both the candidate request body and
     * the title.
     */
    String StateName, UserId, ConsName;

    ListView Participents_List;
    /**
     * ConsDetailArray keeps each parsed record, and cons_names keeps only the names the
     * ArrayAdapter shows, in the same order.
     */
    ArrayList<Current_ConstituencyListDetails> ConsDetailArray = new ArrayList<>();
    List<String> cons_names = new ArrayList<>();
    /**
     * Kept as a field so the click and back handlers can compare the ListView's current adapter
     * against it.
     */
    ArrayAdapter<String> adapter;
    /**
     * Refilled on each candidate load and backing the candidate adapter.
     */
    ArrayList<Participents_Contituency_Details> Participents_Array = new ArrayList<>();
    Current_Participents_Constituency_ListAdapter participents_adapter;
    Tracker mTracker;
    Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the FAQ layout; its faq_listView is the single list for both constituencies and
        // candidates.
        setContentView(R.layout.faq_activity);
        setActionBarTitle(getResources().getString(R.string.participents_title));
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        StateName = sharedpreferences.getString("selected_stateName", "");
        // The id SaveUser stored at login, sent with the constituency request.
        UserId = sharedpreferences.getString("id", "");

        Participents_List = (ListView) findViewById(R.id.faq_listView);
        Participents_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a constituency row opens its candidates; candidate rows do nothing.
                if (Participents_List.getAdapter() == adapter) {
                    // The row position indexes cons_names, so position 0 is the first constituency
                    // in the server's array.
                    ConsName = adapter.getItem(position);
                    // The candidates replace the names only if this request succeeds; on failure
                    // the constituency list stays in place.
                    GettingParticipents_Values();
                }
            }
        });

        GettingConstituency_Values();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Participants");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        // Back first undoes the drill-down: while candidates are showing, it restores the name
        // adapter and title, and it leaves the screen only when names are showing or never loaded.
        // For example, tap a constituency, then press Back and the names return; press Back again
        // and the activity closes.
        if (adapter != null && Participents_List.getAdapter() != adapter) {
            // The ArrayAdapter still holds cons_names, so the names reappear without a new
            // request.
            Participents_List.setAdapter(adapter);
            setActionBarTitle(getResources().getString(R.string.participents_title));
        } else {
            super.onBackPressed();
        }
    }

    private void GettingConstituency_Values() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.CURRENT_CONSTITUENCYLIST_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if (status == 1) {
                                    // Each element needs both ac_name and fav; a missing key ends
                                    // parsing in the JSONException catch before any adapter is
                                    // set.
                                    JSONArray jsonArray = jsonObject.getJSONArray("constituencies");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        Current_ConstituencyListDetails details = new Current_ConstituencyListDetails(
                                                jsonObject2.getString("ac_name"), jsonObject2.getString("fav"));
                                        ConsDetailArray.add(details);
                                        // Names are added in server order, which is the order the
                                        // rows appear.
                                        cons_names.add(details.getConstituencyName());
                                    }
                                    utility.hideProgressDialog();
                                    // Each row inflates constituency_list_items and writes the
                                    // name into its constituency_name TextView.
                                    adapter = new ArrayAdapter<String>(Participents_Activity.this, R.layout.constituency_list_items, R.id.constituency_name, cons_names);
                                    Participents_List.setAdapter(adapter);
                                } else {
                                    utility.hideProgressDialog();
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
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("state_name", StateName);
                // The state and the stored user id both go in the form-encoded body.
                params.put("user_id", UserId);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void GettingParticipents_Values() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.PARTICIPENTS_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if (status == 1) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("candidates");
                                    // The list is cleared before filling so a second
                                    // constituency's candidates don't append to the first's.
                                    // Tapping one with three candidates, going back, then tapping
                                    // one with two leaves two rows, not five.
                                    Participents_Array.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject c = jsonArray.getJSONObject(i);
                                        // Eleven keys per candidate, all required; if one is
                                        // missing, JSONException is thrown and the list stays on
                                        // the constituencies.
                                        Participents_Array.add(new Participents_Contituency_Details(c.getString("category"),
                                                c.getString("candidate_name"), c.getString("candidate_image"), c.getString("main_party"),
                                                c.getString("main_party_full"), c.getString("main_flag"), c.getString("main_symbol"),
                                                c.getString("alliance_party"), c.getString("alliance_party_full"),
                                                c.getString("alliance_flag"), c.getString("alliance_symbol")));
                                    }
                                    utility.hideProgressDialog();
                                    // The title changes only on success, together with the adapter
                                    // swap below it.
                                    setActionBarTitle(ConsName);
                                    // A new adapter object on each load is what makes the identity
                                    // test in the click listener fail for candidate rows.
                                    participents_adapter = new Current_Participents_Constituency_ListAdapter(Participents_Activity.this, Participents_Array);
                                    Participents_List.setAdapter(participents_adapter);
                                    participents_adapter.notifyDataSetChanged();
                                } else {
                                    utility.hideProgressDialog();
                                    // On a non-1 status, the server's message is shown and the
                                    // constituency list remains.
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
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("state_name", StateName);
                // Both the state and the tapped constituency name are sent, and ConsName is read
                // when Volley builds the body.
                params.put("ac_name", ConsName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // Two-minute first timeout with up to five retries, each at a longer timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
