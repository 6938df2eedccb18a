/*
 * Fills a ListView with one row per political party from the list given at construction. Each row
 * shows the party's full and short names, a round symbol image loaded by Picasso, and a background
 * that alternates by position. getView builds a new row on every call and overwrites the shared
 * resultp and symbol fields with the party it binds.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.CircleTransform;
import efficienza.in.election_india.Madel.PoliticalPartiesDetails;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class PoliticalPartiesAdapter extends BaseAdapter {
    ArrayList<PoliticalPartiesDetails> data;
    Context context;
    LayoutInflater inflater;
    /**
     * Holds whichever party getView bound last; it is replaced on every call, so afterwards it
     * says nothing about any one row.
     */
    PoliticalPartiesDetails resultp = new PoliticalPartiesDetails();
    String symbol;

    public PoliticalPartiesAdapter(Context context, ArrayList<PoliticalPartiesDetails> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        // data must not be null, since its size is read directly; an empty list gives no rows.
        return this.data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public View getView(int position, View view, ViewGroup parent) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = this.inflater.inflate(R.layout.political_parties_list_items, parent, false);
        this.resultp = this.data.get(position);
        TextView PartyName = (TextView) itemView.findViewById(R.id.long_name);
        TextView PartyNameShort = (TextView) itemView.findViewById(R.id.short_name);
        ImageView Symbol = (ImageView) itemView.findViewById(R.id.party_symbol);
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.colourRelat);
        PartyName.setText(this.resultp.getParty_name());
        PartyNameShort.setText(this.resultp.getParty_ShoprtName());
        // The symbol address is URL-decoded twice, so a value encoded twice, such as "%2520",
        // becomes "%20" after the first pass and a space after the second.
        this.symbol = URLDecoder.decode(URLDecoder.decode(this.resultp.getSymbol()));
        Picasso.with(this.context).load(this.symbol).placeholder(R.drawable.not_found).error(R.drawable.not_found).transform(new CircleTransform()).into(Symbol);
        // Odd positions get the shaded colour: rows 1, 3 and 5 are liteAsh, while rows 0, 2 and 4
        // are white.
        if (position % 2 == 1) {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.liteAsh));
        } else {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
        }
        return itemView;
    }

    public long getItemId(int position) {
        return 0;
    }
}
