/*
 * Stand-in for the notes of the app's backend (edge host), part of the stand-in server: it is not
 * the real service. It keeps the notes sent in memory, each with its receivers ("to"), its cc, its
 * sender, title, text and attached file ids, and answers the inbox and the sent box of each user
 * (newest first, in pages, all or only the unread / reserved ones), a note's detail (a receiver's
 * first reading marks it read), its summary, deleting one note or a whole box, taking a sent note
 * back from its receivers, the keyword search of a box and the unread count. A note with a send time still to come is
 * reserved: it stays in its sender's box only until that time. Seed notes come from note.json,
 * beside the data file.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

class NoteRoutes implements TeamUpServer.Routes {
    /** The post states of the app: 0 sent, 1 reserved, 2 reserved and since sent, 3 recalled. */
    static final long NORMAL = 0, RESERVE = 1, COMPLETED = 2, CANCELED = 3;

    final TeamUpServer server;
    /** Every note, oldest first; "gone" (not sent) holds the users who deleted it from their box. */
    final List<Map<String, Object>> notes = Collections.synchronizedList(new ArrayList<>());
    long nextNote = 1;

    NoteRoutes(TeamUpServer server) throws IOException {
        this.server = server;
        Path file = Paths.get(System.getProperty("teamup.server.data", "stubs/server/data.json")).resolveSibling("note.json");
        List<Map<String, Object>> seed = maps(map(Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))).get("notes"));
        for (int k = 0; k < seed.size(); k++) {
            Map<String, Object> n = seed.get(k);
            // the seed notes were sent an hour apart, the last an hour before the server started
            long created = server.startedAt - 3600L * (seed.size() - k);
            Map<String, Object> note = add(num(n.get("team")), num(n.get("user")), users(n.get("to")), users(n.get("cc")),
                    n.get("title"), str(n.get("content")), 1, null, new ArrayList<>(), 0, created);
            for (Object reader : list(n.get("read"))) receiver(note, num(reader)).put("readtime", created + 60);
        }
    }

    static List<Object> users(Object indices) {
        List<Object> out = new ArrayList<>();
        for (Object u : list(indices)) out.add(obj("user", u));
        return out;
    }

    Map<String, Object> add(long team, long user, List<Object> to, List<Object> cc, Object title, String content, long type,
                            Object sendTime, List<Object> files, long parent, long created) {
        List<Object> toList = new ArrayList<>(), ccList = new ArrayList<>();
        for (Object u : to) toList.add(obj("user", num(map(u).get("user")), "readtime", null, "confirmtime", null));
        for (Object u : cc) ccList.add(obj("user", num(map(u).get("user")), "readtime", null, "confirmtime", null));
        boolean reserved = sendTime != null && num(sendTime) > created;
        synchronized (notes) {
            Map<String, Object> note = obj("note", nextNote++, "team", team, "user", user, "to", toList, "cc", ccList,
                    "title", title, "content", content, "type", type, "created", created, "tagusers", null, "tagfeeds", null,
                    "sendtime", sendTime, "status", reserved ? RESERVE : NORMAL, "files", files, "vote", null,
                    "parent", parent, "gone", new HashSet<Long>());
            notes.add(note);
            return note;
        }
    }

    /** The to or cc entry of this user, or null. */
    static Map<String, Object> receiver(Map<String, Object> note, long user) {
        for (String key : new String[]{"to", "cc"}) {
            for (Map<String, Object> r : maps(note.get(key))) if (num(r.get("user")) == user) return r;
        }
        return null;
    }

    /** A reserved note whose send time has come is sent now. */
    static long status(Map<String, Object> note) {
        long status = num(note.get("status"));
        if (status == RESERVE && num(note.get("sendtime")) <= System.currentTimeMillis() / 1000) {
            note.put("status", COMPLETED);
            return COMPLETED;
        }
        return status;
    }

    @SuppressWarnings("unchecked")
    static boolean deletedBy(Map<String, Object> note, long user) {
        return ((Set<Long>) note.get("gone")).contains(user);
    }

    boolean inInbox(Map<String, Object> note, long user) {
        long status = status(note);
        return receiver(note, user) != null && !deletedBy(note, user) && status != RESERVE && status != CANCELED;
    }

    boolean inSent(Map<String, Object> note, long user) {
        return num(note.get("user")) == user && !deletedBy(note, user);
    }

    /** The notes of a box of the user in the team, newest first. */
    List<Map<String, Object>> box(long team, String box, String filter, long user) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (notes) {
            for (Map<String, Object> n : notes) {
                if (num(n.get("team")) != team) continue;
                if ("sent".equals(box)) {
                    if (inSent(n, user) && (!"reserve".equals(filter) || status(n) == RESERVE)) out.add(n);
                } else if (inInbox(n, user) && (!"unread".equals(filter) || receiver(n, user).get("readtime") == null)) {
                    out.add(n);
                }
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> n) -> num(n.get("note"))).reversed());
        return out;
    }

    /** A note as a list shows it: the reader's own read time, and the files counted. */
    Map<String, Object> entry(Map<String, Object> n, long user) {
        Map<String, Object> r = receiver(n, user);
        return obj("team", n.get("team"), "note", n.get("note"), "user", n.get("user"), "to", n.get("to"), "cc", n.get("cc"),
                "title", n.get("title"), "created", n.get("created"), "readtime", r == null ? null : r.get("readtime"),
                "sendtime", n.get("sendtime"), "status", status(n), "filecount", (long) list(n.get("files")).size());
    }

    Map<String, Object> note(long index) {
        synchronized (notes) {
            for (Map<String, Object> n : notes) if (num(n.get("note")) == index) return n;
        }
        return null;
    }

    @Override
    public TeamUpServer.Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (!host.equals("edge")) return null;
        Matcher m;
        if (method.equals("GET") && (m = match("v3/notes/(\\d+)/(\\d+)(/(\\d+))?", path)) != null) {
            // way 0: the newest; 1: older than start; 2: newer than start (the nearest ones)
            int count = Integer.parseInt(m.group(1)), way = Integer.parseInt(m.group(2));
            long start = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            List<Map<String, Object>> found = box(Long.parseLong(first(q, "team")), first(q, "box"), first(q, "filtertype"), user);
            List<Object> out = new ArrayList<>();
            if (way == 2) Collections.reverse(found);
            for (Map<String, Object> n : found) {
                long index = num(n.get("note"));
                if (out.size() >= count) break;
                if ((way == 1 && index >= start) || (way == 2 && index <= start)) continue;
                out.add(entry(n, user));
            }
            if (way == 2) Collections.reverse(out);
            return ok(obj("notes", out));
        }
        if (method.equals("POST") && (m = match("v3/note/(\\d+)/(\\d+)", path)) != null) {
            long team = Long.parseLong(m.group(1));
            if (TeamUpServer.membership(server.userByIndex(user), team) == null) return new TeamUpServer.Reply(403, obj("error", "not_member"));
            Map<String, Object> sent = map(Json.parse(body));
            Map<String, Object> note = add(team, user, list(sent.get("to")), sent.get("cc") == null ? new ArrayList<>() : list(sent.get("cc")),
                    sent.get("title"), str(sent.get("content")), Long.parseLong(m.group(2)), sent.get("sendtime"),
                    sent.get("files") == null ? new ArrayList<>() : list(sent.get("files")),
                    first(q, "parent") == null ? 0 : Long.parseLong(first(q, "parent")), System.currentTimeMillis() / 1000);
            return ok(obj("data", note.get("note")));
        }
        if ((m = match("v3/note/(summary/|retrieve/)?(\\d+)", path)) != null) {
            Map<String, Object> n = note(Long.parseLong(m.group(2)));
            if (n == null || !(inInbox(n, user) || inSent(n, user))) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            if ("retrieve/".equals(m.group(1))) {
                // the sender takes a sent note back from its receivers
                if (!inSent(n, user) || (status(n) != NORMAL && status(n) != COMPLETED)) return new TeamUpServer.Reply(400, obj("error", "not_sent"));
                n.put("status", CANCELED);
                return ok(obj());
            }
            if (method.equals("DELETE")) {
                delete(n, user);
                return ok(obj());
            }
            if ("summary/".equals(m.group(1))) {
                return ok(obj("team", n.get("team"), "user", n.get("user"), "content", n.get("content"), "created", n.get("created")));
            }
            Map<String, Object> r = receiver(n, user);
            if (r != null && r.get("readtime") == null) r.put("readtime", System.currentTimeMillis() / 1000);
            Map<String, Object> out = new java.util.LinkedHashMap<>(n);
            out.remove("gone");
            out.put("status", status(n));
            out.put("files", files(n));
            return ok(out);
        }
        if (method.equals("DELETE") && (m = match("v3/notes/(\\d+)", path)) != null) {
            // 1: the inbox, 2: the sent box, 3: the unread, 4: the reserved, 5: the read notes
            int type = Integer.parseInt(m.group(1));
            long team = Long.parseLong(first(q, "team"));
            String box = type == 2 || type == 4 ? "sent" : "inbox";
            for (Map<String, Object> n : box(team, box, type == 4 ? "reserve" : "all", user)) {
                Object readTime = box.equals("inbox") ? receiver(n, user).get("readtime") : null;
                if ((type == 3 && readTime != null) || (type == 5 && readTime == null)) continue;
                delete(n, user);
            }
            return ok(obj());
        }
        if (method.equals("GET") && (m = match("v3/note/search/(\\d+)/(\\d+)/(\\d+)/.*", path)) != null) {
            // the box's notes whose title or text holds the query, newest first, older than start (0: from the top)
            String query = String.valueOf(first(q, "query")).toLowerCase();
            int count = Integer.parseInt(m.group(2));
            long start = Long.parseLong(m.group(3));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : box(Long.parseLong(m.group(1)), first(q, "box"), "all", user)) {
                if (out.size() >= count || (start > 0 && num(n.get("note")) >= start)) continue;
                if (!(String.valueOf(n.get("title")) + " " + n.get("content")).toLowerCase().contains(query)) continue;
                List<Object> to = new ArrayList<>();
                for (Map<String, Object> r : maps(n.get("to"))) to.add(obj("user", r.get("user")));
                out.add(obj("note", n.get("note"), "user", n.get("user"), "to", to, "created", n.get("created"),
                        "title", n.get("title") == null ? "" : n.get("title"), "status", status(n)));
            }
            return ok(obj("notes", out));
        }
        if (method.equals("GET") && (m = match("v3/news/(\\d+)", path)) != null && (Integer.parseInt(m.group(1)) & 16) != 0
                && first(q, "team") != null) {
            // the counts the other parts (after this one) or the server give, with the user's unread notes of the team
            TeamUpServer.Reply counts = null;
            for (int k = server.parts.indexOf(this) + 1; k < server.parts.size() && counts == null; k++) {
                counts = server.parts.get(k).route(host, method, path, q, body, user);
            }
            if (counts == null) counts = server.edge(method, path, q, body, user);
            if (counts.code == 200) map(counts.body).put("note", (long) box(Long.parseLong(first(q, "team")), "inbox", "unread", user).size());
            return counts;
        }
        return null;
    }

    /** The user no longer sees the note, in either box. */
    @SuppressWarnings("unchecked")
    static void delete(Map<String, Object> note, long user) {
        ((Set<Long>) note.get("gone")).add(user);
    }

    /** The note's files as its detail shows them: the files the sender attached, as the file host keeps them. */
    List<Object> files(Map<String, Object> note) {
        FilesRoutes store = null;
        for (TeamUpServer.Routes part : server.parts) if (part instanceof FilesRoutes) store = (FilesRoutes) part;
        List<Object> out = new ArrayList<>();
        for (Object id : list(note.get("files"))) {
            Map<String, Object> node = null;
            if (store != null) {
                synchronized (store) {
                    node = store.nodes.get(String.valueOf(id));
                }
            }
            out.add(node != null ? FilesRoutes.view(node) : obj("id", id, "owner", note.get("user"), "name", String.valueOf(id)));
        }
        return out;
    }
}
