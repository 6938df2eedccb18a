package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class StateResultActivity extends CommonActivity {
    public static String StateName;
}
