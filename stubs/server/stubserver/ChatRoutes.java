/*
 * Stand-in for the chat rooms of the app's edge host (not the real service): the room list with
 * each user's pins, alerts and unread counts, leaving, joining and kicking, a room's messages page
 * by page with the read counts under them, deleting a message for oneself or for everyone, a long
 * message's whole text, a message's summary, and the message search. It keeps in memory what users
 * send and read, over the rooms and messages of TeamUpServer (stubs/server/data.json) and of
 * chat.json beside it.
 * A message a user has not fetched yet is unread for that user (readMarks); fetching a
 * room's messages reads them all, and the members of the data files' rooms have read theirs. A text
 * longer than LONG characters comes cut to LONG with its whole length in "len".
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import static stubserver.TeamUpServer.first;
import static stubserver.TeamUpServer.list;
import static stubserver.TeamUpServer.map;
import static stubserver.TeamUpServer.maps;
import static stubserver.TeamUpServer.match;
import static stubserver.TeamUpServer.num;
import static stubserver.TeamUpServer.obj;
import static stubserver.TeamUpServer.ok;
import static stubserver.TeamUpServer.str;

class ChatRoutes implements TeamUpServer.Routes {
    /** Texts longer than this come cut short in the message list; the whole text is fetched alone. */
    static final int LONG = 1000;

    final TeamUpServer server;
    /** The newest message each user has read, by "room user". */
    final Map<String, Long> readMarks = new ConcurrentHashMap<>();
    /** The pin order of each pinned room, by "room user"; a later pin sorts first. */
    final Map<String, Long> pins = new ConcurrentHashMap<>();
    /** "room user msg" of the messages a user deleted for themselves only. */
    final Set<String> hidden = ConcurrentHashMap.newKeySet();
    /** How many messages of each room were deleted for everyone. */
    final Map<Long, Long> removed = new ConcurrentHashMap<>();

    ChatRoutes(TeamUpServer server) {
        this.server = server;
        Path seed = Paths.get(System.getProperty("teamup.server.data", "stubs/server/data.json")).resolveSibling("chat.json");
        if (Files.exists(seed)) {
            try {
                load(map(Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        // every member of the data file's rooms has read their messages
        for (Map<String, Object> team : maps(server.data.get("teams"))) {
            for (Map<String, Object> r : maps(team.get("rooms"))) {
                for (Object u : list(r.get("users"))) readMarks.putIfAbsent(r.get("room") + " " + num(u), newest(num(r.get("room"))));
            }
        }
    }

    /** The rooms of chat.json, each with its messages and how many of them each user has read ("read"). */
    void load(Map<String, Object> seed) {
        for (Map<String, Object> r : maps(seed.get("rooms"))) {
            long team = num(r.get("team")), room = num(r.get("room"));
            Map<String, Object> t = server.team(team);
            List<Object> rooms = list(t.get("rooms"));
            t.put("rooms", rooms);
            Map<String, Object> kept = obj("room", room, "name", r.get("name"), "users", new ArrayList<>(list(r.get("users"))),
                    "created", server.startedAt);
            rooms.add(kept);
            List<Long> ids = new ArrayList<>();
            for (Map<String, Object> msg : maps(r.get("messages"))) {
                ids.add(num(server.addMessage(team, room, num(msg.get("user")), msg,
                        msg.get("created") == null ? server.startedAt : num(msg.get("created"))).get("msg")));
            }
            Map<String, Object> read = map(r.get("read"));
            for (Object u : list(r.get("users"))) {
                Object count = read.get(String.valueOf(num(u)));
                int n = count == null ? ids.size() : (int) num(count);
                readMarks.put(room + " " + num(u), n == 0 ? 0L : ids.get(n - 1));
            }
        }
    }

    @Override
    public TeamUpServer.Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (!host.equals("edge")) return null;
        Matcher m;
        if (method.equals("GET") && (m = match("v3/rooms/(\\d+)", path)) != null) {
            long t = Long.parseLong(m.group(1));
            List<Object> rooms = new ArrayList<>();
            for (Map<String, Object> r : maps(server.team(t).get("rooms"))) {
                if (list(r.get("users")).contains((Object) user)) rooms.add(roomInfo(t, r, user));
            }
            return ok(obj("time", System.currentTimeMillis(), "rooms", rooms));
        }
        if (method.equals("GET") && (m = match("v3/room/(\\d+)", path)) != null) {
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            return room == null ? notFound() : ok(roomInfo(num(room.get("team")), room, user));
        }
        if (method.equals("PUT") && (m = match("v3/room/pin/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            if (room == null) return notFound();
            String key = room.get("room") + " " + user;
            if (m.group(2).equals("1")) pins.put(key, server.nextId());
            else pins.remove(key);
            return ok(obj());
        }
        if (method.equals("DELETE") && (m = match("v3/room/(\\d+)", path)) != null) {
            // leaving: the others see an exit message
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            if (room == null) return notFound();
            list(room.get("users")).remove((Object) user);
            notice(room, user, 4, null);
            return ok(obj());
        }
        if (method.equals("POST") && (m = match("v3/room/join/(\\d+)", path)) != null) {
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            if (room == null) return notFound();
            List<Object> added = new ArrayList<>();
            for (Object u : list(map(Json.parse(body)).get("users"))) {
                if (TeamUpServer.membership(server.userByIndex(num(u)), num(room.get("team"))) == null) {
                    return new TeamUpServer.Reply(403, obj("error", "not_member"));
                }
                if (!list(room.get("users")).contains((Object) num(u))) added.add(num(u));
            }
            list(room.get("users")).addAll(added);
            for (Object u : added) readMarks.put(room.get("room") + " " + u, newest(num(room.get("room"))));
            if (!added.isEmpty()) notice(room, user, 3, added);
            return ok(obj("room", room.get("room")));
        }
        if (method.equals("DELETE") && (m = match("v3/force/room/(\\d+)/(.+)", path)) != null) {
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            if (room == null) return notFound();
            List<Object> gone = new ArrayList<>();
            for (String id : URLDecoder.decode(m.group(2), StandardCharsets.UTF_8).split(",")) {
                if (list(room.get("users")).remove((Object) Long.parseLong(id.trim()))) gone.add(Long.parseLong(id.trim()));
            }
            if (!gone.isEmpty()) notice(room, user, 4, gone);
            return ok(obj());
        }
        if (method.equals("POST") && (m = match("v3/message/(\\d+)/(\\d+)", path)) != null) {
            // sent messages are read by their writer; the server's own route keeps them
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            if (room == null) return notFound();
            Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
            Map<String, Object> msg = server.addMessage(num(room.get("team")), num(room.get("room")), user, sent, System.currentTimeMillis() / 1000);
            // type 1 names a file of the file host (uploaded, or of the drive): a file message
            Map<String, Object> file = m.group(2).equals("1") ? fileNode(str(sent.get("content"))) : null;
            if (file != null) {
                Map<String, Object> shown = new LinkedHashMap<>(FilesRoutes.view(file));
                shown.put("room", room.get("room"));
                shown.put("msg", msg.get("msg"));
                msg.put("type", 2L);
                msg.put("content", file.get("name"));
                msg.put("file", shown);
            }
            // a message that carries a vote is a vote message
            if (msg.get("vote") != null) msg.put("type", 10L);
            readMarks.put(room.get("room") + " " + user, num(msg.get("msg")));
            return ok(obj("msg", msg.get("msg")));
        }
        if (method.equals("GET") && (m = match("v3/messages/(\\d+)/(\\d+)/(\\d+)(/(\\d+))?", path)) != null) {
            long room = Long.parseLong(m.group(1));
            if (server.room(room, user) == null) return notFound();
            List<Object> page = page(room, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(5) == null ? 0 : Long.parseLong(m.group(5)), user);
            readMarks.put(room + " " + user, newest(room));
            return ok(obj("msgs", page));
        }
        if (method.equals("GET") && (m = match("v3/messages/status/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> room = server.room(Long.parseLong(m.group(1)), user);
            return room == null ? notFound() : ok(obj("counts", readCounts(room)));
        }
        if (method.equals("GET") && (m = match("v3/messages/count/(\\d+)/(\\d+)", path)) != null) {
            long count = 0;
            for (Map<String, Object> msg : visible(Long.parseLong(m.group(1)), user)) if (num(msg.get("msg")) > Long.parseLong(m.group(2))) count++;
            return ok(obj("cnt", count));
        }
        if (method.equals("GET") && (m = match("v3/messages/remove/count/(\\d+)", path)) != null) {
            return ok(obj("cnt", removed.getOrDefault(Long.parseLong(m.group(1)), 0L)));
        }
        if (method.equals("DELETE") && (m = match("v3/message/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            // target 1: for everyone (the message is retrieved), else only from the caller's list
            long room = Long.parseLong(m.group(1));
            Map<String, Object> msg = message(room, Long.parseLong(m.group(2)), user);
            if (msg == null) return notFound();
            if (m.group(3).equals("1")) {
                if (num(msg.get("user")) != user) return new TeamUpServer.Reply(403, obj("error", "not_writer"));
                msg.put("type", 5L);
                msg.put("content", "");
                msg.put("len", 0L);
                removed.merge(room, 1L, Long::sum);
            } else {
                hidden.add(room + " " + user + " " + msg.get("msg"));
            }
            return ok(obj());
        }
        if (method.equals("GET") && (m = match("v3/message/summary/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            // one message as the user sees it in the room (its notification's summary)
            Map<String, Object> msg = message(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)), user);
            return msg == null ? notFound() : ok(asSeen(msg, user));
        }
        if (method.equals("GET") && (m = match("v3/message/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> msg = message(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)), user);
            return msg == null ? notFound() : new TeamUpServer.Reply(200, str(msg.get("content")), true);
        }
        if (method.equals("GET") && (m = match("v3/message/search/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            return ok(obj("msgs", search(Long.parseLong(m.group(1)), Integer.parseInt(m.group(2)), Long.parseLong(m.group(3)),
                    String.valueOf(first(q, "query")).toLowerCase(), first(q, "room"), user)));
        }
        return null;
    }

    /** A file the files part keeps (FilesRoutes), by its id; null when there is none. */
    Map<String, Object> fileNode(String id) {
        for (TeamUpServer.Routes part : server.parts) {
            if (part instanceof FilesRoutes && id != null) return ((FilesRoutes) part).nodes.get(id);
        }
        return null;
    }

    static TeamUpServer.Reply notFound() {
        return new TeamUpServer.Reply(404, obj("error", "not_found"));
    }

    /** The room as the user sees it: its kind by its members when made, the user's pin and unread count. */
    Map<String, Object> roomInfo(long team, Map<String, Object> r, long user) {
        r.putIfAbsent("roomtype", (long) Math.min(2, list(r.get("users")).size() - 1));
        Map<String, Object> info = server.roomInfo(team, r, user);
        List<Map<String, Object>> mine = visible(num(r.get("room")), user);
        long read = readMarks.getOrDefault(r.get("room") + " " + user, 0L), unread = 0, firstUnread = 0;
        for (Map<String, Object> msg : mine) {
            if (num(msg.get("msg")) <= read || num(msg.get("user")) == user) continue;
            unread++;
            if (firstUnread == 0) firstUnread = num(msg.get("msg"));
        }
        Long pin = pins.get(r.get("room") + " " + user);
        info.put("roomtype", r.get("roomtype"));
        info.put("name", r.get("name") == null ? "" : r.get("name"));
        info.put("newcount", unread);
        info.put("newmsg", firstUnread);
        info.put("pinstate", pin == null ? 0L : 1L);
        info.put("pinseq", pin == null ? -1L : pin);
        if (!mine.isEmpty()) {
            Map<String, Object> last = mine.get(mine.size() - 1);
            info.put("content", last.get("content"));
            info.put("msgtype", num(last.get("type")) == 1 ? 1L : num(last.get("type")));
        }
        return info;
    }

    /** An invite (type 3) or exit and kick (type 4) message of the room; users: who came or went. */
    void notice(Map<String, Object> room, long user, long type, List<Object> users) {
        Map<String, Object> msg = server.addMessage(num(room.get("team")), num(room.get("room")), user, obj(), System.currentTimeMillis() / 1000);
        msg.put("type", type);
        if (users != null) msg.put("users", users);
    }

    long newest(long room) {
        List<Map<String, Object>> in = server.messages.getOrDefault(room, new ArrayList<>());
        synchronized (in) {
            return in.isEmpty() ? 0L : num(in.get(in.size() - 1).get("msg"));
        }
    }

    /** The room's messages but those the user deleted for themselves, oldest first. */
    List<Map<String, Object>> visible(long room, long user) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> in = server.messages.getOrDefault(room, new ArrayList<>());
        synchronized (in) {
            for (Map<String, Object> msg : in) if (!hidden.contains(room + " " + user + " " + msg.get("msg"))) out.add(msg);
        }
        return out;
    }

    Map<String, Object> message(long room, long msg, long user) {
        if (server.room(room, user) == null) return null;
        for (Map<String, Object> one : visible(room, user)) if (num(one.get("msg")) == msg) return one;
        return null;
    }

    /**
     * count messages older than start (way 1), newer than it (way 2), or the newest (way 0), oldest
     * first, as the user sees them: their own texts, files, retrieved messages and votes as the self
     * types (7, 8, 9, 11, 13), long texts cut short.
     */
    List<Object> page(long room, int count, int way, long start, long user) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> msg : visible(room, user)) {
            long id = num(msg.get("msg"));
            if ((way == 1 && id >= start) || (way == 2 && id <= start)) continue;
            found.add(msg);
        }
        int from = way == 2 ? 0 : Math.max(0, found.size() - count);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> msg : found.subList(from, Math.min(found.size(), from + count))) out.add(asSeen(msg, user));
        return out;
    }

    static Map<String, Object> asSeen(Map<String, Object> msg, long user) {
        Map<String, Object> one = new LinkedHashMap<>(msg);
        long type = num(msg.get("type"));
        // a vote taken away (NO) shows as a deleted vote
        if (type == 10 && "NO".equals(map(msg.get("vote")).get("status"))) type = 12;
        one.put("type", type);
        if (num(msg.get("user")) == user) {
            one.put("type", type == 1 ? 7L : type == 2 ? 8L : type == 5 ? 9L : type == 10 ? 11L : type == 12 ? 13L : type);
        }
        String content = str(msg.get("content"));
        if (content != null && content.length() > LONG) one.put("content", content.substring(0, LONG));
        return one;
    }

    /** For each run of messages, how many of the room's members have not read them (none: left out). */
    List<Object> readCounts(Map<String, Object> room) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> run = null;
        List<Map<String, Object>> in = server.messages.getOrDefault(num(room.get("room")), new ArrayList<>());
        synchronized (in) {
            for (Map<String, Object> msg : in) {
                long id = num(msg.get("msg")), unread = 0;
                for (Object u : list(room.get("users"))) {
                    if (readMarks.getOrDefault(room.get("room") + " " + num(u), 0L) < id) unread++;
                }
                if (run != null && num(run.get("cnt")) == unread) {
                    run.put("msgend", id);
                } else if (unread > 0) {
                    run = obj("cnt", unread, "msgstart", id, "msgend", id);
                    out.add(run);
                } else {
                    run = null;
                }
            }
        }
        return out;
    }

    /** Messages of the user's rooms of the team (or of one room) that hold the query, newest first, older than start. */
    List<Object> search(long team, int count, long start, String query, String onlyRoom, long user) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : maps(server.team(team).get("rooms"))) {
            if (!list(r.get("users")).contains((Object) user)) continue;
            if (onlyRoom != null && !onlyRoom.equals(String.valueOf(r.get("room")))) continue;
            for (Map<String, Object> msg : visible(num(r.get("room")), user)) {
                long type = num(msg.get("type"));
                if ((type == 1 || type == 7) && String.valueOf(msg.get("content")).toLowerCase().contains(query)) found.add(msg);
            }
        }
        found.sort((a, b) -> Long.compare(num(b.get("msg")), num(a.get("msg"))));
        for (Map<String, Object> msg : found) {
            if (out.size() >= count) break;
            if (start > 0 && num(msg.get("msg")) >= start) continue;
            out.add(asSeen(msg, user));
        }
        return out;
    }
}
