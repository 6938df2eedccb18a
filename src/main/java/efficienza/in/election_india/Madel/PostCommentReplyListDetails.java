/*
 * Holds one reply to a comment as twelve String fields: the author's photo, full name and id, a
 * raw time and a separate pre-formatted relative time, the post id, the reply's text and id, the
 * current like state, the parent comment id, and agree and disagree counts. Instances are built
 * only through the twelve-argument constructor and can be edited afterwards through setters.
 * Values are stored and returned as given, with no parsing.
 */
package efficienza.in.election_india.Madel;

public class PostCommentReplyListDetails {

    String User_photo;
    String User_fullname;
    String User_id;
    String Time;
    String TimeAgoFormat;
    String Post_id;
    String Reply_content;
    String Reply_id;
    String LikeCurrent;
    /**
     * Comment_id links the reply to its comment and Post_id links it to the post; nothing here
     * checks that the two agree.
     */
    String Comment_id;
    /**
     * Agree and disagree counts are separate text fields, so a net score needs both parsed and
     * subtracted; for example, "7" and "2" give 5.
     */
    String Reply_agree_count;
    String Reply_disagree_count;

    /**
     * Because a constructor is declared, Java supplies no no-argument one. The reply id comes
     * before likeCurrent and the comment id, and since every parameter is a String, passing these
     * in another order still compiles.
     */
    public PostCommentReplyListDetails(String user_photo, String user_fullname, String user_id, String time, String timeAgoFormat, String post_id, String reply_content, String reply_id, String likeCurrent, String comment_id, String reply_agree_count, String reply_disagree_count) {
        User_photo = user_photo;
        User_fullname = user_fullname;
        User_id = user_id;
        Time = time;
        TimeAgoFormat = timeAgoFormat;
        Post_id = post_id;
        Reply_content = reply_content;
        Reply_id = reply_id;
        LikeCurrent = likeCurrent;
        Comment_id = comment_id;
        Reply_agree_count = reply_agree_count;
        Reply_disagree_count = reply_disagree_count;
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

    public String getReply_content() {
        return Reply_content;
    }

    public void setReply_content(String reply_content) {
        Reply_content = reply_content;
    }

    public String getReply_id() {
        return Reply_id;
    }

    public void setReply_id(String reply_id) {
        Reply_id = reply_id;
    }

    public String getLikeCurrent() {
        return LikeCurrent;
    }

    public void setLikeCurrent(String likeCurrent) {
        LikeCurrent = likeCurrent;
    }

    public String getComment_id() {
        return Comment_id;
    }

    public void setComment_id(String comment_id) {
        Comment_id = comment_id;
    }

    public String getReply_agree_count() {
        return Reply_agree_count;
    }

    public void setReply_agree_count(String reply_agree_count) {
        Reply_agree_count = reply_agree_count;
    }

    public String getReply_disagree_count() {
        return Reply_disagree_count;
    }

    public void setReply_disagree_count(String reply_disagree_count) {
        Reply_disagree_count = reply_disagree_count;
    }
}
