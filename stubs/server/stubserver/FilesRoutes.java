/*
 * Stand-in backend, part of stubs/server (see TeamUpServer): the files part's routes. The team
 * cloud (edge v3/storage..., its search, the board and chat file lists and their searches) and the
 * file host (file v3/files uploads, v3/file downloads). Every file and folder is kept in memory
 * with its bytes: uploads store what was sent, downloads return it, and the cloud's folders, trash
 * and stash (the attachments of posts, chats and notes) are the same store seen by location.
 * Its first files come from files.json next to the data file: cloud files and folders, and files
 * attached to a post (by the post's text) or sent to a chat room (as a file message). An image's
 * thumbnail is the image itself, served without a token under /thumb/ (and under the size prefixes
 * that the app puts before a thumbnail's path), as the app loads thumbnails by their address alone.
 */
package stubserver;

import static stubserver.TeamUpServer.*;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

class FilesRoutes implements TeamUpServer.Routes {
    final TeamUpServer server;
    /** Every file and folder by id, with FileInfo's JSON names; "team" and "parentId" (its cloud folder, "" at the root) are not sent. */
    final Map<String, Map<String, Object>> nodes = new LinkedHashMap<>();
    final Map<String, byte[]> bytes = new LinkedHashMap<>();

    FilesRoutes(TeamUpServer server) {
        this.server = server;
        for (String size : List.of("", "/r400x400", "/r600x600", "/r1000x1000")) server.http.createContext(size + "/thumb/", this::thumbnail);
        Path seed = Paths.get(System.getProperty("teamup.server.data", "stubs/server/data.json")).resolveSibling("files.json");
        if (!Files.exists(seed)) return;
        try {
            for (Map<String, Object> f : maps(map(Json.parse(Files.readString(seed))).get("files"))) {
                byte[] content = f.get("base64") != null ? Base64.getDecoder().decode(str(f.get("base64")))
                        : str(f.getOrDefault("text", "")).getBytes(StandardCharsets.UTF_8);
                long team = num(f.get("team")), owner = num(f.get("owner"));
                Map<String, Object> node = add(str(f.get("id")), team, owner, str(f.get("name")), str(f.get("type")), content,
                        str(f.getOrDefault("location", f.get("feed") != null || f.get("room") != null ? "stash" : "normal")),
                        str(f.getOrDefault("parent", "")), num(f.getOrDefault("created", server.startedAt)));
                // how many chats, posts and notes the file is in, where the seed gives them
                for (String count : List.of("chatcount", "feedcount", "notecount")) if (f.get(count) != null) node.put(count, f.get(count));
                if (f.get("feed") != null) attachToFeed(node, str(f.get("feed")));
                if (f.get("room") != null) sendToRoom(node, team, num(f.get("room")));
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Keeps a file or folder (type null: by its name's extension) under parent in that location. */
    synchronized Map<String, Object> add(String id, long team, long owner, String name, String type, byte[] content,
                                         String location, String parent, long created) {
        if (id == null) id = "f" + server.nextId();
        Map<String, Object> node = obj("id", id, "owner", owner, "type", type == null ? typeOf(name) : type, "name", name,
                "size", (long) (content == null ? 0 : content.length), "msg", 0L, "created", created, "modified", created,
                "location", location, "team", team, "parentId", parent);
        if ("image".equals(node.get("type")) && content != null) {
            // a PNG's size is in its header; other images are shown as squares
            boolean png = content.length > 24 && content[1] == 'P' && content[2] == 'N' && content[3] == 'G';
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(content);
            node.put("thumbnail", obj("url", "http://127.0.0.1:" + server.http.getAddress().getPort() + "/thumb/" + id + ".png",
                    "width", png ? (long) header.getInt(16) : 200L, "height", png ? (long) header.getInt(20) : 200L, "size", (long) content.length));
        }
        Map<String, Object> folder = nodes.get(parent);
        if (folder != null) node.put("folder", obj("id", folder.get("id"), "name", folder.get("name"), "parent", folder.get("parentId")));
        nodes.put(id, node);
        if (content != null) bytes.put(id, content);
        return node;
    }

    void thumbnail(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String name = ex.getRequestURI().getPath().replaceAll(".*/", "");
        byte[] image;
        synchronized (this) {
            image = bytes.get(name.replaceAll("\\.png$", ""));
        }
        ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        if (image != null) ex.getResponseBody().write(image);
        ex.close();
    }

    static String typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (List.of("png", "jpg", "jpeg", "gif", "bmp", "webp").contains(ext)) return "image";
        if (List.of("mp4", "mov", "avi", "3gp", "mkv", "webm").contains(ext)) return "video";
        return "normal";
    }

    /** What the app is sent of a node. */
    static Map<String, Object> view(Map<String, Object> node) {
        return without(node, "team", "parentId");
    }

    void attachToFeed(Map<String, Object> node, String content) {
        synchronized (server.feeds) {
            for (Map<String, Object> feed : server.feeds) {
                if (!content.equals(feed.get("content"))) continue;
                node.put("feed", feed.get("feed"));
                list(feed.get("files")).add(view(node));
                return;
            }
        }
    }

    void sendToRoom(Map<String, Object> node, long team, long room) {
        Map<String, Object> msg = server.addMessage(team, room, num(node.get("owner")), obj("content", node.get("name")), num(node.get("created")));
        node.put("room", room);
        node.put("msg", msg.get("msg"));
        msg.put("type", 2L);
        msg.put("file", view(node));
    }

    boolean member(long user, long team) {
        Map<String, Object> u = server.userByIndex(user);
        return u != null && membership(u, team) != null;
    }

    @Override
    public Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        Matcher m;
        if (host.equals("file")) {
            if (method.equals("POST") && (m = match("v3/files(?:/premium)?/(\\d+)(?:/([^/]*))?", path)) != null) {
                long team = Long.parseLong(m.group(1));
                if (!member(user, team)) return new Reply(403, obj("error", "not_member"));
                List<Object> out = new ArrayList<>();
                boolean stash = "1".equals(first(q, "stash"));
                for (Object[] part : parts(TeamUpServer.rawBody.get())) {
                    out.add(view(add(null, team, user, (String) part[0], null, (byte[]) part[1], stash ? "stash" : "normal",
                            stash || m.group(2) == null ? "" : m.group(2), System.currentTimeMillis() / 1000)));
                }
                return ok(obj("files", out, "cnt", (long) out.size()));
            }
            if (method.equals("GET") && (m = match("v3/file/(\\d+)/([^/]+)", path)) != null) {
                Map<String, Object> node = nodes.get(m.group(2));
                if (node == null || num(node.get("team")) != Long.parseLong(m.group(1))) return new Reply(404, obj("error", "not_found"));
                if (!member(user, num(node.get("team")))) return new Reply(403, obj("error", "not_member"));
                return ok(bytes.getOrDefault(m.group(2), new byte[0]));
            }
            return null;
        }
        if (!host.equals("edge")) return null;
        if (!path.matches("v3/(storage|search/storage|room/files|feedgroup/files)/.*")) return null;
        m = match("v3/(?:search/)?storage/(?:[a-z]+/)?(\\d+).*", path);
        if (m != null && !member(user, Long.parseLong(m.group(1)))) return new Reply(403, obj("error", "not_member"));
        synchronized (this) {
            return edge(method, path, q, body, user);
        }
    }

    Reply edge(String method, String path, Map<String, List<String>> q, String body, long user) {
        Matcher m;
        List<String> ids = body.isEmpty() ? new ArrayList<>() : strings(map(Json.parse(body)).get("ids"));
        if (method.equals("GET") && (m = match("v3/storage/(\\d+)", path)) != null) {
            long team = Long.parseLong(m.group(1)), use = 0, stash = 0, trash = 0, chat = 0, feed = 0, image = 0, video = 0;
            for (Map<String, Object> n : nodes.values()) {
                if (num(n.get("team")) != team) continue;
                long size = num(n.get("size"));
                use += size;
                if ("stash".equals(n.get("location"))) stash += size;
                if ("trash".equals(n.get("location"))) trash += size;
                if (n.get("room") != null) chat += size;
                if (n.get("feed") != null) feed += size;
                if ("image".equals(n.get("type"))) image += size;
                if ("video".equals(n.get("type"))) video += size;
            }
            return ok(obj("usesize", use, "stashsize", stash, "trashsize", trash, "chatsize", chat, "feedsize", feed,
                    "imagesize", image, "videoSize", video));
        }
        if (method.equals("DELETE") && (m = match("v3/storage/(\\d+)", path)) != null) {
            String joined = first(q, "ids");
            for (String id : (joined == null ? "" : joined).split(",")) remove(id);
            return ok(obj());
        }
        if (method.equals("GET") && (m = match("v3/storage/(files|stash|trash)/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            String where = m.group(1).equals("files") ? "normal" : m.group(1);
            String parent = first(q, "parent") == null ? "" : first(q, "parent");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> n : nodes.values()) {
                if (num(n.get("team")) == Long.parseLong(m.group(2)) && where.equals(n.get("location"))
                        && (!where.equals("normal") || parent.equals(n.get("parentId")))) found.add(n);
            }
            return ok(page(found, q, Integer.parseInt(m.group(3)), Long.parseLong(m.group(4))));
        }
        if (method.equals("GET") && (m = match("v3/storage/folders/(\\d+)/?([^/]*)", path)) != null) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> n : nodes.values()) {
                if (num(n.get("team")) == Long.parseLong(m.group(1)) && "normal".equals(n.get("location"))
                        && "folder".equals(n.get("type")) && m.group(2).equals(n.get("parentId"))) found.add(n);
            }
            return ok(obj("folders", map(page(found, q, Integer.MAX_VALUE, 0)).get("files")));
        }
        if (method.equals("POST") && (m = match("v3/storage/folder/(\\d+)/?([^/]*)", path)) != null) {
            String name = str(map(Json.parse(body)).get("name"));
            if (name == null || name.isBlank()) return new Reply(400, obj("error", "empty_name"));
            return ok(obj("id", add(null, Long.parseLong(m.group(1)), user, name, "folder", null, "normal", m.group(2),
                    System.currentTimeMillis() / 1000).get("id")));
        }
        if (method.equals("PUT") && (m = match("v3/storage/name/(\\d+)/([^/]+)", path)) != null) {
            Map<String, Object> n = nodes.get(m.group(2));
            if (n == null) return new Reply(404, obj("error", "not_found"));
            n.put("name", str(map(Json.parse(body)).get("name")));
            n.put("modified", System.currentTimeMillis() / 1000);
            return ok(obj());
        }
        if ((m = match("v3/storage/(trash|restore)/(\\d+)", path)) != null) {
            if (method.equals("DELETE")) {
                for (Map<String, Object> n : new ArrayList<>(nodes.values())) {
                    if (num(n.get("team")) == Long.parseLong(m.group(2)) && "trash".equals(n.get("location"))) remove(str(n.get("id")));
                }
            }
            for (String id : ids) {
                Map<String, Object> n = nodes.get(id);
                if (n == null) continue;
                if (method.equals("PUT") && m.group(1).equals("trash")) remove(id);
                else if (method.equals("POST")) n.put("location", "trash");
                else {
                    n.put("location", "normal");
                    // a file whose folder is gone comes back at the root
                    Map<String, Object> parent = nodes.get(str(n.get("parentId")));
                    if (parent == null || !"normal".equals(parent.get("location"))) moveTo(n, "");
                }
            }
            return ok(obj());
        }
        if ((m = match("v3/storage/files/(\\d+)/?([^/]*)", path)) != null) {
            long team = Long.parseLong(m.group(1));
            if (method.equals("PUT")) {
                for (String id : ids) if (nodes.containsKey(id)) moveTo(nodes.get(id), m.group(2));
                return ok(obj());
            }
            // a copy: of cloud files (ids), or of the files of posts, chats, notes or the stash
            Map<String, Object> sent = map(Json.parse(body));
            for (String key : List.of("feedgroups", "rooms", "notes", "normals")) {
                for (Map<String, Object> g : maps(sent.get(key))) {
                    for (Map<String, Object> f : maps(g.get("feeds"))) ids.addAll(strings(f.get("ids")));
                    ids.addAll(strings(g.get("ids")));
                    for (Object msg : list(g.get("msgs"))) {
                        for (Map<String, Object> f : roomFiles(num(g.get("room")), user)) if (num(f.get("msg")) == num(msg)) ids.add(str(f.get("id")));
                    }
                }
            }
            List<Object> results = new ArrayList<>();
            for (String id : ids) {
                if (!nodes.containsKey(id)) continue;
                String copy = copy(nodes.get(id), team, user, "1".equals(first(q, "stash")) ? "stash" : "normal", m.group(2));
                results.add(obj("fileId", id, "copiedFileId", copy));
            }
            return ok(obj("body", results));
        }
        if (method.equals("GET") && (m = match("v3/storage/parents/(\\d+)/([^/]+)/(\\d+)", path)) != null) {
            // the path from the drive's root (id "") down, a folder's own entry last
            List<Object> out = new ArrayList<>();
            Map<String, Object> n = nodes.get(m.group(2));
            if (n != null && !"folder".equals(n.get("type"))) n = nodes.get(str(n.get("parentId")));
            for (; n != null && out.size() < Integer.parseInt(m.group(3)); n = nodes.get(str(n.get("parentId")))) {
                out.add(0, obj("id", n.get("id"), "name", n.get("name"), "parent", n.get("parentId")));
            }
            out.add(0, obj("id", "", "name", "", "parent", null));
            return ok(obj("folders", out));
        }
        if (method.equals("GET") && (m = match("v3/search/storage/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            String query = "";
            for (String s : q.getOrDefault("q", List.of())) query = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> n : nodes.values()) {
                if (num(n.get("team")) == Long.parseLong(m.group(1)) && named(n, query)
                        && n.get("location").equals(first(q, "location") == null ? "normal" : first(q, "location"))) found.add(n);
            }
            return ok(page(found, q, Integer.parseInt(m.group(2)), Long.parseLong(m.group(3))));
        }
        if (method.equals("GET") && (m = match("v3/(room|feedgroup)/files/(\\d+)/(\\d+)(?:/(\\d+))?", path)) != null) {
            List<Map<String, Object>> found = m.group(1).equals("room") ? roomFiles(Long.parseLong(m.group(2)), user)
                    : feedFiles(Long.parseLong(m.group(2)), null, user);
            String type = first(q, "type");
            found.removeIf(f -> ("1".equals(first(q, "own")) && num(f.get("owner")) != user)
                    || ("media".equals(type) && !List.of("image", "video").contains(f.get("type")))
                    || (type != null && !type.isEmpty() && !type.equals("media") && !type.equals(f.get("type"))));
            return ok(page(found, q, Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Long.parseLong(m.group(4))));
        }
        if (method.equals("GET") && (m = match("v3/(room|feedgroup)/files/search/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            long team = Long.parseLong(m.group(2));
            boolean rooms = m.group(1).equals("room");
            List<Map<String, Object>> found = new ArrayList<>();
            if (rooms) {
                for (Map<String, Object> t : maps(server.data.get("teams"))) {
                    if (num(t.get("index")) != team) continue;
                    for (Map<String, Object> r : maps(t.get("rooms"))) found.addAll(roomFiles(num(r.get("room")), user));
                }
            } else {
                for (Map<String, Object> g : server.myGroups(user, team)) found.addAll(feedFiles(num(g.get("feedgroup")), g, user));
            }
            found.removeIf(f -> !named(f, first(q, "query")));
            List<Object> out = new ArrayList<>();
            for (Object f : list(map(page(found, q, Integer.parseInt(m.group(3)), Long.parseLong(m.group(4)))).get("files"))) {
                Map<String, Object> one = new LinkedHashMap<>(map(f));
                one.put("user", one.get("owner"));
                out.add(one);
            }
            return ok(obj(rooms ? "chats" : "feeds", out));
        }
        return null;
    }

    static boolean named(Map<String, Object> n, String query) {
        return query == null || str(n.get("name")).toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /** The files sent as messages of a room the user is in. */
    List<Map<String, Object>> roomFiles(long room, long user) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (server.room(room, user) == null) return out;
        for (Map<String, Object> msg : new ArrayList<>(server.messages.getOrDefault(room, new ArrayList<>()))) {
            Map<String, Object> file = map(msg.get("file"));
            if (file.get("id") == null) continue;
            Map<String, Object> one = new LinkedHashMap<>(file);
            one.put("room", room);
            one.put("msg", msg.get("msg"));
            out.add(one);
        }
        return out;
    }

    /** The files of the posts of a feed group the user is in, and of their replies, with their post's group name. */
    List<Map<String, Object>> feedFiles(long group, Map<String, Object> g, long user) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (server.feeds) {
            for (Map<String, Object> feed : server.feeds) {
                if (num(feed.get("feedgroup")) != group || server.feed(num(feed.get("feed")), user) == null) continue;
                List<Map<String, Object>> from = new ArrayList<>(List.of(obj("files", feed.get("files"), "reply", 0L)));
                from.addAll(maps(feed.get("replies")));
                for (Map<String, Object> in : from) {
                    for (Map<String, Object> f : maps(in.get("files"))) {
                        Map<String, Object> one = new LinkedHashMap<>(f);
                        one.putAll(obj("feed", feed.get("feed"), "reply", in.get("reply"), "parent", in.getOrDefault("parent", 0L),
                                "feedgroup", feed.get("feedgroup"), "groupname", feed.get("groupname")));
                        out.add(one);
                    }
                }
            }
        }
        return out;
    }

    /** Sorted (folders first, then by "order", newest or last first when "reverse" is 1) and cut to a page; "cnt" is the whole count. */
    static Map<String, Object> page(List<Map<String, Object>> found, Map<String, List<String>> q, int count, long start) {
        String order = first(q, "order") == null ? "modified" : first(q, "order");
        Comparator<Map<String, Object>> by = order.equals("name")
                ? Comparator.comparing(n -> str(n.get("name")).toLowerCase(Locale.ROOT))
                : Comparator.comparingLong(n -> num(n.get(order.equals("created") ? "created" : "modified")));
        if ("1".equals(first(q, "reverse"))) by = by.reversed();
        found.sort(Comparator.<Map<String, Object>, Boolean>comparing(n -> !"folder".equals(n.get("type"))).thenComparing(by));
        List<Object> out = new ArrayList<>();
        for (int k = (int) Math.min(start, found.size()); k < found.size() && out.size() < count; k++) out.add(view(found.get(k)));
        return obj("files", out, "cnt", (long) found.size());
    }

    void moveTo(Map<String, Object> n, String parent) {
        Map<String, Object> folder = nodes.get(parent);
        n.put("parentId", parent);
        if (folder == null) n.remove("folder");
        else n.put("folder", obj("id", folder.get("id"), "name", folder.get("name"), "parent", folder.get("parentId")));
        n.put("modified", System.currentTimeMillis() / 1000);
    }

    /** Copies a file, or a folder with what it holds, into the parent folder; the copy's id. */
    String copy(Map<String, Object> n, long team, long user, String location, String parent) {
        Map<String, Object> copy = add(null, team, user, str(n.get("name")), str(n.get("type")), bytes.get(str(n.get("id"))),
                location, parent, System.currentTimeMillis() / 1000);
        for (Map<String, Object> child : new ArrayList<>(nodes.values())) {
            if (n.get("id").equals(child.get("parentId")) && "normal".equals(child.get("location"))) {
                copy(child, team, user, location, str(copy.get("id")));
            }
        }
        return str(copy.get("id"));
    }

    /** Deletes a file, or a folder with what it holds. */
    void remove(String id) {
        nodes.remove(id);
        bytes.remove(id);
        for (Map<String, Object> child : new ArrayList<>(nodes.values())) if (id.equals(child.get("parentId"))) remove(str(child.get("id")));
    }

    static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        for (Object v : list(o)) out.add(str(v));
        return out;
    }

    /** The files of a multipart/form-data body: each part's file name (URL-decoded, as the app encodes it) and bytes. */
    static List<Object[]> parts(byte[] body) {
        List<Object[]> out = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = text.substring(0, text.indexOf("\r\n"));
        int at = 0;
        while ((at = text.indexOf(delimiter, at)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(at, headersEnd));
            if (name.find()) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headersEnd + 4, next - headersEnd - 4);
                String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                out.add(new Object[]{URLDecoder.decode(fileName, StandardCharsets.UTF_8), content.toByteArray()});
            }
            at = next + 2;
        }
        return out;
    }
}
