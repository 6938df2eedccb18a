/*
 * Holds one post as sixteen String fields: the same fifteen post values kept by the plain list
 * holder, followed by a Top value. Instances come only from the sixteen-argument constructor;
 * setters then replace single fields and getters return them unchanged. No field is parsed,
 * checked or derived from another, so counts, the anonymous value and Top are all whatever text
 * was supplied.
 */
package efficienza.in.election_india.Madel;

public class PostListRatedDetails {
    String User_photo;
    String User_fullname;
    String User_id;
    String Post_by;
    /**
     * Time and TimeAgoFormat are independent: setTime does not refresh the formatted value, so
     * both must be set when the time changes.
     */
    String Time;
    String TimeAgoFormat;
    String Post_id;
    String Post_content;
    String Post_likes_count;
    String Post_comments_count;
    String Post_shares_count;
    /**
     * Anonymous is a String rather than a boolean, so readers must compare its text.
     */
    String Anonymous;
    String LikeCurrent;
    /**
     * Agree and disagree counts are separate text values; turning them into a difference means
     * parsing both, so "10" and "4" give 6.
     */
    String Post_agree_count;
    String Post_disagree_count;
    /**
     * Top is stored as text and is not read, compared or used for ordering anywhere in this class.
     */
    String Top;

    /**
     * With this constructor declared, Java provides no no-argument one, so all sixteen values are
     * required. top is the last parameter; because every parameter is a String, leaving it out
     * fails to compile, but swapping it with another still compiles.
     */
    public PostListRatedDetails(String user_photo, String user_fullname, String user_id, String post_by, String time,
                                String timeAgoFormat, String post_id, String post_content, String post_likes_count,
                                String post_comments_count, String post_shares_count, String anonymous, String likeCurrent,
                                String post_agree_count, String post_disagree_count, String top) {
        // Each assignment stores the reference given. String is immutable, so later changes by the
        // caller cannot alter the stored values.
        User_photo = user_photo;
        User_fullname = user_fullname;
        User_id = user_id;
        Post_by = post_by;
        Time = time;
        TimeAgoFormat = timeAgoFormat;
        Post_id = post_id;
        Post_content = post_content;
        Post_likes_count = post_likes_count;
        Post_comments_count = post_comments_count;
        Post_shares_count = post_shares_count;
        Anonymous = anonymous;
        LikeCurrent = likeCurrent;
        Post_agree_count = post_agree_count;
        Post_disagree_count = post_disagree_count;
        Top = top;
    }

    public String getUser_photo() {
        return User_photo;
    }

    public void setUser_photo(String user_photo) {
        User_photo = user_photo;
    }

    public String getUser_fullname() {
        return User_fullname;
    }

    public void setUser_fullname(String user_fullname) {
        User_fullname = user_fullname;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getPost_by() {
        return Post_by;
    }

    public void setPost_by(String post_by) {
        Post_by = post_by;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTimeAgoFormat() {
        return TimeAgoFormat;
    }

    public void setTimeAgoFormat(String timeAgoFormat) {
        TimeAgoFormat = timeAgoFormat;
    }

    public String getPost_id() {
        return Post_id;
    }

    public void setPost_id(String post_id) {
        Post_id = post_id;
    }

    public String getPost_content() {
        return Post_content;
    }

    public void setPost_content(String post_content) {
        Post_content = post_content;
    }

    public String getPost_likes_count() {
        return Post_likes_count;
    }

    public void setPost_likes_count(String post_likes_count) {
        Post_likes_count = post_likes_count;
    }

    public String getPost_comments_count() {
        return Post_comments_count;
    }

    public void setPost_comments_count(String post_comments_count) {
        Post_comments_count = post_comments_count;
    }

    public String getPost_shares_count() {
        return Post_shares_count;
    }

    public void setPost_shares_count(String post_shares_count) {
        Post_shares_count = post_shares_count;
    }

    public String getAnonymous() {
        return Anonymous;
    }

    public void setAnonymous(String anonymous) {
        Anonymous = anonymous;
    }

    public String getLikeCurrent() {
        return LikeCurrent;
    }

    public void setLikeCurrent(String likeCurrent) {
        LikeCurrent = likeCurrent;
    }

    public String getPost_agree_count() {
        return Post_agree_count;
    }

    public void setPost_agree_count(String post_agree_count) {
        Post_agree_count = post_agree_count;
    }

    public String getPost_disagree_count() {
        return Post_disagree_count;
    }

    public void setPost_disagree_count(String post_disagree_count) {
        Post_disagree_count = post_disagree_count;
    }

    public String getTop() {
        return Top;
    }

    public void setTop(String top) {
        Top = top;
    }
}
