/*
 * Fills a news feed list, one row per article, with the title, body text, relative posting time, a
 * thumbnail and the source's logo. getView inflates news_list_items afresh for each position,
 * binds the three strings, decodes both image URLs and passes them to Picasso. Picasso loads the
 * images after the row has been returned.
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

import efficienza.in.election_india.Madel.NewsListDetails;
import efficienza.in.election_india.R;

import java.net.URLDecoder;
import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    NewsListDetails resultp = new NewsListDetails();
    ArrayList<NewsListDetails> data;
    /**
     * thumpnile and newsLogo are reset on every getView call to the current article's decoded
     * image URLs.
     */
    String thumpnile,newsLogo;
    public  NewsListAdapter(Context c, ArrayList<NewsListDetails> arraylist) {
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
        TextView Title, Content, TimeAgo;

        ImageView MainImage, Src_logo;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// declare the view we're going to return
        View NewsList_list;
        NewsList_list = inflater.inflate(
                R.layout.news_list_items, parent, false);
        // Get the position
        resultp = data.get(position);
        Title=(TextView)NewsList_list.findViewById(R.id.title_news);
        Content=(TextView)NewsList_list.findViewById(R.id.content_news);
        TimeAgo=(TextView)NewsList_list.findViewById(R.id.posting_time);
        MainImage=(ImageView)NewsList_list.findViewById(R.id.news_thumbnile);
        Src_logo=(ImageView) NewsList_list.findViewById(R.id.news_logo);

        Title.setText(resultp.getTitle());
        Content.setText(resultp.getContent());
        // The posting time is shown exactly as the record formats it; the adapter does no date
        // arithmetic of its own.
        TimeAgo.setText(resultp.getTimeAgoFormat());
// Image URLs arrive URL-encoded twice
        thumpnile = URLDecoder.decode(URLDecoder.decode(resultp.getImageUrl()));
        // Both strings are decoded twice, so %2526 becomes %26 and then an ampersand.
        newsLogo = URLDecoder.decode(URLDecoder.decode(resultp.getRssOriginalSrcImage()));
// Load images
        Picasso.with(context)
                .load(thumpnile)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .into(MainImage);
        // Unlike the other lists, no circle transform is applied here, so the thumbnail and logo
        // keep their loaded shape; both show not_found while loading or on failure.
        Picasso.with(context)
                .load(newsLogo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .into(Src_logo);
        return NewsList_list;
    }
}
