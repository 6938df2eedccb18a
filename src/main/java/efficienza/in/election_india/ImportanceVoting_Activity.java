package efficienza.in.election_india;

import efficienza.in.election_india.Common.CommonActivity;

public class ImportanceVoting_Activity extends CommonActivity {
}
