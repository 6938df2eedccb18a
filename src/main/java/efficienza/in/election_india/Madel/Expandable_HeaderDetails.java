/*
 * Groups a list of Expandable_ItemsDetails under one election name and year, forming a header and
 * its child rows.
 */
package efficienza.in.election_india.Madel;

import java.util.ArrayList;

public class Expandable_HeaderDetails {
    private  String ElectionName;
    private  String ElectionYear;
    private  ArrayList<Expandable_ItemsDetails>itemsDetails;

    public Expandable_HeaderDetails(String electionName, String electionYear, ArrayList<Expandable_ItemsDetails> itemsDetails) {
        ElectionName = electionName;
        ElectionYear = electionYear;
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // through either side appear in both.
        this.itemsDetails = itemsDetails;
    }

    /**
     * itemsDetails stays null here, so iterating getItemsDetails() before setItemsDetails is
     * called throws NullPointerException.
     */
    public Expandable_HeaderDetails() {
    }

    public String getElectionName() {
        return ElectionName;
    }

    public void setElectionName(String electionName) {
        ElectionName = electionName;
    }

    public String getElectionYear() {
        return ElectionYear;
    }

    public void setElectionYear(String electionYear) {
        ElectionYear = electionYear;
    }

    /**
     * Returns the held list itself; adding to or removing from it changes this header's items.
     */
    public ArrayList<Expandable_ItemsDetails> getItemsDetails() {
        return itemsDetails;
    }

    public void setItemsDetails(ArrayList<Expandable_ItemsDetails> itemsDetails) {
        this.itemsDetails = itemsDetails;
    }
}
