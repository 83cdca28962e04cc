/*
 * Stand-in for the backend's people paths (part of the stand-in server, TeamUpServer): a user's
 * profile in a team as the profile edit screen saves it (auth host, PUT v1/user/team/{team}), and
 * each user's favourite people filed in folders (auth host, GET and PUT v3/user/bookmark), kept in
 * memory and answered from there.
 */
package stubserver;

import static stubserver.TeamUpServer.list;
import static stubserver.TeamUpServer.map;
import static stubserver.TeamUpServer.match;
import static stubserver.TeamUpServer.membership;
import static stubserver.TeamUpServer.num;
import static stubserver.TeamUpServer.obj;
import static stubserver.TeamUpServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

class PeopleRoutes implements TeamUpServer.Routes {
    private final TeamUpServer server;
    /** Each user's bookmark folders as the app sent them: path and users (team_idx, user_idx). */
    private final Map<Long, List<Object>> bookmarks = new ConcurrentHashMap<>();

    PeopleRoutes(TeamUpServer server) {
        this.server = server;
    }

    @Override
    public TeamUpServer.Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (!host.equals("auth")) return null;
        Matcher m;
        if (method.equals("PUT") && (m = match("v1/user/team/(\\d+)", path)) != null) {
            return updateProfile(Long.parseLong(m.group(1)), map(Json.parse(body)), user);
        }
        if (path.equals("v3/user/bookmark") && method.equals("PUT")) {
            bookmarks.put(user, list(Json.parse(body)));
            return ok(null);
        }
        if (path.equals("v3/user/bookmark") && method.equals("GET")) {
            return ok(bookmarksOf(user));
        }
        return null;
    }

    /** The fields sent (named as the app's UpdateUserProfile names them) replace the user's own. */
    private TeamUpServer.Reply updateProfile(long team, Map<String, Object> sent, long user) {
        Map<String, Object> me = server.userByIndex(user);
        if (membership(me, team) == null) return new TeamUpServer.Reply(403, obj("error", "not_member"));
        for (String field : new String[] {"message", "mobile", "phone", "birthday"}) {
            if (sent.get(field) != null) me.put(field, sent.get(field));
        }
        return ok(obj("profile_image", me.getOrDefault("profile_image", "")));
    }

    /** The folders with each filed user's details, as the app reads them (BookmarkUserData). */
    private List<Object> bookmarksOf(long user) {
        List<Object> out = new ArrayList<>();
        for (Object f : bookmarks.getOrDefault(user, new ArrayList<>())) {
            List<Object> users = new ArrayList<>();
            for (Object o : list(map(f).get("users"))) {
                long team = num(map(o).get("team_idx")), index = num(map(o).get("user_idx"));
                Map<String, Object> u = server.userByIndex(index);
                Map<String, Object> mem = u == null ? null : membership(u, team);
                if (mem == null) continue;
                users.add(obj("team_idx", team, "user_idx", index, "department_index", mem.get("department"),
                        "name", u.get("name"), "email", u.get("email"), "account", u.get("account"), "profile_image", "",
                        "message", u.getOrDefault("message", ""), "status", mem.get("status"), "phone", u.get("phone"),
                        "mobile", u.get("mobile")));
            }
            out.add(obj("path", map(f).get("path"), "users", users));
        }
        return out;
    }
}
