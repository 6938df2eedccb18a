/*
 * Carries one constituency's result as eighteen plain strings: the winner and runner groups, the
 * Parties, Counts and CandidateNames values, and the Year, Ac_name and Election_name that place
 * them. The single constructor sets every field in one call, and each getter/setter pair reads or
 * replaces one field. Nothing is parsed, converted or checked, so null, empty or non-numeric
 * values pass straight through to whoever reads them.
 */
package efficienza.in.election_india.Madel;

/**
 * Only the eighteen-argument constructor exists, so an instance cannot be created empty and filled
 * in later through setters.
 */
public class Constituency_Result_Details_Individual {
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String Parties;
    /**
     * Counts, like both vote fields, is a String. Summing or ranking needs parsing first, and text
     * order misleads: "1200" sorts before "900" because '1' is less than '9'.
     */
    String Counts;
    String CandidateNames;
    /**
     * The winner group runs from here to Winner_logo, and the constructor's parameter list follows
     * the same order.
     */
    String Winner_candidates_name;
    String Winner_gender;
    String Winner_party;
    String Winner_party_fullname;
    String Winner_vote;
    String Winner_logo;
    /**
     * The runner fields mirror the winner group one for one, so a change to one group usually
     * needs the matching change in the other.
     */
    String Runner_candidates_name;
    String Runner_gender;
    String Runner_party;
    String Runner_party_fullname;
    String Runner_vote;
    String Runner_logo;
    /**
     * Year is kept as text, so comparing years works only while every value has the same number of
     * digits.
     */
    String Year;
    String Ac_name;
    String Election_name;

    /**
     * All eighteen parameters are Strings, so passing two in the wrong order still compiles and
     * silently stores each value in the other's field. For example, giving runner_vote in the
     * winner_vote slot leaves getWinner_vote returning the runner's count.
     */
    public Constituency_Result_Details_Individual(String parties, String counts, String candidateNames, String winner_candidates_name, String winner_gender, String winner_party, String winner_party_fullname, String winner_vote, String winner_logo, String runner_candidates_name, String runner_gender, String runner_party, String runner_party_fullname, String runner_vote, String runner_logo, String year, String ac_name, String election_name) {
        Parties = parties;
        Counts = counts;
        CandidateNames = candidateNames;
        Winner_candidates_name = winner_candidates_name;
        Winner_gender = winner_gender;
        Winner_party = winner_party;
        Winner_party_fullname = winner_party_fullname;
        Winner_vote = winner_vote;
        Winner_logo = winner_logo;
        Runner_candidates_name = runner_candidates_name;
        Runner_gender = runner_gender;
        Runner_party = runner_party;
        Runner_party_fullname = runner_party_fullname;
        Runner_vote = runner_vote;
        Runner_logo = runner_logo;
        Year = year;
        Ac_name = ac_name;
        Election_name = election_name;
    }

    /**
     * Getters return the stored reference unchanged, which is null whenever null was passed in.
     */
    public String getParties() {
        return Parties;
    }

    /**
     * Each setter replaces only its own field and performs no null or format check.
     */
    public void setParties(String parties) {
        Parties = parties;
    }

    public String getCounts() {
        return Counts;
    }

    public void setCounts(String counts) {
        Counts = counts;
    }

    public String getCandidateNames() {
        return CandidateNames;
    }

    public void setCandidateNames(String candidateNames) {
        CandidateNames = candidateNames;
    }

    public String getWinner_candidates_name() {
        return Winner_candidates_name;
    }

    public void setWinner_candidates_name(String winner_candidates_name) {
        Winner_candidates_name = winner_candidates_name;
    }

    public String getWinner_gender() {
        return Winner_gender;
    }

    public void setWinner_gender(String winner_gender) {
        Winner_gender = winner_gender;
    }

    public String getWinner_party() {
        return Winner_party;
    }

    public void setWinner_party(String winner_party) {
        Winner_party = winner_party;
    }

    public String getWinner_party_fullname() {
        return Winner_party_fullname;
    }

    public void setWinner_party_fullname(String winner_party_fullname) {
        Winner_party_fullname = winner_party_fullname;
    }

    /**
     * Returns the raw vote text; callers must parse it before any arithmetic.
     */
    public String getWinner_vote() {
        return Winner_vote;
    }

    public void setWinner_vote(String winner_vote) {
        Winner_vote = winner_vote;
    }

    public String getWinner_logo() {
        return Winner_logo;
    }

    public void setWinner_logo(String winner_logo) {
        Winner_logo = winner_logo;
    }

    public String getRunner_candidates_name() {
        return Runner_candidates_name;
    }

    public void setRunner_candidates_name(String runner_candidates_name) {
        Runner_candidates_name = runner_candidates_name;
    }

    public String getRunner_gender() {
        return Runner_gender;
    }

    public void setRunner_gender(String runner_gender) {
        Runner_gender = runner_gender;
    }

    public String getRunner_party() {
        return Runner_party;
    }

    public void setRunner_party(String runner_party) {
        Runner_party = runner_party;
    }

    public String getRunner_party_fullname() {
        return Runner_party_fullname;
    }

    public void setRunner_party_fullname(String runner_party_fullname) {
        Runner_party_fullname = runner_party_fullname;
    }

    public String getRunner_vote() {
        return Runner_vote;
    }

    public void setRunner_vote(String runner_vote) {
        Runner_vote = runner_vote;
    }

    public String getRunner_logo() {
        return Runner_logo;
    }

    public void setRunner_logo(String runner_logo) {
        Runner_logo = runner_logo;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getAc_name() {
        return Ac_name;
    }

    public void setAc_name(String ac_name) {
        Ac_name = ac_name;
    }

    public String getElection_name() {
        return Election_name;
    }

    public void setElection_name(String election_name) {
        Election_name = election_name;
    }
}
