/*
 * Holds one comment on a post as thirteen String fields: who wrote it (photo, full name, id), when
 * (a raw time and a separate pre-formatted relative time), the post and comment it belongs to, its
 * text, the current like state, and its like, agree, disagree and reply counts. There is only the
 * thirteen-argument constructor, so every instance must be created with all values at hand;
 * setters then let single fields be changed in place. Counts and flags are kept as text and never
 * converted, so callers that do arithmetic must parse them themselves.
 */
package efficienza.in.election_india.Madel;

public class PostCommentListDetails {
    String User_photo;
    String User_fullname;
    String User_id;
    /**
     * Time and TimeAgoFormat are stored independently and nothing here derives one from the other,
     * so updating Time with setTime leaves TimeAgoFormat unchanged.
     */
    String Time;
    String TimeAgoFormat;
    String Post_id;
    String Comment_content;
    /**
     * Count fields hold text as given, for example "12"; incrementing one means parsing it,
     * adding, and storing the result back as a String.
     */
    String Comment_likes_count;
    String LikeCurrent;
    String Comment_id;
    String Comment_agree_count;
    String Comment_disagree_count;
    String Comment_reply_count;

    /**
     * Because this constructor is declared, Java supplies no no-argument one. All thirteen String
     * arguments must be passed in the declared order, and a swapped pair still compiles.
     */
    public PostCommentListDetails(String user_photo, String user_fullname, String user_id, String time, String timeAgoFormat, String post_id, String comment_content, String comment_likes_count, String likeCurrent, String comment_id, String comment_agree_count, String comment_disagree_count, String comment_reply_count) {
        User_photo = user_photo;
        User_fullname = user_fullname;
        User_id = user_id;
        Time = time;
        TimeAgoFormat = timeAgoFormat;
        Post_id = post_id;
        Comment_content = comment_content;
        Comment_likes_count = comment_likes_count;
        LikeCurrent = likeCurrent;
        Comment_id = comment_id;
        Comment_agree_count = comment_agree_count;
        Comment_disagree_count = comment_disagree_count;
        Comment_reply_count = comment_reply_count;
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

    public String getComment_content() {
        return Comment_content;
    }

    public void setComment_content(String comment_content) {
        Comment_content = comment_content;
    }

    public String getComment_likes_count() {
        return Comment_likes_count;
    }

    public void setComment_likes_count(String comment_likes_count) {
        Comment_likes_count = comment_likes_count;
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

    public String getComment_agree_count() {
        return Comment_agree_count;
    }

    public void setComment_agree_count(String comment_agree_count) {
        Comment_agree_count = comment_agree_count;
    }

    public String getComment_disagree_count() {
        return Comment_disagree_count;
    }

    public void setComment_disagree_count(String comment_disagree_count) {
        Comment_disagree_count = comment_disagree_count;
    }

    public String getComment_reply_count() {
        return Comment_reply_count;
    }

    public void setComment_reply_count(String comment_reply_count) {
        Comment_reply_count = comment_reply_count;
    }
}
