/*
 * Holds one constituency result row as sixteen strings: the election context (constituency, year,
 * name, Catogries) followed by matching Win_ and Run_ groups. Instances are built either in one
 * call through the full constructor or empty and filled field by field through setters. No value
 * is converted or validated, so vote figures stay text and any field may be null.
 */
package efficienza.in.election_india.Madel;

public class Constituency_Result_Items_Details {
    /**
     * Fields are package-private, so code in this package can bypass the setters and assign them
     * directly.
     */
    String ElectionConstituency;
    String ElectionYear;
    String ElectionName;
    /**
     * Catogries is one String; the class imposes no format on what it holds.
     */
    String Catogries;
    String Win_Partie;
    String Win_PartieFull;
    String Win_Logo;
    String Win_CMCandidate;
    String Win_Candidate_Gen;
    /**
     * Win_Vote is text, so "95" compares greater than "1000" as a string; parse it before
     * comparing against Run_Vote.
     */
    String Win_Vote;
    /**
     * The Run_ fields mirror the Win_ fields in the same order, and the constructor takes them in
     * that order too.
     */
    String Run_Partie;
    String Run_PartieFull;
    String Run_Logo;
    String Run_CMCandidate;
    String Run_Candidate_Gen;
    String Run_Vote;

    /**
     * All sixteen parameters are Strings, so swapping two arguments, such as win_Vote and
     * run_Vote, compiles and silently reverses the two counts.
     */
    public Constituency_Result_Items_Details(String electionConstituency, String electionYear, String electionName, String catogries, String win_Partie, String win_PartieFull, String win_Logo, String win_CMCandidate, String win_Candidate_Gen, String win_Vote, String run_Partie, String run_PartieFull, String run_Logo, String run_CMCandidate, String run_Candidate_Gen, String run_Vote) {
        ElectionConstituency = electionConstituency;
        ElectionYear = electionYear;
        ElectionName = electionName;
        Catogries = catogries;
        Win_Partie = win_Partie;
        Win_PartieFull = win_PartieFull;
        Win_Logo = win_Logo;
        Win_CMCandidate = win_CMCandidate;
        Win_Candidate_Gen = win_Candidate_Gen;
        Win_Vote = win_Vote;
        Run_Partie = run_Partie;
        Run_PartieFull = run_PartieFull;
        Run_Logo = run_Logo;
        Run_CMCandidate = run_CMCandidate;
        Run_Candidate_Gen = run_Candidate_Gen;
        Run_Vote = run_Vote;
    }

    /**
     * Leaves every field null until its setter runs, so each getter returns null on a freshly
     * built instance.
     */
    public Constituency_Result_Items_Details() {
    }

    /**
     * Getters return stored values as is, with no defaulting of null to an empty string.
     */
    public String getElectionConstituency() {
        return ElectionConstituency;
    }

    public void setElectionConstituency(String electionConstituency) {
        ElectionConstituency = electionConstituency;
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

    public String getCatogries() {
        return Catogries;
    }

    public void setCatogries(String catogries) {
        Catogries = catogries;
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

    public String getWin_Candidate_Gen() {
        return Win_Candidate_Gen;
    }

    public void setWin_Candidate_Gen(String win_Candidate_Gen) {
        Win_Candidate_Gen = win_Candidate_Gen;
    }

    /**
     * Returns raw text; arithmetic on it needs parsing, which fails on null or non-digit values.
     */
    public String getWin_Vote() {
        return Win_Vote;
    }

    public void setWin_Vote(String win_Vote) {
        Win_Vote = win_Vote;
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

    public String getRun_Candidate_Gen() {
        return Run_Candidate_Gen;
    }

    public void setRun_Candidate_Gen(String run_Candidate_Gen) {
        Run_Candidate_Gen = run_Candidate_Gen;
    }

    public String getRun_Vote() {
        return Run_Vote;
    }

    public void setRun_Vote(String run_Vote) {
        Run_Vote = run_Vote;
    }
}
