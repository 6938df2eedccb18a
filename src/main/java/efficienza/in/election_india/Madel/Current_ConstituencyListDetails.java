/*
 * Pairs a constituency name with a Fav value, both stored as Strings. Callers decide what values
 * Fav takes and how to read them.
 */
package efficienza.in.election_india.Madel;

public class Current_ConstituencyListDetails {
    String ConstituencyName;
    String Fav;

    public Current_ConstituencyListDetails(String constituencyName, String fav) {
        ConstituencyName = constituencyName;
        Fav = fav;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public Current_ConstituencyListDetails() {
    }

    public String getConstituencyName() {
        return ConstituencyName;
    }

    public void setConstituencyName(String constituencyName) {
        ConstituencyName = constituencyName;
    }

    public String getFav() {
        return Fav;
    }

    public void setFav(String fav) {
        Fav = fav;
    }
}
