/*
 * Holds nine strings for one state's dashboard entry, set together through the constructor or one
 * at a time through setters. No field is checked or converted, so StateImage, Year and the rest
 * come back exactly as they were stored, including null.
 */
package efficienza.in.election_india.Madel;

/**
 * Fields are package-private, so classes in this package can assign them without the setters.
 */
public class DashBoardDetails {
    String StateName;
    String ElectionDetails;
    String Results;
    String Participents;
    String FAQ;
    String ImportanceOfVoting;
    String PoliticalParties;
    String StateImage;
    String Year;

    /**
     * All nine parameters are Strings, so swapping two, such as results and participents, compiles
     * and stores each in the other's field.
     */
    public DashBoardDetails(String stateName, String electionDetails, String results, String participents, String FAQ, String importanceOfVoting, String politicalParties, String stateImage, String year) {
        StateName = stateName;
        ElectionDetails = electionDetails;
        Results = results;
        Participents = participents;
        // The this. prefix is needed because the parameter FAQ shares the field's name. Without it
        // the line would assign the parameter to itself and leave the field null.
        this.FAQ = FAQ;
        ImportanceOfVoting = importanceOfVoting;
        PoliticalParties = politicalParties;
        StateImage = stateImage;
        Year = year;
    }

    /**
     * Every field stays null until set, so callers reading a freshly built instance get null from
     * each getter.
     */
    public DashBoardDetails() {
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getElectionDetails() {
        return ElectionDetails;
    }

    public void setElectionDetails(String electionDetails) {
        ElectionDetails = electionDetails;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }

    public String getParticipents() {
        return Participents;
    }

    public void setParticipents(String participents) {
        Participents = participents;
    }

    public String getFAQ() {
        return FAQ;
    }

    /**
     * Uses this. for the same reason as the constructor: the parameter shadows the field.
     */
    public void setFAQ(String FAQ) {
        this.FAQ = FAQ;
    }

    public String getImportanceOfVoting() {
        return ImportanceOfVoting;
    }

    public void setImportanceOfVoting(String importanceOfVoting) {
        ImportanceOfVoting = importanceOfVoting;
    }

    public String getPoliticalParties() {
        return PoliticalParties;
    }

    public void setPoliticalParties(String politicalParties) {
        PoliticalParties = politicalParties;
    }

    public String getStateImage() {
        return StateImage;
    }

    public void setStateImage(String stateImage) {
        StateImage = stateImage;
    }

    /**
     * Year is returned as text, not as a number.
     */
    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
