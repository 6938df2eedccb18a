package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class Home_Activity extends CommonActivity {
    public static String Id;
    public static String StateVari;
}
