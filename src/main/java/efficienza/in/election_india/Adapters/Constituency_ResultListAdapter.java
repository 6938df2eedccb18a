/*
 * Turns a list of past-election result records into list rows, one row per record. Each row shows
 * a header of year, election name and category, then the winning and runner-up party, candidate,
 * gender and vote count. getView inflates a fresh row from constituncy_result_list_items on every
 * call, copies the record's strings into the row's text views and hands both logo URLs to Picasso.
 * Picasso fetches and crops the logos in the background after the row has been returned. The
 * record list is held by reference from the constructor, so getCount follows whatever size the
 * list has when it is asked.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Madel.Constituency_Result_Items_Details;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Constituency_ResultListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String manRelat = null;
    /**
     * Overwritten with the record for the current position on each getView call, so between calls
     * it holds the last row that was drawn rather than any fixed item.
     */
    Constituency_Result_Items_Details resultp = new Constituency_Result_Items_Details();
    ArrayList<Constituency_Result_Items_Details> data;
    /**
     * w_logo and r_logo are rewritten per row with the decoded winner and runner-up logo URLs, and
     * are read only within the same getView call.
     */
    String w_logo, r_logo,Total_counts,Total_parties;
    /**
     * Keeps a reference to the caller's list itself, so later additions or removals change
     * getCount; the list must not be null, since getCount calls size on it.
     */
    public Constituency_ResultListAdapter(Context c, ArrayList<Constituency_Result_Items_Details> arraylist) {
        context = c;
        data = arraylist;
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
        TextView winParty, winPartyfull, winCM, runParty, runPartyfull, runCM, HeaderName, winGen, runGen,winVotes,runVotes,WlogoText,RlogoText;
        ImageView win_logo, run_logo;
        LinearLayout layout;
        RelativeLayout layout1;
        // The inflater is fetched from the context for every row and only sits in the field until
        // the next call replaces it.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View constituncy_result_list_item;
        // Passing parent with attachToRoot false gives the row layout params from the parent's
        // type while leaving attachment to the list itself.
        constituncy_result_list_item = inflater.inflate(
                R.layout.constituncy_result_list_items, parent, false);
        // Get the position
        resultp = data.get(position);
        winParty = (TextView) constituncy_result_list_item.findViewById(R.id.winner_party_short);
        winPartyfull = (TextView) constituncy_result_list_item.findViewById(R.id.winner_party_long);
        winCM = (TextView) constituncy_result_list_item.findViewById(R.id.winner_name);
        runParty = (TextView) constituncy_result_list_item.findViewById(R.id.runner_party_short);
        runPartyfull = (TextView) constituncy_result_list_item.findViewById(R.id.runner_party_long);
        runCM = (TextView) constituncy_result_list_item.findViewById(R.id.runner_name);
        HeaderName = (TextView) constituncy_result_list_item.findViewById(R.id.Headername);
        winGen = (TextView) constituncy_result_list_item.findViewById(R.id.winner_gender);
        runGen = (TextView) constituncy_result_list_item.findViewById(R.id.runner_gender);
        winVotes = (TextView) constituncy_result_list_item.findViewById(R.id.winner_votes);
        runVotes = (TextView) constituncy_result_list_item.findViewById(R.id.runner_votes);
        WlogoText = (TextView) constituncy_result_list_item.findViewById(R.id.W_logoText);
        RlogoText = (TextView) constituncy_result_list_item.findViewById(R.id.R_logoText);
        win_logo = (ImageView) constituncy_result_list_item.findViewById(R.id.winner_logo);
        run_logo = (ImageView) constituncy_result_list_item.findViewById(R.id.runner_logo);
        layout = (LinearLayout) constituncy_result_list_item.findViewById(R.id.MainLinear);
        layout1 = (RelativeLayout) constituncy_result_list_item.findViewById(R.id.MainRelative);
        // Built by plain concatenation, so year 2011, name Assembly and category General read
        // "2011 Assembly (General) " with a trailing space, and a null getter value prints as the
        // word null.
        HeaderName.setText(resultp.getElectionYear()+" "+ resultp.getElectionName() + " (" + resultp.getCatogries() + ") ");
        winParty.setText(resultp.getWin_Partie());
        winPartyfull.setText(resultp.getWin_PartieFull());
        winCM.setText(resultp.getWin_CMCandidate());
        runParty.setText(resultp.getRun_Partie());
        runPartyfull.setText(resultp.getRun_PartieFull());
        runCM.setText(resultp.getRun_CMCandidate());
        // The logo text views receive the raw logo strings as stored, while the images below are
        // loaded from the decoded form.
        WlogoText.setText(resultp.getWin_Logo());
        RlogoText.setText(resultp.getRun_Logo());
        winGen.setText(resultp.getWin_Candidate_Gen());
        runGen.setText(resultp.getRun_Candidate_Gen());
        winVotes.setText(resultp.getWin_Vote());
        runVotes.setText(resultp.getRun_Vote());
// Logo URLs arrive URL-encoded twice
        w_logo = URLDecoder.decode(URLDecoder.decode(resultp.getWin_Logo()));
        // Decoding twice turns %252F into %2F and then into a slash, and a plus sign becomes a
        // space; the one-argument decode uses the platform default charset.
        r_logo = URLDecoder.decode(URLDecoder.decode(resultp.getRun_Logo()));
        // Load images cropped to a circle
        Picasso.with(context)
                .load(w_logo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(win_logo);
        // not_found is shown while the runner-up logo loads and again if the load fails, and the
        // CircleTransform step runs on the loaded bitmap before it reaches run_logo.
        Picasso.with(context)
                .load(r_logo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(run_logo);
        // The row goes back to the list before either image has arrived; Picasso sets the two
        // bitmaps on the ImageViews later, on the main thread.
        return constituncy_result_list_item;
    }
}
