/*
 * Posts the state saved on the home screen to the FAQ endpoint and turns the returned question and
 * answer pairs into FAQ_Details rows in a ListView. The one request, made from onCreate, shows the
 * shared progress dialog, and every outcome hides it. Success fills the list, a status other than
 * 1 or a network failure shows a Snackbar, and a JSON error is only logged.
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

import efficienza.in.election_india.Adapters.FAQ_Adapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.FAQ_Details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Questions and answers about the election of the chosen state; a tap on a question shows its answer.
 */
public class FAQ_Activity extends CommonActivity {

    /**
     * The same preferences file that Home_Activity writes the chosen state into under
     * selected_stateName.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    String StateName;

    FAQ_Adapter faq_adapter;
    /**
     * The list is only ever appended to, never cleared; it fills just once because the request is
     * made only from onCreate.
     */
    ArrayList<FAQ_Details> FAQ_Array = new ArrayList<>();
    ListView FAQ_List;
    Tracker mTracker;
    Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        setActionBarTitle(getResources().getString(R.string.faq_title));
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        // The stored state name is posted as state_name, so the answers match the state last
        // picked on the home screen.
        StateName = sharedpreferences.getString("selected_stateName", "");

        FAQ_List = (ListView) findViewById(R.id.faq_listView);

        GettingFAQ_Values();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("FAQ");
        // One screen view hit per resume, including returns from other screens.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void GettingFAQ_Values() {
        utility.showProgressDialog();
        // Form-encoded POST; the reply holds status, message and a faq array whose entries each
        // need a question and an answer key.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.FAQDETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if (status == 1) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("faq");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        // A missing question or answer key throws JSONException,
                                        // which stops the loop and skips the adapter setup below.
                                        FAQ_Array.add(new FAQ_Details(jsonObject2.getString("question"), jsonObject2.getString("answer")));
                                    }
                                    utility.hideProgressDialog();
                                    // The adapter is built only after the loop, so the list
                                    // appears once with all entries rather than growing row by
                                    // row.
                                    faq_adapter = new FAQ_Adapter(FAQ_Activity.this, FAQ_Array);
                                    FAQ_List.setAdapter(faq_adapter);
                                    faq_adapter.notifyDataSetChanged();
                                } else {
                                    utility.hideProgressDialog();
                                    // Any status other than 1 shows the server's message, and the
                                    // list stays empty.
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply only hides the dialog and logs the error; the
                                // screen stays empty with no message.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("state_name", StateName);
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // 120 s timeout with up to 5 retries, each retry doubling the timeout under Volley's
        // default multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
