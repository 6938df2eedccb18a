/*
 * Shows each Party_and_CountsDetails of the given list as one row with its party beside its count.
 * getCount follows the list's size, and getView inflates a new simple_list_items row for the asked
 * position and fills its two text views from that entry.
 */
package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import efficienza.in.election_india.Madel.Party_and_CountsDetails;
import efficienza.in.election_india.R;

import java.util.ArrayList;

public class Simple_ListAdapter extends BaseAdapter {
    /**
     * The caller's list itself is held, so its size and entries are read again at every getCount
     * and getView call.
     */
    ArrayList<Party_and_CountsDetails> data;
    Context context;
    LayoutInflater inflater;
    Party_and_CountsDetails resultp = new Party_and_CountsDetails();

    public Simple_ListAdapter(Context context, ArrayList<Party_and_CountsDetails> data) {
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
        View itemView = this.inflater.inflate(R.layout.simple_list_items, parent, false);
        // resultp is overwritten on every call, so after drawing it holds the entry of the last
        // row drawn.
        this.resultp = this.data.get(position);
        TextView Party = (TextView) itemView.findViewById(R.id.party);
        TextView Counts = (TextView) itemView.findViewById(R.id.counts);
        Party.setText(this.resultp.getParty());
        Counts.setText(this.resultp.getCounts());
        return itemView;
    }

    public long getItemId(int position) {
        return 0;
    }
}
