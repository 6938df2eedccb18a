/*
 * Holds one election's summary row as twelve strings: year and name, Win_ and Run_ groups with
 * party, full name, logo and CMCandidate, and the TotalParties and TotalCounts values. It can be
 * built in one constructor call or empty and filled through setters. Nothing is parsed or checked,
 * so totals stay text and any field may be null.
 */
package efficienza.in.election_india.Madel;

public class Expandable_ItemsDetails {
    /**
     * Fields are private, so access from anywhere, this package included, goes through the getters
     * and setters.
     */
    private String ElectionYear;
    private String ElectionName;
    private String Win_Partie;
    private String Win_PartieFull;
    private String Win_Logo;
    private String Win_CMCandidate;
    /**
     * The Run_ fields mirror the Win_ fields in the same order, which is also the constructor's
     * order.
     */
    private String Run_Partie;
    private String Run_PartieFull;
    private String Run_Logo;
    private String Run_CMCandidate;
    /**
     * Both totals are Strings, so they must be parsed before adding or comparing, and parsing
     * fails on null or non-digit text.
     */
    private String TotalParties;
    private String TotalCounts;

    /**
     * All twelve parameters are Strings, so swapping win_Partie and run_Partie compiles and
     * silently reverses winner and runner.
     */
    public Expandable_ItemsDetails(String electionYear, String electionName, String win_Partie, String win_PartieFull, String win_Logo, String win_CMCandidate, String run_Partie, String run_PartieFull, String run_Logo, String run_CMCandidate, String totalParties, String totalCounts) {
        ElectionYear = electionYear;
        ElectionName = electionName;
        Win_Partie = win_Partie;
        Win_PartieFull = win_PartieFull;
        Win_Logo = win_Logo;
        Win_CMCandidate = win_CMCandidate;
        Run_Partie = run_Partie;
        Run_PartieFull = run_PartieFull;
        Run_Logo = run_Logo;
        Run_CMCandidate = run_CMCandidate;
        TotalParties = totalParties;
        TotalCounts = totalCounts;
    }

    /**
     * Leaves every field null until set, so each getter returns null on a fresh instance.
     */
    public Expandable_ItemsDetails() {
    }

    public String getElectionYear() {
        return ElectionYear;
    }

    public void setElectionYear(String electionYear) {
        ElectionYear = electionYear;
    }

    public String getElectionName() {
        return ElectionName;
    }

    public void setElectionName(String electionName) {
        ElectionName = electionName;
    }

    public String getWin_Partie() {
        return Win_Partie;
    }

    public void setWin_Partie(String win_Partie) {
        Win_Partie = win_Partie;
    }

    public String getWin_PartieFull() {
        return Win_PartieFull;
    }

    public void setWin_PartieFull(String win_PartieFull) {
        Win_PartieFull = win_PartieFull;
    }

    public String getWin_Logo() {
        return Win_Logo;
    }

    public void setWin_Logo(String win_Logo) {
        Win_Logo = win_Logo;
    }

    public String getWin_CMCandidate() {
        return Win_CMCandidate;
    }

    public void setWin_CMCandidate(String win_CMCandidate) {
        Win_CMCandidate = win_CMCandidate;
    }

    public String getRun_Partie() {
        return Run_Partie;
    }

    public void setRun_Partie(String run_Partie) {
        Run_Partie = run_Partie;
    }

    public String getRun_PartieFull() {
        return Run_PartieFull;
    }

    public void setRun_PartieFull(String run_PartieFull) {
        Run_PartieFull = run_PartieFull;
    }

    public String getRun_Logo() {
        return Run_Logo;
    }

    public void setRun_Logo(String run_Logo) {
        Run_Logo = run_Logo;
    }

    public String getRun_CMCandidate() {
        return Run_CMCandidate;
    }

    public void setRun_CMCandidate(String run_CMCandidate) {
        Run_CMCandidate = run_CMCandidate;
    }

    /**
     * Returns the raw text; as strings, "9" sorts after "10".
     */
    public String getTotalParties() {
        return TotalParties;
    }

    public void setTotalParties(String totalParties) {
        TotalParties = totalParties;
    }

    public String getTotalCounts() {
        return TotalCounts;
    }

    public void setTotalCounts(String totalCounts) {
        TotalCounts = totalCounts;
    }
}
