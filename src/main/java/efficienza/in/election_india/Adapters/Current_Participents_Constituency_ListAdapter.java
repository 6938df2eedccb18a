/*
 * Builds one list row per candidate standing in a constituency, showing the candidate's name, the
 * main party's short and long names, the alliance party's short name and a combined alliance
 * label. getView inflates participents_constituncy_list_items afresh for each position and copies
 * the record's strings into the text views. It then starts two Picasso loads, the candidate photo
 * and a main-symbol image, which complete after the row has been returned. The caller's list is
 * kept by reference, so its size at each getCount call decides how many rows appear.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Madel.Participents_Contituency_Details;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Current_Participents_Constituency_ListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String manRelat = null;
    /**
     * Reassigned to the record at the current position in every getView call, so it reflects only
     * the most recently bound row.
     */
    Participents_Contituency_Details resultp = new Participents_Contituency_Details();
    ArrayList<Participents_Contituency_Details> data;
    String candidate_photo, main_symbol;
    /**
     * Stores the caller's list reference directly, so later changes to that list show up in
     * getCount and getView.
     */
    public Current_Participents_Constituency_ListAdapter(Context c, ArrayList<Participents_Contituency_Details> arraylist) {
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
        TextView Part_name, PartyShort, PartyLong, AlliancePartyLong, AlliancePartyShort;

        ImageView CandidatePhoto, AlliancePartyLogo;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View Participents_Contituency_List;
        Participents_Contituency_List = inflater.inflate(
                R.layout.participents_constituncy_list_items, parent, false);
        // Get the position
        resultp = data.get(position);
        Part_name = (TextView) Participents_Contituency_List.findViewById(R.id.participent_name);
        PartyShort = (TextView) Participents_Contituency_List.findViewById(R.id.mainParty_short);
        PartyLong = (TextView) Participents_Contituency_List.findViewById(R.id.mainParty_long);
        AlliancePartyLong = (TextView) Participents_Contituency_List.findViewById(R.id.alliance_Party_Long);
        AlliancePartyShort = (TextView) Participents_Contituency_List.findViewById(R.id.alliance_Party_Short);

        CandidatePhoto = (ImageView) Participents_Contituency_List.findViewById(R.id.mainLogo);
        AlliancePartyLogo = (ImageView) Participents_Contituency_List.findViewById(R.id.alliance_Logo);
        Part_name.setText(resultp.getCandidateName());

        PartyShort.setText(resultp.getMainParty());
        PartyLong.setText(resultp.getMainPartyFull());
        AlliancePartyShort.setText(resultp.getAllianceParty());
        // The long label repeats the short name in brackets, so full name Sample Front with short
        // name SF shows as "Sample Front (SF) ", trailing space included.
        AlliancePartyLong.setText(resultp.getAlliancePartyFull()+ " ("+resultp.getAllianceParty()+") ");

        // Image URLs arrive URL-encoded twice
        candidate_photo = URLDecoder.decode(URLDecoder.decode(resultp.getCandidateImage()));
        // Each image string is unwrapped twice, so %2520 becomes %20 and then a space before
        // Picasso sees the URL.
        main_symbol = URLDecoder.decode(URLDecoder.decode(resultp.getMain_Symbol()));
        // Load images cropped to a circle
        Picasso.with(context)
                .load(candidate_photo)
                .placeholder(R.drawable.male_profile)
                .error(R.drawable.male_profile)
                .transform(new CircleTransform())
                .into(CandidatePhoto);
        // The symbol falls back to not_found, while the photo above uses male_profile as both
        // placeholder and error image; the symbol is drawn into the view with id alliance_Logo.
        Picasso.with(context)
                .load(main_symbol)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(AlliancePartyLogo);
        // Returned before either image load finishes; Picasso sets the bitmaps on the ImageViews
        // once they arrive.
        return Participents_Contituency_List;
    }
}
