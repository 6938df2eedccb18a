/*
 * Shows one row per party manifesto, with the party name, a circular party logo and a download
 * icon. getView inflates manifesto_list_items for each position and decodes both the logo URL and
 * the manifesto URL. It hands the logo to Picasso and wires the icon to open the manifesto URL in
 * whichever app the system picks for it.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Madel.Manifesto_Details;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Manifesto_Adapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String manRelat = null;
    /**
     * Overwritten on each getView call, so a click handler reading it later would see whichever
     * record was bound last.
     */
    Manifesto_Details resultp = new Manifesto_Details();
    ArrayList<Manifesto_Details> data;

    public Manifesto_Adapter(Context c, ArrayList<Manifesto_Details> arraylist) {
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
        TextView Party_Name;

        ImageView Party_Logo,Download_Icon;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View manifesto_list;
        manifesto_list = inflater.inflate(
                R.layout.manifesto_list_items, parent, false);
        // Get the position
        resultp = data.get(position);
        Party_Name = (TextView) manifesto_list.findViewById(R.id.partyName);
        Party_Logo = (ImageView) manifesto_list.findViewById(R.id.partyLogo);
        Download_Icon = (ImageView) manifesto_list.findViewById(R.id.downloadIcon);
        Party_Name.setText(resultp.getParty_Name());
        // URLs arrive URL-encoded twice
        String Party_Img = URLDecoder.decode(URLDecoder.decode(resultp.getParty_Image()));
        // Held in a final local so the click listener below captures this row's own URL, decoded
        // twice just like the logo.
        final String Party_Url_Down = URLDecoder.decode(URLDecoder.decode(resultp.getParty_Url()));
        // Load image cropped to a circle
        Picasso.with(context)
                .load(Party_Img)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .transform(new CircleTransform())
                .into(Party_Logo);
        // Open the manifesto URL when the download icon is clicked
        Download_Icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // ACTION_VIEW with the URL as data lets the system choose a handler, such as a
                // browser for an http link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Party_Url_Down));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the context given to the constructor is expected to
                // be an Activity.
                context.startActivity(i);
            }
        });
        return manifesto_list;
    }
}
