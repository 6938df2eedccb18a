/*
 * Loads the manifesto list for the state saved in shared preferences and shows one row per party
 * through Manifesto_Adapter. onCreate reads the launch intent's name extra, builds the title from
 * the state name, binds the list and starts one POST. The listener parses each element's image,
 * name and URL into Manifesto_Details before setting the adapter. The name extra is also what
 * onResume reports to the analytics tracker as the screen name.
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

import efficienza.in.election_india.Adapters.Manifesto_Adapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Manifesto_Details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The state's party manifestos; each row's download icon opens that party's manifesto. */
public class Manifesto_Activity extends CommonActivity {
    public static final String PREF_STATENAME = "Election_TN_StateName";
    /**
     * StateName comes from preferences; Name comes from the launching intent.
     */
    String StateName, Name;
    ListView ManifestoList;
    ArrayList<Manifesto_Details> ManifestoArray = new ArrayList<>();
    Manifesto_Adapter manifesto_adapter;
    Utility utility;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manifesto_activity);
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        Name = getIntent().getStringExtra("name");
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        StateName = sharedpreferences.getString("selected_stateName", "");
        // The title is the saved state name, a space, then the localized manifesto title; for a
        // state saved as X it reads "X " followed by that string.
        setActionBarTitle(StateName + " " + getResources().getString(R.string.ManifestoTitle));

        ManifestoList = (ListView) findViewById(R.id.manifestoList);
        GettingManifestoDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the intent's extra, so the reported name depends on which caller
        // opened this activity.
        mTracker.setScreenName(Name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void GettingManifestoDetails() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.MANIFESTO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Status 1 means the manifesto array is present; any other value shows the
                        // server's message.
                        if (status == 1) {
                            JSONArray jsonArray = jsonObject.getJSONArray("manifesto");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // party_image, party_name and party_url must all be present in
                                // each element; a missing key jumps to the JSONException catch.
                                ManifestoArray.add(new Manifesto_Details(object.getString("party_image"),
                                        object.getString("party_name"), object.getString("party_url")));
                            }
                            utility.hideProgressDialog();
                            // The adapter is new and gets the full list at setAdapter, so no
                            // separate change notification follows.
                            manifesto_adapter = new Manifesto_Adapter(Manifesto_Activity.this, ManifestoArray);
                            ManifestoList.setAdapter(manifesto_adapter);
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
                // The network or HTTP error's text is shown, and the list stays empty.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as the form-encoded POST body; the state selects which parties' manifestos
                // come back.
                params.put("state_name", StateName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // Two-minute first timeout with up to five retries at growing timeouts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
