/*
 * Signup_Activity checks the five sign-up fields when the button is tapped and, only if all pass,
 * POSTs them to the register endpoint. The raw reply goes to Login_Activity.SaveUser along with
 * the shared Utility. The fields are read twice: by the click checks and again by getParams when
 * Volley builds the body. Each resume logs a "Sign Up" screen view to the analytics tracker.
 */
package efficienza.in.election_india;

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

public class Signup_Activity extends CommonActivity {

    /**
     * Both the click listener and the request's getParams read these views, so whatever they hold
     * when Volley builds the body is what gets sent.
     */
    EditText EditName, EditEmail, EditMobileNo, EditPassword, EditConfirmPassword;
    Button SignUpButton;
    Utility utility;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        setActionBarTitle(getResources().getString(R.string.SignUp));
        showBackArrow();

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);

        EditName = (EditText) findViewById(R.id.input_name);
        EditEmail = (EditText) findViewById(R.id.input_email);
        EditMobileNo = (EditText) findViewById(R.id.input_mobile_no);
        EditPassword = (EditText) findViewById(R.id.input_password);
        EditConfirmPassword = (EditText) findViewById(R.id.input_confirmPassword);
        SignUpButton = (Button) findViewById(R.id.signup_Button);

        SignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so at most one check's
                // error is set per tap. A name under 4 characters is reported even if every other
                // field is also wrong.
                String password = EditPassword.getText().toString();
                if (EditName.getText().toString().length() < 4) {
                    EditName.setError(getResources().getString(R.string.atleast4characters));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(EditEmail.getText().toString()).matches()) {
                    EditEmail.setError(getResources().getString(R.string.enteravalidemailaddress));
                } else if (!EditMobileNo.getText().toString().matches("\\d+")
                        || EditMobileNo.getText().toString().length() != 10) {
                    // Reached when the number has a non-digit or is not exactly 10 characters
                    // long. "900000000" is all digits but has 9 characters, so it lands here.
                    EditMobileNo.setError(getResources().getString(R.string.enteravalidmobilenumber));
                } else if (password.length() < 8 || password.length() > 16) {
                    // The bounds are inclusive, so 8 to 16 characters pass. "ann1234" has 7 and
                    // fails.
                    EditPassword.setError(getResources().getString(R.string.between8to16AlfaNumeric));
                } else if (!password.equals(EditConfirmPassword.getText().toString())) {
                    // The mismatch is set on both fields because neither one alone can be blamed.
                    EditPassword.setError(getResources().getString(R.string.passworddoesNotMatch));
                    EditConfirmPassword.setError(getResources().getString(R.string.passworddoesNotMatch));
                } else {
                    // Reached only after all five checks pass. No request is queued otherwise, so
                    // no progress dialog appears.
                    SendSignUpDetails();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before every send, so each return to this screen counts as another "Sign Up" view.
        mTracker.setScreenName("Sign Up");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Shows the progress dialog before queuing. The error path hides it and shows Volley's error
     * text in a Snackbar. The success path leaves it open and hands the reply and the Utility to
     * Login_Activity.SaveUser.
     */
    private void SendSignUpDetails() {
        utility.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constens.REGISTER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Login_Activity.SaveUser(Signup_Activity.this, utility, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utility.hideProgressDialog();
                Snackbar.make(findViewById(android.R.id.content), error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The "password" value comes from the confirmation field. Validation has already
                // required it to equal the password field.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", EditName.getText().toString());
                params.put("email", EditEmail.getText().toString());
                params.put("mobile", EditMobileNo.getText().toString());
                params.put("password", EditConfirmPassword.getText().toString());
                return params;
            }
        };
        // The initial timeout is 120000 ms with up to 5 retries. Volley grows the timeout by
        // itself times the default backoff multiplier (1), so 120 s becomes 240 s, then 480 s, and
        // so on.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GoogleAnalyticsApplication.getRequestQueue(Signup_Activity.this).add(stringRequest);
    }
}
