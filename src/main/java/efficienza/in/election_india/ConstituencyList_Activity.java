package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class ConstituencyList_Activity extends CommonActivity {
}
