/*
 * Holds one mutable constituency-list name string. There is no no-argument constructor, so every
 * instance starts with a caller-supplied value.
 */
package efficienza.in.election_india.Madel;

public class ConstituencyListDetails {
    String cons_names;

    public ConstituencyListDetails(String cons_names) {
        this.cons_names = cons_names;
    }

    public String getCons_names() {
        return cons_names;
    }

    public void setCons_names(String cons_names) {
        this.cons_names = cons_names;
    }
}
