/*
 * Holds one party's state-level entry as five strings, with the same fields as
 * Live2016Constituency_Details. The two classes share no supertype, so one cannot stand in for the
 * other without copying fields across.
 */
package efficienza.in.election_india.Madel;

public class Live2016State_Details {
    String PartyName;
    String PartyLogo;
    String CandidateName;
    /**
     * Leading is kept as text, so parse it before comparing or summing.
     */
    String Leading;
    String PartyFullName;

    /**
     * Parameter order matches the field order except for partyFullName, which comes last. Since
     * all five are Strings, any misordering compiles unnoticed.
     */
    public Live2016State_Details(String partyName, String partyLogo, String candidateName, String leading, String partyFullName) {
        PartyName = partyName;
        PartyLogo = partyLogo;
        CandidateName = candidateName;
        Leading = leading;
        PartyFullName = partyFullName;
    }

    /**
     * Every field starts null until its setter runs.
     */
    public Live2016State_Details() {
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getPartyLogo() {
        return PartyLogo;
    }

    public void setPartyLogo(String partyLogo) {
        PartyLogo = partyLogo;
    }

    public String getCandidateName() {
        return CandidateName;
    }

    public void setCandidateName(String candidateName) {
        CandidateName = candidateName;
    }

    public String getLeading() {
        return Leading;
    }

    public void setLeading(String leading) {
        Leading = leading;
    }

    public String getPartyFullName() {
        return PartyFullName;
    }

    public void setPartyFullName(String partyFullName) {
        PartyFullName = partyFullName;
    }
}
