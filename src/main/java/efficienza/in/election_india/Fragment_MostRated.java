/*
 * Shows one highly rated post at a time in a small card and lets the user agree, disagree, open
 * the post's comments, share it or open the full list. onCreateView binds the views and starts
 * GettingPostDetails, which posts the stored user id to the server and fills PostDetailSingleArray
 * from the "posts" array. ChangingPost then shows the last post at once and rotates through the
 * list on a Handler every 4 seconds. Each rotation step writes the shown post into the shared
 * fields Position, PostId and AgreeStatus, which the click handlers and the agree, disagree and
 * share requests read. Every request uses Volley, shows the progress dialog first, and hides it in
 * the success, failure and exception paths.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Madel.PostListRatedDetails;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MostRated extends Fragment {

    Utility utility;
    SharedPreferences loginPreff;
    PostListRatedDetails postListRatedDetails;
    /**
     * Posts parsed from the last successful load, kept in server order. Position indexes this
     * list, and the agree and disagree handlers change the counts of the shown entry in place.
     */
    ArrayList<PostListRatedDetails> PostDetailSingleArray = new ArrayList<>();
    /**
     * Name of the private SharedPreferences file that holds the logged-in user's "id" and
     * "selected_stateName".
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    /**
     * PostId and AgreeStatus always describe the post on screen. ChangingPost and its Runnable
     * overwrite them on each rotation. AgreeStatus begins as "none", so before any post is shown
     * it falls into the same branch as a post with no vote.
     */
    String StateName, Id, PostId; String AgreeStatus = "none";
    /**
     * Index into PostDetailSingleArray of the post currently shown.
     */
    int Position;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment. It
     * carries only the rotation Runnable, which lets one removeCallbacksAndMessages(null) call
     * cancel the whole rotation.
     */
    Handler handler = new Handler();
    /*Ui initialize*/
    TextView UserName,PostContent,TimeToAgo,Agree,DisAgree,Comment,Share,More;
    ImageView ProfileImage;
    RelativeLayout AgreeLayout,DisAgreeLayout,CommentLayout,ShareLayout;


    /**
     * Inflates the card, reads the user id from preferences, binds every view and starts the post
     * request. Text views and layouts must be bound before GettingPostDetails runs, because its
     * response calls ChangingPost, which writes into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_most_rated_layout, container, false);

        utility = Utility.getInstance(getActivity());
        loginPreff = getActivity().getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
        // Both keys default to an empty string when missing, so Id is never null. It may still be
        // empty, and it is then sent as is.
        Id = loginPreff.getString("id", "");
        StateName = loginPreff.getString("selected_stateName", "");

        UserName = (TextView) view.findViewById(R.id.post_view_post);
        PostContent = (TextView) view.findViewById(R.id.post_content_view);
        TimeToAgo = (TextView) view.findViewById(R.id.time_to_ago_post);
        Agree = (TextView) view.findViewById(R.id.text_agree);
        DisAgree = (TextView) view.findViewById(R.id.text_disagree);
        Comment = (TextView) view.findViewById(R.id.text_comment);
        Share = (TextView) view.findViewById(R.id.text_share);
        More = (TextView) view.findViewById(R.id.more_post);
        ProfileImage = (ImageView) view.findViewById(R.id.profile_image_post);
        AgreeLayout = (RelativeLayout) view.findViewById(R.id.agree_relative);
        DisAgreeLayout = (RelativeLayout) view.findViewById(R.id.disagree_relative);
        CommentLayout = (RelativeLayout) view.findViewById(R.id.comment_relative);
        ShareLayout = (RelativeLayout) view.findViewById(R.id.share_relative);

        /*Call the method Post listing */
        GettingPostDetails();
        // Opens the full list screen in "mostrated" mode for the same user. This works even before
        // any post has loaded.
        More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Going to next Activity*/
                Intent newIntent = new Intent(getActivity().getApplicationContext(), PostListActivity.class);
                newIntent.putExtra("user_id",Id);
                newIntent.putExtra("mode","mostrated");
                startActivity(newIntent);
            }
        });

        /*Sending agree to post */
        AgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached vote of the shown post. A repeat agree is refused locally with
                // no request. "disagree" or "none" sends an agree. Any other value from the
                // server's like_current_status only shows the generic error.
                if(AgreeStatus.equalsIgnoreCase("agree")){
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.youalreadyAgree), Snackbar.LENGTH_LONG).show();
                } else if(AgreeStatus.equalsIgnoreCase("disagree")||AgreeStatus.equalsIgnoreCase("none")){
                    SendAgreeToPost();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                }

            }
        });

        /*Sending DisAgree to post */
        DisAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the agree handler. A repeat disagree is refused, "agree" or "none" sends
                // a disagree, and any other status shows the generic error.
                if(AgreeStatus.equalsIgnoreCase("disagree")){
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.youalreadydisAgree), Snackbar.LENGTH_LONG).show();
                } else if(AgreeStatus.equalsIgnoreCase("agree")||AgreeStatus.equalsIgnoreCase("none")){
                    SendDisAgreeToPost();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        /*Go to comemnt desc page*/
        CommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to open before the first successful load, because Position would index
                // an empty list.
                if (PostDetailSingleArray.isEmpty()) return;
                Intent nextAct = new Intent(getActivity(), PostCommentListActivity.class);
                nextAct.putExtra("user_id", Id);
                nextAct.putExtra("post_id", PostId);
                // Passes everything the comment screen needs to draw the post header, taken from
                // the entry at Position, so no second request is needed.
                nextAct.putExtra("U_name", PostDetailSingleArray.get(Position).getUser_fullname());
                nextAct.putExtra("U_image", PostDetailSingleArray.get(Position).getUser_photo());
                nextAct.putExtra("timeAgo", PostDetailSingleArray.get(Position).getTimeAgoFormat());
                nextAct.putExtra("post_content", PostDetailSingleArray.get(Position).getPost_content());
                nextAct.putExtra("agree_counts", PostDetailSingleArray.get(Position).getPost_agree_count());
                nextAct.putExtra("disagree_counts", PostDetailSingleArray.get(Position).getPost_disagree_count());
                nextAct.putExtra("comments_counts", PostDetailSingleArray.get(Position).getPost_comments_count());
                nextAct.putExtra("share_counts", PostDetailSingleArray.get(Position).getPost_shares_count());
                nextAct.putExtra("likes_counts", PostDetailSingleArray.get(Position).getPost_likes_count());
                // Taken from the list entry rather than the AgreeStatus field. The agree and
                // disagree responses keep the two equal through setLikeCurrent.
                nextAct.putExtra("AgreeStatus", PostDetailSingleArray.get(Position).getLikeCurrent());
                startActivity(nextAct);
            }
        });

        /*Sharing the post details*/
        ShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen opens only after the server accepts the share count, inside
                // SendShareCountToCloud's response.
                SendShareCountToCloud();
            }
        });
        return view;
    }
    /*Sending disagree To post*/
    private void SendDisAgreeToPost() {
        // Records a disagree on PostId for the current user. The counts shown on the card change
        // only after the server answers with status 1.
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",Id);
        params.put("post_id",PostId);
        params.put("like_status","disagree");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_LIKES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    int status ; String message;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws JSONException when "status" or "message" is missing, and
                        // that is handled by the catch below.
                        status = jsonObject.getInt("status");// Check this status
                        message = jsonObject.getString("message");

                        // Status 1 means the server accepted the vote, and any other value shows
                        // the server's own message. The local counts are adjusted rather than
                        // reloaded, so the card updates without another request.
                        if(status == 1){
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                            // Switching from agree moves one vote across. For example, agree 5 and
                            // disagree 3 become agree 4 and disagree 4, and both labels are
                            // redrawn.
                            if(AgreeStatus.equalsIgnoreCase("agree")){
                                AgreeStatus = "disagree";
                                int DisAgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_disagree_count());
                                int AgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_agree_count());
                                ++DisAgreeCount;
                                --AgreeCount;
                                PostDetailSingleArray.get(Position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                PostDetailSingleArray.get(Position).setPost_agree_count(String.valueOf(AgreeCount));
                                PostDetailSingleArray.get(Position).setLikeCurrent("disagree");

                                Agree.setText("Agree(" + AgreeCount + ")");
                                DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                utility.hideProgressDialog();

                            } else{

                                // From "none" only the disagree count rises, for example 3 to 4.
                                // The agree count is written back unchanged, so only the Disagree
                                // label is redrawn.
                                AgreeStatus = "disagree";
                                int DisAgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_disagree_count());
                                int AgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_agree_count());
                                ++DisAgreeCount;
                                PostDetailSingleArray.get(Position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                PostDetailSingleArray.get(Position).setPost_agree_count(String.valueOf(AgreeCount));
                                PostDetailSingleArray.get(Position).setLikeCurrent("disagree");

                                DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                utility.hideProgressDialog();
                            }

                        } else {
                            // Rejected by the server. The dialog is hidden and the server's
                            // message is shown, with no change to local counts or status.
                            utility.hideProgressDialog();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                // The response can arrive after the fragment is detached. The Snackbar is skipped
                // then, because getActivity() returns null.
                if (getActivity() != null)
                    Snackbar.make(getActivity().findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }){
            // Volley calls getParams to build the form-encoded POST body. This map is what reaches
            // the server, and PostId is read when the request is sent.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id",Id);
                map.put("post_id",PostId);
                map.put("like_status","disagree");
                return map;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(getActivity());
        // 120 s is the first socket timeout. Up to 5 retries follow, and each one grows the
        // timeout by DEFAULT_BACKOFF_MULT.
        int socketTimeout = 120000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /*Sending agree To post*/
    private void SendAgreeToPost() {
        // Same flow as SendDisAgreeToPost with like_status "agree" and the count changes mirrored.
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",Id);
        params.put("post_id",PostId);
        params.put("like_status","agree");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_LIKES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    int status ; String message;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getInt("status");// Check this status
                        message = jsonObject.getString("message");

                        if(status == 1){
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

                            // Switching from disagree moves one vote across. For example, agree 5
                            // and disagree 3 become agree 6 and disagree 2, and both labels are
                            // redrawn.
                            if(AgreeStatus.equalsIgnoreCase("disagree")){
                                AgreeStatus ="agree";
                                int DisAgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_disagree_count());
                                int AgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_agree_count());
                                --DisAgreeCount;
                                ++AgreeCount;
                                PostDetailSingleArray.get(Position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                PostDetailSingleArray.get(Position).setPost_agree_count(String.valueOf(AgreeCount));
                                PostDetailSingleArray.get(Position).setLikeCurrent("agree");

                                Agree.setText("Agree(" + AgreeCount + ")");
                                DisAgree.setText("Disagree(" + DisAgreeCount + ")");
                                utility.hideProgressDialog();

                            } else{
                                // From "none" only the agree count rises, for example 5 to 6. The
                                // disagree count is written back unchanged, so only the Agree
                                // label is redrawn.
                                AgreeStatus ="agree";
                                int DisAgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_disagree_count());
                                int AgreeCount =  Integer.parseInt(PostDetailSingleArray.get(Position).getPost_agree_count());
                                ++AgreeCount;
                                PostDetailSingleArray.get(Position).setPost_disagree_count(String.valueOf(DisAgreeCount));
                                PostDetailSingleArray.get(Position).setPost_agree_count(String.valueOf(AgreeCount));
                                PostDetailSingleArray.get(Position).setLikeCurrent("agree");
                                Agree.setText("Agree(" + AgreeCount + ")");
                                utility.hideProgressDialog();

                            }
                        } else {
                            utility.hideProgressDialog();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                if (getActivity() != null)
                    Snackbar.make(getActivity().findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id",Id);
                map.put("post_id",PostId);
                map.put("like_status","agree");
                return map;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(getActivity());
        int socketTimeout = 120000;
        // Same 120 s timeout and 5 retries as the other requests in this class.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /*Sending share count to cloud*/
    private void SendShareCountToCloud() {
        // Reports a share of PostId to the server. The system share sheet opens only once the
        // server answers with status 1.
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",Id);
        params.put("post_id",PostId);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_SHARE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    int status ; String message;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getInt("status");// Check this status
                        message = jsonObject.getString("message");
                        if(status == 1){
                            utility.hideProgressDialog();
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // Shares the text the card shows when the response arrives, followed
                            // by three line breaks and the app's URL string resource. A rotation
                            // during the request can change which post's text is used.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, PostContent.getText().toString()+"\n\n\n"+getResources().getString(R.string.ApplicationUrl));
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);

                        } else {
                            utility.hideProgressDialog();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                if (getActivity() != null)
                    Snackbar.make(getActivity().findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id",Id);
                map.put("post_id",PostId);
                return map;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(getActivity());
        int socketTimeout = 120000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /*Getting post Details*/
    private void GettingPostDetails() {
        // Loads the posts for this user, replaces the list contents and starts the rotation.
        // Called once from onCreateView.
        utility.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("user_id",Id);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.READ_POST_TOP3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response!=null){
                    int status ; String message;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getInt("status");// Check this status
                        message = jsonObject.getString("message");

                        if(status == 1){
                            // A missing "posts" array or any missing field in an entry throws
                            // JSONException. The list may then be cleared or partly filled, and
                            // ChangingPost is not reached.
                            JSONArray jsonArray = jsonObject.getJSONArray("posts");
                            // Cleared only after a status-1 reply, so a failed or rejected load
                            // keeps the previous posts.
                            PostDetailSingleArray.clear();
                            for(int i=0; i<jsonArray.length();i++){
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String User_photo = jsonObject1.getString("user_photo");
                                String User_fullname = jsonObject1.getString("user_fullname");
                                String User_id = jsonObject1.getString("user_id");
                                String Post_by = jsonObject1.getString("post_by");
                                String Time = jsonObject1.getString("time");
                                String TimeAgoFormat = jsonObject1.getString("time_ago_format");
                                String Post_id = jsonObject1.getString("post_id");
                                String Post_content = jsonObject1.getString("post_content");
                                String Post_likes_count = jsonObject1.getString("post_likes_count");
                                String Post_comments_count = jsonObject1.getString("post_comments_count");
                                String Post_shares_count = jsonObject1.getString("post_shares_count");
                                String Anonymous = jsonObject1.getString("anonymous");
                                String LikeCurrent = jsonObject1.getString("like_current_status");

                                String Post_agree_count = jsonObject1.getString("post_agree_count");
                                String Post_disagree_count = jsonObject1.getString("post_disagree_count");
                                String Top = jsonObject1.getString("top");

                                // Every field is kept as a String, including the counts. The vote
                                // handlers parse and re-store them as text.
                                postListRatedDetails = new PostListRatedDetails(User_photo,User_fullname,User_id,Post_by,Time,
                                        TimeAgoFormat,Post_id,Post_content,Post_likes_count,Post_comments_count,Post_shares_count,Anonymous,
                                        LikeCurrent, Post_agree_count,Post_disagree_count,Top);
                                PostDetailSingleArray.add(postListRatedDetails);
                            }
                            utility.hideProgressDialog();
                            // Runs after the list is fully rebuilt, so the first post shown and
                            // the rotation both see the complete list.
                            ChangingPost();

                        } else {
                            utility.hideProgressDialog();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                        // On parse failure the generic error message is shown, but only while the
                        // fragment is still attached.
                        if (getActivity() != null)
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        utility.hideProgressDialog();
                        e.printStackTrace();
                        if (getActivity() != null)
                            Snackbar.make(getActivity().findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                if (getActivity() != null)
                    Snackbar.make(getActivity().findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id",Id);
                return map;
            }
        };
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(getActivity());
        int socketTimeout = 120000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rotation so its Runnable no longer fires and touches this fragment's views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }
    /*Shows the last post, then cycles through all posts every 4 seconds*/
    private void ChangingPost() {
        // Cancels any rotation already running, so a repeated load does not leave two Runnables
        // changing the card together.
        handler.removeCallbacksAndMessages(null);
        if (PostDetailSingleArray.isEmpty()) return;
        // The last post is shown first and the rotation then starts from index 0. With 3 posts the
        // card shows index 2 at once, then 0 after 4 s, 1 after 8 s, 2 after 12 s and 0 again
        // after 16 s.
        int lastIndex = PostDetailSingleArray.size()-1;
        UserName.setText(PostDetailSingleArray.get(lastIndex).getUser_fullname());
        PostContent.setText(PostDetailSingleArray.get(lastIndex).getPost_content());
        TimeToAgo.setText(PostDetailSingleArray.get(lastIndex).getTimeAgoFormat());
        Agree.setText("Agree(" + PostDetailSingleArray.get(lastIndex).getPost_agree_count() + ")");
        DisAgree.setText("Disagree(" + PostDetailSingleArray.get(lastIndex).getPost_disagree_count() + ")");
        Comment.setText("Comment(" + PostDetailSingleArray.get(lastIndex).getPost_comments_count() + ")");
        Share.setText("Share(" + PostDetailSingleArray.get(lastIndex).getPost_shares_count() + ")");
        // These three fields must change with the text, because the agree, disagree, comment and
        // share handlers act on whatever post they name.
        AgreeStatus = PostDetailSingleArray.get(lastIndex).getLikeCurrent();
        PostId = PostDetailSingleArray.get(lastIndex).getPost_id();
        Position = lastIndex;

        // The photo URL is percent-decoded twice, so a value encoded twice, such as "%253A",
        // becomes "%3A" and then ":". The placeholder image also stands in when loading fails.
        String pImg  = URLDecoder.decode(URLDecoder.decode(PostDetailSingleArray.get(lastIndex).getUser_photo()));
        Picasso.with(getActivity()).load(pImg).placeholder(R.drawable.not_found).error(R.drawable.not_found).into(ProfileImage);

        Runnable runnable = new Runnable() {
            // The Runnable keeps its own counter between runs, so the rotation continues from
            // where it stopped each time it is reposted.
            int i=0;
            public void run() {
                // The list is read on every run, so a reload that replaces the contents is picked
                // up on the next step.
                UserName.setText(PostDetailSingleArray.get(i).getUser_fullname());
                PostContent.setText(PostDetailSingleArray.get(i).getPost_content());
                TimeToAgo.setText(PostDetailSingleArray.get(i).getTimeAgoFormat());
                Agree.setText("Agree(" + PostDetailSingleArray.get(i).getPost_agree_count() + ")");
                DisAgree.setText("Disagree(" + PostDetailSingleArray.get(i).getPost_disagree_count() + ")");
                Comment.setText("Comment(" + PostDetailSingleArray.get(i).getPost_comments_count() + ")");
                Share.setText("Share(" + PostDetailSingleArray.get(i).getPost_shares_count() + ")");
                AgreeStatus = PostDetailSingleArray.get(i).getLikeCurrent();
                PostId = PostDetailSingleArray.get(i).getPost_id();
                Position = i;

                String P_image  = URLDecoder.decode(URLDecoder.decode(PostDetailSingleArray.get(i).getUser_photo()));
                Picasso.with(getActivity()).load(P_image).placeholder(R.drawable.not_found).error(R.drawable.not_found).into(ProfileImage);

                i++;
                // Wraps to the first post after the last one. With 3 posts, i goes 0, 1, 2, then
                // back to 0.
                if(i > PostDetailSingleArray.size()-1){

                    i = 0;
                }
                // Reposts itself, which keeps the rotation going until the handler's callbacks are
                // removed.
                handler.postDelayed(this, 4000);
            }
        };

        // The first rotation step waits 4 s, so the last post set just above stays visible for
        // that long.
        handler.postDelayed(runnable, 4000);

    }
}
