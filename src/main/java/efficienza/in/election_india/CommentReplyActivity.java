/*
 * Shows one comment under the post it belongs to, lists the replies to that comment, and lets the
 * user add a reply, vote agree or disagree on the comment or on the post, and share the post. All
 * header data arrives as string extras on the launching intent: one set describes the comment and
 * a second set, with keys ending in P, describes the parent post. Every action is a form POST sent
 * through a Volley StringRequest, and each reply is parsed as JSON with an integer status and a
 * message, where only status 1 counts as success. Replies load in pages: the first request asks
 * from reply id 0, and saveCommentReplyId then holds the last loaded id as the cursor for each
 * later page fetched on scroll. The reply rows live in PostCommentReplyDetailArray, which the
 * inner adapter renders directly, while vote counts and vote statuses are kept as strings in
 * fields and rewritten after each successful vote.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import efficienza.in.election_india.Madel.PostCommentReplyListDetails;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyActivity extends CommonActivity
{

    ListView PostList;
    /**
     * Comment header values, copied from the intent extras in onCreate. The count fields stay as
     * strings and are parsed with Integer.parseInt on each vote or reply, so they must hold
     * decimal integers. saveCommentReplyId is the paging cursor: it is null until the first page
     * loads, and afterwards it holds the reply id of the last row loaded.
     */
    String UserId,PostId,CommentID,UserName,UserImage,TimeToAgo,CommentContent,AgreeCount1,DisAgreeCount1,
            ReplyCount1,AgreeStatus,LikesCount,saveCommentReplyId,CommentsCount;
    TextView UserNameT,PostContentT,ReplyCountT,AgreeT,DisAgreeT,TimeToAgoT,TotalLikesCounts;
    ImageView ProfileImage,SendCommentReply;
    CheckBox CheckAnonymous;
    EditText CommentReplyEdit;
    RelativeLayout AgreeLayout,DisAgreeLayout,CommentLayout,MainRelat;
    Utility utility;
    RelativeLayout AgreeLayoutP,DisAgreeLayoutP,CommentLayoutP,ShareLayoutP;
    PostCommentReplyListAdapter postListAdapter;
    PostCommentReplyListDetails postListDetails;
    /**
     * Parent post header values, read from the extras whose keys end in P. The post vote handlers
     * compare AgreeStatusP case-insensitively against agree, disagree and none, the same way the
     * comment handlers use AgreeStatus.
     */
    String UserIdP,PostIdP,UserNameP,UserImageP,TimeToAgoP,PostContentP,AgreeCount1P,DisAgreeCount1P,
            CommentsCountP,ShareCountP,AgreeStatusP;
    Tracker mTracker;
    TextView AgreeTP, DisAgreeTP, CommentTP, ShareTP, UserNameTP,PostContentTP,TimeToAgoTP;
    ImageView ProfileImageP;
    /**
     * Main reply list, shared by reference with postListAdapter. The adapter keeps this same
     * ArrayList, so rows added here appear on screen as soon as notifyDataSetChanged runs.
     */
    ArrayList<PostCommentReplyListDetails> PostCommentReplyDetailArray=new ArrayList<PostCommentReplyListDetails>();
    int listItemCount;
    /**
     * Scratch list that holds only the replies returned by the latest send. It is cleared before
     * each send, so the merge into the main list adds just the rows from that one response.
     */
    ArrayList<PostCommentReplyListDetails> PostCommentReplyDetailArray2 =new ArrayList<PostCommentReplyListDetails>();
    /**
     * Holds yes or no and is updated by the anonymous checkbox click listener in onCreate.
     */
    String Anonymous="no";
    int selectedPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before any findViewById below, because every id is looked up in this
        // layout. An id missing from the layout would give null and fail at the first setText.
        setContentView(R.layout.view_comment_reply_list_acticity);
        setActionBarTitle("Reply");
        showBackArrow();

        // The cast only succeeds when the running Application object is a
        // GoogleAnalyticsApplication; otherwise it throws ClassCastException during start-up.
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility=Utility.getInstance(CommentReplyActivity.this);
        Intent intent=getIntent();
        // Extras without a P suffix describe the comment being replied to. getStringExtra returns
        // null for any key the caller did not set, and the vote click handlers call methods on
        // AgreeStatus, so it must be present.
        UserId=intent.getStringExtra("user_id");
        PostId=intent.getStringExtra("post_id");
        CommentID=intent.getStringExtra("comment_id");
        UserName=intent.getStringExtra("U_name");
        UserImage=intent.getStringExtra("U_image");
        TimeToAgo=intent.getStringExtra("timeAgo");
        CommentContent=intent.getStringExtra("comment_content");
        AgreeCount1=intent.getStringExtra("agree_counts");
        DisAgreeCount1=intent.getStringExtra("disagree_counts");
        ReplyCount1=intent.getStringExtra("reply_counts");
        LikesCount=intent.getStringExtra("likes_counts");
        AgreeStatus=intent.getStringExtra("AgreeStatus");

        // Extras ending in P describe the post that owns the comment. They fill the upper header
        // and supply the ids for the post vote and share requests.
        UserIdP=intent.getStringExtra("user_idP");
        PostIdP=intent.getStringExtra("post_idP");
        UserNameP=intent.getStringExtra("U_nameP");
        UserImageP=intent.getStringExtra("U_imageP");
        TimeToAgoP=intent.getStringExtra("timeAgoP");
        PostContentP=intent.getStringExtra("post_contentP");
        AgreeCount1P=intent.getStringExtra("agree_countsP");
        DisAgreeCount1P=intent.getStringExtra("disagree_countsP");
        CommentsCountP=intent.getStringExtra("comments_countsP");
        ShareCountP=intent.getStringExtra("share_countsP");
        AgreeStatusP=intent.getStringExtra("AgreeStatusP");

        PostList = (ListView)findViewById(R.id.view_post_listView);
        MainRelat=(RelativeLayout)findViewById(R.id.mainRelat);
        SendCommentReply=(ImageView)findViewById(R.id.send_image);
        CheckAnonymous=(CheckBox)findViewById(R.id.check_anonymousCmd);
        CommentReplyEdit=(EditText)findViewById(R.id.comment_content);
        TotalLikesCounts=(TextView)findViewById(R.id.likes_count);

        UserNameT=(TextView)findViewById(R.id.post_view_post);
        PostContentT=(TextView)findViewById(R.id.post_content_view);
        TimeToAgoT=(TextView)findViewById(R.id.time_to_ago_post);
        AgreeT=(TextView)findViewById(R.id.text_agree);
        DisAgreeT=(TextView)findViewById(R.id.text_disagree);
        ReplyCountT=(TextView)findViewById(R.id.text_comment);
        ProfileImage=(ImageView)findViewById(R.id.profile_image_post);
        AgreeLayout=(RelativeLayout)findViewById(R.id.agree_relative);
        DisAgreeLayout=(RelativeLayout)findViewById(R.id.disagree_relative);
        CommentLayout=(RelativeLayout)findViewById(R.id.comment_relative);

        // Views with ids ending in P make up the post header and mirror the comment header ids
        // bound just above.
        UserNameTP=(TextView)findViewById(R.id.post_view_postP);
        PostContentTP=(TextView)findViewById(R.id.post_content_viewP);
        TimeToAgoTP=(TextView)findViewById(R.id.time_to_ago_postP);
        AgreeTP=(TextView)findViewById(R.id.text_agreeP);
        DisAgreeTP=(TextView)findViewById(R.id.text_disagreeP);
        CommentTP=(TextView)findViewById(R.id.text_commentP);
        ShareTP=(TextView)findViewById(R.id.text_shareP);
        ProfileImageP=(ImageView)findViewById(R.id.profile_image_postP);
        AgreeLayoutP=(RelativeLayout)findViewById(R.id.agree_relativeP);
        DisAgreeLayoutP=(RelativeLayout)findViewById(R.id.disagree_relativeP);
        CommentLayoutP=(RelativeLayout)findViewById(R.id.comment_relativeP);
        ShareLayoutP=(RelativeLayout)findViewById(R.id.share_relativeP);

//POST PART SHOW:
        UserNameTP.setText(UserNameP);
        TimeToAgoTP.setText(TimeToAgoP);
        PostContentTP.setText(PostContentP);
        // Labels are built as Label(n) straight from the raw extra strings. A missing extra is
        // therefore shown as Agree(null) and is not checked here.
        AgreeTP.setText("Agree("+AgreeCount1P+")");
        DisAgreeTP.setText("Disagree("+DisAgreeCount1P+")");
        CommentTP.setText("Comment(" + CommentsCountP + ")");
        ShareTP.setText("Share(" + ShareCountP + ")");
//POST CIRCULAR IMAGE:
        String P_imageP = URLDecoder.decode(URLDecoder.decode(UserImageP));
        // Picasso loads the image asynchronously. not_found is shown while the image loads and
        // stays in place if the load fails.
        Picasso.with(CommentReplyActivity.this).load(P_imageP).placeholder(R.drawable.not_found).
                error(R.drawable.not_found).into(ProfileImageP);


//COMMENT PART SHOW:
        UserNameT.setText(UserName);
        TimeToAgoT.setText(TimeToAgo);
        PostContentT.setText(CommentContent);
        AgreeT.setText("Agree(" + AgreeCount1 + ")");
        DisAgreeT.setText("Disagree(" + DisAgreeCount1 + ")");
        ReplyCountT.setText("Reply(" + ReplyCount1 + ")");
        //COMMENT CIRCULAR IMAGE:
        String P_image = URLDecoder.decode(URLDecoder.decode(UserImage));
        Picasso.with(CommentReplyActivity.this).load(P_image).placeholder(R.drawable.not_found).
                error(R.drawable.not_found).into(ProfileImage);
        TotalLikesCounts.setText("Totally " + LikesCount + " viewers liked.");


        // Starts the request for the first page. The call returns at once, and the list is filled
        // only when the response arrives.
        GettingPostCommentReplyDetails();
        // Each load-more event fetches the page after saveCommentReplyId. It depends on the first
        // page having already set that cursor and created postListAdapter.
        PostList.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                GettingPostCommentReplyDetailsOld();
                return true;
            }
            });
        listItemCount=PostCommentReplyDetailArray.size();


        SendCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Clearing the scratch list before each send keeps replies from an earlier send
                // from being merged into the list a second time.
                PostCommentReplyDetailArray2.clear();
                SendingCommentReply();
            }
        });
        CheckAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();
                // isChecked already shows the new state when the click listener runs, so Anonymous
                // ends up as yes exactly when the box is ticked.
                if(checked)
                {
                    Anonymous="yes";
                }
                else
                {
                    Anonymous="no";
                }
            }
        });

        AgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // AgreeStatus holds the user's current vote on the comment. A value of agree is
                // rejected locally, disagree or none sends the vote, and any other value shows the
                // generic error without sending a request. A null status would throw here.
                if(AgreeStatus.equalsIgnoreCase("agree"))
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().
                            getString(R.string.youalreadyAgree), Snackbar.LENGTH_LONG).show();
                }
                else if(AgreeStatus.equalsIgnoreCase("disagree") || AgreeStatus.equalsIgnoreCase("none"))
                {
                    SendAgreeToCommentInGetView();
                }
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().
                            getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                }
            }

            // Sends like_status agree for this comment to COMMENT_LIKE. On status 1 it adjusts the
            // stored counts and labels according to the status the user had before.
            private void SendAgreeToCommentInGetView()
            {

                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("post_comments_id", CommentID);
                params.put("like_status", "agree");

                // The fields actually sent are supplied by the getParams override below, which
                // Volley calls when it encodes the POST body.
                StringRequest stringRequest=new StringRequest(Request.Method.POST,
                        Constens.COMMENT_LIKE, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try
                            {
                                // The response must contain an integer status and a string
                                // message. A missing key or a body that is not JSON throws
                                // JSONException, and the catch below then hides the progress
                                // dialog.
                                JSONObject jsonObject=new JSONObject(response);
                                int status=jsonObject.getInt("status");
                                String message=jsonObject.getString("message");
                                if(status==1)
                                {
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    // Switching from disagree moves one vote across. With Agree 3
                                    // and Disagree 5 the result is Agree(4) and Disagree(4), and
                                    // both stored strings and both labels are rewritten.
                                    if (AgreeStatus.equalsIgnoreCase("disagree"))
                                    {
                                        // parseInt throws NumberFormatException for a null or
                                        // non-numeric count. That exception reaches the generic
                                        // Exception catch after the success Snackbar has already
                                        // been shown.
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1);
                                        int AgreeCount=Integer.parseInt(AgreeCount1);
                                        DisAgreeCount--;
                                        AgreeCount++;
                                        AgreeCount1=String.valueOf(AgreeCount);
                                        DisAgreeCount1=String.valueOf(DisAgreeCount);
                                        AgreeStatus="agree";
                                        AgreeT.setText("Agree("+AgreeCount+")");
                                        DisAgreeT.setText("Disagree("+DisAgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                    else
                                    {
                                        // Coming from none, only the agree count and label are
                                        // stored, so Agree 3 becomes Agree(4). DisAgreeCount1 and
                                        // the Disagree label keep their earlier values.
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1);
                                        int AgreeCount=Integer.parseInt(AgreeCount1);
                                        DisAgreeCount--;
                                        AgreeCount++;
                                        AgreeCount1=String.valueOf(AgreeCount);
                                        AgreeStatus="agree";
                                        AgreeT.setText("Agree("+AgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                }
                                else
                                {
                                    // For any status other than 1 the server's message is shown
                                    // and no count or status changes.
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                            catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                            catch (Exception ex) {
                                utility.hideProgressDialog();
                                ex.printStackTrace();
                            }
                        }
                    }},
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures, server errors and timeouts reach this listener
                                // once the retry policy gives up, and the VolleyError text is
                                // shown to the user.
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                            }

                        }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserId);
                        params.put("post_id", PostId);
                        params.put("post_comments_id", CommentID);
                        params.put("like_status", "agree");

                        return params;
                    }
                };
                RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
                // Each attempt may wait up to 120000 ms. With five retries and
                // DEFAULT_BACKOFF_MULT of 1, Volley doubles the timeout after each retry (120 s,
                // 240 s, 480 s, 960 s, 1920 s, 3840 s), so an unresponsive server can keep the
                // progress dialog up for a long time.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Adding the request to the queue starts it asynchronously, and the click handler
                // returns right away.
                requestQueue.add(stringRequest);

            }
        });

        DisAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This mirrors the agree handler: disagree is rejected locally, while agree or
                // none sends like_status disagree to COMMENT_LIKE.
                if(AgreeStatus.equalsIgnoreCase("disagree"))
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(
                            R.string.youalreadydisAgree) , Snackbar.LENGTH_LONG).show();
                }
                else if(AgreeStatus.equalsIgnoreCase("agree") || AgreeStatus.equalsIgnoreCase("none"))
                {
                    SendDisAgreeToCommentInGetView();
                }
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().
                            getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                }
            }

            private void SendDisAgreeToCommentInGetView()
            {
                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("post_comments_id", CommentID);
                params.put("like_status", "disagree");
                StringRequest stringRequest=new StringRequest(Request.Method.POST,
                        Constens.COMMENT_LIKE, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try
                            {
                                JSONObject jsonObject=new JSONObject(response);
                                int status=jsonObject.getInt("status");
                                String message=jsonObject.getString("message");
                                if(status==1)
                                {
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    // Switching from agree moves one vote across. With Agree 4 and
                                    // Disagree 2 the result is Agree(3) and Disagree(3).
                                    if(AgreeStatus.equalsIgnoreCase("agree"))
                                    {
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1);
                                        int AgreeCount=Integer.parseInt(AgreeCount1);
                                        DisAgreeCount++;
                                        AgreeCount--;
                                        AgreeCount1=String.valueOf(AgreeCount);
                                        DisAgreeCount1=String.valueOf(DisAgreeCount);
                                        AgreeStatus="disagree";
                                        AgreeT.setText("Agree("+AgreeCount+")");
                                        DisAgreeT.setText("Disagree("+DisAgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                    else
                                    {
                                        // Coming from none, only the disagree count and label are
                                        // stored, so Disagree 2 becomes Disagree(3). AgreeCount1
                                        // and the Agree label stay as they were.
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1);
                                        int AgreeCount=Integer.parseInt(AgreeCount1);
                                        DisAgreeCount++;
                                        AgreeCount--;
                                        DisAgreeCount1=String.valueOf(DisAgreeCount);
                                        AgreeStatus="disagree";
                                        DisAgreeT.setText("Disagree("+DisAgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                }
                                else
                                {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                            catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                            catch (Exception ex) {
                                utility.hideProgressDialog();
                                ex.printStackTrace();
                            }
                        }
                    }},
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                            }

                        }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserId);
                        params.put("post_id", PostId);
                        params.put("post_comments_id", CommentID);
                        params.put("like_status", "disagree");

                        return params;
                    }
                };
                RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);

            }
        });

    //POST PART HERE:

        AgreeLayoutP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The post vote checks AgreeStatusP and updates only the P fields. It is
                // independent of the comment's status, so the user can agree with the post and
                // disagree with the comment.
                if(AgreeStatusP.equalsIgnoreCase("agree"))
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().
                            getString(R.string.youalreadyAgree), Snackbar.LENGTH_LONG).show();
                }
                else if(AgreeStatusP.equalsIgnoreCase("disagree") || AgreeStatusP.equalsIgnoreCase("none"))
                {
                    SendAgreeToPostInGetView();
                }
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().
                            getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                }
            }

            // Same flow as the comment vote, but it posts to POST_LIKES with only user_id and
            // post_id taken from the P extras, with no comment id.
            private void SendAgreeToPostInGetView()
            {

                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserIdP);
                params.put("post_id", PostIdP);
                params.put("like_status", "agree");

                StringRequest stringRequest=new StringRequest(Request.Method.POST,
                        Constens.POST_LIKES, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try
                            {
                                JSONObject jsonObject=new JSONObject(response);
                                int status=jsonObject.getInt("status");
                                String message=jsonObject.getString("message");
                                if(status==1)
                                {
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    // Same count arithmetic as the comment vote, applied to
                                    // AgreeCount1P, DisAgreeCount1P and the post header labels.
                                    // For example, Agree 7 and Disagree 2 become Agree(8) and
                                    // Disagree(1).
                                    if (AgreeStatusP.equalsIgnoreCase("disagree"))
                                    {
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1P);
                                        int AgreeCount=Integer.parseInt(AgreeCount1P);
                                        DisAgreeCount--;
                                        AgreeCount++;
                                        AgreeCount1P=String.valueOf(AgreeCount);
                                        DisAgreeCount1P=String.valueOf(DisAgreeCount);
                                        AgreeStatusP="agree";
                                        AgreeTP.setText("Agree("+AgreeCount+")");
                                        DisAgreeTP.setText("Disagree("+DisAgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                    else
                                    {
                                        // Coming from none, only AgreeCount1P and the post's Agree
                                        // label change.
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1P);
                                        int AgreeCount=Integer.parseInt(AgreeCount1P);
                                        DisAgreeCount--;
                                        AgreeCount++;
                                        AgreeCount1P=String.valueOf(AgreeCount);
                                        AgreeStatusP="agree";
                                        AgreeTP.setText("Agree("+AgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                }
                                else
                                {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                            catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                            catch (Exception ex) {
                                utility.hideProgressDialog();
                                ex.printStackTrace();
                            }
                        }
                    }},
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                            }

                        }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserIdP);
                        params.put("post_id", PostIdP);
                        params.put("like_status", "agree");

                        return params;
                    }
                };
                RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);

            }
        });

        DisAgreeLayoutP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Post counterpart of the comment disagree handler, using AgreeStatusP and sending
                // like_status disagree to POST_LIKES.
                if(AgreeStatusP.equalsIgnoreCase("disagree"))
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(
                            R.string.youalreadydisAgree) , Snackbar.LENGTH_LONG).show();
                }
                else if(AgreeStatusP.equalsIgnoreCase("agree") || AgreeStatusP.equalsIgnoreCase("none"))
                {
                    SendDisAgreeToPostInGetView();
                }
                else
                {
                    Snackbar.make(findViewById(android.R.id.content), getResources().
                            getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                }
            }

            private void SendDisAgreeToPostInGetView()
            {
                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserIdP);
                params.put("post_id", PostIdP);
                params.put("like_status", "disagree");
                StringRequest stringRequest=new StringRequest(Request.Method.POST,
                        Constens.POST_LIKES, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try
                            {
                                JSONObject jsonObject=new JSONObject(response);
                                int status=jsonObject.getInt("status");
                                String message=jsonObject.getString("message");
                                if(status==1)
                                {
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                    // Switching from agree moves one post vote across. With Agree
                                    // 8 and Disagree 1 the result is Agree(7) and Disagree(2).
                                    if(AgreeStatusP.equalsIgnoreCase("agree"))
                                    {
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1P);
                                        int AgreeCount=Integer.parseInt(AgreeCount1P);
                                        DisAgreeCount++;
                                        AgreeCount--;
                                        AgreeCount1P=String.valueOf(AgreeCount);
                                        DisAgreeCount1P=String.valueOf(DisAgreeCount);
                                        AgreeStatusP="disagree";
                                        AgreeTP.setText("Agree("+AgreeCount+")");
                                        DisAgreeTP.setText("Disagree("+DisAgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                    else
                                    {
                                        // Coming from none, only DisAgreeCount1P and the post's
                                        // Disagree label change.
                                        int DisAgreeCount=Integer.parseInt(DisAgreeCount1P);
                                        int AgreeCount=Integer.parseInt(AgreeCount1P);
                                        DisAgreeCount++;
                                        AgreeCount--;
                                        DisAgreeCount1P=String.valueOf(DisAgreeCount);
                                        AgreeStatusP="disagree";
                                        DisAgreeTP.setText("Disagree("+DisAgreeCount+")");
                                        utility.hideProgressDialog();
                                    }
                                }
                                else
                                {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                            catch (JSONException e) {
                                utility.hideProgressDialog();
                                e.printStackTrace();
                            }
                            catch (Exception ex) {
                                utility.hideProgressDialog();
                                ex.printStackTrace();
                            }
                        }
                    }},
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                            }

                        }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserIdP);
                        params.put("post_id", PostIdP);
                        params.put("like_status", "disagree");

                        return params;
                    }
                };
                RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);

            }
        });

        ShareLayoutP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Sharing always refers to the parent post and never to the comment shown below
                // it.
                ShareCommentProcessP();
            }
        });


    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A screen view named Reply List is sent on every resume, including returns from the share
        // sheet, so one visit can record several hits.
        mTracker.setScreenName("Reply List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Records the share with POST_SHARE first and opens the system share sheet only when the
     * server answers status 1. With any other status the message is shown and nothing is shared.
     */
    private void ShareCommentProcessP()
    {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserIdP);
        params.put("post_id", PostIdP);

        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                Constens.POST_SHARE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try
                    {
                        JSONObject jsonObject=new JSONObject(response);
                        int status=jsonObject.getInt("status");
                        String message=jsonObject.getString("message");
                        if(status==1)
                        {
                            utility.hideProgressDialog();

                            Intent sendIntent = new Intent();
                            // An implicit ACTION_SEND with type text/plain lets the user choose
                            // any app that accepts plain text. If no app can handle it,
                            // startActivity throws, and the generic catch below handles it.
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The shared text is the post content, then blank lines, then a fixed
                            // share address.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, PostContentP+"\n\n\nhttp://share.example");
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);

                        }
                        else
                        {
                            utility.hideProgressDialog();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                    }
                    catch (Exception ex) {
                        utility.hideProgressDialog();
                        ex.printStackTrace();
                    }
                }
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }

                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserIdP);
                params.put("post_id", PostIdP);

                return params;
            }
        };
        RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }



    /**
     * Posts the reply text and the comment's ids to WRITE_COMMENT_REPLY. The server answers with a
     * replys array, whose rows are merged into the list and added to the reply count.
     */
    private void SendingCommentReply()
    {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        params.put("comment_id", CommentID);
        params.put("reply_content", CommentReplyEdit.getText().toString());
        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                Constens.WRITE_COMMENT_REPLY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null)
                {
                    try
                    {
                        JSONObject jsonObject=new JSONObject(response);
                        int status=jsonObject.getInt("status");
                        String message=jsonObject.getString("message");
                        if(status==1)
                        {
                            // The input box is cleared only on success, so a failed send leaves
                            // the typed text in place for another try.
                            CommentReplyEdit.setText("");
                            JSONArray jsonArray=jsonObject.getJSONArray("replys");
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                String User_photo=jsonObject2.getString("user_photo");
                                String User_fullname=jsonObject2.getString("user_fullname");
                                String User_id=jsonObject2.getString("user_id");
                                String Post_id=jsonObject2.getString("post_id");
                                String Time=jsonObject2.getString("time");
                                String TimeAgoFormat=jsonObject2.getString("time_ago");
                                String Reply_content=jsonObject2.getString("reply_content");
                                String LikeCurrent=jsonObject2.getString("like_current_status");
                                String Comment_id=jsonObject2.getString("comment_id");
                                String Reply_id=jsonObject2.getString("reply_id");
                                String Reply_agree_count=jsonObject2.getString("reply_agree_count");
                                String Reply_disagree_count=jsonObject2.getString("reply_disagree_count");

                                // The argument order must match the PostCommentReplyListDetails
                                // constructor: photo, name, user id, time, time-ago text, post id,
                                // content, reply id, like status, comment id, agree count,
                                // disagree count.
                                postListDetails=new PostCommentReplyListDetails(User_photo,User_fullname,User_id,
                                        Time,TimeAgoFormat,Post_id,Reply_content,Reply_id,LikeCurrent,Comment_id,
                                        Reply_agree_count,Reply_disagree_count);
                                PostCommentReplyDetailArray2.add(postListDetails);
                            }
                            // When the list is empty, the new rows become the whole list.
                            // Otherwise they are inserted at index 0, so the newest reply appears
                            // above the pages already loaded.
                            if(PostCommentReplyDetailArray.size()==0)
                            {
                                if (postListAdapter != null) postListAdapter.notifyDataSetChanged();
                                //Add all data into Main Array
                                PostCommentReplyDetailArray.addAll(PostCommentReplyDetailArray2);
                                //Bind main array to a new Adapter
                                postListAdapter=new PostCommentReplyListAdapter(CommentReplyActivity.this,
                                        PostCommentReplyDetailArray);
                                //Set adapter in ListView
                                PostList.setAdapter(postListAdapter);
                                // Each branch replaces the adapter with a new one over the same
                                // shared list and sets it on the ListView.
                                postListAdapter.notifyDataSetChanged();
                                // The reply count grows by the number of rows returned. For
                                // example, ReplyCount1 of 4 with one returned reply shows
                                // Reply(5).
                                int ReplysCounts=Integer.parseInt(ReplyCount1)+PostCommentReplyDetailArray2.size();
                                ReplyCount1=String.valueOf(ReplysCounts);
                                ReplyCountT.setText("Reply("+ReplysCounts+")");
                                utility.hideProgressDialog();
                            }
                            else
                            {
                                // The new rows are inserted at the front, ahead of older rows,
                                // while saveCommentReplyId still points at the last older row, so
                                // scroll paging continues from the end.
                                postListAdapter.notifyDataSetChanged();
                                //Add all data into Main Array and put at zero index
                                PostCommentReplyDetailArray.addAll(0,PostCommentReplyDetailArray2);
                                //Bind main array to a new Adapter
                                postListAdapter=new PostCommentReplyListAdapter(CommentReplyActivity.this,
                                        PostCommentReplyDetailArray);
                                //Set adapter in ListView
                                PostList.setAdapter(postListAdapter);
                                postListAdapter.notifyDataSetChanged();
                                int ReplysCounts=Integer.parseInt(ReplyCount1)+PostCommentReplyDetailArray2.size();
                                ReplyCount1=String.valueOf(ReplysCounts);
                                ReplyCountT.setText("Reply("+ReplysCounts+")");
                                utility.hideProgressDialog();
                            }
                        }
                        else
                        {
                            utility.hideProgressDialog();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                    }
                    catch (Exception ex) {
                        utility.hideProgressDialog();
                        ex.printStackTrace();
                    }
                }
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }

                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("comment_id", CommentID);
                // The reply text is read from the EditText when Volley builds the body, not at the
                // moment the send button was clicked.
                params.put("reply_content", CommentReplyEdit.getText().toString());
                return params;
            }

        };
        RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }



    /**
     * Uses the second progress dialog pair, showProgressDialog2 and hideProgressDialog2, instead
     * of the pair used by the other requests, and every outcome inside the listeners below closes
     * it.
     */
    private void GettingPostCommentReplyDetailsOld()
    {
        // Loads the next page of replies after the last saved reply id
        utility.showProgressDialog2();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        params.put("comment_id", CommentID);
        // saveCommentReplyId stays null until the first page has answered, so this request depends
        // on GettingPostCommentReplyDetails having completed first.
        params.put("reply_id", saveCommentReplyId);

        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                Constens.READ_COMMENT_REPLY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null)
                {
                    try
                    {
                        JSONObject jsonObject=new JSONObject(response);
                        int status=jsonObject.getInt("status");
                        String message=jsonObject.getString("message");
                        if(status==1)
                        {
                            JSONArray jsonArray=jsonObject.getJSONArray("replys");
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                String User_photo=jsonObject2.getString("user_photo");
                                String User_fullname=jsonObject2.getString("user_fullname");
                                String User_id=jsonObject2.getString("user_id");
                                String Post_id=jsonObject2.getString("post_id");
                                String Time=jsonObject2.getString("time");
                                String TimeAgoFormat=jsonObject2.getString("time_ago");
                                String Reply_content=jsonObject2.getString("reply_content");
                                String LikeCurrent=jsonObject2.getString("like_current_status");
                                String Comment_id=jsonObject2.getString("comment_id");
                                String Reply_id=jsonObject2.getString("reply_id");
                                String Reply_agree_count=jsonObject2.getString("reply_agree_count");
                                String Reply_disagree_count=jsonObject2.getString("reply_disagree_count");

                                postListDetails=new PostCommentReplyListDetails(User_photo,User_fullname,User_id,
                                        Time,TimeAgoFormat,Post_id,Reply_content,Reply_id,LikeCurrent,Comment_id,
                                        Reply_agree_count,Reply_disagree_count);
                                // Rows are appended to the list the adapter already holds, so no
                                // new adapter is needed for older pages.
                                PostCommentReplyDetailArray.add(postListDetails);
                                // The cursor moves forward with each row and ends on the last
                                // row's id. An empty page leaves it unchanged, so the next scroll
                                // asks for the same position again.
                                saveCommentReplyId=Reply_id;
                            }
                            utility.hideProgressDialog2();
                            // Depends on postListAdapter having been created by the first page. If
                            // it is still null this call throws, and the generic catch closes the
                            // dialog.
                            postListAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            utility.hideProgressDialog2();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e) {
                        utility.hideProgressDialog2();
                        e.printStackTrace();
                    }
                    catch (Exception ex) {
                        utility.hideProgressDialog2();
                        ex.printStackTrace();
                    }
                }
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog2();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }

                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("comment_id", CommentID);
                params.put("reply_id", saveCommentReplyId);
                return params;
            }

        };
        RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the first page of replies for the comment, builds the adapter over the shared list and
     * sets the starting paging cursor.
     */
    private void GettingPostCommentReplyDetails()
    {
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        params.put("comment_id", CommentID);
        // A reply_id of 0 asks the server for the first page, ahead of any cursor.
        params.put("reply_id", "0");

        StringRequest stringRequest=new StringRequest(Request.Method.POST,
                Constens.READ_COMMENT_REPLY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null)
                {
                    try
                    {
                        JSONObject jsonObject=new JSONObject(response);
                        int status=jsonObject.getInt("status");
                        String message=jsonObject.getString("message");
                        if(status==1)
                        {
                            JSONArray jsonArray=jsonObject.getJSONArray("replys");
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                String User_photo=jsonObject2.getString("user_photo");
                                String User_fullname=jsonObject2.getString("user_fullname");
                                String User_id=jsonObject2.getString("user_id");
                                String Post_id=jsonObject2.getString("post_id");
                                String Time=jsonObject2.getString("time");
                                String TimeAgoFormat=jsonObject2.getString("time_ago");
                                String Reply_content=jsonObject2.getString("reply_content");
                                String LikeCurrent=jsonObject2.getString("like_current_status");
                                String Comment_id=jsonObject2.getString("comment_id");
                                String Reply_id=jsonObject2.getString("reply_id");
                                String Reply_agree_count=jsonObject2.getString("reply_agree_count");
                                String Reply_disagree_count=jsonObject2.getString("reply_disagree_count");

                                postListDetails=new PostCommentReplyListDetails(User_photo,User_fullname,User_id,
                                        Time,TimeAgoFormat,Post_id,Reply_content,Reply_id,LikeCurrent,Comment_id,
                                        Reply_agree_count,Reply_disagree_count);
                                PostCommentReplyDetailArray.add(postListDetails);
                            }
                            utility.hideProgressDialog();
                            // A fresh adapter over the shared list replaces any previous one, so
                            // the send and load-more paths always find an adapter once this has
                            // run.
                            postListAdapter=new PostCommentReplyListAdapter(CommentReplyActivity.this,PostCommentReplyDetailArray);
                            PostList.setAdapter(postListAdapter);
                            postListAdapter.notifyDataSetChanged();
                            // The cursor for the next page is the reply id of the last row. With
                            // an empty list positionLast is -1, the guard skips the read, and the
                            // cursor stays null.
                            int positionLast=PostCommentReplyDetailArray.size()-1;
                            if (positionLast >= 0)
                                saveCommentReplyId=PostCommentReplyDetailArray.get(positionLast).getReply_id();

                        }
                        else
                        {
                            utility.hideProgressDialog();
                            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                    }
                    catch (Exception ex) {
                        utility.hideProgressDialog();
                        ex.printStackTrace();
                    }
                }
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utility.hideProgressDialog();
                        Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
                    }

                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserId);
                params.put("post_id", PostId);
                params.put("comment_id", CommentID);
                params.put("reply_id", "0");
                return params;
            }

        };
        RequestQueue requestQueue= GoogleAnalyticsApplication.getRequestQueue(CommentReplyActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    /**
     * Renders each reply row as name, content, time-ago text and profile photo, reading straight
     * from the list it was given.
     */
    class PostCommentReplyListAdapter extends BaseAdapter
    {
        Context context;
        ArrayList<PostCommentReplyListDetails> data;
        /**
         * This AgreeStatus shadows the activity's field of the same name, so writes inside the
         * adapter never change the comment header's vote status.
         */
        String rowPostId,AgreeStatus;
        LayoutInflater inflater;

        public PostCommentReplyListAdapter(Context context,ArrayList<PostCommentReplyListDetails> arraylist)
        {
            this.context=context;
            // Keeps the caller's list reference rather than a copy, so later additions by the
            // activity appear after notifyDataSetChanged.
            data=arraylist;
        }

        @Override
        public int getCount()
        {
            // The row count follows the shared list's size at the moment ListView asks for it.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so code that needs a row's data must read the data
            // list, not getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is not reused, so every call inflates a new row. Passing false keeps the
            // row detached and uses parent only for layout parameters.
            View itemView=inflater.inflate(R.layout.view_comment_reply_listitem,parent,false);

            TextView UserName=(TextView)itemView.findViewById(R.id.post_view_post);
            TextView PostContent=(TextView)itemView.findViewById(R.id.post_content_view);
            TextView TimeToAgo=(TextView)itemView.findViewById(R.id.time_to_ago_post);
            ImageView ProfileImage=(ImageView)itemView.findViewById(R.id.profile_image_post);

            UserName.setText(data.get(position).getUser_fullname());
            PostContent.setText(data.get(position).getReply_content());
            TimeToAgo.setText(data.get(position).getTimeAgoFormat());

            // Copies the row's like status into the adapter's own field, which is overwritten on
            // each bind and leaves the activity's AgreeStatus untouched.
            AgreeStatus=data.get(position).getLikeCurrent();
    //CIRCULAR IMAGE
            String P_image = URLDecoder.decode(URLDecoder.decode(data.get(position).getUser_photo()));
            Picasso.with(context).load(P_image).placeholder(R.drawable.not_found).
                    error(R.drawable.not_found).into(ProfileImage);

            return itemView;
        }
    }


}
