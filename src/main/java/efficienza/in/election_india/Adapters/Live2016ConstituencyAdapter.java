/*
 * Lists the live vote standing of each candidate in a constituency, one card per record. Each card
 * shows the party name, candidate name, vote count, party logo and a bar of the candidate's votes
 * against the constituency total. The total comes from a static string on
 * Live_ConstituenciesResultsActivity rather than from the records, so that activity must have set
 * it before the list draws. Each getView call inflates a fresh row, binds the text, starts the
 * logo load through Picasso and then sizes the bar.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Live_ConstituenciesResultsActivity;
import efficienza.in.election_india.Madel.Live2016Constituency_Details;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Live2016ConstituencyAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    String manRelat=null;
    /**
     * Replaced with the current position's record on each getView call.
     */
    Live2016Constituency_Details resultp=new Live2016Constituency_Details();
    ArrayList<Live2016Constituency_Details> data;
    public Live2016ConstituencyAdapter(Context c,  ArrayList<Live2016Constituency_Details> arraylist) {
        context=c;
       data=arraylist;

    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declare Variables
        TextView PartyName, CandidateName,LeadingVotes,ProgressBar_Text;
        ImageView PartyLogo;
        ProgressBar ResultLoading;
        CardView view;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View live_list;
        live_list = inflater.inflate(
                R.layout.live_constituencies_results_liat_items, parent, false);
        // Get the position
        resultp = data.get(position);
        PartyName=(TextView) live_list.findViewById(R.id.PartyName);
        CandidateName=(TextView) live_list.findViewById(R.id.CandidateName);
        LeadingVotes=(TextView) live_list.findViewById(R.id.LeadingConstituencies);
        ProgressBar_Text=(TextView) live_list.findViewById(R.id.Pro_Text);
        PartyLogo=(ImageView) live_list.findViewById(R.id.logo);
        ResultLoading=(ProgressBar)live_list.findViewById(R.id.resultLoading);
        view=(CardView)live_list.findViewById(R.id.card_view);
        PartyName.setText(resultp.getPartyName());
        CandidateName.setText(resultp.getCandidateName());
        // getLeading serves three uses: raw text here, text with a unit suffix next, and a parsed
        // integer for the bar, so it must hold plain decimal digits.
        LeadingVotes.setText(resultp.getLeading());
        // Two spaces separate the number and the unit, so 1520 gives "1520  Votes".
        ProgressBar_Text.setText(resultp.getLeading()+"  Votes");
        // Logo URL arrives URL-encoded twice
        String Logo=URLDecoder.decode(URLDecoder.decode(resultp.getPartyLogo()));
        // Load image cropped to a circle
        Picasso.with(context)
                .load(Logo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(PartyLogo);

        // The bar's maximum is the activity's static total, parsed again on every row; a null
        // value or one that is not a decimal integer string throws NumberFormatException here.
        ResultLoading.setMax(Integer.parseInt(Live_ConstituenciesResultsActivity.totalVotes));
        // With a total of 8000 and 2000 leading votes the bar is one quarter full; ProgressBar
        // clamps any value above the maximum down to the maximum.
        ResultLoading.setProgress(Integer.parseInt(resultp.getLeading()));
        return live_list;
    }
}
