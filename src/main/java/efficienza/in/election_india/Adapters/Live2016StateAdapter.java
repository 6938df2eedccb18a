/*
 * Lists each party's live standing in a state election, one card per record. Each card shows the
 * short and full party names, the number of constituencies where the party leads, its logo and a
 * bar scaled against the state's total constituencies. That total is read from a static string on
 * Live2016State_Activity on every row, so the activity must fill it in before the list draws.
 * getView inflates a new row per position, binds the text, starts an asynchronous Picasso logo
 * load and then sets the bar.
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
import efficienza.in.election_india.Live2016State_Activity;
import efficienza.in.election_india.Madel.Live2016State_Details;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Live2016StateAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    String manRelat=null;
    /**
     * Overwritten with the record for the current position on each getView call.
     */
    Live2016State_Details resultp=new Live2016State_Details();
    ArrayList<Live2016State_Details> data;
    public Live2016StateAdapter(Context c,  ArrayList<Live2016State_Details> arraylist) {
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
        TextView PartyName, PartyFullName,LeadingConstituenciesCount,ProgressBar_Text;
        ImageView PartyLogo;
        ProgressBar ResultLoading;
        CardView view;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View live_list;
        live_list = inflater.inflate(
                R.layout.live_state_results_liat_items, parent, false);
        // Get the position
        resultp = data.get(position);
        PartyName=(TextView) live_list.findViewById(R.id.PartyName);
        PartyFullName=(TextView) live_list.findViewById(R.id.CandidateName);
        LeadingConstituenciesCount=(TextView) live_list.findViewById(R.id.LeadingConstituencies);
        ProgressBar_Text=(TextView) live_list.findViewById(R.id.Pro_Text);
        PartyLogo=(ImageView) live_list.findViewById(R.id.logo);
        ResultLoading=(ProgressBar)live_list.findViewById(R.id.resultLoading);
        view=(CardView)live_list.findViewById(R.id.card_view);
        PartyName.setText(resultp.getPartyName());
        PartyFullName.setText(resultp.getPartyFullName());
        LeadingConstituenciesCount.setText(resultp.getLeading());
        // A party leading in 45 seats gets the label "45  Constituencies", with two spaces before
        // the unit.
        ProgressBar_Text.setText(resultp.getLeading()+"  Constituencies");
        // Logo URL arrives URL-encoded twice
        String Logo=URLDecoder.decode(URLDecoder.decode(resultp.getPartyLogo()));
        // Load image cropped to a circle
        Picasso.with(context)
                .load(Logo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(PartyLogo);

        // Parsed on every row; a null or non-numeric total throws NumberFormatException before the
        // bar is set.
        ResultLoading.setMax(Integer.parseInt(Live2016State_Activity.totalConstituencies));
        // Progress is the same leading count parsed as an integer, so 45 of 234 fills about 19
        // percent of the bar; values above the maximum are clamped to it.
        ResultLoading.setProgress(Integer.parseInt(resultp.getLeading()));
        return live_list;
    }
}
