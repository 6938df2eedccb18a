/*
 * Extends the party-and-count pairing with a candidate value, and all three are held as unparsed
 * Strings.
 */
package efficienza.in.election_india.Madel;

public class Party_and_CountsDetails_indivudual {
    String Party;
    String Counts;
    String Candidate;

    /**
     * Arguments go in the order party, counts, candidate; since all are Strings, a swapped pair
     * compiles without error.
     */
    public Party_and_CountsDetails_indivudual(String party, String counts, String candidate) {
        Party = party;
        Counts = counts;
        Candidate = candidate;
    }

    /**
     * Leaves all three fields null until they are set.
     */
    public Party_and_CountsDetails_indivudual() {
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String party) {
        Party = party;
    }

    public String getCounts() {
        return Counts;
    }

    public void setCounts(String counts) {
        Counts = counts;
    }

    public String getCandidate() {
        return Candidate;
    }

    public void setCandidate(String candidate) {
        Candidate = candidate;
    }
}
