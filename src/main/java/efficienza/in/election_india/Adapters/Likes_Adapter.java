/*
 * Shows the people behind a list of likes, one row per entry, each with the user's full name and a
 * circular photo. getView inflates likes_list_items for each position, sets the name, decodes the
 * photo URL and hands it to Picasso. Picasso loads the photo after the row has been returned.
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
import efficienza.in.election_india.Madel.Likes_Details;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class Likes_Adapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String manRelat = null;
    /**
     * Holds the entry for whichever position getView bound most recently.
     */
    Likes_Details resultp = new Likes_Details();
    ArrayList<Likes_Details> data;

    public Likes_Adapter(Context c, ArrayList<Likes_Details> arraylist) {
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
        TextView Name;

        ImageView P_image;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View likes_list;
        likes_list = inflater.inflate(
                R.layout.likes_list_items, parent, false);
        // Get the position
        resultp = data.get(position);
        Name = (TextView) likes_list.findViewById(R.id.P_name_like);
        P_image = (ImageView) likes_list.findViewById(R.id.P_image_like);
        // Only the full name is shown as text; the photo string just below is decoded twice, so an
        // encoded %253A ends up as a colon in the URL Picasso loads.
        Name.setText(resultp.getUserFullName());
        // Photo URL arrives URL-encoded twice
        String img_string=URLDecoder.decode(URLDecoder.decode(resultp.getUserPhoto()));
     // Load image cropped to a circle
Picasso.with(context)
        .load(img_string)
        .placeholder(R.drawable.not_found)
        .error(R.drawable.not_found)
          .transform(new CircleTransform())
        .into(P_image);
        // Returned at once; the photo appears later, with not_found shown while it loads or if the
        // load fails.
        return likes_list;
    }
}
