package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class Signup_Activity extends CommonActivity {
}
