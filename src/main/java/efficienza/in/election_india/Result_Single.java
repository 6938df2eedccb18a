/*
 * Shows one state's election result: the winner and runner-up party, leader name and logo, all
 * taken from intent extras, plus the seat count per party drawn as a horizontal bar chart, a pie
 * chart or a list. The comma-separated "totalPar" and "totalCounts" extras are split into the
 * static lists parties_list and counts_list, which are read together by index, so entry i of each
 * describes the same party. The text of chartTitle also records which view is showing. Each switch
 * button reads it to pick the view to hide, then rebuilds the chosen one. Tapping the constituency
 * panel opens ConstituencyList_Activity.
 */
package efficienza.in.election_india;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import efficienza.in.election_india.Adapters.Simple_ListAdapter;
import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Party_and_CountsDetails;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Result_Single extends CommonActivity {
    FloatingActionButton fab;
    TextView header, WinCM, RunCM,WinPar, RunPar, WinParFull, RunParFull,chartTitle;
    ImageView WinLOGO, RunLOGO,ChartCh,BarChartCh,PieChartCh,ListChartCh;
    HorizontalBarChart HBarChart;
    PieChart pieChart;
    /**
     * Scratch holder that ListChartProcess overwrites for each party before adding it to
     * ItemsChild.
     */
    Party_and_CountsDetails party_and_CountsDetails;
    /**
     * Backs the list adapter. It is cleared and refilled each time the list view is chosen, so it
     * never holds duplicates.
     */
    ArrayList<Party_and_CountsDetails> ItemsChild = new ArrayList<>();
    List<String> listArray = new ArrayList<String>();
    /**
     * Public static, so these keep the values of the last opened result until another one is
     * opened, and other classes can read them by index.
     */
    public static List<String> parties_list;
    public static List<String> counts_list;
    Simple_ListAdapter simple_listAdapter;
    /**
     * ListChart is the container that is shown or hidden. ListChart2 is the ListView inside it
     * that gets the adapter.
     */
    RelativeLayout ListChart,Constituency_List;
    ListView ListChart2;
    Tracker mTracker;
    Utility utility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_indivitual_year);
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility  = Utility.getInstance(Result_Single.this);
        Intent intent = getIntent();
        final String Title = intent.getStringExtra("Title");
        final String winPar = intent.getStringExtra("winPar");
        final String winParFul = intent.getStringExtra("winParFul");
        final String winCM = intent.getStringExtra("winCM");
        final String winLogo = intent.getStringExtra("winLogo");
        final String runPar = intent.getStringExtra("runPar");
        final String runParFul = intent.getStringExtra("runParFul");
        final String runCM = intent.getStringExtra("runCM");
        final String runLogo = intent.getStringExtra("runLogo");
        // Both of these extras must be present: split on a null value throws before any view is
        // set.
        final String TotalParties = intent.getStringExtra("totalPar");
        final String TotalCounts = intent.getStringExtra("totalCounts");
        final String StateName = intent.getStringExtra("state_name");
        setActionBarTitle(StateName+" Results");
        // The regex also swallows spaces around each comma, so "BJP , INC,AAP" gives ["BJP",
        // "INC", "AAP"]. Trailing empty pieces are dropped, and Arrays.asList gives a fixed-size
        // list.
        parties_list = Arrays.asList(TotalParties.split("\\s*,\\s*"));
        counts_list = Arrays.asList(TotalCounts.split("\\s*,\\s*"));

        header = (TextView) findViewById(R.id.Header);
        WinPar = (TextView) findViewById(R.id.winner_party_short);
        WinParFull = (TextView) findViewById(R.id.winner_party_long);
        WinCM = (TextView) findViewById(R.id.winner_name);
        RunPar = (TextView) findViewById(R.id.runner_party_short);
        RunParFull = (TextView) findViewById(R.id.runner_party_long);
        RunCM = (TextView) findViewById(R.id.runner_name);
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
        fab = (FloatingActionButton) findViewById(R.id.fab);
        Constituency_List = (RelativeLayout) findViewById(R.id.Constituency_List_Relative);

        header.setText(Title);
        WinPar.setText(winPar);
        WinParFull.setText(winParFul);
        WinCM.setText(winCM);
        RunPar.setText(runPar);
        RunParFull.setText(runParFul);
        RunCM.setText(runCM);
        chartTitle.setText("Bar Chart");

        // The logo URLs arrive encoded twice, and each decode pass removes one layer: "%253A"
        // becomes "%3A" and then ":".
        String w_logo = URLDecoder.decode(URLDecoder.decode(winLogo));
        String r_logo = URLDecoder.decode(URLDecoder.decode(runLogo));

        // Picasso loads the image asynchronously and shows not_found while loading and on failure.
        // CircleTransform is applied before the image is set.
        Picasso.with(Result_Single.this)
                .load(w_logo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(WinLOGO);
        Picasso.with(Result_Single.this)
                .load(r_logo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(RunLOGO);

        // Both charts get their data now, although the title starts as "Bar Chart". The list is
        // only built on its first switch.
        BarChartProcess();
        PieChartProcess();


        BarChartCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the view already shown does nothing. Otherwise the branch hides the
                // view that chartTitle names, updates the title first so later taps see the new
                // state, and rebuilds the chart, which replays its animation.
                if (!chartTitle.getText().toString().equalsIgnoreCase("Bar Chart")){

                    if (chartTitle.getText().toString().equalsIgnoreCase("Pie Chart")){
                        chartTitle.setText("Bar Chart");
                        HBarChart.setVisibility(View.VISIBLE);
                        pieChart.setVisibility(View.GONE);
                        BarChartProcess();
                    }else if (chartTitle.getText().toString().equalsIgnoreCase("List Chart")){
                        chartTitle.setText("Bar Chart");
                        HBarChart.setVisibility(View.VISIBLE);
                        ListChart.setVisibility(View.GONE);
                        BarChartProcess();
                    }

                }
            }
        });

        PieChartCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the bar switch. From the list, only ListChart is hidden, because
                // the bar chart was already hidden when the list was chosen.
                if (!chartTitle.getText().toString().equalsIgnoreCase("Pie Chart")){

                    if (chartTitle.getText().toString().equalsIgnoreCase("Bar Chart")){
                        chartTitle.setText("Pie Chart");
                        HBarChart.setVisibility(View.GONE);
                        pieChart.setVisibility(View.VISIBLE);
                        PieChartProcess();
                    }else if (chartTitle.getText().toString().equalsIgnoreCase("List Chart")){
                        chartTitle.setText("Pie Chart");
                        pieChart.setVisibility(View.VISIBLE);
                        ListChart.setVisibility(View.GONE);
                        PieChartProcess();
                    }

                }
            }
        });

        ListChartCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the list rebuilds ItemsChild and a new adapter each time, through
                // ListChartProcess.
                if (!chartTitle.getText().toString().equalsIgnoreCase("List Chart")){

                    if (chartTitle.getText().toString().equalsIgnoreCase("Bar Chart")){
                        chartTitle.setText("List Chart");
                        HBarChart.setVisibility(View.GONE);
                        ListChart.setVisibility(View.VISIBLE);
                        ListChartProcess();
                    }else if (chartTitle.getText().toString().equalsIgnoreCase("Pie Chart")){
                        chartTitle.setText("List Chart");
                        pieChart.setVisibility(View.GONE);
                        ListChart.setVisibility(View.VISIBLE);
                        ListChartProcess();
                    }

                }
            }
        });

        Constituency_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the next screen gets nothing from this result through
                // the intent.
                Intent nextAct = new Intent(Result_Single.this,ConstituencyList_Activity.class);
                startActivity(nextAct);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // [START screen_view_hit]
        mTracker.setScreenName("Individual Result");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // [END screen_view_hit]
    }

    /**
     * List Chart
     */
    private void ListChartProcess() {

        utility.showProgressDialog();

        // rebuilt on every switch to the list view
        ItemsChild.clear();

        // Parties and counts are paired by position. The loop runs over parties_list, so
        // counts_list needs at least as many entries.
        for (int m = 0; m < parties_list.size(); m++) {

            final String Party = parties_list.get(m);
            final String Counts = counts_list.get(m);

            party_and_CountsDetails = new Party_and_CountsDetails(Party, Counts);
            ItemsChild.add(party_and_CountsDetails);

        }

        utility.hideProgressDialog();

        // A new adapter wraps the same ItemsChild list each time. notifyDataSetChanged then makes
        // it draw the refilled rows.
        simple_listAdapter = new Simple_ListAdapter(Result_Single.this, ItemsChild);
        ListChart2.setAdapter(simple_listAdapter);
        simple_listAdapter.notifyDataSetChanged();
    }

    /**
     * Pie Chart
     */
    private void PieChartProcess() {

        // Slices show raw seat counts, not percentages of the total.
        pieChart.setUsePercentValues(false);
        pieChart.setDescription("Constituencies");
        // Animates both axes over 2000 ms. The hole and transparent-circle radii are given as
        // percent of the pie radius.
        pieChart.animateXY(2000, 2000);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(5);
        pieChart.setTransparentCircleRadius(10);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);

        // Tapping a slice replaces the description with that slice's value, which is a float: a
        // slice of 12 shows "12.0 Constituencies". The next PieChartProcess resets it to
        // "Constituencies".
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                pieChart.setDescription(e.getVal() + " Constituencies");

            }

            @Override
            public void onNothingSelected() {

            }
        });
        addData();

        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Builds one entry per count, whose x index i ties it to the party label at position i in
     * xVals. Each count must parse as a float, or NumberFormatException is thrown.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < counts_list.size(); i++) {
            yVals1.add(new Entry(Float.parseFloat(counts_list.get(i)), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < parties_list.size(); i++)
            xVals.add(parties_list.get(i));

        PieDataSet dataSet = new PieDataSet(yVals1, "Parties");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColor(getResources().getColor(R.color.black));

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // COLORFUL_COLORS has 12 colors. After five copies and holo blue there are 61, so the
        // palette repeats every 12 slices.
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

        PieData data = new PieData(xVals, dataSet);
        // A text size of 0 hides the numbers on the slices. Counts are seen through the tap
        // description or the other views.
        data.setValueTextSize(0f);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * Bar Chart
     */
    private void BarChartProcess() {

        // One data set of counts, labelled by party names in the same order, so bar i gets label
        // i.
        BarData data = new BarData(getXAxisValues(), getDataSet());
        HBarChart.setData(data);
        HBarChart.setDescription("Constituencies");
        HBarChart.animateXY(2000, 2000);
        HBarChart.invalidate();

        // enable the drawing of values above the bar
        HBarChart.setDrawBarShadow(false);
        HBarChart.setDrawValueAboveBar(true);

        HBarChart.setDrawValuesForWholeStack(true);

        // pinching scales both axes together
        HBarChart.setPinchZoom(true);

        HBarChart.setDrawGridBackground(true);

    }

    /**
     * Twelve bar and slice colors taken by index. A 13th party reuses the first color.
     */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157),Color.rgb(8, 8, 138),
            Color.rgb(4, 180, 4)
    };

    /**
     * Wraps the counts in a single "Parties" data set. Entry i gets x index i and is colored from
     * COLORFUL_COLORS by position.
     */
    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        for (int i = 0; i < counts_list.size(); i++) {
            BarEntry barEntry = new BarEntry(Float.parseFloat(counts_list.get(i)), i);
            valueSet1.add(barEntry);
        }

        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Parties");
        barDataSet1.setColors(COLORFUL_COLORS);
        // Leaves 25 percent of each bar's slot as a gap between bars.
        barDataSet1.setBarSpacePercent(25f);
        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Returns a new ArrayList with the party names in the same order as counts_list, which gives
     * the bar labels.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> parties = new ArrayList<>();
        for (int i = 0; i < parties_list.size(); i++) {
            parties.add(parties_list.get(i));
        }
        return parties;
    }
}
