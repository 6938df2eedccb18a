/*
 * Signs a user in by email and password. The button handler checks both fields locally, and only
 * when both pass does SendLoginDetails POST them on the shared Volley queue. The response goes to
 * the static SaveUser. On status 1, SaveUser stores the user's id, name, email, mobile and photo
 * URL in shared preferences, copies the id into Home_Activity.Id and closes this screen; on any
 * other status it shows the server's message.
 */
package efficienza.in.election_india;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends CommonActivity {

    /**
     * Same preferences file name as the other activities here; SaveUser writes the user fields
     * into this file.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    EditText EditEmail, EditPassword;
    Button LoginButton;
    Utility utility;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setActionBarTitle(getResources().getString(R.string.Login));
        showBackArrow();

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        EditEmail = (EditText) findViewById(R.id.input_email);
        EditPassword = (EditText) findViewById(R.id.input_password);
        LoginButton = (Button) findViewById(R.id.login_Button);

        LoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = EditPassword.getText().toString();
                // The email is checked first, and the password is checked only after the email
                // passes, so at most one field shows an error per tap.
                if (!Patterns.EMAIL_ADDRESS.matcher(EditEmail.getText().toString()).matches()) {
                    EditEmail.setError(getResources().getString(R.string.enteravalidemailaddress));
                } else if (password.length() < 8 || password.length() > 16) {
                    EditPassword.setError(getResources().getString(R.string.between8to16AlfaNumeric));
                } else {
                    // The dialog shown inside SendLoginDetails is later hidden by SaveUser or by
                    // the error listener.
                    SendLoginDetails();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Login");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void SendLoginDetails() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.LOGIN_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing, hiding the dialog and leaving the screen all happen in
                        // SaveUser.
                        SaveUser(Login_Activity.this, utility, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                // A network or HTTP failure keeps the user on this screen with the error text, so
                // they can try again.
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the fields are read at send
                // time, not at the click.
                params.put("email", EditEmail.getText().toString());
                params.put("password", EditPassword.getText().toString());
                return params;
            }
        };
        // Two-minute first timeout, then up to five retries, each with a timeout grown by the
        // default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GoogleAnalyticsApplication.getRequestQueue(Login_Activity.this).add(stringRequest);
    }

    /*Login and sign up answer alike: on success keep the user and go back, else show the server's message*/
    static void SaveUser(CommonActivity activity, Utility utility, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            String message = jsonObject.getString("message");
            // The dialog is hidden before branching, so both the success path and the message path
            // close it.
            utility.hideProgressDialog();
            if (status == 1) {
                // org.json's getString turns a numeric user_id into text, so every value stored
                // here is a string.
                SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE).edit();
                editor.putString("id", jsonObject.getString("user_id"));
                editor.putString("user_name", jsonObject.getString("name"));
                editor.putString("user_email", jsonObject.getString("email"));
                editor.putString("user_mobile", jsonObject.getString("mobile"));
                editor.putString("user_image", jsonObject.getString("user_photo_url"));
                // commit writes synchronously, so the values are saved before finish returns the
                // user to the previous screen.
                editor.commit();
                Home_Activity.Id = jsonObject.getString("user_id");
                activity.finish();
            } else {
                Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // The JSON failure can come before or after the earlier hide, so the dialog is hidden
            // again here.
            utility.hideProgressDialog();
            e.printStackTrace();
        }
    }
}
