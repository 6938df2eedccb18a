/*
 * Pairs a party with its count, both as Strings; the count is stored as given and never parsed, so
 * non-numeric or null text is accepted.
 */
package efficienza.in.election_india.Madel;

public class Party_and_CountsDetails {
    String Party;
    String Counts;


    public Party_and_CountsDetails(String party, String counts) {
        Party = party;
        Counts = counts;
    }

    public Party_and_CountsDetails() {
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
}
