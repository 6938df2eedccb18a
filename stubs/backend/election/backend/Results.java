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
 * Results computed from the per-candidate votes in the data: a constituency is won (or led) by
 * its candidate with most votes; a party's seats are the constituencies it wins.
 * A candidate is [name, gender, party, votes].
 */
final class Results {
    private Results() {}

    /** The election of `year` in a state: the current one for an empty year or the current year. */
    static JSONObject election(JSONObject state, String year) {
        JSONObject cur = state.optJSONObject("current");
        if (year.isEmpty() || year.equals(cur.optString("year"))) return cur;
        for (JSONObject e : list(state.optJSONArray("past"))) if (e.optString("year").equals(year)) return e;
        throw new Fail("No " + year + " election for " + state.optString("name"));
    }

    static boolean counted(JSONObject election) { return election.optBoolean("counting", true); }

    static JSONObject ac(JSONObject election, String name) {
        for (JSONObject a : list(election.optJSONArray("acs"))) if (key(a.optString("ac")).equals(key(name))) return a;
        throw new Fail("Unknown constituency: " + name);
    }

    /** Candidates, most votes first. */
    static List<JSONArray> ranked(JSONObject ac) {
        List<JSONArray> l = new ArrayList<>();
        JSONArray c = ac.optJSONArray("c");
        for (int i = 0; i < c.length(); i++) l.add(c.optJSONArray(i));
        l.sort(Comparator.comparingLong((JSONArray a) -> a.optLong(3)).reversed());
        return l;
    }

    /** party -> {seats, votes}, every contesting party, most seats first (then most votes). */
    static Map<String, long[]> seats(JSONObject election) {
        Map<String, long[]> m = new LinkedHashMap<>();
        for (JSONObject a : list(election.optJSONArray("acs"))) {
            List<JSONArray> r = ranked(a);
            for (JSONArray c : r) m.computeIfAbsent(c.optString(2), k -> new long[2])[1] += c.optLong(3);
            if (!r.isEmpty() && r.get(0).optLong(3) > 0) m.get(r.get(0).optString(2))[0]++;
        }
        List<Map.Entry<String, long[]>> l = new ArrayList<>(m.entrySet());
        l.sort((x, y) -> x.getValue()[0] != y.getValue()[0] ? Long.compare(y.getValue()[0], x.getValue()[0]) : Long.compare(y.getValue()[1], x.getValue()[1]));
        Map<String, long[]> out = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> e : l) out.put(e.getKey(), e.getValue());
        return out;
    }

    private static String cm(JSONObject election, String party) {
        String s = election.optJSONObject("cm") == null ? "" : election.optJSONObject("cm").optString(party);
        return s.isEmpty() ? "-" : s;
    }

    static JSONObject resultList(Req r) throws Exception {
        JSONObject st = state(r, "state_name");
        JSONArray a = new JSONArray();
        List<JSONObject> past = list(st.optJSONArray("past"));
        past.sort(Comparator.comparing((JSONObject e) -> e.optString("year")).reversed());
        for (JSONObject e : past) {
            Map<String, long[]> s = seats(e);
            List<String> parties = new ArrayList<>(s.keySet()), counts = new ArrayList<>();
            for (long[] v : s.values()) counts.add(String.valueOf(v[0]));
            JSONObject o = obj("year", e.optString("year"), "election_name", e.optString("name"),
                    "parties", String.join(", ", parties), "counts", String.join(", ", counts));
            String[] roles = {"winner", "runner"};
            for (int i = 0; i < 2; i++) {
                String p = i < parties.size() ? parties.get(i) : "-";
                o.put(roles[i] + "_party", p).put(roles[i] + "_party_fullname", party(p).optString("full"))
                        .put(roles[i] + "_logo", r.img(party(p).optString("logo"))).put(roles[i] + "_cm", cm(e, p));
            }
            a.put(o);
        }
        return ok("Success").put("results", a);
    }

    static JSONObject constituencyList(Req r) throws Exception {
        JSONObject st = state(r, "state_name");
        List<String> names = new ArrayList<>();
        List<JSONObject> elections = list(st.optJSONArray("past"));
        elections.add(0, st.optJSONObject("current"));
        for (JSONObject e : elections)
            for (JSONObject a : list(e.optJSONArray("acs"))) if (!names.contains(a.optString("ac"))) names.add(a.optString("ac"));
        return ok("Success").put("constituencies_list", String.join(", ", names));
    }

    /** Winner and runner-up (by votes) fields of one constituency, with the given prefixes. */
    private static void pair(Req r, JSONObject o, List<JSONArray> ranked, String candidateKey) throws Exception {
        String[] roles = {"winner", "runner"};
        for (int i = 0; i < 2; i++) {
            JSONArray c = i < ranked.size() ? ranked.get(i) : new JSONArray().put("-").put("-").put("-").put(0);
            JSONObject p = party(c.optString(2));
            o.put(roles[i] + "_party", c.optString(2)).put(roles[i] + "_party_fullname", p.optString("full"))
                    .put(roles[i] + "_logo", r.img(p.optString("logo"))).put(roles[i] + candidateKey, c.optString(0))
                    .put(roles[i] + "_gender", c.optString(1)).put(roles[i] + "_vote", String.valueOf(c.optLong(3)));
        }
    }

    static JSONObject constituencyDetails(Req r) throws Exception {
        JSONObject st = state(r, "state_name");
        String name = r.need("ac_name");
        JSONArray a = new JSONArray();
        List<JSONObject> past = list(st.optJSONArray("past"));
        past.sort(Comparator.comparing((JSONObject e) -> e.optString("year")).reversed());
        for (JSONObject e : past) {
            JSONObject ac;
            try { ac = ac(e, name); } catch (Fail f) { continue; }
            JSONObject o = obj("ac_name", ac.optString("ac"), "year", e.optString("year"), "election_name", e.optString("name"),
                    "category", ac.optString("category"));
            pair(r, o, ranked(ac), "_candidate");
            a.put(o);
        }
        if (a.length() == 0) throw new Fail("No results found");
        return ok("Success").put("results", a);
    }

    /** One constituency in one year: parties, votes ("counts") and candidates in the same order, most votes first. */
    static JSONObject resultAcName(Req r) throws Exception {
        JSONObject st = state(r, "state_name"), e = election(st, r.need("year")), ac = ac(e, r.need("ac_name"));
        if (!counted(e)) throw new Fail("Counting has not started yet");
        List<JSONArray> ranked = ranked(ac);
        List<String> parties = new ArrayList<>(), counts = new ArrayList<>(), names = new ArrayList<>();
        for (JSONArray c : ranked) {
            parties.add(c.optString(2));
            counts.add(String.valueOf(c.optLong(3)));
            names.add(c.optString(0));
        }
        JSONObject o = obj("parties", String.join(", ", parties), "counts", String.join(", ", counts),
                "candidate_names", String.join("; ", names), "year", e.optString("year"), "ac_name", ac.optString("ac"),
                "election_name", e.optString("name"));
        pair(r, o, ranked, "_candidates_name");
        return ok("Success").put("results_details", new JSONArray().put(o));
    }

    /** A state whose count has not started answers method "load" with the coming-soon page (plain: the app opens it raw or decoded). */
    private static JSONObject notCounting(Req r) throws Exception {
        return ok("Counting has not started yet").put("method", "load").put("url", r.url("load_urls/2016_live_comming_soon.php"));
    }

    /** Parties leading at least one constituency, most leads first. */
    static JSONObject liveState(Req r) throws Exception {
        JSONObject st = state(r, "state_name"), e = election(st, r.get("year"));
        JSONObject o = ok("Success").put("total_ac", String.valueOf(e.optJSONArray("acs").length()));
        if (!counted(e)) return notCounting(r).put("total_ac", o.getString("total_ac"));
        JSONArray a = new JSONArray();
        for (Map.Entry<String, long[]> s : seats(e).entrySet()) {
            if (s.getValue()[0] == 0) continue;
            JSONObject p = party(s.getKey());
            a.put(obj("party_name", s.getKey(), "party_full_name", p.optString("full"), "party_logo", r.img(p.optString("logo")),
                    "candidate", cm(e, s.getKey()), "leading", String.valueOf(s.getValue()[0])));
        }
        return o.put("method", "json").put("url", r.url("load_urls/2016_live_comming_soon.php")).put("live_results", a);
    }

    /** All constituencies ("all"), or those where `party` leads. */
    static JSONObject liveList(Req r) throws Exception {
        JSONObject st = state(r, "state_name"), e = election(st, r.get("year"));
        String party = r.need("party");
        List<String> names = new ArrayList<>();
        for (JSONObject a : list(e.optJSONArray("acs"))) {
            List<JSONArray> ranked = ranked(a);
            boolean leads = counted(e) && !ranked.isEmpty() && ranked.get(0).optLong(3) > 0 && ranked.get(0).optString(2).equalsIgnoreCase(party);
            if (party.equalsIgnoreCase("all") || leads) names.add(a.optString("ac"));
        }
        if (names.isEmpty()) throw new Fail(party + " is not leading in any constituency");
        return ok("Success").put("constituencies_list", String.join(", ", names));
    }

    static JSONObject liveConstituency(Req r) throws Exception {
        JSONObject st = state(r, "state_name"), e = election(st, r.get("year")), ac = ac(e, r.need("ac_name"));
        List<JSONArray> ranked = ranked(ac);
        long total = 0;
        JSONArray a = new JSONArray();
        for (JSONArray c : ranked) {
            total += c.optLong(3);
            JSONObject p = party(c.optString(2));
            a.put(obj("party_name", c.optString(2), "party_full_name", p.optString("full"), "party_logo", r.img(p.optString("logo")),
                    "candidate", c.optString(0), "leading", String.valueOf(c.optLong(3))));
        }
        if (!counted(e)) return notCounting(r).put("total_votes", String.valueOf(total));
        return ok("Success").put("method", "json").put("url", r.url("load_urls/2016_live_comming_soon.php"))
                .put("total_votes", String.valueOf(total)).put("live_results", a);
    }

    /** ?state=<name without spaces>: the live banner image and the refresh interval in ms. */
    static JSONObject live2016(Req r) throws Exception {
        JSONObject st = state(r, "state");
        return ok("Success").put("image", r.img(st.optString("live_image"))).put("seconds", D.getString("live_refresh_ms"));
    }

    /** Addresses of the booth officer, voter search and polling station pages (the app adds ?state=). */
    static JSONObject allLoadUrl(Req r) throws Exception {
        state(r, "state_name");
        JSONObject pages = D.getJSONObject("page_addresses");
        return ok("Success").put("booth", r.img(pages.getString("booth"))).put("search", r.img(pages.getString("search")))
                .put("poll", r.img(pages.getString("poll")));
    }
}
