// Stand-in for the app's backend (its PHP services), written for running and testing the app here.
package election.backend;

import static election.backend.Backend.*;

import java.util.Base64;
import java.util.Locale;
import org.json.JSONObject;

/** Accounts: register, login, profile (with photo), password, contact messages. Passwords never go out. */
final class Accounts {
    private Accounts() {}

    /** The user named by parameter `param`; refuses a missing or unknown one. */
    static JSONObject needUser(Req r, String param) {
        String id = r.get(param);
        if (id.isEmpty()) throw new Fail("Please log in first");
        JSONObject u = byId("users", id);
        if (u == null) throw new Fail("Unknown user");
        return u;
    }

    static String id(JSONObject o) { return String.valueOf(o.optLong("id")); }

    static String photo(Req r, JSONObject u) {
        String p = u == null ? "" : u.optString("photo");
        return r.img(p.isEmpty() ? D.optString("default_user_photo") : p);
    }

    static JSONObject byEmail(String email) {
        for (JSONObject u : list("users")) if (u.optString("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private static JSONObject answer(Req r, JSONObject u, String message) throws Exception {
        JSONObject o = ok(message);
        o.put("user_id", id(u)).put("name", u.optString("name")).put("email", u.optString("email"))
                .put("mobile", u.optString("mobile")).put("user_photo_url", photo(r, u));
        return o;
    }

    private static String email(Req r, String param) {
        String e = r.need(param);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("Invalid email address");
        return e;
    }

    private static String password(Req r, String param) {
        String p = r.need(param);
        if (p.length() < 8) throw new Fail("Password must have at least 8 characters");
        return p;
    }

    private static JSONObject create(String name, String email, String mobile, String password) throws Exception {
        if (byEmail(email) != null) throw new Fail("Email already registered");
        JSONObject u = obj("id", nextId("users"), "name", name, "email", email, "mobile", mobile, "password", password, "photo", "");
        D.getJSONArray("users").put(u);
        return u;
    }

    static JSONObject register(Req r) throws Exception {
        String name = r.need("name"), email = email(r, "email"), mobile = r.need("mobile"), password = password(r, "password");
        return answer(r, create(name, email, mobile, password), "Registered successfully");
    }

    static JSONObject login(Req r) throws Exception {
        String email = r.need("email"), password = r.need("password");
        JSONObject u = byEmail(email);
        if (u == null || u.optString("password").isEmpty() || !u.optString("password").equals(password))
            throw new Fail("Invalid email or password");
        return answer(r, u, "Logged in successfully");
    }

    static JSONObject editProfile(Req r) throws Exception {
        JSONObject u = needUser(r, "user_id");
        String name = r.need("user_name"), email = email(r, "user_email"), mobile = r.need("user_mobile");
        JSONObject other = byEmail(email);
        if (other != null && other != u) throw new Fail("Email already registered");
        storePhoto(r, u);
        u.put("name", name).put("email", email).put("mobile", mobile);
        return answer(r, u, "Profile updated");
    }

    /** Keeps the Base64 picture in "image" (the literal "image" means none) at images/users/<id><ext>. */
    private static boolean storePhoto(Req r, JSONObject u) throws Exception {
        String image = r.get("image");
        if (image.isEmpty() || image.equals("image")) return false;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            throw new Fail("Invalid image");
        }
        if (bytes.length == 0) throw new Fail("Invalid image");
        String ext = r.get("image_ext").toLowerCase(Locale.ROOT);
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".png";
        String path = "images/users/" + id(u) + ext;
        PHOTOS.put(path, bytes);
        u.put("photo", path);
        return true;
    }

    static JSONObject changePassword(Req r) throws Exception {
        JSONObject u = needUser(r, "user_id");
        String old = r.need("old_password"), newPassword = password(r, "new_password");
        if (!old.equals(u.optString("password"))) throw new Fail("Old password is wrong");
        u.put("password", newPassword);
        return ok("Password changed");
    }

    static JSONObject contactUs(Req r) throws Exception {
        JSONObject u = needUser(r, "user_id");
        JSONObject m = obj("user_id", id(u), "name", r.need("name"), "email", email(r, "email"),
                "subject", r.need("subject"), "msg", r.need("msg"), "time", now());
        D.getJSONArray("messages").put(m);
        return ok("Thank you! We have received your message.");
    }

}
