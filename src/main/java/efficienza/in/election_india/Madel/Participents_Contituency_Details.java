/*
 * Holds one candidate entry as eleven String fields: the candidate's category, name and image,
 * plus a main party and an alliance party, each with short name, full name, flag and symbol
 * values. Objects are built either all at once through the eleven-argument constructor, or empty
 * through the no-argument one and then filled by setters. Getters read back exactly what was
 * stored, with no parsing, checks or defaults.
 */
package efficienza.in.election_india.Madel;

public class Participents_Contituency_Details {
    /**
     * Fields have package access, so any class in this package can read or overwrite them without
     * going through the setters. All of them start as null when the no-argument constructor is
     * used.
     */
    String Categorie;
    String CandidateName;
    String CandidateImage;
    String MainParty;
    String MainPartyFull;
    String Main_Flag;
    String Main_Symbol;
    String AllianceParty;
    String AlliancePartyFull;
    String AllianceFlag;
    String AllianceSymbol;


    /**
     * Every parameter is a String, so two arguments passed in the wrong order still compile. The
     * order here must match each call site, with the main-party values before the alliance-party
     * ones.
     */
    public Participents_Contituency_Details(String categorie, String candidateName, String candidateImage,
                                            String mainParty, String mainPartyFull, String main_Flag, String main_Symbol, String allianceParty, String alliancePartyFull, String allianceFlag, String allianceSymbol) {
        Categorie = categorie;
        CandidateName = candidateName;
        CandidateImage = candidateImage;
        MainParty = mainParty;
        MainPartyFull = mainPartyFull;
        Main_Flag = main_Flag;
        Main_Symbol = main_Symbol;
        AllianceParty = allianceParty;
        AlliancePartyFull = alliancePartyFull;
        AllianceFlag = allianceFlag;
        AllianceSymbol = allianceSymbol;
    }

    /**
     * Leaves all eleven fields null until the matching setters are called.
     */
    public Participents_Contituency_Details() {
    }

    public String getCategorie() {
        return Categorie;
    }

    public void setCategorie(String categorie) {
        Categorie = categorie;
    }

    public String getCandidateName() {
        return CandidateName;
    }

    public void setCandidateName(String candidateName) {
        CandidateName = candidateName;
    }

    public String getCandidateImage() {
        return CandidateImage;
    }

    public void setCandidateImage(String candidateImage) {
        CandidateImage = candidateImage;
    }

    public String getMainParty() {
        return MainParty;
    }

    public void setMainParty(String mainParty) {
        MainParty = mainParty;
    }

    public String getMainPartyFull() {
        return MainPartyFull;
    }

    public void setMainPartyFull(String mainPartyFull) {
        MainPartyFull = mainPartyFull;
    }

    public String getMain_Flag() {
        return Main_Flag;
    }

    public void setMain_Flag(String main_Flag) {
        Main_Flag = main_Flag;
    }

    public String getMain_Symbol() {
        return Main_Symbol;
    }

    public void setMain_Symbol(String main_Symbol) {
        Main_Symbol = main_Symbol;
    }

    public String getAllianceParty() {
        return AllianceParty;
    }

    public void setAllianceParty(String allianceParty) {
        AllianceParty = allianceParty;
    }

    public String getAlliancePartyFull() {
        return AlliancePartyFull;
    }

    public void setAlliancePartyFull(String alliancePartyFull) {
        AlliancePartyFull = alliancePartyFull;
    }

    public String getAllianceFlag() {
        return AllianceFlag;
    }

    public void setAllianceFlag(String allianceFlag) {
        AllianceFlag = allianceFlag;
    }

    public String getAllianceSymbol() {
        return AllianceSymbol;
    }

    public void setAllianceSymbol(String allianceSymbol) {
        AllianceSymbol = allianceSymbol;
    }
}
