/*
 * Holds one question and its answer as two Strings, set through the constructor or through
 * setters.
 */
package efficienza.in.election_india.Madel;

public class FAQ_Details {
    String SubQus;
    String SubAnswer;

    public FAQ_Details(String subQus, String subAnswer) {
        SubQus = subQus;
        SubAnswer = subAnswer;
    }

    /**
     * Leaves both fields null until set.
     */
    public FAQ_Details() {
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
