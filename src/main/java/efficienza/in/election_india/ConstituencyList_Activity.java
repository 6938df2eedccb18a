/*
 * Loads the saved state's constituency names from the server into one ListView, and the search box
 * filters them through the ArrayAdapter's filter. Tapping a name posts it to a second endpoint,
 * whose rows replace the names in the same ListView through Constituency_ResultListAdapter. The
 * click handler, the text watcher and onBackPressed tell the two modes apart only by which adapter
 * the ListView currently holds. So adapter must stay the names adapter, and the results adapter
 * must be a different object.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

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

import efficienza.in.election_india.Adapters.Constituency_ResultListAdapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Constituency_Result_Items_Details;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state's constituencies with a search box. A name switches the list to that constituency's
 * results across elections; a result opens Constituencies_Result_Single. Typing or Back returns to
 * the names.
 */
public class ConstituencyList_Activity extends CommonActivity {
    /**
     * Name of the shared preferences file; Home_Activity.ShowState writes the picked state into
     * this same file under selected_stateName.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    String StateName;
    ListView ConstituencyList;
    EditText SearchBox;
    /**
     * Names adapter; it stays null until the list request succeeds, which is why the watcher and
     * Back check it first.
     */
    ArrayAdapter<String> adapter;
    /**
     * Rows of the last constituency looked up; cleared and refilled on each lookup, and indexed by
     * click position while the results show.
     */
    ArrayList<Constituency_Result_Items_Details> ResultArray = new ArrayList<>();
    Constituency_ResultListAdapter constituency_resultListAdapter;
    Utility utility;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constituency_list_activity);
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        // The state name is sent as state_name in both requests, is shown in the title and is
        // passed on to the single-result screen.
        StateName = sharedpreferences.getString("selected_stateName", "");
        setActionBarTitle(StateName + " " + getResources().getString(R.string.ConstituenciesTitle));

        ConstituencyList = (ListView) findViewById(R.id.constituencyList);
        SearchBox = (EditText) findViewById(R.id.searchBox);

        // The request runs asynchronously, so adapter is still null while the listeners below are
        // attached.
        GettingConstituencyList();

        SearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (adapter != null) {
                    ConstituencyList.setAdapter(adapter);
                    // ArrayAdapter filtering runs asynchronously and keeps the full list aside, so
                    // getItem(position) in the click handler returns the name at its filtered
                    // position, and emptying the box brings back all names.
                    adapter.getFilter().filter(cs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        ConstituencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The identity check on the adapter picks the mode; position indexes the filtered
                // names in one case and ResultArray in the other.
                if (ConstituencyList.getAdapter() == adapter) {
                    GettingConstituencyResults(adapter.getItem(position));
                } else {
                    // The results list is never filtered, because any typing switches back to the
                    // names, so position maps straight into ResultArray.
                    Constituency_Result_Items_Details result = ResultArray.get(position);
                    Intent nextAct = new Intent(ConstituencyList_Activity.this, Constituencies_Result_Single.class);
                    // The next screen receives the constituency, year and state under the keys
                    // Cons_name, Year and State_Name.
                    nextAct.putExtra("Cons_name", result.getElectionConstituency());
                    nextAct.putExtra("Year", result.getElectionYear());
                    nextAct.putExtra("State_Name", StateName);
                    startActivity(nextAct);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the results list; only when the names show, or before they have
        // loaded, does it close the screen.
        if (adapter != null && ConstituencyList.getAdapter() != adapter) {
            ConstituencyList.setAdapter(adapter);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends one screen view hit each time the screen comes to the front, including on return
        // from a result.
        mTracker.setScreenName("Constituency List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void GettingConstituencyList() {
        utility.showProgressDialog();
        // Form-encoded POST carrying state_name; the reply holds status, message and all names as
        // one comma-separated string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.CONSTITUENCYLIST_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            // The pattern also drops the spaces around each comma: "Alandur ,
                            // Ambattur,Anna Nagar" gives Alandur, Ambattur and Anna Nagar.
                            List<String> cons_names = Arrays.asList(jsonObject.getString("constituencies_list").split("\\s*,\\s*"));
                            utility.hideProgressDialog();
                            // Each name fills R.id.constituency_name inside a
                            // constituency_list_items row; this instance is the one the mode
                            // checks compare against.
                            adapter = new ArrayAdapter<String>(ConstituencyList_Activity.this, R.layout.constituency_list_items, R.id.constituency_name, cons_names);
                            ConstituencyList.setAdapter(adapter);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                // Network and server failures show Volley's error text.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("state_name", StateName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // 120 s timeout with up to 5 retries; Volley's default multiplier is 1, so each retry
        // doubles the timeout: 120, 240, 480 s and so on.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * ConsName is final so the getParams override below can capture it for the request body.
     */
    private void GettingConstituencyResults(final String ConsName) {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.CONSTITUENCY_RESULT_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            // Clearing before the loop keeps a second lookup from appending to the
                            // previous constituency's rows.
                            ResultArray.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Every field is read with getString, so a row that lacks any of
                                // these keys throws, the catch below runs, and the ListView keeps
                                // its current adapter.
                                ResultArray.add(new Constituency_Result_Items_Details(object.getString("ac_name"), object.getString("year"),
                                        object.getString("election_name"), object.getString("category"),
                                        object.getString("winner_party"), object.getString("winner_party_fullname"),
                                        object.getString("winner_logo"), object.getString("winner_candidate"),
                                        object.getString("winner_gender"), object.getString("winner_vote"),
                                        object.getString("runner_party"), object.getString("runner_party_fullname"),
                                        object.getString("runner_logo"), object.getString("runner_candidate"),
                                        object.getString("runner_gender"), object.getString("runner_vote")));
                            }
                            utility.hideProgressDialog();
                            // A new adapter over the same ArrayList is set, and that swap is what
                            // puts the screen into results mode.
                            constituency_resultListAdapter = new Constituency_ResultListAdapter(ConstituencyList_Activity.this, ResultArray);
                            ConstituencyList.setAdapter(constituency_resultListAdapter);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("state_name", StateName);
                // Both the state and the tapped name are posted.
                params.put("ac_name", ConsName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
