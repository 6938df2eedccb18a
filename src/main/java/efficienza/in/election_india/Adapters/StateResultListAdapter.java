/*
 * Shows one expandable card per election for a state. The header joins the year and the election
 * name, and the card lists the winning and runner-up parties, their leaders, their logos, the
 * party total and the count total. Tapping the header opens or closes a detail panel and swaps the
 * down and up arrows. Tapping the open panel starts Result_Single with the card's values as
 * extras. getView binds each row from the shared resultp field, which every call overwrites, so
 * the click handlers read the row's own TextViews instead of that field.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.content.Intent;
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
import efficienza.in.election_india.Madel.Expandable_ItemsDetails;
import efficienza.in.election_india.R;
import efficienza.in.election_india.Result_Single;
import efficienza.in.election_india.StateResultActivity;

import java.net.URLDecoder;
import java.util.ArrayList;

public class StateResultListAdapter extends BaseAdapter {
    ArrayList<Expandable_ItemsDetails> data;
    Context context;
    LayoutInflater inflater;
    /**
     * Copies of the totals from the row bound most recently; each getView call overwrites them.
     */
    String Total_counts;
    String Total_parties;
    /**
     * Set to "open" or "close" by the header click handler after each toggle. All rows share it,
     * so it reflects only the last toggle on any card.
     */
    String manRelat = null;
    boolean hidden = true;
    Expandable_ItemsDetails resultp = new Expandable_ItemsDetails();
    String r_logo;
    String w_logo;

    public StateResultListAdapter(Context context, ArrayList<Expandable_ItemsDetails> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public View getView(int position, View view, ViewGroup parent) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the passed view is ignored, so an opened panel
        // is not kept: when the list calls getView for that position again, the panel takes
        // whatever visibility the layout gives it.
        View itemView = this.inflater.inflate(R.layout.result_list_items, parent, false);
        this.resultp = this.data.get(position);
        TextView winParty = (TextView) itemView.findViewById(R.id.winner_party_short);
        TextView winPartyfull = (TextView) itemView.findViewById(R.id.winner_party_long);
        TextView winCM = (TextView) itemView.findViewById(R.id.winner_name);
        TextView runParty = (TextView) itemView.findViewById(R.id.runner_party_short);
        TextView runPartyfull = (TextView) itemView.findViewById(R.id.runner_party_long);
        TextView runCM = (TextView) itemView.findViewById(R.id.runner_name);
        TextView HeaderName = (TextView) itemView.findViewById(R.id.Headername);
        TextView WlogoText = (TextView) itemView.findViewById(R.id.W_logoText);
        TextView RlogoText = (TextView) itemView.findViewById(R.id.R_logoText);
        TextView PartsText = (TextView) itemView.findViewById(R.id.Parts);
        TextView ContsText = (TextView) itemView.findViewById(R.id.Conts);
        ImageView win_logo = (ImageView) itemView.findViewById(R.id.winner_logo);
        ImageView run_logo = (ImageView) itemView.findViewById(R.id.runner_logo);
        final ImageView downarrow = (ImageView) itemView.findViewById(R.id.circle_downArrow);
        final ImageView uparrow = (ImageView) itemView.findViewById(R.id.circle_upArrow);
        final LinearLayout mainLinear = (LinearLayout) itemView.findViewById(R.id.MainLinear);
        RelativeLayout mainRelative = (RelativeLayout) itemView.findViewById(R.id.MainRelative);
        HeaderName.setText(this.resultp.getElectionYear() + " " + this.resultp.getElectionName());
        winParty.setText(this.resultp.getWin_Partie());
        winPartyfull.setText(this.resultp.getWin_PartieFull());
        winCM.setText(this.resultp.getWin_CMCandidate());
        runParty.setText(this.resultp.getRun_Partie());
        runPartyfull.setText(this.resultp.getRun_PartieFull());
        runCM.setText(this.resultp.getRun_CMCandidate());
        // These text views hold the logo strings before decoding, and they are what the detail
        // screen receives as winLogo and runLogo.
        WlogoText.setText(this.resultp.getWin_Logo());
        RlogoText.setText(this.resultp.getRun_Logo());
        PartsText.setText(this.resultp.getTotalParties());
        ContsText.setText(this.resultp.getTotalCounts());
        this.Total_parties = this.resultp.getTotalParties();
        this.Total_counts = this.resultp.getTotalCounts();
        // Each logo address is URL-decoded twice, turning a doubly encoded "%2520" into a space,
        // before Picasso loads it. The placeholder and the error image are both not_found, and the
        // image is cropped to a circle.
        this.w_logo = URLDecoder.decode(URLDecoder.decode(this.resultp.getWin_Logo()));
        this.r_logo = URLDecoder.decode(URLDecoder.decode(this.resultp.getRun_Logo()));
        Picasso.with(this.context).load(this.w_logo).placeholder(R.drawable.not_found).error(R.drawable.not_found).transform(new CircleTransform()).into(win_logo);
        Picasso.with(this.context).load(this.r_logo).placeholder(R.drawable.not_found).error(R.drawable.not_found).transform(new CircleTransform()).into(run_logo);
        mainRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as closed, so the
                // first tap opens the panel. The return stops the closing branch from running
                // straight afterwards.
                if (mainLinear.getVisibility() != View.VISIBLE) {
                    manRelat = "open";
                    downarrow.setVisibility(View.GONE);
                    uparrow.setVisibility(View.VISIBLE);
                    mainLinear.setVisibility(View.VISIBLE);
                    return;
                }
                manRelat = "close";
                downarrow.setVisibility(View.VISIBLE);
                uparrow.setVisibility(View.GONE);
                mainLinear.setVisibility(View.GONE);
            }
        });
        // A GONE or INVISIBLE panel receives no touches, so this handler runs only after the card
        // has been opened.
        mainLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), Result_Single.class);
                // Values are read from this row's own views when the tap happens, so the extras
                // describe the tapped card even though resultp has since moved on to other rows.
                // They are stored as the CharSequence that getText returns.
                i.putExtra("Title", HeaderName.getText());
                i.putExtra("winPar", winParty.getText());
                i.putExtra("winParFul", winPartyfull.getText());
                i.putExtra("winCM", winCM.getText());
                i.putExtra("winLogo", WlogoText.getText());
                i.putExtra("runPar", runParty.getText());
                i.putExtra("runParFul", runPartyfull.getText());
                i.putExtra("runCM", runCM.getText());
                i.putExtra("runLogo", RlogoText.getText());
                i.putExtra("totalPar", PartsText.getText());
                i.putExtra("totalCounts", ContsText.getText());
                // The state name comes from StateResultActivity's static StateName, as it stands
                // at the moment of the tap.
                i.putExtra("state_name", StateResultActivity.StateName);
                context.startActivity(i);
            }
        });
        return itemView;
    }

    public long getItemId(int position) {
        return 0;
    }
}
