/*
 * Keeps a party's image, name and URL as three Strings. Party_Url is stored as text and not parsed
 * or checked here, so whatever value is set reaches whoever reads it unchanged.
 */
package efficienza.in.election_india.Madel;

public class Manifesto_Details {
    String Party_Image;
    String Party_Name;
    String Party_Url;

    /**
     * The three arguments are Strings in image, name, URL order, so swapping them compiles without
     * error.
     */
    public Manifesto_Details(String party_Image, String party_Name, String party_Url) {
        Party_Image = party_Image;
        Party_Name = party_Name;
        Party_Url = party_Url;
    }

    /**
     * Leaves all three fields null until set.
     */
    public Manifesto_Details() {
    }

    public String getParty_Image() {
        return Party_Image;
    }

    public void setParty_Image(String party_Image) {
        Party_Image = party_Image;
    }

    public String getParty_Name() {
        return Party_Name;
    }

    public void setParty_Name(String party_Name) {
        Party_Name = party_Name;
    }

    public String getParty_Url() {
        return Party_Url;
    }

    public void setParty_Url(String party_Url) {
        Party_Url = party_Url;
    }
}
