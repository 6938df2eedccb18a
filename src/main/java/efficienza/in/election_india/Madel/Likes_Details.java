/*
 * Stores a user's photo value and full name as two Strings with plain accessors. The photo is held
 * as text, not as image data.
 */
package efficienza.in.election_india.Madel;

public class Likes_Details {
    String UserPhoto;
    String UserFullName;

    public Likes_Details(String userPhoto, String userFullName) {
        UserPhoto = userPhoto;
        UserFullName = userFullName;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public Likes_Details() {
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }
}
