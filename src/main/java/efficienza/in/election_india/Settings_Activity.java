/*
 * Runs the settings screen, whose entries toggle a language picker and an account section, open
 * about, contact and share actions, and let a logged-in user edit the profile or change the
 * password. onResume loads the stored user id, name, email, mobile, image URL and the playstore
 * value from the private preferences file named by PREF_STATENAME. The click handlers set up in
 * onCreate read those fields, and an empty id sends the user to a login prompt instead of the
 * requested action. Each of the three form dialogs checks its fields locally, then posts them with
 * a Volley StringRequest, shows the utility progress dialog while the request is in flight and
 * reports the result in a Snackbar. A photo chosen through the content picker comes back in
 * onActivityResult as the bitmap field, and the profile request encodes it when it is sent.
 * Choosing a language changes the resources' locale and restarts this screen.
 */
package efficienza.in.election_india;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import efficienza.in.election_india.Common.Constens;
import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.GoogleAnalyticsApplication;
import efficienza.in.election_india.Common.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on CommonActivity, which provides the setActionBarTitle and showBackArrow calls used in
 * onCreate.
 */
public class Settings_Activity extends CommonActivity {

    /**
     * Open or closed state of the language radio group and of the account section, held as the
     * strings "false" and "true" and compared case-insensitively. Both start as "false", so the
     * first click on either entry makes its section visible.
     */
    String languageVisibility = "false", AccountVisibility = "false";
    TextView Language, AboutUs, ContactUs, Account, Share, Account_EditProfile,
            Account_ChangePassword, Notification, Terms;
    LinearLayout AccountLinearLayout;

    /**
     * Photo decoded in onActivityResult. It stays set for the life of this activity, so a later
     * profile submission also sends it, even from a newly opened dialog. While it is null, the
     * profile request sends the literal marker "image" instead of image data.
     */
    Bitmap bitmap;

    /**
     * The user fields are filled from preferences in onResume and overwritten from the server
     * reply after a successful profile update. OnlineUserID only carries the returned id into the
     * preferences write. FileExtantion is sent as image_ext and matches the PNG format the photo
     * is compressed to.
     */
    String UserID, OnlineUserID,UserName,UserEmail,UserMobile,UserImage,PlayStoreID,FileExtantion=".png";
    SharedPreferences loginPreff;
    /**
     * Name of the private preferences file that onResume reads and that a successful profile
     * update writes.
     */
    public static final String PREF_STATENAME = "Election_TN_StateName";
    Tracker mTracker;
    /**
     * Bound to the image view of whichever edit-profile dialog was opened last, so
     * onActivityResult draws the picked photo into that dialog.
     */
    ImageView ProfileImage;
    Utility utility;
    RadioGroup LanguageGroup;
    RadioButton Lang_english, Lang_tamil, Lang_hindi;
    public Locale myLocale;
    /**
     * Request code given to the image picker and checked in onActivityResult to recognise its
     * result.
     */
    private int PICK_IMAGE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);

        setActionBarTitle(getResources().getString(R.string.Settings));
        showBackArrow();

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        utility = Utility.getInstance(this);
        // Only opens the file here; the values are read in onResume so that they are fresh each
        // time the screen returns.
        loginPreff = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);

        LanguageGroup = (RadioGroup) findViewById(R.id.languageGroup);
        Lang_english = (RadioButton) findViewById(R.id.english);
        Lang_tamil = (RadioButton) findViewById(R.id.tamil);
        Lang_hindi = (RadioButton) findViewById(R.id.hindi);

        Language = (TextView) findViewById(R.id.language);
        AboutUs = (TextView) findViewById(R.id.about_us);
        ContactUs = (TextView) findViewById(R.id.contact_us);
        Share = (TextView) findViewById(R.id.Share);
        Terms = (TextView) findViewById(R.id.termsAndCondition);
        Account = (TextView) findViewById(R.id.account);
        Notification = (TextView) findViewById(R.id.notification);
        Account_EditProfile = (TextView) findViewById(R.id.edit_profile);
        Account_ChangePassword = (TextView) findViewById(R.id.changePassword);

        AccountLinearLayout = (LinearLayout) findViewById(R.id.account_Linear);

        // Each click flips the language group between shown and gone and keeps languageVisibility
        // in step with it.
        Language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (languageVisibility.equalsIgnoreCase("false")) {
                    LanguageGroup.setVisibility(View.VISIBLE);
                    languageVisibility = "true";
                } else {
                    LanguageGroup.setVisibility(View.GONE);
                    languageVisibility = "false";
                }
            }
        });

        AboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAboutUsDialog();
            }
        });

        ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResume stores an empty string when no id is saved, so an empty UserID means
                // nobody is logged in. In that case the login prompt replaces the contact form.
                if (UserID.length() == 0) {
                    LoginDialog();
                } else {
                    ShowContactUsDialog();
                }
            }
        });

        Account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same logged-in check as Contact Us. A logged-in user's click toggles the account
                // section the same way the language entry toggles its group.
                if (UserID.length() == 0) {
                    LoginDialog();
                } else {
                    if (AccountVisibility.equalsIgnoreCase("false")) {
                        AccountLinearLayout.setVisibility(View.VISIBLE);
                        AccountVisibility = "true";
                    } else {
                        AccountLinearLayout.setVisibility(View.GONE);
                        AccountVisibility = "false";
                    }
                }
            }
        });

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the text stored under the playstore key through the system share chooser.
                // If that key was never stored, the shared text is an empty string.
                sendIntent.putExtra(Intent.EXTRA_TEXT, PlayStoreID);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        // This handler and the change-password handler below do no login check of their own.
        Account_EditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEditProfileDialog();
            }
        });

        Account_ChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogChangePassword();
            }
        });

        // Any change of the checked button maps it to a language code and restarts the screen
        // through setLocale. An id other than the three buttons falls back to English.
        LanguageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.english:
                        setLocale("en");
                        break;
                    case R.id.tamil:
                        setLocale("ta");
                        break;
                    case R.id.hindi:
                        setLocale("hi");
                        break;
                    default:
                        setLocale("en");
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read on resume, so that a login or sign up made from this screen counts on return
        UserID = loginPreff.getString("id", "");
        UserName = loginPreff.getString("user_name", "");
        UserEmail = loginPreff.getString("user_email", "");
        UserMobile = loginPreff.getString("user_mobile", "");
        UserImage = loginPreff.getString("user_image", "");
        PlayStoreID = loginPreff.getString("playstore", "");
        // Reports a screen view each time the screen comes to the front, not only when it is first
        // created.
        mTracker.setScreenName("Settings");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Prompt shown when an action needs a logged-in user. The positive button is labelled Cancel
     * and only closes the prompt. The neutral and negative buttons close it and open sign-up or
     * login; onResume then rereads the stored user when this screen returns.
     */
    private void LoginDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.Logintousethisfeature___));

        alert.setPositiveButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })

                .setNeutralButton(getResources().getString(R.string.SignUp), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        Intent intent = new Intent(getApplicationContext(), Signup_Activity.class);
                        startActivity(intent);
                    }
                })

                .setNegativeButton(getResources().getString(R.string.Login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                startActivity(intent);
            }
        });
        alert.show();
    }

    /**
     * Builds a new edit-profile dialog on each call. It is prefilled from the fields loaded in
     * onResume or from the last successful update.
     */
    private void ShowEditProfileDialog() {
        final Dialog dialogEP = new Dialog(Settings_Activity.this);
        dialogEP.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEP.setContentView(R.layout.account_us_dialog);
        ImageView close_image = (ImageView) dialogEP.findViewById(R.id.close_image);
        final ImageView sendImage = (ImageView) dialogEP.findViewById(R.id.send_profile);
        // Rebinds the shared ProfileImage field to this dialog's view, so that a photo picked
        // later is drawn here.
        ProfileImage = (ImageView) dialogEP.findViewById(R.id.PImageView);
        TextView EditProfilePhoto=(TextView)dialogEP.findViewById(R.id.edit_profile_image);
        final EditText EditName = (EditText) dialogEP.findViewById(R.id.input_name);
        final EditText EditEmail = (EditText) dialogEP.findViewById(R.id.input_email);
        final EditText EditMobileNo = (EditText) dialogEP.findViewById(R.id.input_mobile_no);

        EditName.setText(UserName);
        EditEmail.setText(UserEmail);
        EditMobileNo.setText(UserMobile);

        // The stored URL is percent-decoded twice, so a value encoded twice comes out plain. For
        // example, "%253A" becomes "%3A" and then ":". The one-argument decode uses the platform
        // default charset.
        String newLogo= URLDecoder.decode(URLDecoder.decode(UserImage));
        // Picasso loads the image asynchronously and shows the not_found drawable while loading
        // and if the load fails.
        Picasso.with(Settings_Activity.this)
                .load(newLogo)
                .placeholder(R.drawable.not_found)
                .error(R.drawable.not_found)
                .into(ProfileImage);
        dialogEP.show();

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEP.cancel();
            }
        });


        EditProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any app that can return an image. The chosen content URI comes back to
                // onActivityResult under PICK_IMAGE_REQUEST.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST);
            }
        });


        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and only the first failing field gets an error. The
                // request goes out only when the name has at least 4 characters, the email matches
                // the platform pattern and the mobile is exactly 10 digits. For example, "12345
                // 67890" fails on the space.
                if (EditName.getText().toString().length() < 4) {
                    EditName.setError(getResources().getString(R.string.atleast4characters));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(EditEmail.getText().toString()).matches()) {
                    EditEmail.setError(getResources().getString(R.string.enteravalidemailaddress));
                } else if(!EditMobileNo.getText().toString().matches("\\d+")
                        || EditMobileNo.getText().toString().length()!=10){
                    EditMobileNo.setError(getResources().getString(R.string.enteravalidmobilenumber));
                }else {
                    SendUpdateProfileDetails();
                }
            }

            // Declared inside the click listener so it can reach this dialog's final EditText
            // views.
            private void SendUpdateProfileDetails() {
                utility.showProgressDialog();
                // This map is only logged. The body Volley actually sends is built by getParams
                // below.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserID);
                params.put("user_name", EditName.getText().toString());
                params.put("user_email", EditEmail.getText().toString());
                params.put("user_mobile", EditMobileNo.getText().toString());
                params.put("image", "image");
                params.put("image_ext", FileExtantion);

                Log.e("params",params.toString());


                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        Constens.UPDATE_PROFILE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("response", "" + response);
                                if (response != null) {
                                    try {
                                        // All five fields are read before status is checked. A
                                        // reply missing any of them goes to the JSONException
                                        // branch, which only hides the progress dialog.
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.getInt("status");
                                        String message = jsonObject.getString("message");
                                        OnlineUserID=jsonObject.getString("user_id");
                                        UserName=jsonObject.getString("name");
                                        UserEmail=jsonObject.getString("email");
                                        UserMobile=jsonObject.getString("mobile");
                                        UserImage=jsonObject.getString("user_photo_url");

                                        // On status 1, the returned id and details replace the
                                        // stored ones. commit writes synchronously before the
                                        // dialog closes, and the next onResume picks the new
                                        // values up.
                                        if (status == 1) {
                                            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences(PREF_STATENAME, Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putString("id", OnlineUserID);
                                            editor.putString("user_name", UserName);
                                            editor.putString("user_email", UserEmail);
                                            editor.putString("user_mobile", UserMobile);
                                            editor.putString("user_image", UserImage);
                                            editor.commit();
                                            utility.hideProgressDialog();
                                            dialogEP.cancel();



                                        } else {
                                            // Any other status keeps the dialog open for
                                            // correction and shows the server's message.
                                            utility.hideProgressDialog();
                                            Snackbar.make(findViewById(android.R.id.content), message
                                                    , Snackbar.LENGTH_LONG).show();
                                        }


                                    } catch (JSONException e1) {
                                        utility.hideProgressDialog();

                                        e1.printStackTrace();
                                    } catch (Exception e1) {
                                        utility.hideProgressDialog();
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Reached once the retry policy gives up or the server returns an
                                // error. It shows the Volley error text and leaves the dialog
                                // open.
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString()
                                        , Snackbar.LENGTH_LONG).show();
                            }
                        }
                ) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserID);
                        params.put("user_name", EditName.getText().toString());
                        params.put("user_email", EditEmail.getText().toString());
                        params.put("user_mobile", EditMobileNo.getText().toString());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument has no effect. The bytes are
                        // Base64-encoded with DEFAULT flags, which wrap the output with line
                        // breaks.
                        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        params.put("image", bitmap == null ? "image" : Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                        params.put("image_ext", FileExtantion);
                        return params;
                    }

                };


                RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Settings_Activity.this);
                // 1000 * 60 * 2 gives a timeout of 120000 ms. DefaultRetryPolicy allows up to 5
                // retries and grows the timeout on each retry by the backoff multiplier, which is
                // 1 by default. The timeout therefore doubles: 2, 4, 8 minutes and so on.
                int socketTimeout = 1000 * 60 * 2;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        5,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                requestQueue.add(stringRequest);
            }
        });
    }

    /**
     * Change-password dialog. Its fields start empty, and the button handler is attached before
     * the dialog is shown.
     */
    private void ShowDialogChangePassword() {
        final Dialog dialogCB = new Dialog(Settings_Activity.this);
        dialogCB.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCB.setContentView(R.layout.changepassword_us_dialog);
        ImageView close_image = (ImageView) dialogCB.findViewById(R.id.close_image);
        final EditText OldPass = (EditText) dialogCB.findViewById(R.id.input_oldPassword);
        final EditText NewPass = (EditText) dialogCB.findViewById(R.id.input_newPassword);
        final EditText ConfirmPass = (EditText) dialogCB.findViewById(R.id.input_confirmPassword);
        Button ChangePassButton = (Button) dialogCB.findViewById(R.id.changePass_Button);


        ChangePassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String new_pass = NewPass.getText().toString();
                String conf_pass = ConfirmPass.getText().toString();
                // The old and the new password must each be 8 to 16 characters long. A 7-character
                // value is rejected and a 16-character one passes.
                if(OldPass.getText().toString().isEmpty() || OldPass.getText().toString().length()<8
                        || OldPass.getText().toString().length()>16){
                    OldPass.setError(getResources().getString(R.string.between8to16AlfaNumeric));
                }else if(NewPass.getText().toString().isEmpty() || NewPass.getText().toString().length()<8
                        || NewPass.getText().toString().length()>16){
                    NewPass.setError(getResources().getString(R.string.between8to16AlfaNumeric));
                }else if(new_pass.equals(conf_pass)){
                    SendPasswordChangeRequest();

                }else {
                    NewPass.setError(getResources().getString(R.string.passworddoesNotMatch));
                    ConfirmPass.setError(getResources().getString(R.string.passworddoesNotMatch));
                }
            }

            private void SendPasswordChangeRequest() {
                utility.showProgressDialog();
                // Captured as final locals when the button is pressed, so getParams sends these
                // values even if the fields change afterwards. The new password sent is the
                // confirmation text, which equals the new password at this point.
                final String ol_pass=OldPass.getText().toString();
                final String con_pass=ConfirmPass.getText().toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("old_password", ol_pass);
                params.put("new_password", con_pass);
                params.put("user_id", UserID);

                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        Constens.CHANGE_PASSWORD,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                if (response != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.getInt("status");
                                        String message = jsonObject.getString("message");

                                        if (status == 1) {
                                            // The Snackbar is attached to the activity's content
                                            // view, so it stays visible after the dialog is
                                            // cancelled just below. Success shows a fixed
                                            // localized message rather than the server's message.
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.PasswordChangeSuccess)
                                                    , Snackbar.LENGTH_LONG);
                                            View snackbarView = snackbar.getView();
                                            snackbarView.setBackgroundColor(getResources().getColor(R.color.tile));
                                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(getResources().getColor(R.color.white));
                                            snackbar.show();

                                            dialogCB.cancel();
                                            utility.hideProgressDialog();





                                        } else {
                                            // A non-success status also shows a fixed message, in
                                            // Orenge_red3, and keeps the dialog open for another
                                            // try.
                                            utility.hideProgressDialog();
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.Somethingiswrongtryagain)
                                                    , Snackbar.LENGTH_LONG);
                                            View snackbarView = snackbar.getView();
                                            snackbarView.setBackgroundColor(getResources().getColor(R.color.Orenge_red3));
                                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(getResources().getColor(R.color.white));
                                            snackbar.show();
                                        }


                                    } catch (JSONException e1) {
                                        utility.hideProgressDialog();

                                        e1.printStackTrace();
                                    } catch (Exception e1) {
                                        utility.hideProgressDialog();
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString()
                                        , Snackbar.LENGTH_LONG).show();
                            }
                        }
                ) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // Sends the values captured when the button was pressed, unlike the
                        // profile and contact requests, which read their fields at send time.
                        params.put("old_password", ol_pass);
                        params.put("new_password", con_pass);
                        params.put("user_id", UserID);
                        return params;
                    }

                };


                RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Settings_Activity.this);
                int socketTimeout = 1000 * 60 * 2;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        5,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                requestQueue.add(stringRequest);

            }
        });


        dialogCB.show();

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCB.cancel();
            }
        });
    }

    /**
     * Contact form, prefilled with the stored name and email. Both fields stay editable and are
     * checked like the profile form.
     */
    private void ShowContactUsDialog() {
        final Dialog dialog = new Dialog(Settings_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contact_us_dialog);
        ImageView close_image = (ImageView) dialog.findViewById(R.id.close_image);
        final EditText EName = (EditText) dialog.findViewById(R.id.Edit_Name);
        final EditText EEmail = (EditText) dialog.findViewById(R.id.Edit_Email);
        final EditText ESubject = (EditText) dialog.findViewById(R.id.Edit_Subject);
        final EditText EMessage = (EditText) dialog.findViewById(R.id.Edit_Message);
        Button ContactUs = (Button) dialog.findViewById(R.id.uploadBtn);

        EName.setText(UserName);
        EEmail.setText(UserEmail);


        dialog.show();

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same ordered checks as the profile form for name and email, then a subject of at
                // least 6 characters and a message of at least 16. A 5-character subject such as
                // "Hello" is rejected.
                if (EName.getText().toString().length() < 4) {
                    EName.setError(getResources().getString(R.string.atleast4characters));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(EEmail.getText().toString()).matches()) {
                    EEmail.setError(getResources().getString(R.string.enteravalidemailaddress));
                }else if(ESubject.getText().toString().length()<6){
                     ESubject.setError(getResources().getString(R.string.atleast6characters));
                }else if(EMessage.getText().toString().length()<16){
                    EMessage.setError(getResources().getString(R.string.atleast16characters));
                }else {

                        SendContactUSDetailsToCloud();

                }
            }

            private void SendContactUSDetailsToCloud() {
                utility.showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserID);
                params.put("name", EName.getText().toString());
                params.put("email", EEmail.getText().toString());
                params.put("subject", ESubject.getText().toString());
                params.put("msg", EMessage.getText().toString());

                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        Constens.CONTACTUS_DETAILS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                if (response != null) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        int status = jsonObject.getInt("status");
                                        String message = jsonObject.getString("message");

                                        // Both outcomes show the server's own message, coloured
                                        // tile on success and Orenge_red3 otherwise. Only success
                                        // closes the form.
                                        if (status == 1) {
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message
                                                    , Snackbar.LENGTH_LONG);
                                            View snackbarView = snackbar.getView();
                                            snackbarView.setBackgroundColor(getResources().getColor(R.color.tile));
                                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(getResources().getColor(R.color.white));
                                            snackbar.show();
                                            dialog.cancel();
                                            utility.hideProgressDialog();
                                        } else {
                                            utility.hideProgressDialog();
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message
                                                    , Snackbar.LENGTH_LONG);
                                            View snackbarView = snackbar.getView();
                                            snackbarView.setBackgroundColor(getResources().getColor(R.color.Orenge_red3));
                                            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(getResources().getColor(R.color.white));
                                            snackbar.show();
                                        }


                                    } catch (JSONException e1) {
                                        utility.hideProgressDialog();

                                        e1.printStackTrace();
                                    } catch (Exception e1) {
                                        utility.hideProgressDialog();
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                utility.hideProgressDialog();
                                Snackbar.make(findViewById(android.R.id.content), error.toString()
                                        , Snackbar.LENGTH_LONG).show();
                            }
                        }
                ) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", UserID);
                        params.put("name", EName.getText().toString());
                        params.put("email", EEmail.getText().toString());
                        params.put("subject", ESubject.getText().toString());
                        params.put("msg", EMessage.getText().toString());
                        return params;
                    }

                };


                RequestQueue requestQueue = GoogleAnalyticsApplication.getRequestQueue(Settings_Activity.this);
                int socketTimeout = 1000 * 60 * 2;
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        5,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                stringRequest.setRetryPolicy(policy);
                requestQueue.add(stringRequest);
            }
        });
    }

    /**
     * About dialog showing this app's version name and four links to further screens.
     */
    private void ShowAboutUsDialog() {
        final Dialog dialogA = new Dialog(Settings_Activity.this);
        dialogA.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogA.setContentView(R.layout.about_us_dialog);
        ImageView close_image = (ImageView) dialogA.findViewById(R.id.close_image);
        ImageView EfficienzaLogo = (ImageView) dialogA.findViewById(R.id.efficienzaLogo);
        TextView versionNo = (TextView) dialogA.findViewById(R.id.settings_Version);
        TextView TermsAndConditions = (TextView) dialogA.findViewById(R.id.termsAndCondition);
        TextView PrivacyPolicy = (TextView) dialogA.findViewById(R.id.privacyPolicy);
        TextView Credits_Text = (TextView) dialogA.findViewById(R.id.Credits);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up this app's own package to read the version name shown in the dialog.
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;

        versionNo.setText(getResources().getString(R.string.Version) + " : " + version);

        dialogA.show();

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogA.cancel();
            }
        });

        // All four links open CEO_Contacts_Activity. They differ only in the name extra they pass.
        TermsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings_Activity.this, CEO_Contacts_Activity.class);
                intent.putExtra("name", "Terms of Service");
                startActivity(intent);
            }
        });
        PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings_Activity.this, CEO_Contacts_Activity.class);
                intent.putExtra("name", "Privacy Policy");
                startActivity(intent);

            }
        });
        EfficienzaLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings_Activity.this, CEO_Contacts_Activity.class);
                intent.putExtra("name", "Efficienza");
                startActivity(intent);
            }
        });
        Credits_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Settings_Activity.this, CEO_Contacts_Activity.class);
                intent.putExtra("name", "Credits");
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // ProfileImage was bound by the edit-profile dialog that started the picker, so
                // the preview appears in that dialog.
                ProfileImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the app's resources to the given language code, such as "ta", and then replaces
     * this screen with a new instance. The change is made on the in-memory resources
     * configuration.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // Starting a new instance and finishing this one inflates every view again. Without the
        // restart, text already on screen would stay in the old language.
        Intent refresh = new Intent(this, Settings_Activity.class);
        startActivity(refresh);
        finish();
    }
}
