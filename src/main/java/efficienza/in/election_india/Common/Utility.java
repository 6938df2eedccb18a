package efficienza.in.election_india.Common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialogs of one screen: the main one for loads and writes, the second one for
 * loading older rows of an endless list. Showing twice keeps one dialog; hiding when nothing
 * shows, or after the screen has gone, does nothing.
 */
public class Utility {

    Context context;
    ProgressDialog progressDialog, progressDialog2;

    private Utility(Context context) {
        this.context = context;
    }

    public static Utility getInstance(Context context) {
        return new Utility(context);
    }

    public void showProgressDialog() {
        progressDialog = show(progressDialog, "Loading...");
    }

    public void hideProgressDialog() {
        hide(progressDialog);
    }

    public void showProgressDialog2() {
        progressDialog2 = show(progressDialog2, "Loading older items...");
    }

    public void hideProgressDialog2() {
        hide(progressDialog2);
    }

    private ProgressDialog show(ProgressDialog dialog, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    private void hide(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // the window has already gone with its screen
        }
    }
}
