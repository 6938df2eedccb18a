/*
 * Describes one political party by four String values: full name, short name, flag and symbol.
 * They are set either through the four-argument constructor or through setters after the empty
 * constructor.
 */
package efficienza.in.election_india.Madel;

public class PoliticalPartiesDetails {
    String Party_name;
    String Party_ShoprtName;
    String Flag;
    String Symbol;

    /**
     * The order is full name first, then short name, flag and symbol; all are Strings, so a mix-up
     * is not caught at compile time.
     */
    public PoliticalPartiesDetails(String party_name, String party_ShoprtName, String flag, String symbol) {
        Party_name = party_name;
        Party_ShoprtName = party_ShoprtName;
        Flag = flag;
        Symbol = symbol;
    }

    public PoliticalPartiesDetails() {
    }

    public String getParty_name() {
        return Party_name;
    }

    public void setParty_name(String party_name) {
        Party_name = party_name;
    }

    public String getParty_ShoprtName() {
        return Party_ShoprtName;
    }

    public void setParty_ShoprtName(String party_ShoprtName) {
        Party_ShoprtName = party_ShoprtName;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {
        Symbol = symbol;
    }
}
