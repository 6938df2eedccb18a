// Stand-in for the app's backend (its PHP services), written for running and testing the app here.
package election.backend;

import static election.backend.Backend.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts, votes, comments, replies and shares. Votes are one per (user, item) in data "votes"
 * ("post:<id>:<user>" -> "agree"/"disagree"); every count is computed from what is stored.
 */
final class Discussion {
    private Discussion() {}

    static final int PAGE = 10;

    // ---------------------------------------------------------------- counting

    static int votes(String kind, long id, String value) {
        String prefix = kind + ":" + id + ":";
        int n = 0;
        for (String k : keys(D.optJSONObject("votes")))
            if (k.startsWith(prefix) && value.equals(D.optJSONObject("votes").optString(k))) n++;
        return n;
    }

    static String myVote(String kind, long id, String viewer) {
        if (viewer.isEmpty()) return "none";
        return D.optJSONObject("votes").optString(kind + ":" + id + ":" + viewer, "none");
    }

    static int count(String key, String field, long id) {
        int n = 0;
        for (JSONObject o : list(key)) if (o.optLong(field) == id) n++;
        return n;
    }

    /** user_photo, user_fullname and user_id of an author; anonymous hides the name and photo (the id stays: the app acts with it). */
    private static void author(Req r, JSONObject out, JSONObject item) throws Exception {
        JSONObject u = byId("users", String.valueOf(item.optLong("user")));
        boolean anon = "yes".equals(item.optString("anonymous"));
        out.put("user_photo", anon ? r.img(D.optString("default_user_photo")) : Accounts.photo(r, u));
        out.put("user_fullname", anon ? "Anonymous" : u == null ? "Unknown" : u.optString("name"));
        out.put("user_id", String.valueOf(item.optLong("user")));
    }

    static JSONObject post(Req r, JSONObject p, String viewer) throws Exception {
        long id = p.optLong("id");
        int agree = votes("post", id, "agree"), disagree = votes("post", id, "disagree");
        JSONObject o = new JSONObject();
        author(r, o, p);
        o.put("post_by", o.getString("user_fullname")).put("time", time(p.optLong("time")))
                .put("time_ago_format", ago(p.optLong("time"))).put("post_id", String.valueOf(id))
                .put("post_content", p.optString("content")).put("post_likes_count", String.valueOf(agree + disagree))
                .put("post_comments_count", String.valueOf(count("comments", "post", id)))
                .put("post_shares_count", String.valueOf(count("shares", "post", id)))
                .put("anonymous", p.optString("anonymous", "no")).put("like_current_status", myVote("post", id, viewer))
                .put("post_agree_count", String.valueOf(agree)).put("post_disagree_count", String.valueOf(disagree));
        return o;
    }

    private static JSONObject comment(Req r, JSONObject c, String viewer) throws Exception {
        long id = c.optLong("id");
        int agree = votes("comment", id, "agree"), disagree = votes("comment", id, "disagree");
        JSONObject o = new JSONObject();
        author(r, o, c);
        o.put("post_id", String.valueOf(c.optLong("post"))).put("time", time(c.optLong("time")))
                .put("time_ago", ago(c.optLong("time"))).put("comment_content", c.optString("content"))
                .put("comment_likes_count", String.valueOf(agree + disagree)).put("like_current_status", myVote("comment", id, viewer))
                .put("comment_id", String.valueOf(id)).put("comment_agree_count", String.valueOf(agree))
                .put("comment_disagree_count", String.valueOf(disagree))
                .put("comment_reply_count", String.valueOf(count("replies", "comment", id)));
        return o;
    }

    private static JSONObject reply(Req r, JSONObject c, String viewer) throws Exception {
        long id = c.optLong("id");
        JSONObject o = new JSONObject();
        author(r, o, c);
        o.put("post_id", String.valueOf(c.optLong("post"))).put("time", time(c.optLong("time")))
                .put("time_ago", ago(c.optLong("time"))).put("reply_content", c.optString("content"))
                .put("like_current_status", myVote("reply", id, viewer)).put("comment_id", String.valueOf(c.optLong("comment")))
                .put("reply_id", String.valueOf(id)).put("reply_agree_count", String.valueOf(votes("reply", id, "agree")))
                .put("reply_disagree_count", String.valueOf(votes("reply", id, "disagree")));
        return o;
    }

    private static JSONObject needPost(Req r) {
        JSONObject p = byId("posts", r.need("post_id"));
        if (p == null) throw new Fail("Unknown post");
        return p;
    }

    private static JSONObject needComment(Req r, String param) {
        JSONObject c = byId("comments", r.need(param));
        if (c == null) throw new Fail("Unknown comment");
        return c;
    }

    private static JSONObject answer(String key, JSONArray items) throws Exception {
        return ok(items.length() == 0 ? "No more items" : "Success").put(key, items);
    }

    // ---------------------------------------------------------------- posts

    /** Newest first ("all"), or most agreed first then newest ("mostrated"). */
    private static Comparator<JSONObject> order(String mode) {
        Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject p) -> p.optLong("id")).reversed();
        if (mode.equals("all")) return newest;
        return Comparator.comparingInt((JSONObject p) -> votes("post", p.optLong("id"), "agree")).reversed().thenComparing(newest);
    }

    /**
     * home: the first page; new: every post placed before the cursor post in the chosen order;
     * old: the page after it. For "all" that is exactly id > cursor / id < cursor.
     */
    static JSONObject readAll(Req r) throws Exception {
        String viewer = r.get("user_id"), mode = r.need("post_read"), load = r.need("client_post_load");
        if (!mode.equals("all") && !mode.equals("mostrated")) throw new Fail("Unknown post_read: " + mode);
        Comparator<JSONObject> order = order(mode);
        List<JSONObject> posts = list("posts");
        posts.sort(order);
        List<JSONObject> out;
        if (load.equals("home")) {
            out = posts.subList(0, Math.min(PAGE, posts.size()));
        } else if (load.equals("new") || load.equals("old")) {
            JSONObject cursor = byId("posts", String.valueOf(longParam(r, "client_post_id")));
            if (cursor == null) throw new Fail("Unknown post");
            out = new ArrayList<>();
            for (JSONObject p : posts) {
                int c = order.compare(p, cursor);
                if (load.equals("new") ? c < 0 : c > 0 && out.size() < PAGE) out.add(p);
            }
        } else {
            throw new Fail("Unknown client_post_load: " + load);
        }
        JSONArray a = new JSONArray();
        for (JSONObject p : out) a.put(post(r, p, viewer));
        return answer("posts", a);
    }

    static JSONObject top3(Req r) throws Exception {
        List<JSONObject> posts = list("posts");
        posts.sort(order("mostrated"));
        JSONArray a = new JSONArray();
        for (int i = 0; i < Math.min(3, posts.size()); i++) a.put(post(r, posts.get(i), r.get("user_id")).put("top", String.valueOf(i + 1)));
        return answer("posts", a);
    }

    static JSONObject last3(Req r) throws Exception {
        List<JSONObject> posts = list("posts");
        posts.sort(order("all"));
        JSONArray a = new JSONArray();
        for (int i = 0; i < Math.min(3, posts.size()); i++) a.put(post(r, posts.get(i), r.get("user_id")));
        return answer("posts", a);
    }

    /** One vote per (user, item): a new vote or a switch is kept; the same vote again is refused. */
    private static JSONObject vote(Req r, String kind, long id, String what) throws Exception {
        String user = Accounts.id(Accounts.needUser(r, "user_id")), status = r.need("like_status").toLowerCase();
        if (!status.equals("agree") && !status.equals("disagree")) throw new Fail("Unknown like_status: " + status);
        if (status.equals(myVote(kind, id, user))) throw new Fail("You already " + status + " with this " + what);
        D.getJSONObject("votes").put(kind + ":" + id + ":" + user, status);
        return ok("You " + status + " with this " + what);
    }

    static JSONObject postLike(Req r) throws Exception { return vote(r, "post", needPost(r).optLong("id"), "post"); }

    static JSONObject commentLike(Req r) throws Exception {
        return vote(r, "comment", needComment(r, "post_comments_id").optLong("id"), "comment");
    }

    private static JSONObject people(Req r, List<String> userIds) throws Exception {
        JSONArray a = new JSONArray();
        for (String id : userIds) {
            JSONObject u = byId("users", id);
            if (u != null) a.put(obj("user_photo", Accounts.photo(r, u), "user_fullname", u.optString("name"), "user_id", id));
        }
        return answer("likes", a);
    }

    /** Every share is recorded (an empty user_id is an anonymous share: counted, not listed). */
    static JSONObject share(Req r) throws Exception {
        JSONObject p = needPost(r);
        String user = r.get("user_id");
        if (!user.isEmpty()) user = Accounts.id(Accounts.needUser(r, "user_id"));
        D.getJSONArray("shares").put(obj("post", p.optLong("id"), "user", user.isEmpty() ? 0 : Long.parseLong(user), "time", now()));
        return ok("Thank you for sharing");
    }

    /** Who shared a post, latest first, each user once; array key "likes" as the app reads it. */
    static JSONObject sharesDetails(Req r) throws Exception {
        long post = needPost(r).optLong("id");
        Map<String, Long> last = new LinkedHashMap<>();
        for (JSONObject s : list("shares"))
            if (s.optLong("post") == post && s.optLong("user") > 0) last.merge(String.valueOf(s.optLong("user")), s.optLong("time"), Math::max);
        List<String> users = new ArrayList<>(last.keySet());
        users.sort(Comparator.comparing(last::get).reversed());
        return people(r, users);
    }

    // ---------------------------------------------------------------- comments and replies

    /** Newest first; comment_id "0" = the newest page, else the page older than that comment. */
    static JSONObject commentsRead(Req r) throws Exception {
        long post = needPost(r).optLong("id"), cursor = longParam(r, "comment_id");
        List<JSONObject> all = list("comments");
        all.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("id")).reversed());
        JSONArray a = new JSONArray();
        for (JSONObject c : all)
            if (c.optLong("post") == post && (cursor == 0 || c.optLong("id") < cursor) && a.length() < PAGE) a.put(comment(r, c, r.get("user_id")));
        return answer("comments", a);
    }

    /** Answers only the new comment (the app prepends what it gets). */
    static JSONObject commentWrite(Req r) throws Exception {
        JSONObject u = Accounts.needUser(r, "user_id"), p = needPost(r);
        String text = r.get("post_comment");
        if (text.isEmpty()) throw new Fail("Please write a comment");
        JSONObject c = obj("id", nextId("comments"), "post", p.optLong("id"), "user", u.optLong("id"), "content", text,
                "time", now(), "anonymous", r.get("anonymous").equalsIgnoreCase("yes") ? "yes" : "no");
        D.getJSONArray("comments").put(c);
        return ok("Comment added").put("comments", new JSONArray().put(comment(r, c, Accounts.id(u))));
    }

    /** Newest first, like comments (the app prepends a new reply); reply_id "0" = the newest page, else the page older than that reply. */
    static JSONObject repliesRead(Req r) throws Exception {
        long comment = needComment(r, "comment_id").optLong("id"), cursor = longParam(r, "reply_id");
        List<JSONObject> all = list("replies");
        all.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("id")).reversed());
        JSONArray a = new JSONArray();
        for (JSONObject c : all)
            if (c.optLong("comment") == comment && (cursor == 0 || c.optLong("id") < cursor) && a.length() < PAGE) a.put(reply(r, c, r.get("user_id")));
        return answer("replys", a);
    }

    static JSONObject replyWrite(Req r) throws Exception {
        JSONObject u = Accounts.needUser(r, "user_id"), c = needComment(r, "comment_id");
        String text = r.get("reply_content");
        if (text.isEmpty()) throw new Fail("Please write a reply");
        JSONObject rep = obj("id", nextId("replies"), "comment", c.optLong("id"), "post", c.optLong("post"), "user", u.optLong("id"),
                "content", text, "time", now());
        D.getJSONArray("replies").put(rep);
        return ok("Reply added").put("replys", new JSONArray().put(reply(r, rep, Accounts.id(u))));
    }
}
