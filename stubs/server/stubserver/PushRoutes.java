/*
 * Stand-in for the event host's long poll and the push host's token calls, part of the stand-in
 * backend (see TeamUpServer). Event host: GET v3/events hands the signed-in user the events queued
 * for them (TeamUpServer.addEvent), waiting up to the event settings' lp_wait_timeout seconds for
 * one; DELETE v3/events drops them. Push host: POST v1/push/token registers a device's push token
 * for the signed-in user; POST v1/push/notice answers the notice settings kept for the token it
 * names (404 when none were put), PUT v1/push/notice keeps them.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.TeamUpServer.map;
import static stubserver.TeamUpServer.num;
import static stubserver.TeamUpServer.obj;
import static stubserver.TeamUpServer.ok;

class PushRoutes implements TeamUpServer.Routes {
    final TeamUpServer server;

    PushRoutes(TeamUpServer server) {
        this.server = server;
    }

    /** The registered push tokens (FcmTokenRequest as sent, with "user"), and the notice settings of each token. */
    final Map<String, Map<String, Object>> tokens = new ConcurrentHashMap<>(), notices = new ConcurrentHashMap<>();

    @Override
    public TeamUpServer.Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (host.equals("push") && path.startsWith("v1/push/")) {
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            String token = String.valueOf(sent.get("token"));
            if (path.equals("v1/push/token") && method.equals("POST")) {
                sent.put("user", user);
                tokens.put(token, sent);
                return ok(obj());
            }
            if (path.equals("v1/push/notice") && method.equals("POST")) {
                Map<String, Object> kept = notices.get(token);
                return kept == null ? new TeamUpServer.Reply(404, obj("error", "not_found")) : ok(kept);
            }
            if (path.equals("v1/push/notice") && method.equals("PUT")) {
                notices.put(token, sent);
                return ok(obj());
            }
            return null;
        }
        if (!host.equals("event") || !path.equals("v3/events")) return null;
        List<Map<String, Object>> queue = server.events.computeIfAbsent(user, k -> new ArrayList<>());
        List<Object> out = new ArrayList<>();
        synchronized (queue) {
            if (method.equals("GET")) {
                long end = System.currentTimeMillis() + 1000 * num(map(server.data.get("event_config")).getOrDefault("lp_wait_timeout", 1L));
                for (long left = end - System.currentTimeMillis(); queue.isEmpty() && left > 0; left = end - System.currentTimeMillis()) {
                    try {
                        queue.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                out.addAll(queue);
            }
            queue.clear();
        }
        return ok(obj("events", out));
    }
}
