/*
 * Holds five public String user fields that are read and written directly; all start as null.
 */
package efficienza.in.election_india.Madel;

public class User {

    public String name;
    public String email;
    public String facebookID;
    public String gender;
    public String picture;

    public User() {

    }
}
