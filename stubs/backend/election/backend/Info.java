// Stand-in for the app's backend (its PHP services), written for running and testing the app here.
package election.backend;

import static election.backend.Backend.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** Dashboards, information lists, news, manifestos, favourites and the HTML pages under load_urls/. */
final class Info {
    private Info() {}

    static JSONObject home(Req r) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject s : list("states")) {
            JSONObject t = s.getJSONObject("tiles");
            JSONObject o = obj("state_name", s.getString("name"), "state_image", r.img(s.getString("image")),
                    "year", s.getJSONObject("current").getString("year"));
            for (String k : keys(t)) o.put(k, t.getString(k));
            a.put(o);
        }
        return ok("Success").put("playstore", D.getString("share_link")).put("states", a);
    }

    static JSONObject faq(Req r) throws Exception {
        state(r, "state_name");
        JSONArray a = new JSONArray(), faq = D.getJSONArray("faq");
        for (int i = 0; i < faq.length(); i++) a.put(obj("question", faq.getJSONArray(i).getString(0), "answer", faq.getJSONArray(i).getString(1)));
        return ok("Success").put("faq", a);
    }

    static JSONObject importance(Req r) throws Exception {
        state(r, "state_name");
        JSONObject imp = D.getJSONObject("importance");
        JSONArray a = new JSONArray(), items = imp.getJSONArray("items");
        for (int i = 0; i < items.length(); i++)
            a.put(obj("main_title", imp.getString("title"), "main_content", imp.getString("content"),
                    "sub_question", items.getJSONArray(i).getString(0), "sub_answer", items.getJSONArray(i).getString(1)));
        return ok("Success").put("importance", a);
    }

    static JSONObject parties(Req r) throws Exception {
        JSONArray a = new JSONArray();
        for (String s : keys(state(r, "state_name").getJSONObject("alliances"))) {
            JSONObject p = party(s);
            a.put(obj("party_name", p.getString("full"), "party_short_name", s, "flag", r.img(p.getString("flag")),
                    "symbol", r.img(p.getString("symbol"))));
        }
        return ok("Success").put("parties", a);
    }

    private static String favKey(JSONObject state, String ac) { return key(state.optString("name")) + "|" + key(ac); }

    private static JSONArray favs(String user) throws Exception {
        JSONObject all = D.getJSONObject("favourites");
        if (!all.has(user)) all.put(user, new JSONArray());
        return all.getJSONArray(user);
    }

    private static boolean isFav(String user, String k) throws Exception {
        if (user.isEmpty()) return false;
        JSONArray f = favs(user);
        for (int i = 0; i < f.length(); i++) if (f.getString(i).equals(k)) return true;
        return false;
    }

    static JSONObject currentConstituencies(Req r) throws Exception {
        JSONObject st = state(r, "state_name");
        JSONArray a = new JSONArray();
        for (JSONObject ac : list(st.getJSONObject("current").getJSONArray("acs")))
            a.put(obj("ac_name", ac.getString("ac"), "fav", isFav(r.get("user_id"), favKey(st, ac.getString("ac"))) ? "yes" : "no"));
        return ok("Success").put("constituencies", a);
    }

    static JSONObject candidates(Req r) throws Exception {
        JSONObject st = state(r, "state_name"), ac = Results.ac(st.getJSONObject("current"), r.need("ac_name"));
        JSONArray a = new JSONArray(), c = ac.getJSONArray("c");
        for (int i = 0; i < c.length(); i++) {
            JSONArray cand = c.getJSONArray(i);
            String main = cand.getString(2), ally = st.getJSONObject("alliances").optString(main, main);
            JSONObject m = party(main), al = party(ally);
            String slug = cand.getString(0).toLowerCase().replaceAll("[^a-z0-9]+", "_");
            a.put(obj("category", ac.getString("category"), "candidate_name", cand.getString(0),
                    "candidate_image", r.img("images/candidates/" + slug + ".png"),
                    "main_party", main, "main_party_full", m.getString("full"), "main_flag", r.img(m.getString("flag")),
                    "main_symbol", r.img(m.getString("symbol")), "alliance_party", ally, "alliance_party_full", al.getString("full"),
                    "alliance_flag", r.img(al.getString("flag")), "alliance_symbol", r.img(al.getString("symbol"))));
        }
        return ok("Success").put("candidates", a);
    }

    /** The ten newest news items of the state (and of every state). */
    static JSONObject news10(Req r) throws Exception {
        String st = state(r, "state_name").getString("name");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : list("news")) if (n.optString("state").isEmpty() || n.optString("state").equals(st)) items.add(n);
        items.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("time")).reversed());
        JSONArray a = new JSONArray();
        for (JSONObject n : items.subList(0, Math.min(10, items.size())))
            a.put(obj("title", n.getString("title"), "content", n.getString("content"), "time_ago_format", ago(n.getLong("time")),
                    "image_url", r.img(n.getString("image")), "rss_original_src_image", r.img(n.getString("source"))));
        return ok("Success").put("news", a);
    }

    static String manifestoPath(JSONObject st, String party) {
        return "load_urls/manifesto.php?state=" + key(st.optString("name")) + "&party=" + java.net.URLEncoder.encode(party, java.nio.charset.StandardCharsets.UTF_8);
    }

    static JSONObject manifesto(Req r) throws Exception {
        JSONObject st = state(r, "state_name");
        JSONArray a = new JSONArray();
        for (JSONObject m : list(st.getJSONArray("manifestos"))) {
            JSONObject p = party(m.getString("party"));
            a.put(obj("party_image", r.img(p.getString("logo")), "party_name", p.getString("full"),
                    "party_url", r.img(manifestoPath(st, m.getString("party")))));
        }
        return ok("Success").put("manifesto", a);
    }

    // ---------------------------------------------------------------- HTML pages

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head>\n<body><h2>" + esc(title) + "</h2>\n" + body + "</body></html>\n";
    }

    private static String table(JSONArray rows, String... heads) throws Exception {
        StringBuilder b = new StringBuilder("<table border=\"1\" cellpadding=\"4\"><tr>");
        for (String h : heads) b.append("<th>").append(esc(h)).append("</th>");
        b.append("</tr>\n");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            b.append("<tr>");
            for (int j = 0; j < row.length(); j++) {
                String v = esc(row.getString(j));
                b.append("<td>").append(heads[j].equals("Phone") ? "<a href=\"tel:" + v + "\">" + v + "</a>" : v).append("</td>");
            }
            b.append("</tr>\n");
        }
        return b.append("</table>\n").toString();
    }

    /** The page load_urls/<name>.php for ?state= (raw name, spaces or not), or null for an unknown page. */
    static String page(String name, Req r) throws Exception {
        JSONArray texts = D.getJSONObject("pages").optJSONArray(name);
        if (texts != null) {
            StringBuilder b = new StringBuilder();
            for (int i = 1; i < texts.length(); i++) b.append("<p>").append(esc(texts.getString(i))).append("</p>\n");
            return html(texts.getString(0), b.toString());
        }
        if (!List.of("ceo", "ac_name_contacts", "booth_officers", "voter_search", "polling_stations", "manifesto").contains(name)) return null;
        JSONObject st = findState(r.get("state"));
        if (st == null) return html("Not found", "<p>No details for the state '" + esc(r.get("state")) + "'.</p>\n");
        String s = st.getString("name");
        switch (name) {
            case "ceo": {
                JSONObject c = st.getJSONObject("ceo");
                StringBuilder b = new StringBuilder("<p><b>" + esc(c.getString("name")) + "</b><br>" + esc(c.getString("office")) + "</p>\n<p>");
                JSONArray phones = c.getJSONArray("phones");
                for (int i = 0; i < phones.length(); i++)
                    b.append("Phone: <a href=\"tel:").append(esc(phones.getString(i))).append("\">").append(esc(phones.getString(i))).append("</a><br>\n");
                return html("CEO Contact - " + s, b.append("Email: ").append(esc(c.getString("email"))).append("</p>\n").toString());
            }
            case "ac_name_contacts":
                return html("Returning Officers - " + s, table(st.getJSONArray("returning_officers"), "Constituency", "Returning Officer", "Phone"));
            case "booth_officers":
                return html("Booth Level Officers - " + s, table(st.getJSONArray("booth_officers"), "Constituency", "Booth", "Officer", "Phone"));
            case "polling_stations":
                return html("Polling Stations - " + s, table(st.getJSONArray("polling_stations"), "Constituency", "Polling Station"));
            case "voter_search":
                return html("Search Voter List - " + s, "<p>" + esc(st.getString("voter_search")) + "</p>\n");
            default: { // manifesto: one party's points, or every party's with its link
                StringBuilder b = new StringBuilder();
                for (JSONObject m : list(st.getJSONArray("manifestos"))) {
                    String p = m.getString("party");
                    if (!r.get("party").isEmpty() && !r.get("party").equalsIgnoreCase(p)) continue;
                    b.append("<h3><a href=\"").append(esc(r.url(manifestoPath(st, p)))).append("\">").append(esc(party(p).getString("full")))
                            .append(" (").append(esc(p)).append(")</a></h3>\n<ul>");
                    JSONArray pts = m.getJSONArray("points");
                    for (int i = 0; i < pts.length(); i++) b.append("<li>").append(esc(pts.getString(i))).append("</li>");
                    b.append("</ul>\n");
                }
                return html("Manifestos - " + s, b.length() == 0 ? "<p>No manifesto for this party.</p>\n" : b.toString());
            }
        }
    }
}
