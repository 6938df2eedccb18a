/*
 * Holds a main title and main content alongside one sub-question and its answer, all as Strings.
 * Each instance therefore carries the main text together with a single sub entry.
 */
package efficienza.in.election_india.Madel;

public class Importance_Voting_Details {
    String MainTit;
    String MainCont;
    String SubQus;
    String SubAnswer;

    /**
     * Arguments go in the order mainTit, mainCont, subQus, subAnswer. Because all are Strings,
     * misordering them compiles and silently swaps the fields.
     */
    public Importance_Voting_Details(String mainTit, String mainCont, String subQus, String subAnswer) {
        MainTit = mainTit;
        MainCont = mainCont;
        SubQus = subQus;
        SubAnswer = subAnswer;
    }

    /**
     * Leaves all four fields null until their setters run.
     */
    public Importance_Voting_Details() {
    }

    public String getMainTit() {
        return MainTit;
    }

    public void setMainTit(String mainTit) {
        MainTit = mainTit;
    }

    public String getMainCont() {
        return MainCont;
    }

    public void setMainCont(String mainCont) {
        MainCont = mainCont;
    }

    public String getSubQus() {
        return SubQus;
    }

    public void setSubQus(String subQus) {
        SubQus = subQus;
    }

    public String getSubAnswer() {
        return SubAnswer;
    }

    public void setSubAnswer(String subAnswer) {
        SubAnswer = subAnswer;
    }
}
