/*
 * Sets up a settings screen: it inflates its layout, titles the action bar from the Settings
 * string, shows the back arrow and keeps the Utility instance for this activity.
 */
package efficienza.in.election_india;

import android.os.Bundle;
import android.widget.TextView;

import efficienza.in.election_india.Common.CommonActivity;
import efficienza.in.election_india.Common.Utility;

public class Account_Activity extends CommonActivity {

    TextView EditProfile;
    Utility utility;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);
        setActionBarTitle(getResources().getString(R.string.Settings));
        showBackArrow();
        utility = Utility.getInstance(this);
    }
}
