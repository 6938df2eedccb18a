package efficienza.in.election_india.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uncopt.android.widget.text.justify.JustifiedTextView;

import efficienza.in.election_india.Madel.FAQ_Details;
import efficienza.in.election_india.R;

import java.util.ArrayList;

/**
 * Lists FAQ entries whose answers expand and collapse on tap.
 */
public class FAQ_Adapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    String manRelat = null;
    FAQ_Details resultp = new FAQ_Details();
    ArrayList<FAQ_Details> data;

    public FAQ_Adapter(Context c, ArrayList<FAQ_Details> arraylist) {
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
        TextView subContent;
        JustifiedTextView title;
        ImageView downArrow, upArrow;
        RelativeLayout mainlayout;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View faq_item;
        faq_item = inflater.inflate(
                R.layout.faq_list_items, parent, false);
        // Get the position
        resultp = data.get(position);
        title = (JustifiedTextView) faq_item.findViewById(R.id.title);
        subContent = (TextView) faq_item.findViewById(R.id.content);
        downArrow = (ImageView) faq_item.findViewById(R.id.circledownArrow);
        upArrow = (ImageView) faq_item.findViewById(R.id.circleupArrow);
        mainlayout = (RelativeLayout) faq_item.findViewById(R.id.mainrelate);
        title.setText(resultp.getSubQus());
        subContent.setText(resultp.getSubAnswer());

        // Setting a listener on the title makes it clickable, so it consumes its own taps. It
        // therefore needs the same toggle as the row, or taps on the text would do nothing.
        mainlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each row toggles from its own answer's visibility (manRelat is shared by all rows).
                if (subContent.getVisibility() != View.VISIBLE) {
                    // show the answer and set flag to "open"
                    manRelat = "open";
                    downArrow.setVisibility(View.GONE);
                    upArrow.setVisibility(View.VISIBLE);
                    subContent.setVisibility(View.VISIBLE);

                } else {
                    // hide the answer and set flag to "close"
                    manRelat = "close";
                    downArrow.setVisibility(View.VISIBLE);
                    upArrow.setVisibility(View.GONE);
                    subContent.setVisibility(View.GONE);

                }
            }


        });
        // Keep this branch identical to the row listener above, since both toggle the same answer.
        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (subContent.getVisibility() != View.VISIBLE) {
                    // show the answer and set flag to "open"
                    manRelat = "open";
                    downArrow.setVisibility(View.GONE);
                    upArrow.setVisibility(View.VISIBLE);
                    subContent.setVisibility(View.VISIBLE);

                } else {
                    // hide the answer and set flag to "close"
                    manRelat = "close";
                    downArrow.setVisibility(View.VISIBLE);
                    upArrow.setVisibility(View.GONE);
                    subContent.setVisibility(View.GONE);

                }
            }


        });
        return faq_item;
    }
}
