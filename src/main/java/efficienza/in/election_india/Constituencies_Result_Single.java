/*
 * Shows one constituency's result for a given year and state, all passed in through the launching
 * Intent. onCreate binds the views and sends one Volley POST. The response is parsed into
 * DetailsArray, and SettingValues fills the winner and runner-up panels from its first record.
 * SettingValues also splits the per-party strings into three index-aligned static lists. Three
 * image buttons switch between a horizontal bar chart, a pie chart and a list, all built from
 * those lists. The text of chartTitle serves as the record of which view is showing.
 */
package efficienza.in.election_india;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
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
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Highlight;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Adapters.Simple_ListAdapter_Single;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Constituency_Result_Details_Individual;
import efficienza.in.election_india.Madel.Party_and_CountsDetails_indivudual;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single constituency result; every view it shows depends on the lists filled by
 * SettingValues after the network response arrives.
 */
public class Constituencies_Result_Single extends CommonActivity {
    /**
     * Parsed records from results_details, one per array element; only index 0 is ever read, so
     * any further elements are kept but not shown.
     */
    ArrayList<Constituency_Result_Details_Individual> DetailsArray = new ArrayList<>();
    Constituency_Result_Details_Individual constituency_result_details_individual;
    Party_and_CountsDetails_indivudual party_and_countsDetails_indivudual;
    /**
     * Rows for the list view, rebuilt by ListChartProcess each time the list is shown so it never
     * holds duplicates.
     */
    ArrayList<Party_and_CountsDetails_indivudual> Items = new ArrayList<>();
    String Constituency_name, Year, StateName;
    TextView header, WinPar, RunPar, WinParFull, RunParFull, WinCM, RunCM, RunGender, WinGender, RunVotes, WinVotes;
    TextView chartTitle;
    ImageView WinLOGO, RunLOGO, BarChartCh, PieChartCh, ListChartCh;
    Utility utility;
    Tracker mTracker;
    HorizontalBarChart HBarChart;
    PieChart pieChart;
    RelativeLayout ListChart, Constituency_List;
    ListView ListChart2;
    Simple_ListAdapter_Single simple_listAdapter;
    /**
     * Static and index-aligned: position m of each list describes the same party, its vote count
     * and its candidate. They are assigned in SettingValues and read by every chart and list
     * builder, so calling those builders before the response arrives finds them unset.
     */
    public static List<String> parties_list, counts_list, candidatatesNames_list;
    List<String> listArray = new ArrayList<>();

    /**
     * Twelve slice and bar colours. Bar charts cycle through them directly, so a 13th party reuses
     * the first colour; the pie chart repeats them to build a longer palette.
     */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(193, 37, 82),
            Color.rgb(255, 102, 0),
            Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31),
            Color.rgb(179, 100, 53),
            Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157),
            Color.rgb(8, 8, 138),
            Color.rgb(4, 180, 4)
    };

    /**
     * Binds views, starts the request and wires the three view toggles; the charts are drawn
     * later, from the network callback rather than from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constituency_result_indivitual_year);
        showBackArrow();
        // Obtain the shared Tracker instance.
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // The Utility singleton owns the progress dialog shown while the request runs.
        utility = Utility.getInstance(this);

        Intent intent = getIntent();
        // These three extras are sent as the POST parameters and also used for the header and
        // action bar title; a missing extra arrives as null.
        Constituency_name = intent.getStringExtra("Cons_name");
        Year = intent.getStringExtra("Year");
        StateName = intent.getStringExtra("State_Name");
        header = (TextView) findViewById(R.id.Header);
        WinPar = (TextView) findViewById(R.id.winner_party_short);
        WinParFull = (TextView) findViewById(R.id.winner_party_long);
        WinCM = (TextView) findViewById(R.id.winner_name);
        RunPar = (TextView) findViewById(R.id.runner_party_short);
        RunParFull = (TextView) findViewById(R.id.runner_party_long);
        RunCM = (TextView) findViewById(R.id.runner_name);
        RunGender = (TextView) findViewById(R.id.runner_gender);
        WinGender = (TextView) findViewById(R.id.winner_gender);
        RunVotes = (TextView) findViewById(R.id.runner_votes);
        WinVotes = (TextView) findViewById(R.id.winner_votes);
        chartTitle = (TextView) findViewById(R.id.ChartTitle);
        WinLOGO = (ImageView) findViewById(R.id.winner_logo);
        RunLOGO = (ImageView) findViewById(R.id.runner_logo);
        BarChartCh = (ImageView) findViewById(R.id.barchartChange);
        PieChartCh = (ImageView) findViewById(R.id.piechartChange);
        ListChartCh = (ImageView) findViewById(R.id.listchartChange);
        HBarChart = (HorizontalBarChart) findViewById(R.id.barChart);
        pieChart = (PieChart) findViewById(R.id.pieChart);
        ListChart2 = (ListView) findViewById(R.id.listChart);
        ListChart = (RelativeLayout) findViewById(R.id.ListRelative);

        // Asynchronous: this returns at once, and the views are filled when the Volley response
        // listener runs on the main thread.
        GettingValuesForSingleResult();

        // Each toggle checks chartTitle to find the view currently shown, hides that view, shows
        // the bar chart and rebuilds its data. Tapping the button for the view already shown does
        // nothing.
        BarChartCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chartTitle.getText().toString().equalsIgnoreCase("Bar Chart")) {
                    if (chartTitle.getText().toString().equalsIgnoreCase("Pie Chart")) {
                        chartTitle.setText("Bar Chart");
                        HBarChart.setVisibility(View.VISIBLE);
                        pieChart.setVisibility(View.GONE);
                        BarChartProcess();
                    } else if (chartTitle.getText().toString().equalsIgnoreCase("List Chart")) {
                        chartTitle.setText("Bar Chart");
                        HBarChart.setVisibility(View.VISIBLE);
                        ListChart.setVisibility(View.GONE);
                        BarChartProcess();
                    }

                }
            }
        });

        // Same state switch as the bar toggle; the pie data and its selection listener are set
        // again on every switch.
        PieChartCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chartTitle.getText().toString().equalsIgnoreCase("Pie Chart")) {
                    if (chartTitle.getText().toString().equalsIgnoreCase("Bar Chart")) {
                        chartTitle.setText("Pie Chart");
                        HBarChart.setVisibility(View.GONE);
                        pieChart.setVisibility(View.VISIBLE);
                        PieChartProcess();
                    } else if (chartTitle.getText().toString().equalsIgnoreCase("List Chart")) {
                        chartTitle.setText("Pie Chart");
                        pieChart.setVisibility(View.VISIBLE);
                        ListChart.setVisibility(View.GONE);
                        PieChartProcess();
                    }
                }
            }
        });

        // Builds a fresh adapter from the aligned lists each time the list view is selected.
        ListChartCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chartTitle.getText().toString().equalsIgnoreCase("List Chart")) {
                    if (chartTitle.getText().toString().equalsIgnoreCase("Bar Chart")) {
                        chartTitle.setText("List Chart");
                        HBarChart.setVisibility(View.GONE);
                        ListChart.setVisibility(View.VISIBLE);
                        ListChartProcess();
                    } else if (chartTitle.getText().toString().equalsIgnoreCase("Pie Chart")) {
                        chartTitle.setText("List Chart");
                        pieChart.setVisibility(View.GONE);
                        ListChart.setVisibility(View.VISIBLE);
                        ListChartProcess();
                    }
                }
            }
        });
    }

    /**
     * Sends a screen-view hit on every resume, so returning from another screen or from the
     * background counts as another view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Constituencies Result Single");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Posts the state, year and constituency to the result endpoint; on success it fills
     * DetailsArray and hands off to SettingValues, and on every failure path it hides the progress
     * dialog and shows a Snackbar.
     */
    private void GettingValuesForSingleResult() {
        utility.showProgressDialog();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("state_name", StateName);
        params.put("year", Year);
        params.put("ac_name", Constituency_name);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.COSTITUENCY_RESULT_SINGLE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null response skips all handling, including hiding the progress
                        // dialog.
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                // Only status 1 carries results; any other status shows the
                                // server's message text instead.
                                if (status == 1) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("results_details");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        String Parties = jsonObject2.getString("parties");
                                        String Counts = jsonObject2.getString("counts");
                                        String CandidateNames = jsonObject2.getString("candidate_names");
                                        String Winner_candidates_name = jsonObject2.getString("winner_candidates_name");
                                        String Winner_gender = jsonObject2.getString("winner_gender");
                                        String Winner_party = jsonObject2.getString("winner_party");
                                        String Winner_party_fullname = jsonObject2.getString("winner_party_fullname");
                                        String Winner_vote = jsonObject2.getString("winner_vote");
                                        String Winner_logo = jsonObject2.getString("winner_logo");
                                        String Runner_candidates_name = jsonObject2.getString("runner_candidates_name");
                                        String Runner_gender = jsonObject2.getString("runner_gender");
                                        String Runner_party = jsonObject2.getString("runner_party");
                                        String Runner_party_fullname = jsonObject2.getString("runner_party_fullname");
                                        String Runner_vote = jsonObject2.getString("runner_vote");
                                        String Runner_logo = jsonObject2.getString("runner_logo");
                                        // This local Year shadows the field, so the field sent in
                                        // getParams and used in the title keeps the Intent's
                                        // value.
                                        String Year = jsonObject2.getString("year");
                                        String Ac_name = jsonObject2.getString("ac_name");
                                        String Election_name = jsonObject2.getString("election_name");

                                        constituency_result_details_individual = new Constituency_Result_Details_Individual(Parties, Counts, CandidateNames, Winner_candidates_name, Winner_gender, Winner_party, Winner_party_fullname, Winner_vote, Winner_logo, Runner_candidates_name, Runner_gender, Runner_party, Runner_party_fullname, Runner_vote, Runner_logo, Year, Ac_name, Election_name);
                                        DetailsArray.add(constituency_result_details_individual);
                                    }
                                    utility.hideProgressDialog();
                                    // SettingValues runs inside this try, so an empty
                                    // results_details array (get(0) fails) or a non-numeric count
                                    // ends in the generic error Snackbar, not a crash.
                                    SettingValues();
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("state_name", StateName);
                map.put("year", Year);
                map.put("ac_name", Constituency_name);
                return map;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // Timeout of 120 000 ms with up to 5 retries; with the default backoff multiplier each
        // retry waits longer than the one before.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Copies record 0 into the views, builds the shared lists and draws both charts, so the pie
     * already has data when first selected. Parties and counts are split on commas and candidate
     * names on semicolons, trimming the spaces around each separator. For example, "BJP , INC,BSP"
     * gives [BJP, INC, BSP] and "5000, 3000 ,200" gives [5000, 3000, 200].
     */
    private void SettingValues() {
        // Arrays.asList returns fixed-size lists, so later code can read these but not add to or
        // remove from them.
        parties_list = Arrays.asList(DetailsArray.get(0).getParties().split("\\s*,\\s*"));
        counts_list = Arrays.asList(DetailsArray.get(0).getCounts().split("\\s*,\\s*"));
        candidatatesNames_list = Arrays.asList(DetailsArray.get(0).getCandidateNames().split("\\s*;\\s*"));
        setActionBarTitle(Year + " " + DetailsArray.get(0).getElection_name() + " Result");
        header.setText(Constituency_name + " (" + StateName + ") ");
        WinPar.setText(DetailsArray.get(0).getWinner_party());
        WinParFull.setText(DetailsArray.get(0).getWinner_party_fullname());
        WinCM.setText(DetailsArray.get(0).getWinner_candidates_name());
        RunCM.setText(DetailsArray.get(0).getRunner_candidates_name());
        RunPar.setText(DetailsArray.get(0).getRunner_party());
        RunParFull.setText(DetailsArray.get(0).getRunner_party_fullname());
        WinGender.setText(DetailsArray.get(0).getWinner_gender());
        RunGender.setText(DetailsArray.get(0).getRunner_gender());
        WinVotes.setText(DetailsArray.get(0).getWinner_vote());
        RunVotes.setText(DetailsArray.get(0).getRunner_vote());
        // Sets the marker the toggles test, so bar is recorded as the first view shown.
        chartTitle.setText("Bar Chart");
        // Decodes twice, so a doubly encoded URL comes back to plain form; for example "%2520"
        // becomes "%20" and then a space.
        String w_logo = URLDecoder.decode(URLDecoder.decode(DetailsArray.get(0).getWinner_logo()));
        String r_logo = URLDecoder.decode(URLDecoder.decode(DetailsArray.get(0).getRunner_logo()));
        // If the image fails, the not_found drawable stays in place of the logo, cropped to a
        // circle like a loaded one.
        Picasso.with(this).load(w_logo).placeholder(R.drawable.not_found).error(R.drawable.not_found).transform(new CircleTransform()).into(WinLOGO);
        Picasso.with(this).load(r_logo).placeholder(R.drawable.not_found).error(R.drawable.not_found).transform(new CircleTransform()).into(RunLOGO);
        BarChartProcess();
        PieChartProcess();
    }

    /**
     * Pairs each party with the count and candidate at the same index. counts_list and
     * candidatatesNames_list must be at least as long as parties_list, or get(m) throws; extra
     * trailing entries in them are ignored.
     */
    private void ListChartProcess() {
        utility.showProgressDialog();
        // rebuild the list from scratch each time the list view is shown
        Items.clear();
        for (int m = 0; m < parties_list.size(); m++) {
            String Party = parties_list.get(m);
            String Counts = counts_list.get(m);
            String Candidate = candidatatesNames_list.get(m);
            party_and_countsDetails_indivudual = new Party_and_CountsDetails_indivudual(Party, Counts, Candidate);
            Items.add(party_and_countsDetails_indivudual);
        }
        utility.hideProgressDialog();
        // A new adapter is made on each call rather than reusing the old one with the cleared
        // Items.
        simple_listAdapter = new Simple_ListAdapter_Single(this, Items);
        ListChart2.setAdapter(simple_listAdapter);
        simple_listAdapter.notifyDataSetChanged();
    }


    /**
     * Sets up the pie's look and its tap behaviour, then loads data through addData; the legend is
     * styled after the data is set.
     */
    private void PieChartProcess() {
        pieChart.setUsePercentValues(false);
        pieChart.setDescription("Votes");

        pieChart.animateXY(2000, 2000);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        // Hole and translucent ring radii are percentages of the pie radius, so the centre hole
        // stays small.
        pieChart.setHoleRadius(5);
        pieChart.setTransparentCircleRadius(10);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // Returns early when no entry is passed, so the description keeps its last text.
                if (e == null)
                    return;
                // Shows the tapped slice's float value, e.g. a count of 5000 reads "5000.0 Votes";
                // deselecting leaves this text in place.
                pieChart.setDescription(e.getVal() + " Votes");
            }

            @Override
            public void onNothingSelected() {

            }
        });
        addData();

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7);
        l.setYEntrySpace(5);
        l.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Builds the pie from the aligned lists: entry i holds the parsed count and is labelled by
     * parties_list.get(i). Each count must be numeric text, e.g. "5000" becomes 5000.0f.
     */
    private void addData() {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < counts_list.size(); i++)
            yVals1.add(new Entry(Float.parseFloat(counts_list.get(i)), i));

        //set X values
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < parties_list.size(); i++)
            xVals.add(parties_list.get(i));
        PieDataSet dataSet = new PieDataSet(yVals1, "Parties");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // The setColors call below replaces this single black colour for the slices.
        dataSet.setColor(getResources().getColor(R.color.black));


        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Twelve base colours added five times plus one holo blue make 61 entries; slice i takes
        // colour i, so up to 61 slices get a listed colour before they cycle.
        for (int c : COLORFUL_COLORS)
            colors.add(c);

        for (int c : COLORFUL_COLORS)
            colors.add(c);

        for (int c : COLORFUL_COLORS)
            colors.add(c);

        for (int c : COLORFUL_COLORS)
            colors.add(c);

        for (int c : COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // Text size 0 hides the numbers on the slices; a count is shown only through the selection
        // listener's description.
        data.setValueTextSize(0f);

        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // Redraws with the new data right away; the animation set earlier replays over it.
        pieChart.invalidate();
    }

    /**
     * Redraws the horizontal bar chart from the aligned lists, with party names as labels and
     * counts as bar lengths. The styling calls follow invalidate and apply from the next draw,
     * which the running animation triggers.
     */
    private void BarChartProcess() {
        BarData data = new BarData(getXAxisValues(), getDataSet());
        HBarChart.setData(data);
        HBarChart.setDescription("Votes");
        HBarChart.animateXY(2000, 2000);
        HBarChart.invalidate();
        HBarChart.setDrawBarShadow(false);
        HBarChart.setDrawValueAboveBar(true);
        HBarChart.setDrawValuesForWholeStack(true);
        HBarChart.setPinchZoom(true);
        HBarChart.setDrawGridBackground(true);
    }

    /**
     * One data set, with bar i holding the parsed count at index i; the x index i matches the
     * label at the same position from getXAxisValues.
     */
    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        for (int i = 0; i < counts_list.size(); i++) {
            BarEntry barEntry = new BarEntry(Float.parseFloat(counts_list.get(i)), i);
            valueSet1.add(barEntry);
        }
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Parties");
        barDataSet1.setColors(COLORFUL_COLORS);
        // Leaves 25 percent of each bar's slot as space between bars.
        barDataSet1.setBarSpacePercent(25);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Copies parties_list into a new mutable list in the same order, so label i lines up with bar
     * i.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> parties = new ArrayList<>();
        for (int i = 0; i < parties_list.size(); i++) {
            parties.add(parties_list.get(i));
        }
        return parties;
    }
}
