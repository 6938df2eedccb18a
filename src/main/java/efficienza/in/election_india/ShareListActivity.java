/*
 * Fetches the users who liked a post, named by the "user_id" and "post_id" extras, and lists each
 * one's photo and full name. onCreate reads the extras, finds the list view and starts a single
 * Volley POST to Constens.POST_SHARE_DETAILS. The response callbacks hide the progress dialog,
 * then either fill a Likes_Adapter or show a Snackbar with the server message or error text. The
 * request runs asynchronously, so the list is empty until the response arrives.
 */
package efficienza.in.election_india;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import efficienza.in.election_india.Adapters.Likes_Adapter;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;
import efficienza.in.election_india.Madel.Likes_Details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListActivity extends CommonActivity {

    Likes_Adapter likesAdapter;
    Likes_Details Likes_details;
    /**
     * Filled only by the success branch of the response. In this class the request is made once,
     * from onCreate.
     */
    ArrayList<Likes_Details> Likes_Array = new ArrayList<>();
    ListView Likes_List;
    Tracker mTracker;
    Utility utility;
    /**
     * Read once in onCreate and sent by getParams when the request goes out, not when it is built.
     */
    String UserId,PostId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        setActionBarTitle("Likes");
        showBackArrow();
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        Intent intent = getIntent();
        UserId = intent.getStringExtra("user_id");
        PostId = intent.getStringExtra("post_id");

        Likes_List = (ListView) findViewById(R.id.faq_listView);

        GettingLikes_Vaalues();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // [START screen_view_hit]
        mTracker.setScreenName("Share List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // [END screen_view_hit]
    }

    /**
     * Shows the dialog, queues the request and returns at once. Volley calls the listeners later
     * on the main thread, where each path hides the dialog.
     */
    private void GettingLikes_Vaalues() {
        utility.showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserId);
        params.put("post_id", PostId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.POST_SHARE_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A status of 1 means success. Any other status shows the server's
                                // message. A missing key throws JSONException, which hides the
                                // dialog, leaves the list empty and says that something went wrong.
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if (status == 1) {
                                    // Each element needs "user_photo" and "user_fullname", or
                                    // JSONException is thrown. An empty "likes" array gives an
                                    // empty list with no message.
                                    JSONArray jsonArray = jsonObject.getJSONArray("likes");

                                    for (int i = 0; i< jsonArray.length(); i++){
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        String UserPhoto = jsonObject2.getString("user_photo");
                                        String UserFullName = jsonObject2.getString("user_fullname");

                                        Likes_details = new Likes_Details(UserPhoto,UserFullName);
                                        Likes_Array.add(Likes_details);
                                    }
                                    utility.hideProgressDialog();

                                    // The adapter is created only once the whole array is parsed.
                                    // An exception partway through leaves the rows parsed so far
                                    // in Likes_Array but never shown.
                                    likesAdapter = new Likes_Adapter(ShareListActivity.this,Likes_Array);
                                    Likes_List.setAdapter(likesAdapter);
                                    likesAdapter.notifyDataSetChanged();
                                }else {
                                    utility.hideProgressDialog();
                                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                                }

                            }catch (JSONException e){
                                utility.hideProgressDialog();
                                e.printStackTrace();
                                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                            }catch (Exception e){
                                utility.hideProgressDialog();
                                e.printStackTrace();
                                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingwrong), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                // Shows the VolleyError class name and message, for example on a timeout after all
                // retries.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }){
            // Volley sends these as the form-encoded POST body. A null value stops the request
            // before it is sent, and the error listener shows it.
            @Override
            protected Map<String,String> getParams() throws AuthFailureError
            {
                Map<String,String> params = new HashMap<String, String>();
                params.put("user_id",UserId);
                params.put("post_id",PostId);
                return params;

            }
        };
        // The app's one request queue sends it, once its retry policy is set.
        RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(this);
        // Each attempt waits 120000 ms. With up to 5 retries and the default multiplier of 1, each
        // retry doubles the timeout, so the six attempts wait at most 2, 4, 8, 16, 32 and 64
        // minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
