/*
 * Shows one post, with the totals passed in by the launching Intent, above a paged list of that
 * post's comments; the user can vote on the post and on each comment, add a comment, and share.
 * Each server action is a Volley form POST whose JSON reply carries status and message. When
 * status is 1, the handler patches the local counters, labels and comment list in place rather
 * than reloading. PostCommentDetailArray is the one list behind the adapter: the first page is
 * fetched with comment_id "0", the endless scroll listener appends older pages using saveCommentId
 * as the cursor, and a sent comment is inserted at the front. Tapping a row or its reply area
 * opens CommentReplyActivity with the comment's details and the parent post's details.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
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
import efficienza.in.election_india.Madel.PostCommentListDetails;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields because the anonymous listeners and Volley callbacks below read and
 * rewrite it after onCreate has returned. The post's counters are kept as strings and re-parsed
 * each time they change.
 */
public class PostCommentListActivity extends CommonActivity {

    Utility utility;
    RelativeLayout MainRelat;
    ListView PostCommentList;
    PostCommentListDetails postListDetails;
    /**
     * Backing list for the comment ListView. The adapter holds this same ArrayList instance, so an
     * add or set here shows up after notifyDataSetChanged, and index positions match the rows on
     * screen.
     */
    ArrayList<PostCommentListDetails> PostCommentDetailArray = new ArrayList<>();
    /**
     * Holds only the comments returned by the most recent send. It is cleared before each send so
     * they can be prepended to the main list as one batch.
     */
    ArrayList<PostCommentListDetails> PostCommentDetailArray2 = new ArrayList<>();
    ArrayList<PostCommentListDetails> PostCommentDetailArray3 = new ArrayList<>();
    PostCommentListAdapter postListAdapter;
    /**
     * Header views for the post itself, filled from Intent extras in onCreate and updated by the
     * post-level agree/disagree handlers.
     */
    TextView UserNameT, PostContentT, TimeToAgoT, AgreeT, DisAgreeT, CommentT, ShareT,TotalLikesCounts;
    ImageView ProfileImage, SendComment;
    RelativeLayout AgreeLayout, DisAgreeLayout, CommentLayout, ShareLayout;
    /**
     * Set once in onCreate, before the first page has arrived. The fetch is asynchronous, so on a
     * fresh activity this holds the list's size at that moment, which is zero.
     */
    int listItemCount;
    EditText CommentEdit;
    /**
     * AgreeStatusM is the current user's vote on the post. The handlers treat "agree", "disagree"
     * and "none" (any case) as valid; any other value shows the generic error snackbar.
     * AgreeCount1 and DisAgreeCount1 must hold integer text, because the vote handlers pass them
     * to Integer.parseInt.
     */
    String UserId, PostId, CommentsCount, ShareCount, AgreeCount1, DisAgreeCount1,AgreeStatusM,LikesCount;
    String UserName, UserImage, TimeToAgo, PostContent;
    CheckBox CheckAnonymous;
    /**
     * Sent as the "anonymous" form field with each new comment. It is flipped between "yes" and
     * "no" by the checkbox listener.
     */
    String Anonymous = "no";
    // id of the last loaded comment, sent as the paging cursor for older comments
    String saveCommentId;
    Tracker mTracker;
    /**
     * Records the index of the row last opened into the reply screen, either from a row tap or
     * from the row's reply area.
     */
    int selectedPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below. Otherwise those lookups find
        // no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_comment_list_acticity);
        setActionBarTitle("Comment");
        showBackArrow();

        //google analytics
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        // The tracker is fetched here but only sends a screen hit in onResume, so each return to
        // this screen is counted.
        mTracker = application.getDefaultTracker();

        utility = Utility.getInstance(this);
        // All post data comes from the launching Intent under these keys; nothing is fetched for
        // the header itself. A missing extra leaves the field null.
        Intent intent = getIntent();
        UserId = intent.getStringExtra("user_id");
        PostId = intent.getStringExtra("post_id");
        UserName = intent.getStringExtra("U_name");
        UserImage = intent.getStringExtra("U_image");
        TimeToAgo = intent.getStringExtra("timeAgo");
        PostContent = intent.getStringExtra("post_content");
        // Counts arrive as strings, not ints, so they are concatenated straight into labels here
        // and parsed only when a vote changes them.
        AgreeCount1 = intent.getStringExtra("agree_counts");
        DisAgreeCount1 = intent.getStringExtra("disagree_counts");
        CommentsCount = intent.getStringExtra("comments_counts");
        ShareCount = intent.getStringExtra("share_counts");
        LikesCount = intent.getStringExtra("likes_counts");
        AgreeStatusM = intent.getStringExtra("AgreeStatus");


        PostCommentList = findViewById(R.id.view_post_listView);
        MainRelat = findViewById(R.id.mainRelat);
        SendComment = findViewById(R.id.send_image);
        CheckAnonymous = findViewById(R.id.check_anonymousCmd);
        CommentEdit = findViewById(R.id.comment_content);
        TotalLikesCounts=findViewById(R.id.likes_count);



        UserNameT = findViewById(R.id.post_view_post);
        PostContentT = findViewById(R.id.post_content_view);
        TimeToAgoT = findViewById(R.id.time_to_ago_post);
        AgreeT = findViewById(R.id.text_agree);
        DisAgreeT = findViewById(R.id.text_disagree);
        CommentT = findViewById(R.id.text_comment);
        ShareT = findViewById(R.id.text_share);
        ProfileImage = findViewById(R.id.profile_image_post);
        AgreeLayout = findViewById(R.id.agree_relative);
        DisAgreeLayout = findViewById(R.id.disagree_relative);
        CommentLayout = findViewById(R.id.comment_relative);
        ShareLayout = findViewById(R.id.share_relative);

        UserNameT.setText(UserName);
        TimeToAgoT.setText(TimeToAgo);
        PostContentT.setText(PostContent);
        // Labels use the form "Agree(n)" with no space; the vote handlers rewrite them in the same
        // form.
        AgreeT.setText("Agree(" + AgreeCount1 + ")");
        DisAgreeT.setText("Disagree(" + DisAgreeCount1 + ")");
        CommentT.setText("Comment(" + CommentsCount + ")");
        ShareT.setText("Share(" + ShareCount + ")");
        // The image extra is URL-decoded twice, so a value encoded twice still becomes a loadable
        // URL. For example, "%253A" becomes "%3A" after the first pass and ":" after the second.
        String P_image = URLDecoder.decode(URLDecoder.decode(UserImage));
        // If the URL is empty or fails to load, Picasso shows the not_found drawable both while
        // loading and on error.
        Picasso.with(this).load(P_image).placeholder(R.drawable.not_found).error(R.drawable.not_found).into(ProfileImage);
        // Tapping the likes summary opens ShareListActivity for this post, passing only the user
        // and post ids.
        TotalLikesCounts.setText("Totally "+LikesCount+" viewers liked.");
        TotalLikesCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostCommentListActivity.this, ShareListActivity.class).putExtra("user_id", UserId).putExtra("post_id", PostId));
            }
        });

        // Starts the first-page fetch. Its response creates the adapter and sets saveCommentId,
        // which the scroll-driven loads below depend on.
        GettingPostCommentDetails();
        // Each time the listener asks for more, an older page is requested with the current
        // cursor. Returning true tells the listener that more data is being loaded.
        PostCommentList.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                GettingPostDetailsOld();
                return true;
            }
        });


        listItemCount = PostCommentDetailArray.size();


        // A row tap sends the comment's data under plain keys and the parent post's data under
        // keys ending in "P", so the reply screen can show both. The row is read from
        // PostCommentDetailArray by position, which matches the adapter's rows because both share
        // one list.
        PostCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition=position;
                Intent nextAct=new Intent(PostCommentListActivity.this,CommentReplyActivity.class);
                nextAct.putExtra("user_id",UserId);
                nextAct.putExtra("post_id",PostCommentDetailArray.get(position).getPost_id());
                nextAct.putExtra("comment_id",PostCommentDetailArray.get(position).getComment_id());
                nextAct.putExtra("U_name",PostCommentDetailArray.get(position).getUser_fullname());
                nextAct.putExtra("U_image",PostCommentDetailArray.get(position).getUser_photo());
                nextAct.putExtra("timeAgo",PostCommentDetailArray.get(position).getTimeAgoFormat());
                nextAct.putExtra("comment_content",PostCommentDetailArray.get(position).getComment_content());
                nextAct.putExtra("agree_counts",PostCommentDetailArray.get(position).getComment_agree_count());
                nextAct.putExtra("disagree_counts",PostCommentDetailArray.get(position).getComment_disagree_count());
                nextAct.putExtra("reply_counts",PostCommentDetailArray.get(position).getComment_reply_count());
                nextAct.putExtra("likes_counts",PostCommentDetailArray.get(position).getComment_likes_count());
                nextAct.putExtra("AgreeStatus",PostCommentDetailArray.get(position).getLikeCurrent());

                // These "P" extras forward the post's current in-memory counters, so votes made on
                // this screen are passed on to the reply screen.
                nextAct.putExtra("user_idP",UserId);
                nextAct.putExtra("post_idP",PostId);
                nextAct.putExtra("U_nameP",UserName);
                nextAct.putExtra("U_imageP",UserImage);
                nextAct.putExtra("timeAgoP",TimeToAgo);
                nextAct.putExtra("post_contentP",PostContent);
                nextAct.putExtra("agree_countsP",AgreeCount1);
                nextAct.putExtra("disagree_countsP",DisAgreeCount1);
                nextAct.putExtra("comments_countsP",CommentsCount);
                nextAct.putExtra("share_countsP",ShareCount);
                nextAct.putExtra("AgreeStatusP",AgreeStatusM);
                startActivity(nextAct);
            }
        });

        SendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empties the batch list so the send response adds only the comments it returns.
                // Without this, earlier sends would be prepended to the list again.
                PostCommentDetailArray2.clear();
                SendingComment();


            }
        });

        CheckAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading isChecked inside the click handler gives the state after the toggle, so
                // the flag always matches the box.
                if (((CheckBox) v).isChecked()) {

                    Anonymous = "yes";

                } else {

                    Anonymous = "no";

                }
            }
        });
        AgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voting for the current state only shows the "already" message. From "disagree"
                // or "none" a request is sent, and any other status text shows the generic error.
                if (AgreeStatusM.equalsIgnoreCase("agree")) {

                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.youalreadyAgree),
                            Snackbar.LENGTH_LONG).show();

                }
                else if (AgreeStatusM.equalsIgnoreCase("disagree") || AgreeStatusM.equalsIgnoreCase("none"))
                {
                    SendAgreeToPostInGetView();

                }
                else
                {

                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong),
                            Snackbar.LENGTH_LONG).show();

                }
            }

            // Posts an "agree" vote for the whole post. On success it shifts the local counters
            // according to the previous status, so the header updates without a reload.
            private void SendAgreeToPostInGetView() {

                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("like_status","agree");

                // The form body comes from the getParams override below, which Volley calls when
                // it builds the request.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_LIKES,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null) {

                                    try {

                                        JSONObject jsonObject = new JSONObject(response);

                                        // getInt throws JSONException when "status" is missing or
                                        // not numeric; the catch below then hides the dialog and
                                        // nothing else changes.
                                        int status = jsonObject.getInt("status");
                                        String message = jsonObject.getString("message");

                                        if (status == 1) {

                                            Snackbar.make(findViewById(android.R.id.content), message,
                                                    Snackbar.LENGTH_LONG).show();

                                            // Coming from "disagree", one vote moves between the
                                            // totals. For example, agree 7 and disagree 3 become
                                            // agree 8 and disagree 2, and both the fields and both
                                            // labels are rewritten.
                                            if (AgreeStatusM.equalsIgnoreCase("disagree")) {

                                                int DisAgreeCount = Integer.parseInt(DisAgreeCount1);
                                                int AgreeCount = Integer.parseInt(AgreeCount1);


                                                DisAgreeCount=DisAgreeCount-1;
                                                AgreeCount=AgreeCount+1;

                                                //set data to variables
                                                AgreeCount1=String.valueOf(AgreeCount);
                                                DisAgreeCount1=String.valueOf(DisAgreeCount);
                                                AgreeStatusM="agree";

                                                AgreeT.setText("Agree(" + AgreeCount + ")");
                                                DisAgreeT.setText("Disagree(" + DisAgreeCount + ")");
                                                utility.hideProgressDialog();


                                            }
                                            else {

                                                // Coming from "none", only the agree total and label
                                                // change. For example, agree 7 becomes 8; the
                                                // disagree field and label keep their old values.
                                                int DisAgreeCount = Integer.parseInt(DisAgreeCount1);
                                                int AgreeCount = Integer.parseInt(AgreeCount1);


                                                DisAgreeCount=DisAgreeCount-1;
                                                AgreeCount=AgreeCount+1;

                                                //set data to variables
                                                AgreeCount1=String.valueOf(AgreeCount);
                                                AgreeStatusM="agree";

                                                AgreeT.setText("Agree(" + AgreeCount + ")");
                                                utility.hideProgressDialog();


                                            }

                                        } else {
                                            // A status other than 1 leaves all counters and
                                            // AgreeStatusM as they were and shows the server's
                                            // message.
                                            utility.hideProgressDialog();
                                            Snackbar.make(findViewById(android.R.id.content), message,
                                                    Snackbar.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                // Network, timeout or HTTP errors show VolleyError's text. Local
                                // state is not touched.
                                Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                        Snackbar.LENGTH_LONG).show();
                            }
                        }
                ) {
                    // Builds the form fields Volley sends as the POST body for this vote.
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserId);
                        params.put("post_id", PostId);
                        params.put("like_status", "agree");
                        return params;
                    }

                };
                RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(PostCommentListActivity.this);
                // Each attempt waits up to 120000 ms, with up to 5 retries, and Volley's default
                // backoff multiplier stretches the timeout between retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);



            }
        });
        DisAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the agree dispatch. Repeating "disagree" only shows a message, "agree"
                // or "none" sends a request, and any other value shows the generic error.
                if (AgreeStatusM.equalsIgnoreCase("disagree")) {

                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.youalreadydisAgree),
                            Snackbar.LENGTH_LONG).show();

                }
                else if (AgreeStatusM.equalsIgnoreCase("agree") || AgreeStatusM.equalsIgnoreCase("none"))
                {
                    SendDisAgreeToPostInGetView();

                }

                else {

                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong),
                            Snackbar.LENGTH_LONG).show();

                }

            }

            // Posts a "disagree" vote for the post to the same endpoint as agree. Only the
            // like_status value differs.
            private void SendDisAgreeToPostInGetView() {

                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("like_status","disagree");

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_LIKES,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (response != null) {

                                    try {

                                        JSONObject jsonObject = new JSONObject(response);

                                        int status = jsonObject.getInt("status");
                                        String message = jsonObject.getString("message");

                                        if (status == 1) {

                                            Snackbar.make(findViewById(android.R.id.content), message,
                                                    Snackbar.LENGTH_LONG).show();

                                            // Coming from "agree", one vote moves the other way.
                                            // For example, agree 8 and disagree 2 become agree 7
                                            // and disagree 3.
                                            if (AgreeStatusM.equalsIgnoreCase("agree")) {

                                                int DisAgreeCount = Integer.parseInt(DisAgreeCount1);
                                                int AgreeCount = Integer.parseInt(AgreeCount1);


                                                DisAgreeCount=DisAgreeCount+1;
                                                AgreeCount=AgreeCount-1;

                                                //set data to variables
                                                AgreeCount1=String.valueOf(AgreeCount);
                                                DisAgreeCount1=String.valueOf(DisAgreeCount);
                                                AgreeStatusM="disagree";

                                                AgreeT.setText("Agree(" + AgreeCount + ")");
                                                DisAgreeT.setText("Disagree(" + DisAgreeCount + ")");
                                                utility.hideProgressDialog();


                                            }
                                            else {

                                                // Coming from "none", only the disagree total and
                                                // label are updated. For example, disagree 2 becomes
                                                // 3; AgreeCount1 and the agree label are left
                                                // unchanged.
                                                int DisAgreeCount = Integer.parseInt(DisAgreeCount1);
                                                int AgreeCount = Integer.parseInt(AgreeCount1);


                                                DisAgreeCount=DisAgreeCount+1;
                                                AgreeCount=AgreeCount-1;

                                                //set data to variables
                                                DisAgreeCount1=String.valueOf(DisAgreeCount);
                                                AgreeStatusM="disagree";

                                                DisAgreeT.setText("Disagree(" + DisAgreeCount + ")");
                                                utility.hideProgressDialog();


                                            }

                                        } else {
                                            utility.hideProgressDialog();
                                            Snackbar.make(findViewById(android.R.id.content), message,
                                                    Snackbar.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        utility.hideProgressDialog();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                        Snackbar.LENGTH_LONG).show();
                            }
                        }
                ) {
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserId);
                        params.put("post_id", PostId);
                        params.put("like_status", "disagree");
                        return params;
                    }

                };
                RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(PostCommentListActivity.this);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);


            }
        });
        ShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareCommentProcess();


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //google analytics..
        mTracker.setScreenName("Comments List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Records a share of the post on the server first, and opens the send Intent only if that call
     * returns status 1. The local share count and label are not changed here.
     */
    private void ShareCommentProcess() {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_SHARE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");

                                if (status == 1) {

                                    utility.hideProgressDialog();

                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    // The shared text is the post body, three line breaks, then
                                    // the app link string resource.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, PostContent+"\n\n\n"+getResources().getString(R.string.ApplicationUrl));
                                    sendIntent.setType("text/plain");
                                    // An ACTION_SEND text/plain Intent started directly, so the
                                    // system picks or asks for the receiving app.
                                    startActivity(sendIntent);

                                } else {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message,
                                            Snackbar.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            } catch (Exception e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);

                return params;
            }

        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the text in the comment box with the anonymous flag. On success it prepends the
     * returned comments to the list and raises the comment total by how many came back.
     */
    private void SendingComment() {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        // The text is read again in getParams when the request is built, so whatever the box holds
        // at that moment is sent. An empty box is sent as an empty string.
        params.put("post_comment", CommentEdit.getText().toString());
        params.put("anonymous", Anonymous);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.WRITE_COMMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");

                                if (status == 1) {

                                    // The box is cleared only after a successful reply, so a
                                    // failed send keeps the typed text for another try.
                                    CommentEdit.setText("");

                                    // Each returned comment is parsed with getString. A single
                                    // missing key throws JSONException and abandons the whole
                                    // batch, so nothing is added.
                                    JSONArray jsonArray = jsonObject.getJSONArray("comments");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        String User_photo = jsonObject2.getString("user_photo");
                                        String User_fullname = jsonObject2.getString("user_fullname");
                                        String User_id = jsonObject2.getString("user_id");
                                        String Post_id = jsonObject2.getString("post_id");
                                        String Time = jsonObject2.getString("time");
                                        String TimeAgoFormat = jsonObject2.getString("time_ago");
                                        String Comment_content = jsonObject2.getString("comment_content");
                                        String Comment_likes_count = jsonObject2.getString("comment_likes_count");
                                        String LikeCurrent = jsonObject2.getString("like_current_status");

                                        String Comment_id = jsonObject2.getString("comment_id");
                                        String Comment_agree_count = jsonObject2.getString("comment_agree_count");
                                        String Comment_disagree_count = jsonObject2.getString("comment_disagree_count");
                                        String Comment_reply_count = jsonObject2.getString("comment_reply_count");


                                        // The constructor's argument order (photo, name, user id,
                                        // time, time-ago, post id, content, likes, current status,
                                        // comment id, agree, disagree, reply) must be kept; all
                                        // three parsers use it.
                                        postListDetails = new PostCommentListDetails(
                                                User_photo,
                                                User_fullname,
                                                User_id,
                                                Time,
                                                TimeAgoFormat,
                                                Post_id,
                                                Comment_content,
                                                Comment_likes_count,
                                                LikeCurrent,
                                                Comment_id,
                                                Comment_agree_count,
                                                Comment_disagree_count,
                                                Comment_reply_count
                                        );
                                        PostCommentDetailArray2.add(postListDetails);

                                    }

                                    // Inserting at index 0 puts the new comments above older ones.
                                    // A fresh adapter is then set on the list around the same
                                    // shared ArrayList.
                                    if (postListAdapter != null) postListAdapter.notifyDataSetChanged();
                                    PostCommentDetailArray.addAll(0, PostCommentDetailArray2);

                                    postListAdapter = new PostCommentListAdapter(PostCommentListActivity.this, PostCommentDetailArray);
                                    PostCommentList.setAdapter(postListAdapter);
                                    postListAdapter.notifyDataSetChanged();

                                    // The total grows by the batch size. For example,
                                    // CommentsCount "5" with one comment returned becomes 6, and
                                    // that value is stored back so the reply screen's "P" extras
                                    // carry it.
                                    int CommentsCounts = Integer.parseInt(CommentsCount) + PostCommentDetailArray2.size();
                                    CommentsCount = String.valueOf(CommentsCounts);
                                    CommentT.setText("Comment(" + CommentsCounts + ")");


                                    utility.hideProgressDialog();


                                } else {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message,
                                            Snackbar.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            } catch (Exception e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("post_comment", CommentEdit.getText().toString());
                params.put("anonymous", Anonymous);
                return params;
            }

        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the page of comments older than saveCommentId and appends it to the end of the
     * shared list. It uses the second progress-dialog pair and only notifies the existing adapter.
     */
    private void GettingPostDetailsOld() {

        utility.showProgressDialog2();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        // The cursor is the id of the last comment loaded so far. If the first page has not set it
        // yet, the field is still null.
        params.put("comment_id", saveCommentId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.READ_COMMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");

                                if (status == 1) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("comments");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        String User_photo = jsonObject2.getString("user_photo");
                                        String User_fullname = jsonObject2.getString("user_fullname");
                                        String User_id = jsonObject2.getString("user_id");
                                        String Post_id = jsonObject2.getString("post_id");
                                        String Time = jsonObject2.getString("time");
                                        String TimeAgoFormat = jsonObject2.getString("time_ago");
                                        String Comment_content = jsonObject2.getString("comment_content");
                                        String Comment_likes_count = jsonObject2.getString("comment_likes_count");
                                        String LikeCurrent = jsonObject2.getString("like_current_status");

                                        String Comment_id = jsonObject2.getString("comment_id");
                                        String Comment_agree_count = jsonObject2.getString("comment_agree_count");
                                        String Comment_disagree_count = jsonObject2.getString("comment_disagree_count");
                                        String Comment_reply_count = jsonObject2.getString("comment_reply_count");


                                        postListDetails = new PostCommentListDetails(
                                                User_photo,
                                                User_fullname,
                                                User_id,
                                                Time,
                                                TimeAgoFormat,
                                                Post_id,
                                                Comment_content,
                                                Comment_likes_count,
                                                LikeCurrent,
                                                Comment_id,
                                                Comment_agree_count,
                                                Comment_disagree_count,
                                                Comment_reply_count
                                        );
                                        // Appending at the end keeps the order the server returns,
                                        // after the rows already shown.
                                        PostCommentDetailArray.add(postListDetails);

                                    }

                                    // move the paging cursor to the last loaded comment
                                    if (!PostCommentDetailArray.isEmpty()) {
                                        saveCommentId=PostCommentDetailArray.get(PostCommentDetailArray.size()-1).getComment_id();
                                    }

                                    // The adapter is created by the first-page load, so this path
                                    // relies on that load having run. It only notifies the adapter
                                    // so the new rows are drawn.
                                    utility.hideProgressDialog2();
                                    //update data in adapter
                                    postListAdapter.notifyDataSetChanged();


                                } else {
                                    utility.hideProgressDialog2();
                                    Snackbar.make(findViewById(android.R.id.content), message,
                                            Snackbar.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                utility.hideProgressDialog2();
                                e.printStackTrace();
                            } catch (Exception e) {
                                utility.hideProgressDialog2();
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog2();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("comment_id", saveCommentId);
                return params;
            }

        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    /**
     * Loads the newest page of comments for the post. It builds the adapter around the shared list
     * and sets the paging cursor to the last comment received.
     */
    private void GettingPostCommentDetails() {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        // "0" marks a first-page request, since no comment has been loaded yet to page from.
        params.put("comment_id", "0");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.READ_COMMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);

                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");

                                if (status == 1) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("comments");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        String User_photo = jsonObject2.getString("user_photo");
                                        String User_fullname = jsonObject2.getString("user_fullname");
                                        String User_id = jsonObject2.getString("user_id");
                                        String Post_id = jsonObject2.getString("post_id");
                                        String Time = jsonObject2.getString("time");
                                        String TimeAgoFormat = jsonObject2.getString("time_ago");
                                        String Comment_content = jsonObject2.getString("comment_content");
                                        String Comment_likes_count = jsonObject2.getString("comment_likes_count");
                                        String Comment_agree_count = jsonObject2.getString("comment_agree_count");
                                        String Comment_disagree_count = jsonObject2.getString("comment_disagree_count");
                                        String LikeCurrent = jsonObject2.getString("like_current_status");
                                        String Comment_id = jsonObject2.getString("comment_id");
                                        String Comment_reply_count = jsonObject2.getString("comment_reply_count");

                                        postListDetails = new PostCommentListDetails(
                                                User_photo,
                                                User_fullname,
                                                User_id,
                                                Time,
                                                TimeAgoFormat,
                                                Post_id,
                                                Comment_content,
                                                Comment_likes_count,
                                                LikeCurrent,
                                                Comment_id,
                                                Comment_agree_count,
                                                Comment_disagree_count,
                                                Comment_reply_count
                                        );
                                        // Rows are appended in the order the server returns them.
                                        PostCommentDetailArray.add(postListDetails);

                                    }

                                    utility.hideProgressDialog();

                                    // A new adapter is set rather than notified because none
                                    // exists yet. It wraps PostCommentDetailArray itself, so later
                                    // appends reach the screen through notifyDataSetChanged.
                                    postListAdapter = new PostCommentListAdapter(PostCommentListActivity.this, PostCommentDetailArray);
                                    PostCommentList.setAdapter(postListAdapter);
                                    postListAdapter.notifyDataSetChanged();

                                    // With an empty page, positionLast is -1, the cursor is left
                                    // unset, and a later scroll load sends a null comment_id.
                                    int positionLast=PostCommentDetailArray.size()-1;
                                    if (positionLast >= 0)
                                        saveCommentId=PostCommentDetailArray.get(positionLast).getComment_id();


                                } else {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message,
                                            Snackbar.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            } catch (Exception e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("comment_id", "0");
                return params;
            }

        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Binds each comment to a row and wires per-row agree, disagree and reply actions. It reads
     * the activity's fields directly because it is an inner class.
     */
    class PostCommentListAdapter extends BaseAdapter {
        Context context;
        ArrayList<PostCommentListDetails> data;
        LayoutInflater inflater;
        String rowPostId, AgreeStatus;

        public PostCommentListAdapter(Context context, ArrayList<PostCommentListDetails> arraylist) {

            this.context = context;
            // Keeps the caller's list reference, so this is the same list the activity appends to
            // and prepends into.
            data = arraylist;

        }

        @Override
        public int getCount() {
            return data.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns null and 0 for item and id. Row taps read PostCommentDetailArray by position
            // instead of going through these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each bind
            // starts from the layout's default state.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.view_comment_listitem, parent, false);

            TextView UserNameA, PostContentA, TimeToAgoA, Agree, DisAgree, Comment, Share;
            ImageView ProfileImage;
            RelativeLayout AgreeLayout, DisAgreeLayout, CommentLayout, ShareLayout;

            UserNameA = itemView.findViewById(R.id.post_view_post);
            PostContentA = itemView.findViewById(R.id.post_content_view);
            TimeToAgoA = itemView.findViewById(R.id.time_to_ago_post);
            Agree = itemView.findViewById(R.id.text_agree);
            DisAgree = itemView.findViewById(R.id.text_disagree);
            Comment = itemView.findViewById(R.id.text_comment);
            Share = itemView.findViewById(R.id.text_share);
            ProfileImage = itemView.findViewById(R.id.profile_image_post);
            AgreeLayout = itemView.findViewById(R.id.agree_relative);
            DisAgreeLayout = itemView.findViewById(R.id.disagree_relative);
            CommentLayout = itemView.findViewById(R.id.comment_relative);
            ShareLayout = itemView.findViewById(R.id.share_relative);

            UserNameA.setText(data.get(position).getUser_fullname());
            PostContentA.setText(data.get(position).getComment_content());
            TimeToAgoA.setText(data.get(position).getTimeAgoFormat());
            // Row labels are first drawn as "Agree (n)" with a space, while the vote callbacks
            // rewrite them as "Agree(n)" without one.
            Agree.setText("Agree (" + data.get(position).getComment_agree_count() + ")");
            DisAgree.setText("Disagree (" + data.get(position).getComment_disagree_count() + ")");
            Comment.setText("Reply (" + data.get(position).getComment_reply_count()+ ")");

            // This field is shared by all rows and ends up holding the status of whichever row was
            // bound last. The click handlers therefore read it again from the row's own model.
            AgreeStatus=data.get(position).getLikeCurrent();

            // Same double decoding as the header image, applied to the commenter's photo.
            String P_image = URLDecoder.decode(URLDecoder.decode(data.get(position).getUser_photo()));
            Picasso.with(context).load(P_image).placeholder(R.drawable.not_found).error(R.drawable.not_found).into(ProfileImage);


            AgreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-read at click time so the decision uses this row's current status,
                    // including any change made by an earlier vote on it.
                    AgreeStatus=data.get(position).getLikeCurrent();

                    if (AgreeStatus.equalsIgnoreCase("agree")) {

                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.youalreadyAgree),
                                Snackbar.LENGTH_LONG).show();

                    } else if (AgreeStatus.equalsIgnoreCase("disagree") || AgreeStatus.equalsIgnoreCase("none"))
                    {

                        // rowPostId is one field for the whole adapter. getParams reads it when
                        // Volley builds the request, so it holds whichever row set it last at that
                        // moment.
                        rowPostId=data.get(position).getPost_id();
                        SendAgreeToCommentInGetView();

                    }
                    else {

                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong),
                                Snackbar.LENGTH_LONG).show();

                    }

                }

                // Posts an "agree" vote for one comment. On success it updates that row's model
                // and its TextViews directly rather than rebinding the list.
                private void SendAgreeToCommentInGetView() {

                    utility.showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", UserId);
                    params.put("post_id", rowPostId);
                    // The comment is identified by post_comments_id, while post_id comes from the
                    // row's own model rather than the activity's PostId.
                    params.put("post_comments_id", data.get(position).getComment_id());
                    params.put("like_status","agree");


                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.COMMENT_LIKE,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if (response != null) {

                                        try {

                                            JSONObject jsonObject = new JSONObject(response);

                                            int status = jsonObject.getInt("status");
                                            String message = jsonObject.getString("message");

                                            if (status == 1) {

                                                Snackbar.make(findViewById(android.R.id.content), message,
                                                        Snackbar.LENGTH_LONG).show();

                                                // Branches on the status held in the model before
                                                // the update, so the first update below is what
                                                // moves the row's state to "agree".
                                                if (PostCommentDetailArray.get(position).getLikeCurrent().equalsIgnoreCase("disagree")) {

                                                    // Coming from "disagree", one vote moves between
                                                    // totals. For example, agree 4 and disagree 1 become
                                                    // agree 5 and disagree 0, stored in the model and
                                                    // shown on this row's labels.
                                                    int DisAgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_disagree_count());
                                                    int AgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_agree_count());


                                                    DisAgreeCount=DisAgreeCount-1;
                                                    AgreeCount=AgreeCount+1;

                                                    //set data to arraylist
                                                    PostCommentDetailArray.get(position).setComment_disagree_count(String.valueOf(DisAgreeCount));
                                                    PostCommentDetailArray.get(position).setComment_agree_count(String.valueOf(AgreeCount));
                                                    PostCommentDetailArray.get(position).setLikeCurrent("agree");


                                                    // These are the row's own TextViews captured by the
                                                    // listener. The update shows right away, but only
                                                    // while this row view is still on screen.
                                                    Agree.setText("Agree(" + AgreeCount + ")");
                                                    DisAgree.setText("Disagree(" + DisAgreeCount + ")");

                                                    utility.hideProgressDialog();
                                                }
                                                else {

                                                    // Coming from "none", only the agree count and
                                                    // status are written back. For example, agree 4
                                                    // becomes 5, and the model's disagree count stays as
                                                    // it was.
                                                    int DisAgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_disagree_count());
                                                    int AgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_agree_count());


                                                    DisAgreeCount=DisAgreeCount-1;
                                                    AgreeCount=AgreeCount+1;

                                                    //set data to arraylist
                                                    PostCommentDetailArray.get(position).setComment_agree_count(String.valueOf(AgreeCount));
                                                    PostCommentDetailArray.get(position).setLikeCurrent("agree");

                                                    Agree.setText("Agree(" + AgreeCount + ")");
                                                    utility.hideProgressDialog();


                                                }

                                            } else {
                                                utility.hideProgressDialog();
                                                Snackbar.make(findViewById(android.R.id.content), message,
                                                        Snackbar.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            utility.hideProgressDialog();
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            utility.hideProgressDialog();
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                            Snackbar.LENGTH_LONG).show();
                                }
                            }
                    ) {
                        // Builds the comment vote form. It reads rowPostId and the row's comment
                        // id when the request is built, not when the click happened.
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("user_id", UserId);
                            params.put("post_id", rowPostId);
                            params.put("post_comments_id", data.get(position).getComment_id());
                            params.put("like_status","agree");
                            return params;
                        }

                    };
                    // Uses the adapter's context to get the shared request queue; in this file
                    // that context is the activity.
                    RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(context);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);


                }
            });
            DisAgreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads this row's status at click time, for the same reason as the agree
                    // handler.
                    AgreeStatus=data.get(position).getLikeCurrent();

                    if (AgreeStatus.equalsIgnoreCase("disagree")) {

                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.youalreadydisAgree),
                                Snackbar.LENGTH_LONG).show();

                    }
                    else if (AgreeStatus.equalsIgnoreCase("agree") || AgreeStatus.equalsIgnoreCase("none"))
                    {
                        rowPostId=data.get(position).getPost_id();
                        SendDisAgreeToCommentInGetView();

                    }

                    else {

                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong),
                                Snackbar.LENGTH_LONG).show();

                    }

                }

                // Posts a "disagree" vote for one comment to the same endpoint as the comment
                // agree. Only like_status differs.
                private void SendDisAgreeToCommentInGetView() {

                    utility.showProgressDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", UserId);
                    params.put("post_id", rowPostId);
                    params.put("post_comments_id", data.get(position).getComment_id());
                    params.put("like_status","disagree");

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.COMMENT_LIKE,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    if (response != null) {

                                        try {

                                            JSONObject jsonObject = new JSONObject(response);

                                            int status = jsonObject.getInt("status");
                                            String message = jsonObject.getString("message");

                                            if (status == 1) {

                                                Snackbar.make(findViewById(android.R.id.content), message,
                                                        Snackbar.LENGTH_LONG).show();

                                                // Coming from "agree", the counts shift the other
                                                // way. For example, agree 5 and disagree 0 become
                                                // agree 4 and disagree 1.
                                                if (PostCommentDetailArray.get(position).getLikeCurrent().equalsIgnoreCase("agree")) {

                                                    int DisAgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_disagree_count());
                                                    int AgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_agree_count());


                                                    DisAgreeCount=DisAgreeCount+1;
                                                    AgreeCount=AgreeCount-1;

                                                    //set data to arraylist
                                                    PostCommentDetailArray.get(position).setComment_disagree_count(String.valueOf(DisAgreeCount));
                                                    PostCommentDetailArray.get(position).setComment_agree_count(String.valueOf(AgreeCount));
                                                    PostCommentDetailArray.get(position).setLikeCurrent("disagree");


                                                    Agree.setText("Agree(" + AgreeCount + ")");
                                                    DisAgree.setText("Disagree(" + DisAgreeCount + ")");

                                                    utility.hideProgressDialog();
                                                }
                                                else {

                                                    // Coming from "none", only the disagree count and
                                                    // status are stored. For example, disagree 0 becomes
                                                    // 1, and the model's agree count is left unchanged.
                                                    int DisAgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_disagree_count());
                                                    int AgreeCount = Integer.parseInt(PostCommentDetailArray.get(position).getComment_agree_count());


                                                    DisAgreeCount=DisAgreeCount+1;
                                                    AgreeCount=AgreeCount-1;

                                                    //set data to arraylist
                                                    PostCommentDetailArray.get(position).setComment_disagree_count(String.valueOf(DisAgreeCount));
                                                    PostCommentDetailArray.get(position).setLikeCurrent("disagree");

                                                    DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                                    utility.hideProgressDialog();


                                                }

                                            } else {
                                                utility.hideProgressDialog();
                                                Snackbar.make(findViewById(android.R.id.content), message,
                                                        Snackbar.LENGTH_LONG).show();
                                            }

                                        } catch (JSONException e) {
                                            utility.hideProgressDialog();
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            utility.hideProgressDialog();
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), error.toString(),
                                            Snackbar.LENGTH_LONG).show();
                                }
                            }
                    ) {
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("user_id", UserId);
                            params.put("post_id", rowPostId);
                            params.put("post_comments_id", data.get(position).getComment_id());
                            params.put("like_status","disagree");
                            return params;
                        }

                    };
                    RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(context);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);


                }
            });
            // The reply area opens the same CommentReplyActivity with the same extras as a row
            // tap, reading the row through data, which is the same list.
            CommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent nextAct=new Intent(PostCommentListActivity.this,CommentReplyActivity.class);
                    selectedPosition=position;
                    nextAct.putExtra("user_id",UserId);
                    nextAct.putExtra("post_id",data.get(position).getPost_id());
                    nextAct.putExtra("comment_id",data.get(position).getComment_id());
                    nextAct.putExtra("U_name",data.get(position).getUser_fullname());
                    nextAct.putExtra("U_image",data.get(position).getUser_photo());
                    nextAct.putExtra("timeAgo",data.get(position).getTimeAgoFormat());
                    nextAct.putExtra("comment_content",data.get(position).getComment_content());
                    nextAct.putExtra("agree_counts",data.get(position).getComment_agree_count());
                    nextAct.putExtra("disagree_counts",data.get(position).getComment_disagree_count());
                    nextAct.putExtra("reply_counts",data.get(position).getComment_reply_count());
                    nextAct.putExtra("likes_counts",data.get(position).getComment_likes_count());
                    nextAct.putExtra("AgreeStatus",data.get(position).getLikeCurrent());

                    nextAct.putExtra("user_idP",UserId);
                    nextAct.putExtra("post_idP",PostId);
                    nextAct.putExtra("U_nameP",UserName);
                    nextAct.putExtra("U_imageP",UserImage);
                    nextAct.putExtra("timeAgoP",TimeToAgo);
                    nextAct.putExtra("post_contentP",PostContent);
                    nextAct.putExtra("agree_countsP",AgreeCount1);
                    nextAct.putExtra("disagree_countsP",DisAgreeCount1);
                    nextAct.putExtra("comments_countsP",CommentsCount);
                    nextAct.putExtra("share_countsP",ShareCount);
                    nextAct.putExtra("AgreeStatusP",AgreeStatusM);
                    startActivity(nextAct);
                }
            });

            // Every listener above closes over this row's position, so actions always address the
            // model at that index in the shared list.
            return itemView;
        }
    }
}
