/*
 * Stand-in for the app's backend (the auth, edge, event, file, push, proxy and notice hosts), for
 * starting the app and for tests on this machine. It is not the real service: it serves the paths
 * that the app's start path, the first load of its five tabs, a group's and a feed's screens, the to-do box, the schedules, the chat
 * room settings, its messages, room creation, the colleague search, the news tab and the password change call, with the JSON names of the app's model classes, from
 * the users and teams in stubs/server/data.json, and keeps what it is sent (tokens, passwords, posted
 * feeds and their replies, to-dos and schedules with the notices they make, room names, alerts, members and messages, push-token
 * registrations and push settings, new rooms, deleted and reset news) in memory. Repeating schedules are kept as sent and shown on
 * their own dates only.
 *
 * One port serves every host; each host string resource points at its own prefix:
 * /auth/, /edge/, /event/, /file/, /push/, /proxy/, /notice/. The port is the system property
 * teamup.server.port (default 18080), the data file teamup.server.data (default
 * stubs/server/data.json). A POST to "put/..." or "delete/..." stands for the PUT or DELETE of the
 * rest of the path, as the app's ...ForNH calls send them.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeamUpServer {
    final Map<String, Object> data;
    final HttpServer http;
    final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    /** Bodies sent to the push host, by user and path. */
    final Map<String, String> pushStore = new ConcurrentHashMap<>();
    final List<Map<String, Object>> feeds = Collections.synchronizedList(new ArrayList<>());
    long nextFeed = 1;
    final List<Map<String, Object>> todos = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> schedules = Collections.synchronizedList(new ArrayList<>());
    /** Notices of to-dos and schedules; "to" is the user each is for (not sent). */
    final List<Map<String, Object>> todoNotis = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> scheduleNotis = Collections.synchronizedList(new ArrayList<>());
    /** The news tab's items (inform feeds); "to" is the user each is for and "watch" its list (0 or 1), neither sent. */
    final List<Map<String, Object>> news = Collections.synchronizedList(new ArrayList<>());
    /** A room's alert per user ("room user" to 1 or 0); 1 when not set. */
    final Map<String, Long> roomAlerts = new ConcurrentHashMap<>();
    /** The messages of each room by room index, oldest first. */
    final Map<Long, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    long nextItem = 1;
    /** When this server started, in seconds: the creation time of the rooms of the data file. */
    final long startedAt = System.currentTimeMillis() / 1000;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Each user's events that the event host's long poll (v3/events) has not handed out yet, oldest first. */
    final Map<Long, List<Map<String, Object>>> events = new ConcurrentHashMap<>();
    /** Set once the server listens: what the data files load before that makes no events. */
    volatile boolean listening;

    /** The routes of a part of the app, kept in a class of their own; null: not a path of that part. */
    interface Routes {
        Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user);
    }

    /** The bytes of the body of the request this thread handles, as sent (an upload's are not text). */
    static final ThreadLocal<byte[]> rawBody = new ThreadLocal<>();

    /** Each part's routes, tried in turn after the token check and before this class's own paths. */
    final List<Routes> parts = new ArrayList<>();
    /** The planner's routes: they keep the votes that messages and posts carry. */
    PlannerRoutes planner;

    public TeamUpServer(int port, String dataFile) throws IOException {
        data = map(Json.parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        for (Map<String, Object> team : maps(data.get("teams"))) {
            for (Map<String, Object> group : maps(team.get("feedgroups"))) {
                for (Map<String, Object> f : maps(group.get("feeds"))) {
                    Map<String, Object> feed = addFeed(num(team.get("index")), group, num(f.get("user")), str(f.get("content")), 1,
                            f.get("created") == null ? System.currentTimeMillis() / 1000 : num(f.get("created")));
                    for (Map<String, Object> r : maps(f.get("replies"))) addReply(feed, num(r.get("user")), str(r.get("content")), 0, num(r.get("created")));
                }
            }
            for (Map<String, Object> t : maps(team.get("todos"))) {
                t.put("team", team.get("index"));
                addTodo(num(t.get("user")), t);
            }
            for (Map<String, Object> sc : maps(team.get("schedules"))) {
                sc.put("teamSeq", team.get("index"));
                addSchedule(num(sc.get("user")), sc);
            }
            for (Map<String, Object> n : maps(team.get("news"))) {
                String content = n.get("content") == null ? "" : str(n.get("content"));
                Map<String, Object> item = obj("noti", nextId(), "team", team.get("index"), "status", 0L, "joincount", 1L,
                        "len", (long) content.length(), "push", 0L, "reply", 0L, "parent", 0L, "replyuser", 0L, "watch", 0L);
                item.putAll(n);
                news.add(item);
            }
            for (Map<String, Object> r : maps(team.get("rooms"))) {
                for (Map<String, Object> msg : maps(r.get("messages"))) {
                    addMessage(num(team.get("index")), num(r.get("room")), num(msg.get("user")), msg,
                            msg.get("created") == null ? startedAt : num(msg.get("created")));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        // each part's routes, one line a part: parts.add(new XxxRoutes(this));
        parts.add(new FeedRoutes(this, dataFile));
        parts.add(new PeopleRoutes(this));
        parts.add(new FilesRoutes(this));
        parts.add(new SettingsRoutes(this));
        parts.add(new NoteRoutes(this));
        parts.add(new ChatRoutes(this));
        parts.add(planner = new PlannerRoutes(this));
        parts.add(new PushRoutes(this));
    }

    public static TeamUpServer start() throws IOException {
        TeamUpServer server = new TeamUpServer(Integer.getInteger("teamup.server.port", 18080),
                System.getProperty("teamup.server.data", "stubs/server/data.json"));
        server.http.start();
        server.listening = true;
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + Integer.getInteger("teamup.server.port", 18080) + "/");
    }

    /** A reply: status code and JSON body (null for no body), or a plain-text body. */
    static final class Reply {
        final int code;
        final Object body;
        final boolean text;

        Reply(int code, Object body) {
            this(code, body, false);
        }

        Reply(int code, Object body, boolean text) {
            this.code = code;
            this.body = body;
            this.text = text;
        }
    }

    static Reply ok(Object body) {
        return new Reply(200, body);
    }

    void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            int slash = path.indexOf('/');
            String host = slash < 0 ? path : path.substring(0, slash);
            path = slash < 0 ? "" : path.substring(slash + 1);
            if (method.equals("POST") && (path.startsWith("put/") || path.startsWith("delete/"))) {
                method = path.startsWith("put/") ? "PUT" : "DELETE";
                path = path.substring(path.indexOf('/') + 1);
            }
            Map<String, List<String>> query = params(ex.getRequestURI().getRawQuery());
            rawBody.set(ex.getRequestBody().readAllBytes());
            String body = new String(rawBody.get(), StandardCharsets.UTF_8);
            reply = route(host, method, path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, obj("error", "server_error", "message", String.valueOf(e)));
        }
        byte[] out = reply.body == null ? new byte[0] : reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.text ? (String) reply.body : Json.write(reply.body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.body instanceof byte[] ? "application/octet-stream"
                : (reply.text ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    Reply route(String host, String method, String path, Map<String, List<String>> q, String body, String auth) {
        if (host.equals("auth") && path.startsWith("oauth2/token")) {
            return token(params(body), path.endsWith("/otp"));
        }
        if (host.equals("auth") && method.equals("POST") && path.equals("v1/enterprise/password")) {
            return changePassword(map(Json.parse(body)));
        }
        if (host.equals("auth") && method.equals("GET") && path.startsWith("v3/server")) {
            return ok(list(data.get("servers")));
        }
        if (host.equals("edge") && method.equals("GET") && (path.isEmpty() || path.equals("."))) {
            return ok(data.get("edge_config"));
        }
        if (host.equals("notice") && path.equals("count")) {
            long since = 0, count = 0;
            try { since = Long.parseLong(first(q, "since")); } catch (NumberFormatException e) { since = 0; }
            for (Map<String, Object> n : maps(data.get("notices"))) if (num(n.get("created")) > since) count++;
            return ok(obj("count", count));
        }
        if (host.equals("notice") && first(q, "device") != null) {
            return new Reply(200, SettingsRoutes.noticePage(data), true);
        }
        if (host.equals("notice")) {
            return ok(data.get("app_version"));
        }
        if (host.equals("event") && method.equals("GET") && !path.equals("v3/events")) {
            return ok(data.get("event_config"));
        }
        Long user = auth == null ? null : accessTokens.get(auth.replaceAll("(?i)^\\s*bearer\\s+", "").trim());
        if (user == null) {
            return new Reply(401, obj("error", "invalid_token"));
        }
        for (Routes part : parts) {
            Reply reply = part.route(host, method, path, q, body, user);
            if (reply != null) return reply;
        }
        switch (host) {
            case "auth":
                return auth(method, path, q, body, user);
            case "edge":
                return edge(method, path, q, body, user);
            case "event":
                return ok(obj());
            case "push":
                String key = user + " " + path;
                if (method.equals("GET")) {
                    String stored = pushStore.get(key);
                    return ok(stored == null ? obj() : Json.parse(stored));
                }
                if (method.equals("DELETE")) pushStore.remove(key);
                else pushStore.put(key, body.isEmpty() ? "{}" : body);
                return ok(obj());
            default:
                return new Reply(404, obj("error", "not_found"));
        }
    }

    /** oauth2/token and oauth2/token/otp: errors come back in the token's "error" field. */
    Reply token(Map<String, List<String>> form, boolean otpForm) {
        String grant = first(form, "grant_type");
        Map<String, Object> u;
        if ("refresh_token".equals(grant)) {
            Long index = refreshTokens.remove(String.valueOf(first(form, "refresh_token")));
            if (index == null) return ok(obj("error", "invalid_grant"));
            u = userByIndex(index);
        } else if ("password".equals(grant)) {
            u = userByAccount(first(form, "username"));
            if (u == null) return ok(obj("error", "invalid_account"));
            if (Boolean.FALSE.equals(u.get("active"))) return ok(obj("error", "inactive_account"));
            if (!String.valueOf(u.get("password")).equals(first(form, "password"))) {
                return ok(obj("error", "id_pw_not_match"));
            }
            if (!otpForm && u.get("otp") != null) {
                // the account signs in with a one-time code too: the auth host says where it sent one
                return ok(obj("error", "otp_required", "error_description", obj("message", "Enter the code we sent", "detail", u.get("email"))));
            }
            if (otpForm && u.get("otp") != null && !String.valueOf(u.get("otp")).equals(first(form, "otp"))) {
                return ok(obj("error", "otp_mismatch"));
            }
        } else {
            return ok(obj("error", "unsupported_grant_type"));
        }
        long index = num(u.get("index"));
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, index);
        refreshTokens.put(refresh, index);
        // This stub keeps each access token valid for as long as the process runs, whatever
        // expires_in says; an OAuth2 server that announces an expires_in of 86400 seconds stops
        // accepting that access token after a day.
        return ok(obj("access_token", access, "expires_in", 86400L, "token_type", "bearer", "refresh_token", refresh));
    }

    /** v1/enterprise/password, sent without a token: the account and its current password say who. */
    Reply changePassword(Map<String, Object> sent) {
        Map<String, Object> u = userByAccount(str(sent.get("account")));
        if (u == null || !String.valueOf(u.get("password")).equals(sent.get("password"))) {
            return new Reply(400, "password mismatch", true);
        }
        if (String.valueOf(u.get("password")).equals(sent.get("new_password"))) {
            return new Reply(400, "duplicate password", true);
        }
        u.put("password", sent.get("new_password"));
        return ok("changed");
    }

    Reply auth(String method, String path, Map<String, List<String>> q, String body, long user) {
        Map<String, Object> me = userByIndex(user);
        Matcher m;
        if (path.equals("v1/user")) {
            List<Object> teams = new ArrayList<>();
            for (Map<String, Object> mem : maps(me.get("teams"))) {
                Map<String, Object> team = team(num(mem.get("team")));
                teams.add(obj("index", team.get("index"), "name", team.get("name"), "status", mem.get("status"),
                        "role", mem.get("role"), "is_profile", false, "message", me.getOrDefault("message", ""), "mobile", me.get("mobile"),
                        "phone", me.get("phone"), "position", null, "job_title", null, "duty", null,
                        "department", null, "user_status", null, "birthday", me.get("birthday"), "visible_mobile", true,
                        "visible_email", true, "etc", null, "profile_image", ""));
            }
            return ok(obj("index", user, "name", me.get("name"), "account", me.get("account"), "email", me.get("email"),
                    "birthday", null, "message", "", "mobile", me.get("mobile"), "phone", me.get("phone"),
                    "teams", teams, "extra", null, "profile_image", ""));
        }
        if (path.equals("v1/teams") || path.equals("v1/user/teams")) {
            List<Object> teams = new ArrayList<>();
            for (Map<String, Object> mem : maps(me.get("teams"))) {
                teams.add(teamInfo(team(num(mem.get("team"))), mem, false));
            }
            return ok(teams);
        }
        if ((m = match("v3/team/(\\d+)/(all|change)", path)) != null) {
            Map<String, Object> mem = membership(me, Long.parseLong(m.group(1)));
            if (mem == null) return new Reply(403, obj("error", "not_member"));
            return ok(teamInfo(team(Long.parseLong(m.group(1))), mem, true));
        }
        if ((m = match("v3/team/child/(\\d+)/(\\d+|department)", path)) != null) {
            long t = Long.parseLong(m.group(1));
            long parent = m.group(2).equals("department") ? 0 : Long.parseLong(m.group(2));
            return ok(obj("department", departments(t, parent), "users", users(t, parent)));
        }
        if ((m = match("v3/search/(\\d+)/(\\d+)", path)) != null) {
            // departments and approved users of the team whose names start with (type "anywhere": hold) the query
            long t = Long.parseLong(m.group(1));
            int count = Integer.parseInt(m.group(2));
            String query = String.valueOf(first(q, "query")).toLowerCase();
            boolean anywhere = "anywhere".equals(first(q, "type"));
            List<Object> depts = new ArrayList<>(), found = new ArrayList<>();
            Map<Long, Map<String, Object>> byIndex = new LinkedHashMap<>();
            for (Map<String, Object> d : maps(team(t).get("departments"))) {
                Map<String, Object> dept = obj("index", d.get("index"), "name", d.get("name"), "parent", d.get("parent"));
                byIndex.put(num(d.get("index")), dept);
                String name = str(d.get("name")).toLowerCase();
                if (!"false".equals(first(q, "department")) && depts.size() < count
                        && (anywhere ? name.contains(query) : name.startsWith(query))) depts.add(dept);
            }
            for (Object o : users(t, -1)) {
                Map<String, Object> u = map(o);
                String name = str(u.get("nm")).toLowerCase();
                if ("false".equals(first(q, "user")) || found.size() >= count || !(anywhere ? name.contains(query) : name.startsWith(query))) continue;
                found.add(obj("index", u.get("id"), "name", u.get("nm"), "email", u.get("eml"), "account", u.get("ac"),
                        "status", u.get("mstat"), "mobile", u.get("mn"), "phone", u.get("pn"), "message", "",
                        "department", byIndex.get(num(u.get("did"))), "profile_image", ""));
            }
            return ok(obj("team", t, "departments", depts, "users", found));
        }
        if ((m = match("v3/team/(\\d+)/users/summary", path)) != null) {
            // the named users' names and departments, in the order asked
            List<Object> asked = list(map(Json.parse(body)).get("users"));
            List<Object> out = new ArrayList<>();
            for (Object u : users(Long.parseLong(m.group(1)), -1)) {
                Map<String, Object> one = map(u);
                if (asked.contains(one.get("id"))) {
                    out.add(obj("index", one.get("id"), "name", one.get("nm"), "profile_image", "", "thumbnail", "",
                            "department_index", one.get("did"), "position", 0L));
                }
            }
            return ok(out);
        }
        if ((m = match("v3/team/(\\d+)/users", path)) != null) {
            List<String> ids = new ArrayList<>();
            for (String v : q.getOrDefault("users", List.of())) ids.addAll(Arrays.asList(v.split(",")));
            List<Object> out = new ArrayList<>();
            for (Object u : users(Long.parseLong(m.group(1)), -1)) {
                if (ids.contains(String.valueOf(map(u).get("id")))) out.add(u);
            }
            return ok(out);
        }
        if ((m = match("v3/user/(\\d+)/team/(\\d+)(/\\d+)?", path)) != null) {
            // one user's profile in the team
            for (Object u : users(Long.parseLong(m.group(2)), -1)) {
                if (String.valueOf(map(u).get("id")).equals(m.group(1))) return ok(u);
            }
            return new Reply(404, obj("error", "not_found"));
        }
        if ((m = match("v1/user/pcstatus/team/(\\d+)", path)) != null) {
            // no PC client signs in here; a user who holds a token has the mobile app
            Map<String, Object> pc = obj(), mobile = obj();
            for (String v : q.getOrDefault("users", List.of())) {
                for (String id : v.split(",")) {
                    if (id.trim().isEmpty()) continue;
                    pc.put(id.trim(), "off_line");
                    mobile.put(id.trim(), accessTokens.containsValue(Long.parseLong(id.trim())) ? "installed" : "not_installed");
                }
            }
            return ok(obj("team", Long.parseLong(m.group(1)), "pc_statuses", pc, "mobile_statuses", mobile));
        }
        if (match("v3/team/(\\d+)/userstatus", path) != null) {
            return ok(new ArrayList<>());
        }
        if (path.equals("v3/license")) {
            long t = Long.parseLong(first(q, "team"));
            Map<String, Object> lic = new LinkedHashMap<>(map(team(t).get("license")));
            lic.put("team_index", t);
            lic.put("user_idx", user);
            lic.putIfAbsent("user_count", (long) users(t, -1).size()); // the seats, when the data file names them
            return ok(lic);
        }
        if (path.equals("v3/status/usercount")) {
            long t = Long.parseLong(first(q, "team"));
            long approval = 0, wait = 0;
            for (Map<String, Object> u : maps(data.get("users"))) {
                Map<String, Object> mem = membership(u, t);
                if (mem != null && "approval".equals(mem.get("status"))) approval++;
                if (mem != null && "wait".equals(mem.get("status"))) wait++;
            }
            return ok(obj("approval", approval, "block", 0L, "exit", 0L, "team_index", t, "wait", wait));
        }
        return new Reply(404, obj("error", "not_found"));
    }

    Reply edge(String method, String path, Map<String, List<String>> q, String body, long user) {
        Matcher m;
        if (path.equals("v3/config")) {
            return ok(data.get("config"));
        }
        if (match("v3/news/team/\\d+", path) != null) {
            return ok(obj());
        }
        if (match("v3/news/\\d+", path) != null) {
            long unread = 0, chats = 0;
            for (Map<String, Object> n : myNews(user, q, 0)) if (num(n.get("status")) != 2) unread++;
            // the unread messages of the team's rooms, as the part that serves the room list counts them
            for (Routes part : first(q, "team") == null ? new ArrayList<Routes>() : parts) {
                Reply rooms = part.route("edge", "GET", "v3/rooms/" + first(q, "team"), new LinkedHashMap<>(), "", user);
                if (rooms == null || rooms.code != 200) continue;
                for (Map<String, Object> r : maps(map(rooms.body).get("rooms"))) chats += num(r.get("newcount"));
                break;
            }
            return ok(obj("newsgroup", 0L, "chat", chats, "informfeed", unread, "note", 0L, "vote", 0L, "todo", 0L, "schedule", 0L));
        }
        if (method.equals("GET") && (m = match("v3/inform/feeds/count/(\\d+)/(\\d+)", path)) != null) {
            long count = 0;
            for (Map<String, Object> n : myNews(user, q, Integer.parseInt(m.group(1)))) {
                if (num(n.get("noti")) > Long.parseLong(m.group(2))) count++;
            }
            return ok(obj("cnt", count));
        }
        if (method.equals("GET") && (m = match("v3/inform/feeds/(\\d+)/(\\d+)(/(\\d+))?(/(\\d+))?", path)) != null) {
            // newest first; way 2: older than start, way 1: newer than start
            int way = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
            long start = m.group(6) == null ? 0 : Long.parseLong(m.group(6));
            List<Map<String, Object>> mine = myNews(user, q, Integer.parseInt(m.group(1)));
            mine.sort(Comparator.comparing((Map<String, Object> n) -> num(n.get("noti"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : mine) {
                if (out.size() >= Integer.parseInt(m.group(2))) break;
                if (start > 0 && way == 2 && num(n.get("noti")) >= start) continue;
                if (start > 0 && way == 1 && num(n.get("noti")) <= start) continue;
                out.add(without(n, "to", "watch"));
            }
            return ok(obj("notis", out));
        }
        if ((m = match("v3/inform/feeds/(\\d+)(/(\\d+))?", path)) != null && (method.equals("PUT") || method.equals("DELETE"))) {
            // PUT: the items named in "notis"; DELETE: one item, the read ones (read=1) or all
            List<Map<String, Object>> gone = myNews(user, q, Integer.parseInt(m.group(1)));
            List<Object> named = method.equals("PUT") ? list(map(Json.parse(body)).get("notis")) : null;
            String one = m.group(3);
            gone.removeIf(n -> (named != null && !named.contains(n.get("noti")))
                    || (one != null && num(n.get("noti")) != Long.parseLong(one))
                    || ("1".equals(first(q, "read")) && num(n.get("status")) != 2));
            news.removeAll(gone);
            return ok(obj());
        }
        if (method.equals("PUT") && (m = match("v3/inform/feed/reset/(\\d+)", path)) != null) {
            // back to unread
            synchronized (news) {
                for (Map<String, Object> n : news) {
                    if (num(n.get("noti")) == Long.parseLong(m.group(1)) && num(n.get("to")) == user) n.put("status", 0L);
                }
            }
            return ok(obj());
        }
        if (match("v3/storage/\\d+", path) != null) {
            return ok(obj("usesize", 0L, "stashsize", 0L, "trashsize", 0L, "chatsize", 0L, "feedsize", 0L, "imagesize", 0L, "videoSize", 0L));
        }
        if (match("v3/feedgroups/star/tag", path) != null) {
            // the bookmark folders: every starred group of every team, filed in the top folder
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> g : myGroups(user, null)) {
                if (Boolean.TRUE.equals(g.get("star"))) {
                    groups.add(obj("feedgroup", g.get("feedgroup"), "team", g.get("team"), "groupname", g.get("groupname"), "newfeed", 0L));
                }
            }
            return ok(obj("tags", List.of(obj("path", "/", "feedgroups", groups))));
        }
        if ((m = match("v3/feedgroups/(star|freeze)(/\\d+)?", path)) != null) {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> g : myGroups(user, m.group(2) == null ? null : Long.parseLong(m.group(2).substring(1)))) {
                if (Boolean.TRUE.equals(g.get(m.group(1)))) ids.add(g.get("feedgroup"));
            }
            return ok(obj("feedgroups", ids));
        }
        if ((m = match("v3/feedgroups/(\\d+)", path)) != null) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : myGroups(user, Long.parseLong(m.group(1)))) out.add(feedGroupInfo(g));
            return ok(obj("feedgroups", out));
        }
        if (method.equals("GET") && (m = match("v3/feedgroup/(\\d+)", path)) != null) {
            // one group of the user's, with its pinned feeds
            for (Map<String, Object> g : myGroups(user, null)) {
                if (num(g.get("feedgroup")) != Long.parseLong(m.group(1))) continue;
                Map<String, Object> info = feedGroupInfo(g);
                info.put("pins", new ArrayList<>());
                return ok(info);
            }
            return new Reply(404, obj("error", "not_found"));
        }
        if ((m = match("v3/feeds/count/(\\d+)", path)) != null) {
            return ok(obj("cnt", (long) feeds(q, 2, Long.parseLong(m.group(1)), Integer.MAX_VALUE).size()));
        }
        if ((m = match("v3/feeds/(\\d+)/(\\d+)(/(\\d+))?", path)) != null) {
            long start = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            return ok(obj("feeds", feeds(q, Integer.parseInt(m.group(2)), start, Integer.parseInt(m.group(1)))));
        }
        if (method.equals("POST") && (m = match("v3/feed/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> group = null;
            long teamIndex = 0;
            for (Map<String, Object> team : maps(data.get("teams"))) {
                for (Map<String, Object> g : maps(team.get("feedgroups"))) {
                    if (num(g.get("feedgroup")) == Long.parseLong(m.group(1))) {
                        group = g;
                        teamIndex = num(team.get("index"));
                    }
                }
            }
            if (group == null) return new Reply(404, obj("error", "not_found"));
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            Map<String, Object> feed = addFeed(teamIndex, group, user, str(sent.get("content")),
                    Integer.parseInt(m.group(2)), System.currentTimeMillis() / 1000);
            if (sent.get("vote") != null) feed.put("vote", planner.postVote(teamIndex, user, map(sent.get("vote")), "FEED",
                    num(group.get("feedgroup")), num(feed.get("feed")), str(group.get("groupname")), list(group.get("members"))));
            return ok(obj("feeds", List.of(feed)));
        }
        if (method.equals("GET") && (m = match("v3/feed/(\\d+)", path)) != null) {
            Map<String, Object> feed = feed(Long.parseLong(m.group(1)), user);
            return feed == null ? new Reply(404, obj("error", "not_found")) : ok(feed);
        }
        if (method.equals("POST") && (m = match("v3/feed/reply/(\\d+)", path)) != null) {
            // a reply to the feed (or, with parent, to one of its replies), kept with the feed
            Map<String, Object> feed = feed(Long.parseLong(m.group(1)), user);
            if (feed == null) return new Reply(404, obj("error", "not_found"));
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            Map<String, Object> reply = addReply(feed, user, str(sent.get("content")),
                    first(q, "parent") == null ? 0 : Long.parseLong(first(q, "parent")), System.currentTimeMillis() / 1000);
            return ok(obj("reply", reply.get("reply")));
        }
        if (method.equals("GET") && (m = match("v3/feed/reply/(\\d+)", path)) != null) {
            synchronized (feeds) {
                for (Map<String, Object> f : feeds) {
                    for (Map<String, Object> r : maps(f.get("replies"))) {
                        if (num(r.get("reply")) == Long.parseLong(m.group(1)) && feed(num(f.get("feed")), user) != null) return ok(r);
                    }
                }
            }
            return new Reply(404, obj("error", "not_found"));
        }
        if ((m = match("v3/rooms/(\\d+)", path)) != null) {
            long t = Long.parseLong(m.group(1));
            List<Object> rooms = new ArrayList<>();
            for (Map<String, Object> r : maps(team(t).get("rooms"))) {
                if (list(r.get("users")).contains((Object) user)) rooms.add(roomInfo(t, r, user));
            }
            return ok(obj("time", System.currentTimeMillis(), "rooms", rooms));
        }
        if (method.equals("POST") && (m = match("v3/room/(\\d+)", path)) != null) {
            // a room of the team with the named users and the caller: the one of that name (or none) they already share, else a new one
            long t = Long.parseLong(m.group(1));
            if (membership(userByIndex(user), t) == null) return new Reply(403, obj("error", "not_member"));
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            java.util.Set<Object> members = new java.util.LinkedHashSet<>(list(sent.get("users")));
            members.add(user);
            Map<String, Object> team = team(t);
            List<Object> rooms = list(team.get("rooms"));
            team.put("rooms", rooms);
            long next = 1;
            synchronized (rooms) {
                for (Map<String, Object> r : maps(rooms)) {
                    if (new java.util.HashSet<>(list(r.get("users"))).equals(members)
                            && String.valueOf(r.get("name")).equals(String.valueOf(sent.get("name")))) return ok(obj("room", r.get("room")));
                    next = Math.max(next, num(r.get("room")) + 1);
                }
                rooms.add(obj("room", next, "name", sent.get("name"), "users", new ArrayList<>(members),
                        "created", System.currentTimeMillis() / 1000));
            }
            return ok(obj("room", next));
        }
        if ((m = match("v3/room/(\\d+)", path)) != null && (method.equals("GET") || method.equals("PUT"))) {
            Map<String, Object> room = room(Long.parseLong(m.group(1)), user);
            if (room == null) return new Reply(404, obj("error", "not_found"));
            if (method.equals("GET")) return ok(roomInfo(num(room.get("team")), room, user));
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            if (sent.get("name") != null) room.put("name", sent.get("name"));
            if (sent.get("notice") != null) roomAlerts.put(room.get("room") + " " + user, num(sent.get("notice")));
            return ok(obj());
        }
        if (method.equals("GET") && (m = match("v3/messages/(\\d+)/(\\d+)/(\\d+)(/(\\d+))?", path)) != null) {
            if (room(Long.parseLong(m.group(1)), user) == null) return new Reply(404, obj("error", "not_found"));
            return ok(obj("msgs", messagePage(Long.parseLong(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(5) == null ? 0 : Long.parseLong(m.group(5)), user)));
        }
        if (method.equals("POST") && (m = match("v3/message/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> room = room(Long.parseLong(m.group(1)), user);
            if (room == null) return new Reply(404, obj("error", "not_found"));
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            Map<String, Object> msg = addMessage(num(room.get("team")), num(room.get("room")), user, sent, System.currentTimeMillis() / 1000);
            return ok(obj("msg", msg.get("msg")));
        }
        if (method.equals("DELETE") && (m = match("v3/force/room/(\\d+)/(.+)", path)) != null) {
            Map<String, Object> room = room(Long.parseLong(m.group(1)), user);
            if (room == null) return new Reply(404, obj("error", "not_found"));
            for (String id : URLDecoder.decode(m.group(2), StandardCharsets.UTF_8).split(",")) {
                list(room.get("users")).remove((Object) Long.parseLong(id.trim()));
            }
            return ok(obj());
        }
        if (method.equals("POST") && path.equals("v3/todo")) {
            Map<String, Object> sent = map(Json.parse(body));
            if (membership(userByIndex(user), num(sent.get("team"))) == null) return new Reply(403, obj("error", "not_member"));
            addTodo(user, sent);
            return ok(obj());
        }
        if (method.equals("GET") && path.equals("v3/todo/box")) {
            String type = first(q, "todoType"), search = first(q, "search"), sort = first(q, "sort");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : mine(todos, q, "team", "users", user)) {
                if (type != null && !type.equals("ALL") && !type.equals(t.get("todoType"))) continue;
                if (search == null || str(t.get("title")).toLowerCase().contains(search.toLowerCase())) found.add(t);
            }
            String key = "DEADLINE".equals(sort) ? "deadline" : "UPDATED".equals(sort) ? "lastUpdate" : "todoSeq";
            Comparator<Map<String, Object>> order = Comparator.comparingLong(t -> num(t.get(key)));
            found.sort(order.thenComparingLong(t -> num(t.get("todoSeq"))));
            if ("DESC".equals(first(q, "orderBy"))) Collections.reverse(found);
            return ok(obj("result", obj("todoList", page(found, "todoSeq", q, "users", "description"))));
        }
        if ((m = match("v3/(todo|schedule)/inform(/(\\d+))?", path)) != null) {
            return inform(m.group(1).equals("todo") ? todoNotis : scheduleNotis, m.group(1).equals("todo") ? "notis" : "notifications",
                    method, m.group(3), q, body, user);
        }
        if (method.equals("POST") && path.equals("v3/schedule")) {
            Map<String, Object> sent = map(Json.parse(body));
            if (membership(userByIndex(user), num(sent.get("teamSeq"))) == null) return new Reply(403, obj("error", "not_member"));
            addSchedule(user, sent);
            return ok(obj());
        }
        if (method.equals("GET") && path.equals("v3/user/schedule")) {
            LocalDate from = LocalDate.parse(first(q, "startDate"), DAY), to = LocalDate.parse(first(q, "endDate"), DAY);
            List<Map<String, Object>> mySchedules = mine(schedules, q, "teamSeq", "attendees", user);
            List<Map<String, Object>> myTodos = mine(todos, q, "teamSeq", "users", user);
            List<Object> days = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                List<Object> onDay = new ArrayList<>(), todosOnDay = new ArrayList<>();
                for (Map<String, Object> sc : mySchedules) {
                    Map<String, Object> on = PlannerRoutes.occurrence(sc, d);
                    if (on != null) onDay.add(without(on, "attendees", "description", "skip"));
                }
                for (Map<String, Object> t : myTodos) {
                    if (Instant.ofEpochSecond(num(t.get("deadline"))).atZone(ZoneId.systemDefault()).toLocalDate().equals(d)) {
                        todosOnDay.add(without(t, "users", "description"));
                    }
                }
                if (!onDay.isEmpty() || !todosOnDay.isEmpty()) {
                    days.add(obj("date", d.format(DAY), "scheduleList", onDay, "scheduleTodoList", todosOnDay));
                }
            }
            return ok(obj("result", days));
        }
        if (method.equals("GET") && path.equals("v3/schedule/search")) {
            String from = first(q, "startDate"), to = first(q, "endDate"), search = String.valueOf(first(q, "search")).toLowerCase();
            String key = "ENDED".equals(first(q, "sort")) ? "end" : "start";
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> sc : mine(schedules, q, "team", "attendees", user)) {
                if (str(sc.get("endDate")).compareTo(from) < 0 || str(sc.get("startDate")).compareTo(to) > 0) continue;
                if (str(sc.get("title")).toLowerCase().contains(search)) found.add(sc);
            }
            found.sort(Comparator.comparing(sc -> str(sc.get(key + "Date")) + sc.get(key + "Time")));
            if ("DESC".equals(first(q, "orderBy"))) Collections.reverse(found);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sc : found) out.add(without(sc, "attendees", "description"));
            return ok(obj("result", out));
        }
        if (method.equals("GET") && path.equals("v3/schedule/holiday")) {
            String month = first(q, "month");
            String prefix = first(q, "year") + (month == null || month.equals("0") ? "" : String.format("%02d", Integer.parseInt(month)));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : maps(data.get("holidays"))) if (str(h.get("date")).startsWith(prefix)) out.add(h);
            return ok(obj("result", out));
        }
        if (match("v3/inform/feeds/count/.*", path) != null) {
            return ok(obj("cnt", 0L));
        }
        if (match("v3/inform/feeds/.*", path) != null) {
            return ok(obj("notis", new ArrayList<>()));
        }
        return new Reply(404, obj("error", "not_found"));
    }

    /** The notices of a to-do or schedule: a page of the user's (GET), a status (PUT), deletes (DELETE). */
    Reply inform(List<Map<String, Object>> store, String key, String method, String noti,
                         Map<String, List<String>> q, String body, long user) {
        if (method.equals("GET")) {
            List<Map<String, Object>> found = mine(store, q, "team", "to", user);
            Collections.reverse(found);
            return ok(obj("result", obj(key, page(found, "notiSeq", q, "to"))));
        }
        if (method.equals("PUT")) {
            Map<String, Object> sent = map(Json.parse(body));
            synchronized (store) {
                for (Map<String, Object> n : store) {
                    if (num(n.get("to")) == user && num(n.get("notiSeq")) == num(sent.get("notiSeq"))) n.put("status", num(sent.get("status")));
                }
            }
            return ok(obj());
        }
        if (method.equals("DELETE")) {
            List<Map<String, Object>> gone = mine(store, q, "team", "to", user);
            gone.removeIf(n -> (noti != null && !noti.equals(String.valueOf(n.get("notiSeq"))))
                    || ("READ".equals(first(q, "type")) && num(n.get("status")) != 2));
            store.removeAll(gone);
            return ok(obj());
        }
        return new Reply(404, obj("error", "not_found"));
    }

    // ---- the data ----

    /** The room of that index if the user is in it, with its team under "team"; else null. */
    Map<String, Object> room(long index, long user) {
        for (Map<String, Object> team : maps(data.get("teams"))) {
            for (Map<String, Object> r : maps(team.get("rooms"))) {
                r.put("team", team.get("index"));
                if (num(r.get("room")) == index && list(r.get("users")).contains((Object) user)) return r;
            }
        }
        return null;
    }

    Map<String, Object> roomInfo(long team, Map<String, Object> r, long user) {
        List<Map<String, Object>> in = messages.getOrDefault(num(r.get("room")), new ArrayList<>());
        Map<String, Object> last = in.isEmpty() ? obj() : in.get(in.size() - 1);
        return obj("team", team, "room", r.get("room"), "roomtype", 1L, "name", r.get("name"), "state", 1L,
                "alert", roomAlerts.getOrDefault(r.get("room") + " " + user, 1L), "star", 0L, "user", last.getOrDefault("user", user),
                "msg", last.getOrDefault("msg", 0L), "msgtype", last.getOrDefault("type", 0L), "len", last.getOrDefault("len", 0L),
                "content", last.getOrDefault("content", ""), "created", last.getOrDefault("created", r.getOrDefault("created", startedAt)),
                "newcount", 0L, "newmsg", 0L, "users", r.get("users"),
                "tousers", new ArrayList<>(), "pinstate", 0L, "pinseq", -1L, "file", obj("type", ""));
    }

    /**
     * A message as PostMessageRequest sends it (content, tagfeeds, extras, parentMsg), kept as a text
     * message (type 1) with the JSON names of ChatInfo: its tagged feeds joined by "|", the message it
     * answers carried along as ParentMessage; a vote it carries is posted through the planner's routes.
     */
    Map<String, Object> addMessage(long team, long room, long user, Map<String, Object> sent, long created) {
        List<Map<String, Object>> in = messages.computeIfAbsent(room, k -> Collections.synchronizedList(new ArrayList<>()));
        String content = sent.get("content") == null ? "" : str(sent.get("content"));
        Map<String, Object> msg = obj("team", team, "room", room, "msg", 0L, "user", user, "type", 1L,
                "len", (long) content.length(), "content", content, "created", created);
        if (!list(sent.get("tagfeeds")).isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Object id : list(sent.get("tagfeeds"))) ids.append(ids.length() == 0 ? "" : "|").append(num(id));
            msg.put("tagfeeds", ids.toString());
        }
        if (sent.get("extras") != null) msg.put("extras", sent.get("extras"));
        synchronized (in) {
            for (Map<String, Object> p : in) {
                if (sent.get("parentMsg") != null && num(p.get("msg")) == num(sent.get("parentMsg"))) {
                    msg.put("parentMsg", obj("msg", p.get("msg"), "user", p.get("user"), "content", p.get("content"), "available", true));
                }
            }
            msg.put("msg", nextId());
            in.add(msg);
        }
        if (sent.get("vote") != null) {
            Map<String, Object> r = room(room, user);
            msg.put("vote", planner.postVote(team, user, map(sent.get("vote")), "CHAT", room, num(msg.get("msg")), str(r.get("name")), list(r.get("users"))));
        }
        for (Map<String, Object> r : maps(team(team).get("rooms"))) {
            if (num(r.get("room")) != room) continue;
            for (Object to : list(r.get("users"))) {
                if (num(to) != user) addEvent(num(to), obj("type", "chat.message", "chat", roomInfo(team, r, num(to))));
            }
        }
        return msg;
    }

    /**
     * count messages of a room older than start (way 1), newer than it (way 2), or the newest (way 0);
     * oldest first. The asking user's own text messages come as type 7, as the chat list maps them.
     */
    List<Object> messagePage(long room, int count, int way, long start, long user) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> in = messages.getOrDefault(room, new ArrayList<>());
        synchronized (in) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> msg : in) {
                long id = num(msg.get("msg"));
                if ((way == 1 && id >= start) || (way == 2 && id <= start)) continue;
                found.add(msg);
            }
            int from = way == 2 ? 0 : Math.max(0, found.size() - count);
            for (Map<String, Object> msg : found.subList(from, Math.min(found.size(), from + count))) {
                Map<String, Object> one = new LinkedHashMap<>(msg);
                if (num(msg.get("user")) == user && num(msg.get("type")) == 1) one.put("type", 7L);
                out.add(one);
            }
        }
        return out;
    }

    /** A to-do as CreateTodoBody sends it (deadline in seconds); each assigned user but its writer gets an ASSIGN notice. */
    void addTodo(long user, Map<String, Object> sent) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> t;
        synchronized (todos) {
            t = obj("todoSeq", nextId(), "teamSeq", num(sent.get("team")), "userSeq", user, "title", str(sent.get("title")),
                    "deadline", num(sent.get("deadline")), "lastUpdate", now, "todoType", sent.getOrDefault("todoType", "PLAN"),
                    "users", list(sent.get("users")), "description", sent.getOrDefault("description", ""), "created", now);
            todos.add(t);
        }
        for (Object to : list(t.get("users"))) {
            if (num(to) != user) addNotice(todoNotis, obj("teamSeq", t.get("teamSeq"), "todoSeq", t.get("todoSeq"), "userSeq", to,
                    "createdUserSeq", user, "type", "ASSIGN", "detailType", null, "status", 0L, "title", t.get("title"), "created", now, "to", to));
        }
    }

    /** A schedule as CreateScheduleBody sends it (dates yyyyMMdd, times HHmm); each attendee but its writer gets an ASSIGN notice. */
    Map<String, Object> addSchedule(long user, Map<String, Object> sent) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> sc;
        synchronized (schedules) {
            long id = nextId();
            sc = obj("seq", id, "scheduleSeq", id, "scheduleGroupSeq", id, "teamSeq", num(sent.get("teamSeq")), "userSeq", user,
                    "creatorSeq", user, "title", str(sent.get("title")), "place", sent.get("place"),
                    "allTime", Boolean.TRUE.equals(sent.get("allTime")), "remindSend", null, "startDate", sent.get("startDate"),
                    "startTime", sent.get("startTime"), "endDate", sent.get("endDate"), "endTime", sent.get("endTime"),
                    "repeatStatus", sent.get("repeatStatus") == null ? "NONE" : sent.get("repeatStatus"),
                    "repeatEndDate", sent.get("repeatEndDate"), "repeatType", sent.get("repeatType"), "repeatInfo", sent.get("repeatInfo"),
                    "repeatPeriod", sent.get("repeatPeriod"), "url", null, "created", now,
                    "attendees", list(sent.get("attendees")), "description", sent.get("description"));
            schedules.add(sc);
        }
        for (Object to : list(sc.get("attendees"))) {
            if (num(to) != user) addNotice(scheduleNotis, obj("teamSeq", sc.get("teamSeq"), "scheduleSeq", sc.get("scheduleSeq"),
                    "userSeq", user, "createdUser", user, "title", sc.get("title"), "created", now, "type", "ASSIGN",
                    "detailType", null, "status", 0L, "startDate", sc.get("startDate"), "to", to));
        }
        return sc;
    }

    /** The user's news of the team named by the query, in one list (watch 0 or 1). */
    List<Map<String, Object>> myNews(long user, Map<String, List<String>> q, int watch) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (news) {
            for (Map<String, Object> n : news) {
                if (num(n.get("to")) == user && num(n.get("watch")) == watch && matches(q, "team", n.get("team"))) out.add(n);
            }
        }
        return out;
    }

    /**
     * Queues an event for the user, as the event host hands it to the app's long poll: EventInfo's
     * JSON names, "type" (e.g. "chat.message", "feed.feed", "user.approval") and the item the type
     * names under "chat" (a RoomInfo), "feed" (a FeedInfo), "user" ({team, user, users}), ... A poll
     * waiting for that user answers at once. Routes of any part may call it; the items of the data
     * files, loaded before the server listens, make no events.
     */
    void addEvent(long user, Map<String, Object> event) {
        if (!listening) return;
        List<Map<String, Object>> queue = events.computeIfAbsent(user, k -> new ArrayList<>());
        synchronized (queue) {
            queue.add(event);
            queue.notifyAll();
        }
    }

    synchronized long nextId() {
        return nextItem++;
    }

    void addNotice(List<Map<String, Object>> store, Map<String, Object> n) {
        synchronized (store) {
            Map<String, Object> withSeq = obj("notiSeq", nextId());
            withSeq.putAll(n);
            store.add(withSeq);
        }
    }

    /** The items of the team named by the query that the user wrote or is listed in under usersKey. */
    static List<Map<String, Object>> mine(List<Map<String, Object>> store, Map<String, List<String>> q, String teamParam,
                                                  String usersKey, long user) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> item : store) {
                if (!matches(q, teamParam, item.get("teamSeq"))) continue;
                boolean listed = usersKey.equals("to") ? num(item.get("to")) == user : list(item.get(usersKey)).contains((Object) user);
                if (listed || (!usersKey.equals("to") && num(item.get("userSeq")) == user)) out.add(item);
            }
        }
        return out;
    }

    /** count items after the one with id start (way 1), before it (way 2), or from the top (way 0). */
    static List<Object> page(List<Map<String, Object>> sorted, String id, Map<String, List<String>> q, String... hidden) {
        String start = first(q, "start");
        int way = first(q, "way") == null ? 0 : Integer.parseInt(first(q, "way"));
        int count = first(q, "count") == null ? sorted.size() : Integer.parseInt(first(q, "count"));
        int from = 0, to = sorted.size();
        for (int k = 0; start != null && k < sorted.size(); k++) {
            if (!start.equals(String.valueOf(sorted.get(k).get(id)))) continue;
            if (way == 1) from = k + 1;
            if (way == 2) to = k;
        }
        if (way == 2) from = Math.max(from, to - count);
        List<Object> out = new ArrayList<>();
        for (int k = from; k < to && out.size() < count; k++) out.add(without(sorted.get(k), hidden));
        return out;
    }

    static Map<String, Object> without(Map<String, Object> item, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        for (String k : keys) out.remove(k);
        return out;
    }

    Map<String, Object> addFeed(long team, Map<String, Object> group, long user, String content, int type, long created) {
        Map<String, Object> f;
        synchronized (feeds) {
            f = obj("feed", nextFeed++, "team", team, "feedgroup", group.get("feedgroup"), "groupname", group.get("groupname"),
                    "user", user, "content", content == null ? "" : content, "len", (long) (content == null ? 0 : content.length()),
                    "created", created, "type", (long) type, "files", new ArrayList<>(), "replies", new ArrayList<>(),
                    "likes", new ArrayList<>(), "likecount", 0L, "replycount", 0L, "readcount", 0L, "removable", 1L);
            feeds.add(f);
        }
        for (Object to : list(group.get("members"))) {
            if (num(to) != user) addEvent(num(to), obj("type", "feed.feed", "feed", f));
        }
        return f;
    }

    /** A reply to the feed (parent: the reply it answers, or 0), kept in the feed's "replies" with the JSON names of FeedReplyInfo. */
    Map<String, Object> addReply(Map<String, Object> feed, long user, String content, long parent, long created) {
        String text = content == null ? "" : content;
        Map<String, Object> reply = obj("reply", nextId(), "parent", parent, "feed", feed.get("feed"), "team", feed.get("team"),
                "user", user, "content", text, "len", (long) text.length(), "created", created, "groupname", feed.get("groupname"),
                "likecount", 0L, "liked", 0L, "removable", 1L, "manageable", 1L, "files", new ArrayList<>());
        synchronized (feeds) {
            list(feed.get("replies")).add(reply);
            feed.put("replycount", (long) list(feed.get("replies")).size());
        }
        return reply;
    }

    /** The feed of that index if the user is a member of its group; else null. */
    Map<String, Object> feed(long index, long user) {
        synchronized (feeds) {
            for (Map<String, Object> f : feeds) {
                if (num(f.get("feed")) != index) continue;
                for (Map<String, Object> g : myGroups(user, num(f.get("team")))) {
                    if (g.get("feedgroup").equals(f.get("feedgroup"))) return f;
                }
            }
        }
        return null;
    }

    /** way 1: older than start, way 2: newer than start, else the newest; newest first. */
    List<Object> feeds(Map<String, List<String>> q, int way, long start, int count) {
        List<Object> out = new ArrayList<>();
        synchronized (feeds) {
            for (int k = feeds.size() - 1; k >= 0 && out.size() < count; k--) {
                Map<String, Object> f = feeds.get(k);
                long id = num(f.get("feed"));
                if (start > 0 && way == 1 && id >= start) continue;
                if (start > 0 && way == 2 && id <= start) continue;
                if (!matches(q, "team", f.get("team")) || !matches(q, "group", f.get("feedgroup")) || !matches(q, "user", f.get("user"))) continue;
                out.add(f);
            }
        }
        return out;
    }

    static boolean matches(Map<String, List<String>> q, String name, Object value) {
        String want = first(q, name);
        return want == null || want.isEmpty() || want.equals("0") || want.equals(String.valueOf(value));
    }

    List<Map<String, Object>> myGroups(long user, Long teamIndex) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> team : maps(data.get("teams"))) {
            if (teamIndex != null && num(team.get("index")) != teamIndex) continue;
            for (Map<String, Object> g : maps(team.get("feedgroups"))) {
                g.put("team", team.get("index"));
                if (list(g.get("members")).contains((Object) user)) out.add(g);
            }
        }
        return out;
    }

    Map<String, Object> feedGroupInfo(Map<String, Object> g) {
        long count = 0;
        synchronized (feeds) {
            for (Map<String, Object> f : feeds) if (f.get("feedgroup").equals(g.get("feedgroup"))) count++;
        }
        return obj("team", g.get("team"), "feedgroup", g.get("feedgroup"), "usercount", (long) list(g.get("members")).size(),
                "membertype", 1L, "groupname", g.get("groupname"), "description", g.getOrDefault("description", ""),
                "feedcount", count, "watchfeed", 0L, "write", 1L, "remove", 1L, "replywrite", 1L, "replyremove", 1L,
                "alerttype", 0L, "alertfeed", 1L, "alertreply", 1L, "star", Boolean.TRUE.equals(g.get("star")) ? 1L : 0L,
                "writable", 1L, "ispublic", 0L, "isgroupdeleted", 0L, "issubscribed", 1L,
                "freeze", Boolean.TRUE.equals(g.get("freeze")) ? 1L : 0L, "invite", 1L, "newfeed", 0L);
    }

    Map<String, Object> teamInfo(Map<String, Object> team, Map<String, Object> membership, boolean withUsers) {
        long t = num(team.get("index"));
        Map<String, Object> info = obj("index", t, "name", team.get("name"), "status", membership.get("status"),
                "invite_user", "", "time", 0L, "user_role", membership.get("role"), "profile_image", "");
        if (withUsers) {
            info.put("users", users(t, -1));
            // every department of the team, each naming its parent, as the app stores them one by one
            info.put("department", departments(t, -1));
        }
        return info;
    }

    /** The team's departments within the given parent (-1: all of them). */
    List<Object> departments(long team, long parent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : maps(team(team).get("departments"))) {
            if (parent >= 0 && num(d.get("parent")) != parent) continue;
            out.add(obj("index", num(d.get("index")), "name", d.get("name"), "parent", num(d.get("parent")), "is_delete", false,
                    "department", new ArrayList<>(), "users", new ArrayList<>()));
        }
        return out;
    }

    /** The team's approved users, in the given department (-1: all of them). */
    List<Object> users(long team, long department) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : maps(data.get("users"))) {
            Map<String, Object> mem = membership(u, team);
            if (mem == null || !"approval".equals(mem.get("status"))) continue;
            long did = mem.get("department") == null ? 0 : num(mem.get("department"));
            if (department >= 0 && did != department) continue;
            out.add(obj("id", u.get("index"), "eml", u.get("email"), "nm", u.get("name"), "ac", u.get("account"),
                    "stat", "", "mstat", mem.get("status"), "mn", u.get("mobile"), "pn", u.get("phone"), "did", did,
                    "is_a", 1L, "is_b", 0L, "is_d", 0L, "is_p", 1L, "msg", u.getOrDefault("message", ""), "pimg", ""));
        }
        return out;
    }

    Map<String, Object> team(long index) {
        for (Map<String, Object> t : maps(data.get("teams"))) if (num(t.get("index")) == index) return t;
        throw new IllegalArgumentException("no team " + index);
    }

    static Map<String, Object> membership(Map<String, Object> user, long team) {
        for (Map<String, Object> m : maps(user.get("teams"))) if (num(m.get("team")) == team) return m;
        return null;
    }

    Map<String, Object> userByIndex(long index) {
        for (Map<String, Object> u : maps(data.get("users"))) if (num(u.get("index")) == index) return u;
        return null;
    }

    Map<String, Object> userByAccount(String account) {
        for (Map<String, Object> u : maps(data.get("users"))) {
            if (String.valueOf(u.get("account")).equalsIgnoreCase(String.valueOf(account))) return u;
        }
        return null;
    }

    // ---- helpers ----

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static Map<String, List<String>> params(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String first(Map<String, List<String>> p, String name) {
        List<String> v = p.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    static long num(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
