/*
 * Shows a scrolling feed of posts fetched from the READ_POST endpoint and lets the user agree,
 * disagree, comment on or share each one. The first load asks for the "home" page and fills
 * PostDetailArray. A swipe-down asks for posts newer than the first loaded post and puts them at
 * the top. Scrolling to the end asks for posts older than the last loaded post and appends them.
 * PostDetailArray is the one list shared by the loaders, the row adapter and the click handlers,
 * and SavePostId carries the anchor post id from the listener that picks it to the request that
 * sends it. Every network call goes through Volley with the same long retry policy, and its
 * listeners run back on the main thread.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.EndlessScrollListener;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.PostListDetails;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the post list, its three loading paths and the row adapter. The adapter is an
 * inner class so its click handlers can reach the activity's UserId, utility and PostDetailArray.
 */
public class PostListActivity extends CommonActivity {

    /**
     * UserId and Modes come from the launching intent's "user_id" and "mode" extras. They are sent
     * with every request, with Modes going out under the form field "post_read".
     */
    String UserId, Modes;

    /**
     * Scratch reference to the item most recently built from JSON. Each parsing loop overwrites it
     * before adding the item to a list.
     */
    PostListDetails postListDetails;

    ListView PostList;

    /**
     * Created by the first successful home load and replaced after every newer-posts refresh. The
     * older-posts loader only notifies it, so it must already exist by then.
     */
    PostListAdapter postListAdapter;

    /**
     * Backing list for the ListView. Each adapter is built over this same ArrayList object, so the
     * adapter's data field and this field name one list, and row position N is element N here.
     */
    ArrayList<PostListDetails> PostDetailArray = new ArrayList<>();
    /**
     * Holds only the posts from the latest newer-posts response. This lets them be inserted at the
     * head of PostDetailArray in one addAll call, in the order the server sent them.
     */
    ArrayList<PostListDetails> PostDetailArray2 = new ArrayList<>();
    ArrayList<PostListDetails> PostDetailArray3 = new ArrayList<>();

    Utility utility;
    /**
     * Index of the post whose comment screen was last opened, written by the row click and comment
     * click handlers.
     */
    int selectedPosition = 0;
    /**
     * Subtracted from the clicked row position to get the list index. It is set to 0 in onCreate,
     * so the index equals the row position, e.g. row 3 opens element 3.
     */
    int listItemCount;

    Tracker mTracker;

    /**
     * Post id that anchors the next "new" or "old" request. It is the first element's id for a
     * refresh and the last element's id for load-more. getParams reads it when Volley builds the
     * body, so it must be set before the request is queued.
     */
    String SavePostId;

    /**
     * Pull-to-refresh wrapper around the list. Its spinner is the only progress indicator for the
     * newer-posts request, so every handled outcome of that request turns it off.
     */
    SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post_list_acticity);

        setActionBarTitle("Post");
        showBackArrow();

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        utility = Utility.getInstance(PostListActivity.this);

        Intent intent = getIntent();
        // Either extra may be absent, in which case the field is null and the null goes into the
        // request parameter maps unchanged.
        UserId = intent.getStringExtra("user_id");
        Modes = intent.getStringExtra("mode");


        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        PostList = (ListView) findViewById(R.id.view_post_listView);

        // Starts the asynchronous first load. The response arrives on the main thread only after
        // onCreate returns, so the listeners below are already in place when the list is filled.
        GettingPostDetails();

        listItemCount = 0;

        PostList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Maps the ListView row to an index in PostDetailArray. With listItemCount at 0,
                // the two are the same.
                int Position = position - listItemCount;

                // Reads from PostDetailArray rather than the adapter, because getItem in
                // PostListAdapter returns null. This works only because the adapter's data is this
                // same list.
                String Post_ID = PostDetailArray.get(Position).getPost_id();

                // Passes the whole post snapshot as string extras, so the comment screen can draw
                // the post header without fetching it again. The extras match the ones sent by the
                // row's Comment button.
                Intent nextAct = new Intent(PostListActivity.this, PostCommentListActivity.class);
                selectedPosition = Position;
                nextAct.putExtra("user_id", UserId);
                nextAct.putExtra("post_id", Post_ID);
                nextAct.putExtra("U_name", PostDetailArray.get(Position).getUser_fullname());
                nextAct.putExtra("U_image", PostDetailArray.get(Position).getUser_photo());
                nextAct.putExtra("timeAgo", PostDetailArray.get(Position).getTimeAgoFormat());
                nextAct.putExtra("post_content", PostDetailArray.get(Position).getPost_content());
                nextAct.putExtra("agree_counts", PostDetailArray.get(Position).getPost_agree_count());
                nextAct.putExtra("disagree_counts", PostDetailArray.get(Position).getPost_disagree_count());
                nextAct.putExtra("comments_counts", PostDetailArray.get(Position).getPost_comments_count());
                nextAct.putExtra("share_counts", PostDetailArray.get(Position).getPost_shares_count());
                nextAct.putExtra("likes_counts", PostDetailArray.get(Position).getPost_likes_count());
                nextAct.putExtra("AgreeStatus", PostDetailArray.get(Position).getLikeCurrent());
                startActivity(nextAct);
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (PostDetailArray.isEmpty()) {
                    // nothing loaded yet to take newer posts from: load the list as at the start
                    swipeContainer.setRefreshing(false);
                    GettingPostDetails();
                    return;
                }
                // Index 0 holds the newest loaded post, because newer posts are always prepended.
                // Its id tells the server where the "new" page starts.
                SavePostId = PostDetailArray.get(0).getPost_id();

                // No progress dialog here, because the swipe spinner already shows that work is in
                // progress.
                GettingPostDetailsNew();
            }
        });

        // The refresh spinner cycles through these four colours while it spins.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        PostList.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // The last element is the oldest post loaded so far. For example, with 20 posts,
                // temp is 19 and that post's id becomes the anchor for the "old" page.
                int temp = PostDetailArray.size() - 1;
                SavePostId = PostDetailArray.get(temp).getPost_id();

                // Each load-more call queues a new request and shows the second progress dialog
                // until it completes.
                GettingPostDetailsOld();
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the comment screen, so one screen-view
        // hit is sent each time the list becomes visible.
        mTracker.setScreenName("Posts List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Fetches posts newer than SavePostId with client_post_load set to "new". They are inserted in
     * front of the existing ones, and the adapter is rebuilt over PostDetailArray. Progress is
     * shown only by the swipe spinner, which is stopped on success, on a server refusal, on a JSON
     * or other exception, and on a network error.
     */
    private void GettingPostDetailsNew() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("client_post_id", SavePostId);
        params.put("post_read", Modes);
        params.put("client_post_load", "new");
        // The URL is Constens.READ_POST, and the three loaders differ only in the anchor id, the
        // client_post_load value and how the parsed posts are merged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.READ_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    int status = jsonObject.getInt("status");

                                    String message = jsonObject.getString("message");

                                    // Any status other than 1 is treated as a refusal, and the
                                    // server's message text is shown in a Snackbar.
                                    if (status == 1) {

                                        JSONArray jsonArray = jsonObject.getJSONArray("posts");

                                        // only the posts of this response get prepended
                                        PostDetailArray2.clear();

                                        // Each entry must have every key read below.
                                        // JSONObject.getString throws JSONException on a missing
                                        // key, which abandons the whole batch, so nothing from
                                        // this response is merged.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);


                                            String User_photo = jsonObject2.getString("user_photo");
                                            String User_fullname = jsonObject2.getString("user_fullname");
                                            String User_id = jsonObject2.getString("user_id");
                                            String Post_by = jsonObject2.getString("post_by");
                                            String Time = jsonObject2.getString("time");
                                            String TimeAgoFormat = jsonObject2.getString("time_ago_format");
                                            String Post_id = jsonObject2.getString("post_id");
                                            String Post_content = jsonObject2.getString("post_content");
                                            String Post_likes_count = jsonObject2.getString("post_likes_count");
                                            String Post_comments_count = jsonObject2.getString("post_comments_count");
                                            String Post_shares_count = jsonObject2.getString("post_shares_count");
                                            String Anonymous = jsonObject2.getString("anonymous");
                                            String LikeCurrent = jsonObject2.getString("like_current_status");
                                            String Post_agree_count = jsonObject2.getString("post_agree_count");
                                            String Post_disagree_count = jsonObject2.getString("post_disagree_count");

                                            // The argument order must match the PostListDetails
                                            // constructor. All fields, counts included, are kept
                                            // as strings and parsed only when a count changes.
                                            postListDetails = new PostListDetails(User_photo, User_fullname, User_id, Post_by, Time, TimeAgoFormat, Post_id, Post_content, Post_likes_count, Post_comments_count, Post_shares_count, Anonymous, LikeCurrent, Post_agree_count, Post_disagree_count);

                                            PostDetailArray2.add(postListDetails);

                                        }

                                        // Keeps server order at the head. For example, with [P10,
                                        // P9] loaded and [P12, P11] received, the list becomes
                                        // [P12, P11, P10, P9]. An empty "posts" array leaves the
                                        // list unchanged.
                                        PostDetailArray.addAll(0, PostDetailArray2);

                                        // A fresh adapter over the same PostDetailArray is
                                        // attached, and then notified, so the list redraws with
                                        // the prepended rows.
                                        postListAdapter = new PostListAdapter(PostListActivity.this, PostDetailArray);
                                        PostList.setAdapter(postListAdapter);
                                        postListAdapter.notifyDataSetChanged();
                                        swipeContainer.setRefreshing(false);

                                    } else {

                                        // The server answered but refused, so the spinner is
                                        // stopped and its message is shown.
                                        swipeContainer.setRefreshing(false);
                                        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    // A malformed or incomplete response body lands here. Only the
                                    // spinner is stopped, with no message to the user.
                                    swipeContainer.setRefreshing(false);
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Catches anything the inner handler did not, so the spinner does not
                            // keep turning after an unexpected exception.
                            swipeContainer.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley reports a timeout or transport failure here once all retries are
                        // used up. The error's toString text is shown as is.
                        swipeContainer.setRefreshing(false);
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls this when it builds the form-encoded POST body, so these are the fields
            // actually sent. SavePostId is read at that moment, not when the request was created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("client_post_id", SavePostId);
                params.put("post_read", Modes);
                params.put("client_post_load", "new");
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(PostListActivity.this);
        // A 120000 ms first timeout with up to 5 retries. With the default backoff multiplier of
        // 1, each retry's timeout doubles: 120 s, 240 s, 480 s and so on.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches posts older than SavePostId with client_post_load set to "old" and appends them. It
     * then notifies the existing adapter instead of creating one, so it depends on a home load
     * having set postListAdapter.
     */
    private void GettingPostDetailsOld() {

        // Uses the second progress dialog of the Utility helper. Every handled exit below hides it
        // through hideProgressDialog2.
        utility.showProgressDialog2();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("client_post_id", SavePostId);
        params.put("post_read", Modes);
        params.put("client_post_load", "old");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.READ_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    int status = jsonObject.getInt("status");

                                    String message = jsonObject.getString("message");

                                    if (status == 1) {

                                        JSONArray jsonArray = jsonObject.getJSONArray("posts");

                                        // Parsing matches the other two loaders. A JSONException
                                        // part way through leaves the posts parsed before it
                                        // already appended.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);


                                            String User_photo = jsonObject2.getString("user_photo");
                                            String User_fullname = jsonObject2.getString("user_fullname");
                                            String User_id = jsonObject2.getString("user_id");
                                            String Post_by = jsonObject2.getString("post_by");
                                            String Time = jsonObject2.getString("time");
                                            String TimeAgoFormat = jsonObject2.getString("time_ago_format");
                                            String Post_id = jsonObject2.getString("post_id");
                                            String Post_content = jsonObject2.getString("post_content");
                                            String Post_likes_count = jsonObject2.getString("post_likes_count");
                                            String Post_comments_count = jsonObject2.getString("post_comments_count");
                                            String Post_shares_count = jsonObject2.getString("post_shares_count");
                                            String Anonymous = jsonObject2.getString("anonymous");
                                            String LikeCurrent = jsonObject2.getString("like_current_status");
                                            String Post_agree_count = jsonObject2.getString("post_agree_count");
                                            String Post_disagree_count = jsonObject2.getString("post_disagree_count");


                                            postListDetails = new PostListDetails(User_photo, User_fullname, User_id, Post_by, Time, TimeAgoFormat, Post_id, Post_content, Post_likes_count, Post_comments_count, Post_shares_count, Anonymous, LikeCurrent, Post_agree_count, Post_disagree_count);

                                            // Appending keeps the list ordered from newest at
                                            // index 0 to oldest at the end, which the refresh and
                                            // load-more anchors rely on.
                                            PostDetailArray.add(postListDetails);

                                        }
                                        utility.hideProgressDialog2();

                                        // If postListAdapter were still null, this line would
                                        // throw, and the outer catch would only hide the dialog.
                                        postListAdapter.notifyDataSetChanged();

                                    } else {
                                        // Server refusal: the dialog is hidden and the server's
                                        // message is shown.
                                        utility.hideProgressDialog2();
                                        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    utility.hideProgressDialog2();
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            utility.hideProgressDialog2();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog2();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("client_post_id", SavePostId);
                params.put("post_read", Modes);
                params.put("client_post_load", "old");
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(PostListActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * First load, and also the fallback when a swipe finds the list empty. It asks for the "home"
     * page with anchor "0", appends what arrives to PostDetailArray, then creates the adapter and
     * attaches it. It uses the first progress dialog, hidden on each handled exit.
     */
    private void GettingPostDetails() {

        utility.showProgressDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        // "0" is sent as the anchor because no post has been loaded yet to anchor on.
        params.put("client_post_id", "0");
        params.put("post_read", Modes);
        params.put("client_post_load", "home");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.READ_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    int status = jsonObject.getInt("status");

                                    String message = jsonObject.getString("message");

                                    if (status == 1) {

                                        JSONArray jsonArray = jsonObject.getJSONArray("posts");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);


                                            String User_photo = jsonObject2.getString("user_photo");
                                            String User_fullname = jsonObject2.getString("user_fullname");
                                            String User_id = jsonObject2.getString("user_id");
                                            String Post_by = jsonObject2.getString("post_by");
                                            String Time = jsonObject2.getString("time");
                                            String TimeAgoFormat = jsonObject2.getString("time_ago_format");
                                            String Post_id = jsonObject2.getString("post_id");
                                            String Post_content = jsonObject2.getString("post_content");
                                            String Post_likes_count = jsonObject2.getString("post_likes_count");
                                            String Post_comments_count = jsonObject2.getString("post_comments_count");
                                            String Post_shares_count = jsonObject2.getString("post_shares_count");
                                            String Anonymous = jsonObject2.getString("anonymous");
                                            String LikeCurrent = jsonObject2.getString("like_current_status");
                                            String Post_agree_count = jsonObject2.getString("post_agree_count");
                                            String Post_disagree_count = jsonObject2.getString("post_disagree_count");


                                            postListDetails = new PostListDetails(User_photo, User_fullname, User_id, Post_by, Time, TimeAgoFormat, Post_id, Post_content, Post_likes_count, Post_comments_count, Post_shares_count, Anonymous, LikeCurrent, Post_agree_count, Post_disagree_count);

                                            // Results are appended, not substituted, so calling
                                            // this again on a non-empty list adds the home page
                                            // after the posts already there.
                                            PostDetailArray.add(postListDetails);

                                        }
                                        utility.hideProgressDialog();

                                        // The adapter is created only here and in the refresh
                                        // path. Until a home load succeeds, the ListView has no
                                        // adapter.
                                        postListAdapter = new PostListAdapter(PostListActivity.this, PostDetailArray);
                                        PostList.setAdapter(postListAdapter);
                                        postListAdapter.notifyDataSetChanged();

                                    } else {
                                        utility.hideProgressDialog();
                                        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    utility.hideProgressDialog();
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            utility.hideProgressDialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("client_post_id", "0");
                params.put("post_read", Modes);
                params.put("client_post_load", "home");
                return params;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(PostListActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    ///////////////////////////// List View ADAPTER///////////////////////////////////////////////


    class PostListAdapter extends BaseAdapter {

        /**
         * Used for the layout inflater, Picasso and the Volley queue, and set from the activity
         * passed to the constructor.
         */
        Context context;
        ArrayList<PostListDetails> data;
        /**
         * Shared by all rows. Each click handler re-reads it from the clicked row's item before
         * testing it, so a value left by drawing another row does not decide the outcome.
         */
        String AgreeStatus;
        /**
         * Shared by all rows. The click handler sets it just before the request is queued, and
         * getParams reads it when the body is built.
         */
        String rowPostId;
        LayoutInflater inflater;

        /**
         * Keeps the caller's list by reference, so later adds to PostDetailArray show up in
         * getCount after a notify.
         */
        public PostListAdapter(Context context, ArrayList<PostListDetails> arraylist) {

            this.context = context;
            this.data = arraylist;
        }


        @Override
        public int getCount() {
            // Row count tracks the live size of the shared list.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so callers must read items from the list by position, as the
            // activity's item click handler does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell posts apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated from view_post_listitem on each call, and all its child views
            // are looked up again.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.view_post_listitem, parent, false);

            TextView UserName = (TextView) itemView.findViewById(R.id.post_view_post);
            TextView PostContent = (TextView) itemView.findViewById(R.id.post_content_view);
            TextView TimeToAgo = (TextView) itemView.findViewById(R.id.time_to_ago_post);
            TextView Agree = (TextView) itemView.findViewById(R.id.text_agree);
            TextView DisAgree = (TextView) itemView.findViewById(R.id.text_disagree);
            TextView Comment = (TextView) itemView.findViewById(R.id.text_comment);
            TextView Share = (TextView) itemView.findViewById(R.id.text_share);

            ImageView ProfileImage = (ImageView) itemView.findViewById(R.id.profile_image_post);

            RelativeLayout AgreeLayout = (RelativeLayout) itemView.findViewById(R.id.agree_relative);
            RelativeLayout DisAgreeLayout = (RelativeLayout) itemView.findViewById(R.id.disagree_relative);
            RelativeLayout CommentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_relative);
            RelativeLayout ShareLayout = (RelativeLayout) itemView.findViewById(R.id.share_relative);

            // Labels show the stored string counts as they are. For example, an agree count of "4"
            // renders as "Agree(4)".
            UserName.setText(data.get(position).getUser_fullname());
            PostContent.setText(data.get(position).getPost_content());
            TimeToAgo.setText(data.get(position).getTimeAgoFormat());
            Agree.setText("Agree(" + data.get(position).getPost_agree_count() + ")");
            DisAgree.setText("Disagree(" + data.get(position).getPost_disagree_count() + ")");
            Comment.setText("Comment(" + data.get(position).getPost_comments_count() + ")");
            Share.setText("Share(" + data.get(position).getPost_shares_count() + ")");
            AgreeStatus = data.get(position).getLikeCurrent();

            // Decodes twice, so a doubly encoded photo URL comes back to plain form. For example,
            // "%2520" becomes "%20" and then a space, and each pass also turns "+" into a space.
            String P_image = URLDecoder.decode(URLDecoder.decode(data.get(position).getUser_photo()));

            // Picasso loads the image asynchronously and shows the not_found drawable both while
            // loading and if the load fails.
            Picasso.with(context).load(P_image)
                    .placeholder(R.drawable.not_found)   // optional
                    .error(R.drawable.not_found)      // optional
                    .into(ProfileImage);

            AgreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Reads the clicked row's current state at click time, which reflects any vote
                    // made earlier on this screen.
                    AgreeStatus = data.get(position).getLikeCurrent();

                    // Case-insensitive check: an existing "agree" only shows a message, so no
                    // request is sent for a repeat vote.
                    if (AgreeStatus.equalsIgnoreCase("agree")) {

                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.youalreadyAgree), Snackbar.LENGTH_LONG).show();

                    } else if (AgreeStatus.equalsIgnoreCase("disagree") || AgreeStatus.equalsIgnoreCase("none")) {

                        // Only the states "disagree" and "none" lead to a request. Any other value
                        // falls to the error Snackbar below.
                        rowPostId = data.get(position).getPost_id();

                        SendAgreeToPostInGetView();
                    } else {
                        // Reached when like_current_status held a value other than the three known
                        // ones.
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                    }

                }

                // Posts the agree vote to POST_LIKES for rowPostId. On success it adjusts the
                // stored counts and the two labels of this row in place, without notifying the
                // adapter, and shows the server message. The first progress dialog is hidden on
                // each handled exit.
                private void SendAgreeToPostInGetView() {

                    utility.showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", UserId);
                    params.put("post_id", rowPostId);
                    // The same three fields are sent from getParams below, with like_status fixed
                    // to "agree".
                    params.put("like_status", "agree");
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_LIKES,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (response != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);

                                                int status = jsonObject.getInt("status");

                                                String message = jsonObject.getString("message");

                                                // Counts are changed locally only after the server
                                                // reports status 1. On any other status, the row
                                                // keeps its old numbers.
                                                if (status == 1) {

                                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

                                                    // Branches on the state held before this vote.
                                                    // Switching from disagree moves one vote from the
                                                    // disagree count to the agree count.
                                                    if (PostDetailArray.get(position).getLikeCurrent().equalsIgnoreCase("disagree")) {

                                                        int DisAgreeCount = 0;
                                                        int AgreeCount = 0;

                                                        // Integer.parseInt throws NumberFormatException on a
                                                        // non-numeric count. That is not a JSONException, so
                                                        // the outer catch handles it and hides the dialog
                                                        // with the counts unchanged.
                                                        DisAgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_disagree_count());
                                                        AgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_agree_count());

                                                        // Example: agree "4" and disagree "2" before the
                                                        // switch become 5 and 1.
                                                        --DisAgreeCount;
                                                        ++AgreeCount;

                                                        PostDetailArray.get(position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                                        PostDetailArray.get(position).setPost_agree_count(String.valueOf(AgreeCount));
                                                        PostDetailArray.get(position).setLikeCurrent("agree");

                                                        // Agree and DisAgree are this row's own TextViews,
                                                        // captured by the closure, so only the clicked row's
                                                        // labels change.
                                                        Agree.setText("Agree(" + AgreeCount + ")");
                                                        DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                                        utility.hideProgressDialog();

                                                    } else {

                                                        // From "none": only the agree count and the state
                                                        // are stored. For example, agree 4 and disagree 2
                                                        // become 5 and 2.
                                                        int DisAgreeCount = 0;
                                                        int AgreeCount = 0;

                                                        DisAgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_disagree_count());
                                                        AgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_agree_count());

                                                        --DisAgreeCount;
                                                        ++AgreeCount;

                                                        // The disagree count is left as it was in the item,
                                                        // and only the Agree label is refreshed.
                                                        PostDetailArray.get(position).setPost_agree_count(String.valueOf(AgreeCount));
                                                        PostDetailArray.get(position).setLikeCurrent("agree");

                                                        Agree.setText("Agree(" + AgreeCount + ")");
                                                        utility.hideProgressDialog();

                                                    }


                                                } else {
                                                    // Server refusal: the counts stay as they were, and
                                                    // the server's message is shown.
                                                    utility.hideProgressDialog();
                                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                utility.hideProgressDialog();
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Also catches NumberFormatException from the count
                                        // parsing above.
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("user_id", UserId);
                            params.put("post_id", rowPostId);
                            params.put("like_status", "agree");
                            return params;
                        }
                    };
                    // Uses the shared request queue that the activity's loaders also use, with the
                    // same retry policy.
                    RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(context);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);

                }

            });
            DisAgreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Mirrors the agree handler: an existing "disagree" only shows a message,
                    // while "agree" or "none" sends a request.
                    AgreeStatus = data.get(position).getLikeCurrent();

                    if (AgreeStatus.equalsIgnoreCase("disagree")) {

                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.youalreadydisAgree), Snackbar.LENGTH_LONG).show();

                    } else if (AgreeStatus.equalsIgnoreCase("agree") || AgreeStatus.equalsIgnoreCase("none")) {

                        rowPostId = data.get(position).getPost_id();

                        SendDisAgreeToPostInGetView();

                    } else {
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                    }

                }

                // Posts the disagree vote to POST_LIKES for rowPostId and, on status 1, moves or
                // adds one vote in the stored counts and labels of this row.
                private void SendDisAgreeToPostInGetView() {

                    utility.showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", UserId);
                    params.put("post_id", rowPostId);
                    params.put("like_status", "disagree");
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_LIKES,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (response != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);

                                                int status = jsonObject.getInt("status");

                                                String message = jsonObject.getString("message");

                                                if (status == 1) {

                                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

                                                    // Switching from agree moves one vote from the agree
                                                    // count to the disagree count.
                                                    if (PostDetailArray.get(position).getLikeCurrent().equalsIgnoreCase("agree")) {

                                                        int DisAgreeCount = 0;
                                                        int AgreeCount = 0;

                                                        DisAgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_disagree_count());
                                                        AgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_agree_count());

                                                        // Example: agree 5 and disagree 1 become 4 and 2.
                                                        ++DisAgreeCount;
                                                        --AgreeCount;

                                                        PostDetailArray.get(position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                                        PostDetailArray.get(position).setPost_agree_count(String.valueOf(AgreeCount));
                                                        PostDetailArray.get(position).setLikeCurrent("disagree");

                                                        Agree.setText("Agree(" + AgreeCount + ")");
                                                        DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                                        utility.hideProgressDialog();

                                                    } else {

                                                        // From "none": only the disagree count and the state
                                                        // are stored. For example, agree 4 and disagree 2
                                                        // become 4 and 3.
                                                        int DisAgreeCount = 0;
                                                        int AgreeCount = 0;

                                                        DisAgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_disagree_count());
                                                        AgreeCount = Integer.parseInt(PostDetailArray.get(position).getPost_agree_count());

                                                        ++DisAgreeCount;
                                                        --AgreeCount;

                                                        // The agree count stays as stored, and only the
                                                        // Disagree label is refreshed.
                                                        PostDetailArray.get(position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                                        PostDetailArray.get(position).setLikeCurrent("disagree");

                                                        DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                                        utility.hideProgressDialog();

                                                    }


                                                } else {
                                                    utility.hideProgressDialog();
                                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                utility.hideProgressDialog();
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("user_id", UserId);
                            params.put("post_id", rowPostId);
                            params.put("like_status", "disagree");
                            return params;
                        }
                    };
                    RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(context);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                }
            });
            // Opens the same comment screen as a row tap, with the same extras, but reads the post
            // from this adapter's data by position.
            CommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent nextAct = new Intent(PostListActivity.this, PostCommentListActivity.class);
                    selectedPosition = position;
                    nextAct.putExtra("user_id", UserId);
                    nextAct.putExtra("post_id", data.get(position).getPost_id());
                    nextAct.putExtra("U_name", data.get(position).getUser_fullname());
                    nextAct.putExtra("U_image", data.get(position).getUser_photo());
                    nextAct.putExtra("timeAgo", data.get(position).getTimeAgoFormat());
                    nextAct.putExtra("post_content", data.get(position).getPost_content());
                    nextAct.putExtra("agree_counts", data.get(position).getPost_agree_count());
                    nextAct.putExtra("disagree_counts", data.get(position).getPost_disagree_count());
                    nextAct.putExtra("comments_counts", data.get(position).getPost_comments_count());
                    nextAct.putExtra("share_counts", data.get(position).getPost_shares_count());
                    nextAct.putExtra("likes_counts", data.get(position).getPost_likes_count());
                    nextAct.putExtra("AgreeStatus", data.get(position).getLikeCurrent());
                    startActivity(nextAct);
                }
            });


            // Records the share on the server first. The system share sheet opens only after
            // status 1 comes back.
            ShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the request so getParams sends this row's post id.
                    rowPostId = data.get(position).getPost_id();

                    utility.showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", UserId);
                    params.put("post_id", rowPostId);
                    // Only user_id and post_id are sent to POST_SHARE.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_SHARE,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (response != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);

                                                int status = jsonObject.getInt("status");

                                                String message = jsonObject.getString("message");

                                                if (status == 1) {

                                                    // The dialog is hidden before the share intent
                                                    // starts, so it does not stay over the chooser.
                                                    utility.hideProgressDialog();
                                                    Intent sendIntent = new Intent();
                                                    sendIntent.setAction(Intent.ACTION_SEND);

                                                    // The shared text is the post content, three
                                                    // blank-line breaks, and then the ApplicationUrl
                                                    // string resource, sent as text/plain through
                                                    // ACTION_SEND.
                                                    sendIntent.putExtra(Intent.EXTRA_TEXT, data.get(position).getPost_content() + "\n\n\n" + getResources().getString(R.string.ApplicationUrl));
                                                    sendIntent.setType("text/plain");
                                                    startActivity(sendIntent);

                                                } else {
                                                    utility.hideProgressDialog();
                                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                                }
                                            } catch (JSONException e) {
                                                utility.hideProgressDialog();
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("user_id", UserId);
                            params.put("post_id", rowPostId);
                            return params;
                        }
                    };
                    RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(context);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                }

            });

            // The row is returned with all its handlers bound to this position.
            return itemView;
        }

    }



}
