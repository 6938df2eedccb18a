/*
 * Runs the home screen: it reads the saved user id and state from shared preferences, asks the
 * server for every state's dashboard, and fills a spinner whose selection drives the rest. Each
 * pick, including the one made by setSelection after loading, goes through ShowState. ShowState
 * saves the state and its year back to preferences, loads the state image with Picasso, relabels
 * the tiles and requests that state's news. Screens that read selected_stateName from the same
 * file follow the state last picked here.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Adapters.NewsListAdapter;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.DashBoardDetails;
import efficienza.in.election_india.Madel.NewsListDetails;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Activity extends CommonActivity {

    // Read by Fragment_RecentPost when it is created
    public static String Id;
    /**
     * Name of the state now shown; ShowState updates it, and GettingNewsDetails compares against
     * it to drop late replies.
     */
    public static String StateVari;

    public static final String PREF_STATENAME = "Election_TN_StateName";
    /**
     * Keys used here: id, selected_stateName, year and playstore.
     */
    SharedPreferences loginPreff;

    /**
     * DashBoardArray and StateNames are filled side by side, so one spinner position indexes both
     * alike.
     */
    ArrayList<DashBoardDetails> DashBoardArray = new ArrayList<>();
    ArrayList<String> StateNames = new ArrayList<>();
    /**
     * Set by ShowState before it requests news, which reads the state name from it.
     */
    DashBoardDetails Selected;

    Spinner StateSpinner;
    ImageView StateImage;
    TextView ElectionDetails, Results, Participents, FAQ, ImportanceOfVoting, PoliticalParties, Settings;
    ListView NewsList;

    Utility utility;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPreff = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        // Set before the layout creates the post fragments
        Id = loginPreff.getString("id", "");
        StateVari = loginPreff.getString("selected_stateName", "");
        setContentView(R.layout.home_activity);

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        StateSpinner = (Spinner) findViewById(R.id.stateSpinner);
        StateImage = (ImageView) findViewById(R.id.stateImage);
        ElectionDetails = (TextView) findViewById(R.id.electionDetails);
        Results = (TextView) findViewById(R.id.results);
        Participents = (TextView) findViewById(R.id.participents);
        FAQ = (TextView) findViewById(R.id.faq);
        ImportanceOfVoting = (TextView) findViewById(R.id.importanceOfVoting);
        PoliticalParties = (TextView) findViewById(R.id.politicalParties);
        Settings = (TextView) findViewById(R.id.settings);
        NewsList = (ListView) findViewById(R.id.newsList);

        StateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs for user picks and for the setSelection made after loading, so this is the
                // one path by which a state gets shown.
                ShowState(DashBoardArray.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ElectionDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Election details opens a screen that takes its title through the title_name
                // extra, unlike the tiles wired by Open.
                Intent intent = new Intent(Home_Activity.this, Elections_2016_Activity.class);
                intent.putExtra("title_name", getResources().getString(R.string.Elections));
                startActivity(intent);
            }
        });
        // These tiles start their screens with no extras.
        Open(Results, StateResultActivity.class);
        Open(Participents, Participents_Activity.class);
        Open(FAQ, FAQ_Activity.class);
        Open(ImportanceOfVoting, ImportanceVoting_Activity.class);
        Open(PoliticalParties, PoliticalParties_Activity.class);
        Open(Settings, Settings_Activity.class);

        GettingDashBoardDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * screen is final so the anonymous listener can capture it.
     */
    private void Open(TextView tile, final Class<?> screen) {
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home_Activity.this, screen));
            }
        });
    }

    /*Saves the picked state and shows its image, tiles and news*/
    private void ShowState(DashBoardDetails state) {
        Selected = state;
        StateVari = state.getStateName();
        // commit writes synchronously, so a screen opened right after this reads the new state and
        // year.
        SharedPreferences.Editor editor = loginPreff.edit();
        editor.putString("selected_stateName", state.getStateName());
        editor.putString("year", state.getYear());
        editor.commit();

        // Two decode passes undo two layers of percent-encoding: %2520 becomes %20, and then a
        // space.
        Picasso.with(Home_Activity.this)
                .load(URLDecoder.decode(URLDecoder.decode(state.getStateImage())))
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .into(StateImage);
        ElectionDetails.setText(state.getElectionDetails());
        Results.setText(state.getResults());
        Participents.setText(state.getParticipents());
        FAQ.setText(state.getFAQ());
        ImportanceOfVoting.setText(state.getImportanceOfVoting());
        PoliticalParties.setText(state.getPoliticalParties());
        // Called last, so Selected already points at this state when the news request reads it.
        GettingNewsDetails();
    }

    private void GettingDashBoardDetails() {
        utility.showProgressDialog();
        // Form-encoded POST carrying user_id; the reply holds status, message, a playstore value
        // and the states array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.HOME_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Hidden before the status check, so both branches leave the dialog closed.
                    utility.hideProgressDialog();
                    if (status == 1) {
                        // The playstore value is kept in preferences under the key playstore.
                        loginPreff.edit().putString("playstore", jsonObject.getString("playstore")).commit();
                        JSONArray states = jsonObject.getJSONArray("states");
                        // Index of the saved state, matched ignoring case; it stays 0 when nothing
                        // matches, so the first state is shown. If the saved state is the second
                        // entry, saved becomes 1.
                        int saved = 0;
                        for (int i = 0; i < states.length(); i++) {
                            JSONObject s = states.getJSONObject(i);
                            DashBoardArray.add(new DashBoardDetails(s.getString("state_name"), s.getString("election_details"),
                                    s.getString("results"), s.getString("participents"), s.getString("faq"),
                                    s.getString("importance_of_voting"), s.getString("political_parties"),
                                    s.getString("state_image"), s.getString("year")));
                            StateNames.add(s.getString("state_name"));
                            if (s.getString("state_name").equalsIgnoreCase(StateVari)) {
                                saved = i;
                            }
                        }
                        // The spinner shows StateNames, whose positions line up with
                        // DashBoardArray for the selection listener.
                        StateSpinner.setAdapter(new ArrayAdapter<String>(Home_Activity.this,
                                android.R.layout.simple_spinner_dropdown_item, StateNames));
                        StateSpinner.setSelection(saved);
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // hideProgressDialog does nothing when the dialog is already gone, so hiding
                    // again after the early hide does no harm.
                    utility.hideProgressDialog();
                    e.printStackTrace();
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
                params.put("user_id", Id);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GoogleAnalyticsApplication.getRequestQueue(this).add(stringRequest);
    }

    private void GettingNewsDetails() {
        // Captured when the request is made, so the reply can be checked against whichever state
        // is shown when it arrives.
        final String StateName = Selected.getStateName();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.NEWS_LIST_ONLY10, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Example: pick state A, then B before A's news returns; A's reply finds
                    // StateVari at B and is dropped before its status is even checked.
                    if (!StateName.equals(StateVari)) {
                        return; // another state was picked meanwhile
                    }
                    if (status == 1) {
                        // A fresh list and adapter per reply, so news of an earlier state never
                        // mixes in.
                        ArrayList<NewsListDetails> NewsArray = new ArrayList<>();
                        JSONArray news = jsonObject.getJSONArray("news");
                        for (int i = 0; i < news.length(); i++) {
                            JSONObject n = news.getJSONObject(i);
                            NewsArray.add(new NewsListDetails(n.getString("title"), n.getString("content"),
                                    n.getString("time_ago_format"), n.getString("image_url"), n.getString("rss_original_src_image")));
                        }
                        NewsList.setAdapter(new NewsListAdapter(Home_Activity.this, NewsArray));
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed news reply is only logged; the previous news list stays on
                    // screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // News loads without a progress dialog, so a failure only shows a Snackbar.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The captured name is sent rather than the field, so the request always asks for
                // the state it was made for.
                params.put("state_name", StateName);
                return params;
            }
        };
        // Same 120 s timeout and 5 retries as the dashboard request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GoogleAnalyticsApplication.getRequestQueue(this).add(stringRequest);
    }
}
