package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class Participents_Activity extends CommonActivity {
}
