package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class Manifesto_Activity extends CommonActivity {
}
