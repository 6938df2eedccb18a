/*
 * Lists the constituencies for a state and year, optionally narrowed to one party, and opens the
 * live result screen for a tapped name. onCreate takes the party from the intent and the state and
 * year from shared preferences, then makes a single POST request. The reply holds one
 * comma-separated string, which is wrapped in a ConstituencyListDetails object and split into the
 * names that back an ArrayAdapter. The search box filters that adapter as the user types, and a
 * tap passes the chosen name on as "cons_name".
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

import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.ConstituencyListDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_ConstituencyList_Activity extends CommonActivity {

    //SharedPreference Values
    public static final String PREF_STATENAME = "Election_TN_StateName";
    String StateName,Year;

    //items in XML
    ListView ConstituencyList;
    EditText SearchBox;
    /**
     * Fixed-size list from Arrays.asList, assigned only once the reply has been split; it stays
     * null until then.
     */
    List<String> cons_names;
    ArrayAdapter<String> adapter;
    /**
     * Gets one entry for each successful reply, while the names are always read from the single
     * constituencyListDetails field.
     */
    ArrayList<ConstituencyListDetails>ConsDetailArray = new ArrayList<ConstituencyListDetails>();
    ConstituencyListDetails constituencyListDetails;

    Utility utility;

    //Filter With Name...
    List<String> names = cons_names;

    //Party Name
    String Party;

    //Google Analytics...
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constituency_list_activity);
        showBackArrow();

        //Google Analytics...
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        utility = Utility.getInstance(this);

        //Intent Value For Party...
        Party = getIntent().getStringExtra("parties");

        // The "parties" extra must be present, since calling equalsIgnoreCase on a null value
        // throws. "all" in any letter case gives the general title, and any other value is shown
        // as the leading party's name.
        if (Party.equalsIgnoreCase("all")){
            setActionBarTitle("Live Constituency List");
        }else {
            setActionBarTitle(Party+" Leading Constituency List");
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


            /*Type cast*/
        ConstituencyList = (ListView) findViewById(R.id.constituencyList);
        SearchBox = (EditText) findViewById(R.id.searchBox);

            /*getting value from SharedPrefernce*/
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        StateName = sharedpreferences.getString("selected_stateName", "");
        Year = sharedpreferences.getString("year", "");

        GettingConstituencyListDetails();

            /*Search Filter...*/
        SearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // The adapter exists only after the reply arrives, so typing earlier filters
                // nothing. ArrayAdapter's filter matches entries whose text, or any word in it,
                // starts with the typed prefix, ignoring case.
                if (adapter != null) adapter.getFilter().filter(cs);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });

            /*Item Click In Listlist*/
        ConstituencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItem reads from the adapter's current, possibly filtered, list, so the
                // position matches the row the user actually sees.
                String Cons_name = adapter.getItem(position);
                Intent nextAct = new Intent(Live_ConstituencyList_Activity.this, Live_ConstituenciesResultsActivity.class);
                nextAct.putExtra("cons_name", Cons_name);
                startActivity(nextAct);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
            /*Google Analytics for Live Constituency List Screen*/

        // Set screen name. ( Live Constituency Listing Page )
        mTracker.setScreenName("Live Constituency List");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    private void GettingConstituencyListDetails() {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("state_name", StateName);
        params.put("year", Year);
        params.put("party", Party);
        // The same 120000 ms timeout and five-retry policy as the results screen applies here.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.LIVECONSTITUENCYLIST_DETAILS,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Read as one string before the status check, so the key must exist even
                        // when the status is not 1.
                        String cons_names = jsonObject.getString("constituencies_list");
                        if (status==1) {
                            constituencyListDetails =
                                    new ConstituencyListDetails(cons_names);
                            ConsDetailArray.add(constituencyListDetails);
                            // Must run after constituencyListDetails is assigned on the line
                            // above, because the split reads that field.
                            Cons_Names_Process_List();
                            utility.hideProgressDialog();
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
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Data = new HashMap<>();

                Data.put("state_name", StateName);
                Data.put("year",Year);
                Data.put("party",Party);

                return Data;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Live_ConstituencyList_Activity.this);

        int MY_SOCKET_TIMEOUT_MS=120000;

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                5, //maximum number of retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    private void Cons_Names_Process_List(){
        // The regex splits on commas and removes whitespace around each one: "A , B,C" gives ["A",
        // "B", "C"]. Spaces at the very start or end of the string are kept, and trailing empty
        // entries are dropped.
        cons_names = Arrays.asList(constituencyListDetails.getCons_names().split("\\s*,\\s*"));
        // Each row inflates constituency_list_items and puts the name into its constituency_name
        // TextView.
        adapter = new ArrayAdapter<String>(Live_ConstituencyList_Activity.this,R.layout.constituency_list_items,R.id.constituency_name,cons_names);
        ConstituencyList.setAdapter(adapter);
    }
}
