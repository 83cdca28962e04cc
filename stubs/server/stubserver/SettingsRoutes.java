/*
 * Stand-in for the backend's settings paths (part of stubs/server, see TeamUpServer): the note
 * alert and reminder settings on the edge host (the device's notice settings on the push host are
 * PushRoutes'), kept in memory per user and answered back, and a user's company extras in their profile. Seed data: settings.json next to the data file,
 * with the answers a user gets before setting anything, and to-dos whose notices the notification
 * list shows.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.TeamUpServer.map;
import static stubserver.TeamUpServer.obj;
import static stubserver.TeamUpServer.ok;

public class SettingsRoutes implements TeamUpServer.Routes {
    /** The running server's settings routes, for the operator's announcements below. */
    static volatile SettingsRoutes running;

    final TeamUpServer server;
    final Map<String, Object> seed;
    /** Each user's note alert (edge v3/user/alert) and reminders (edge v3/user/remind), as sent. */
    final Map<Long, Object> alerts = new ConcurrentHashMap<>();
    final Map<Long, Object> reminds = new ConcurrentHashMap<>();

    SettingsRoutes(TeamUpServer server) throws IOException {
        this.server = server;
        Path file = Paths.get(System.getProperty("teamup.server.data", "stubs/server/data.json")).resolveSibling("settings.json");
        seed = map(Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
        // accounts of the settings part's jobs (signing in with a one-time code)
        TeamUpServer.list(server.data.get("users")).addAll(TeamUpServer.list(seed.get("users")));
        // to-dos given to someone, as if their writer had posted them: their notices fill the notification list
        for (Map<String, Object> t : TeamUpServer.maps(seed.get("todos"))) server.addTodo(TeamUpServer.num(t.get("user")), t);
        running = this;
    }

    /** The operator announces maintenance: the auth host's server list (v3/server) carries its message from now on. */
    public static void announceMaintenance(String message) {
        running.server.data.put("servers", List.of(obj("group_idx", 1L, "group_name", "main", "check_start_date", "",
                "check_end_date", "", "check_message", message)));
    }

    /** The operator publishes a new build of the app: the notice host tells it as the newest version. */
    public static void publishVersion(long buildVersion) {
        running.server.data.put("app_version", obj("versionCode", buildVersion, "buildVersion", buildVersion));
    }

    /** The notice page that the app's web view opens (the notice host with ?device=...): the notices, newest first. */
    static String noticePage(Map<String, Object> data) {
        StringBuilder page = new StringBuilder("<html><body><h1>Notices</h1>");
        List<Map<String, Object>> notices = new java.util.ArrayList<>(TeamUpServer.maps(data.get("notices")));
        notices.sort((a, b) -> Long.compare(TeamUpServer.num(b.get("created")), TeamUpServer.num(a.get("created"))));
        for (Map<String, Object> n : notices) page.append("<h2>").append(n.get("title")).append("</h2><p>").append(n.getOrDefault("content", "")).append("</p>");
        return page.append("</body></html>").toString();
    }

    @Override
    public TeamUpServer.Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (host.equals("auth") && path.equals("v1/user") && server.userByIndex(user).get("extra") != null) {
            // the user's profile with the extras their company gives (a contact tracing address)
            TeamUpServer.Reply reply = server.auth(method, path, q, body, user);
            map(reply.body).put("extra", server.userByIndex(user).get("extra"));
            return reply;
        }
        if (host.equals("edge") && path.equals("v3/user/alert")) {
            if (method.equals("PUT")) alerts.put(user, Json.parse(body));
            return method.equals("PUT") ? ok(obj()) : ok(obj("result", alerts.getOrDefault(user, seed.get("alert"))));
        }
        if (host.equals("edge") && path.equals("v3/user/remind")) {
            if (method.equals("POST")) reminds.put(user, map(Json.parse(body)).get("reminds"));
            return method.equals("POST") ? ok(obj()) : ok(obj("reminds", reminds.getOrDefault(user, seed.get("reminds"))));
        }
        return null;
    }
}
