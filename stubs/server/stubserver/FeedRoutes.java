/*
 * Stand-in backend, part of stubs/server (see TeamUpServer): the feed part's paths of the edge host,
 * for starting the app and for tests on this machine; not the real service. Feeds and their replies
 * (posting, editing, deleting, likes, bookmarks, pins, search, tags), feed groups (creating, their
 * settings, alerts, stars, bookmark folders, admins, members, invitations, leaving, public groups)
 * and the news read marks and reply news, answered with the JSON names of the app's model classes from what
 * TeamUpServer keeps and what users send, kept in memory. Its seed data, stubs/server/feed.json
 * (next to the data file), adds feed groups and feeds to the teams of data.json and fields to their
 * groups ("admins", "public", ...) and feeds ("likes": the users who like it).
 */
package stubserver;

import static stubserver.TeamUpServer.first;
import static stubserver.TeamUpServer.list;
import static stubserver.TeamUpServer.map;
import static stubserver.TeamUpServer.maps;
import static stubserver.TeamUpServer.match;
import static stubserver.TeamUpServer.num;
import static stubserver.TeamUpServer.obj;
import static stubserver.TeamUpServer.ok;
import static stubserver.TeamUpServer.str;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

final class FeedRoutes implements TeamUpServer.Routes {
    final TeamUpServer s;
    /** The user's bookmark of a feed by "user feed"; its id orders the bookmark list. */
    final Map<String, Long> bookmarks = new ConcurrentHashMap<>();
    /** The user's bookmark folders of feed groups (path and group ids), once the user has sent them. */
    final Map<Long, List<Object>> folders = new ConcurrentHashMap<>();

    FeedRoutes(TeamUpServer s, String dataFile) throws IOException {
        this.s = s;
        Path seed = Paths.get(dataFile).resolveSibling("feed.json");
        Map<String, Object> data = map(Json.parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        for (Map<String, Object> t : maps(data.get("teams"))) {
            Map<String, Object> team = s.team(num(t.get("index")));
            List<Object> groups = list(team.get("feedgroups"));
            team.put("feedgroups", groups);
            for (Map<String, Object> g : maps(t.get("feedgroups"))) {
                Map<String, Object> group = group(num(g.get("feedgroup")));
                if (group == null) groups.add(group = new LinkedHashMap<>(obj("feedgroup", g.get("feedgroup"))));
                for (Map.Entry<String, Object> e : g.entrySet()) if (!e.getKey().equals("feeds")) group.put(e.getKey(), e.getValue());
                for (Map<String, Object> f : maps(g.get("feeds"))) {
                    Map<String, Object> feed = s.addFeed(num(team.get("index")), group, num(f.get("user")), str(f.get("content")), 1, num(f.get("created")));
                    for (Object u : list(f.get("likes"))) list(feed.get("likes")).add(obj("user", u, "created", num(f.get("created"))));
                }
            }
        }
        for (Map<String, Object> f : maps(data.get("feeds"))) {
            Map<String, Object> feed = find(num(f.get("feed")));
            for (Object u : list(f.get("likes"))) list(feed.get("likes")).add(obj("user", u, "created", num(feed.get("created"))));
        }
        for (Map<String, Object> team : maps(s.data.get("teams"))) {
            for (Map<String, Object> g : maps(team.get("feedgroups"))) {
                g.put("team", team.get("index"));
                // a group starred in data.json is starred by each of its members
                if (!(g.get("star") instanceof List)) g.put("star", Boolean.TRUE.equals(g.get("star")) ? new ArrayList<>(list(g.get("members"))) : new ArrayList<>());
                for (String key : new String[] {"admins", "pins", "alerts"}) if (g.get(key) == null) g.put(key, key.equals("alerts") ? obj() : new ArrayList<>());
            }
        }
    }

    @Override
    public TeamUpServer.Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (!host.equals("edge")) return null;
        Matcher m;
        Map<String, Object> sent = body.isEmpty() || !body.trim().startsWith("{") ? obj() : map(Json.parse(body));
        long now = System.currentTimeMillis() / 1000;
        // ---- feeds ----
        if (method.equals("GET") && (m = match("v3/feeds/(\\d+)/(\\d+)(/(\\d+))?", path)) != null) {
            long start = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            List<Object> out = new ArrayList<>();
            for (Object f : s.feeds(q, Integer.parseInt(m.group(2)), start, Integer.MAX_VALUE)) {
                // a public group's feeds are listed to those who are not its members only on its own timeline
                Map<String, Object> g = group(num(map(f).get("feedgroup")));
                boolean listed = member(g, user) || (first(q, "group") != null && readable(map(f), user));
                if (out.size() < Integer.parseInt(m.group(1)) && listed) out.add(view(map(f), user));
            }
            return ok(obj("feeds", out));
        }
        if (method.equals("GET") && (m = match("v3/feeds/bookmark/(\\d+)/(\\d+)(/(\\d+))?", path)) != null) {
            // the user's bookmarked feeds, the last bookmarked first; way 1: bookmarked before start
            long start = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (s.feeds) {
                for (Map<String, Object> f : s.feeds) {
                    long b = bookmarks.getOrDefault(user + " " + f.get("feed"), 0L);
                    if (b > 0 && TeamUpServer.matches(q, "team", f.get("team")) && readable(f, user)
                            && !(start > 0 && m.group(2).equals("1") && b >= start)) found.add(view(f, user));
                }
            }
            found.sort((a, b) -> Long.compare(num(b.get("bookmark")), num(a.get("bookmark"))));
            return ok(obj("feeds", new ArrayList<>(found.subList(0, Math.min(found.size(), Integer.parseInt(m.group(1)))))));
        }
        if (method.equals("GET") && (m = match("v3/feed/search/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            // the team's feeds the user may read whose text holds the query, newest first; start: how many to skip
            String query = String.valueOf(first(q, "query")).toLowerCase();
            List<Object> out = new ArrayList<>();
            int skip = Integer.parseInt(m.group(3));
            for (Object o : s.feeds(Map.of(), 0, 0, Integer.MAX_VALUE)) {
                Map<String, Object> f = map(o);
                if (num(f.get("team")) != Long.parseLong(m.group(1)) || !readable(f, user) || !TeamUpServer.matches(q, "group", f.get("feedgroup"))
                        || !str(f.get("content")).toLowerCase().contains(query)) continue;
                if (skip-- > 0) continue;
                if (out.size() < Integer.parseInt(m.group(2))) out.add(view(f, user));
            }
            return ok(obj("feeds", out));
        }
        if (method.equals("POST") && (m = match("v3/feed/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> group = group(Long.parseLong(m.group(1)));
            if (group == null || !member(group, user)) return new TeamUpServer.Reply(403, obj("error", "not_member"));
            Map<String, Object> feed = s.addFeed(num(group.get("team")), group, user, str(sent.get("content")), Integer.parseInt(m.group(2)), now);
            edit(feed, sent);
            // a vote sent with the post is kept by the planner part's vote routes, for the group's members
            if (sent.get("vote") != null) feed.put("vote", s.planner.postVote(num(group.get("team")), user, map(sent.get("vote")), "FEED",
                    num(group.get("feedgroup")), num(feed.get("feed")), str(group.get("groupname")), list(group.get("members"))));
            return ok(obj("feed", feed.get("feed")));
        }
        if (method.equals("PUT") && (m = match("v3/feed/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> feed = s.feed(Long.parseLong(m.group(1)), user);
            if (feed == null || num(feed.get("user")) != user) return new TeamUpServer.Reply(403, obj("error", "not_writer"));
            feed.put("type", Long.parseLong(m.group(2)));
            edit(feed, sent);
            return ok(obj());
        }
        if ((method.equals("GET") || method.equals("DELETE")) && (m = match("v3/feed/(\\d+)", path)) != null) {
            Map<String, Object> feed = find(Long.parseLong(m.group(1)));
            if (feed == null || !readable(feed, user)) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            if (method.equals("DELETE")) {
                if (!removable(feed, user)) return new TeamUpServer.Reply(403, obj("error", "not_writer"));
                s.feeds.remove(feed);
                list(group(num(feed.get("feedgroup"))).get("pins")).remove(feed.get("feed"));
                return ok(obj());
            }
            markRead(user, feed.get("feed"));
            return ok(view(feed, user));
        }
        if (method.equals("GET") && (m = match("v3/feed/summary/(\\d+)/(\\d+)", path)) != null) {
            Map<String, Object> feed = find(Long.parseLong(m.group(1)));
            if (feed == null) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            return readable(feed, user) ? ok(view(feed, user)) : new TeamUpServer.Reply(403, obj("error", "not_member"));
        }
        if ((m = match("v3/feed/(reply/)?likes?/(\\d+)(/(\\d+))?(/(\\d+))?", path)) != null) {
            // likes of a feed or of a reply: POST likes, DELETE takes the like back, GET lists who likes it
            Map<String, Object> item = m.group(1) == null ? find(Long.parseLong(m.group(2))) : reply(Long.parseLong(m.group(2)));
            Map<String, Object> feed = m.group(1) == null ? item : item == null ? null : find(num(item.get("feed")));
            if (item == null || feed == null || !readable(feed, user)) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            List<Object> likes = list(item.get("likes"));
            item.put("likes", likes);
            synchronized (likes) {
                if (!method.equals("GET")) likes.removeIf(l -> num(map(l).get("user")) == user);
                if (method.equals("POST")) likes.add(obj("user", user, "created", now));
                item.put("likecount", (long) likes.size());
                int count = m.group(4) == null ? likes.size() : Integer.parseInt(m.group(4));
                List<Object> users = new ArrayList<>();
                for (int k = likes.size() - 1; k >= 0 && users.size() < count; k--) users.add(likes.get(k));
                return ok(obj("cnt", (long) likes.size(), "users", users, "liked", liked(item, user)));
            }
        }
        if (method.equals("PUT") && (m = match("v3/feed/bookmark/(\\d+)/(\\d+)/([01])", path)) != null) {
            Map<String, Object> feed = find(Long.parseLong(m.group(2)));
            if (feed == null || !readable(feed, user)) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            String key = user + " " + feed.get("feed");
            if (m.group(3).equals("1")) bookmarks.putIfAbsent(key, s.nextId());
            else bookmarks.remove(key);
            return ok(obj("bookmark", bookmarks.getOrDefault(key, 0L)));
        }
        if (method.equals("PUT") && (m = match("v3/feed/pin/(\\d+)/([01])", path)) != null) {
            // a group admin pins a feed at the top of its group; a group keeps three, the oldest pin goes
            Map<String, Object> feed = find(Long.parseLong(m.group(1)));
            Map<String, Object> group = feed == null ? null : group(num(feed.get("feedgroup")));
            if (group == null || !list(group.get("admins")).contains((Object) user)) return new TeamUpServer.Reply(403, obj("error", "not_admin"));
            List<Object> pins = list(group.get("pins"));
            pins.remove(feed.get("feed"));
            if (m.group(2).equals("1")) pins.add(0, feed.get("feed"));
            while (pins.size() > 3) pins.remove(pins.size() - 1);
            return ok(obj());
        }
        // ---- replies ----
        if (method.equals("POST") && (m = match("v3/feed/reply/(\\d+)", path)) != null) {
            Map<String, Object> feed = find(Long.parseLong(m.group(1)));
            Map<String, Object> group = feed == null ? null : group(num(feed.get("feedgroup")));
            if (group == null || !member(group, user)) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            Map<String, Object> reply = s.addReply(feed, user, str(sent.get("content")),
                    first(q, "parent") == null ? 0 : Long.parseLong(first(q, "parent")), now);
            edit(reply, sent);
            // a reply on the post gives its writer, if another, a news item (unread, newest)
            if (num(reply.get("parent")) == 0 && num(feed.get("user")) != user) {
                s.news.add(obj("noti", s.nextId(), "team", feed.get("team"), "status", 0L, "joincount", 1L, "len", reply.get("len"),
                        "push", 0L, "reply", reply.get("reply"), "parent", reply.get("reply"), "replyuser", 0L, "watch", 0L,
                        "to", feed.get("user"), "type", "reply", "user", user, "feeduser", feed.get("user"), "feed", feed.get("feed"),
                        "feedgroup", feed.get("feedgroup"), "groupname", feed.get("groupname"), "content", reply.get("content"), "created", now));
            }
            return ok(obj("reply", reply.get("reply")));
        }
        if ((m = match("v3/feed/reply/(\\d+)", path)) != null) {
            Map<String, Object> reply = reply(Long.parseLong(m.group(1)));
            Map<String, Object> feed = reply == null ? null : find(num(reply.get("feed")));
            if (feed == null || !readable(feed, user)) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            if (method.equals("GET")) return ok(replyView(reply, feed, user));
            if (num(reply.get("user")) != user && !(method.equals("DELETE") && admin(feed, user))) {
                return new TeamUpServer.Reply(403, obj("error", "not_writer"));
            }
            if (method.equals("PUT")) {
                reply.put("content", sent.getOrDefault("content", ""));
                reply.put("len", (long) str(reply.get("content")).length());
                edit(reply, sent);
            } else {
                synchronized (s.feeds) {
                    list(feed.get("replies")).remove(reply);
                    feed.put("replycount", (long) list(feed.get("replies")).size());
                }
            }
            return ok(obj());
        }
        if (method.equals("GET") && (m = match("v3/feed/replies/count/(\\d+)", path)) != null) {
            Map<String, Object> feed = find(Long.parseLong(m.group(1)));
            return ok(obj("cnt", feed == null ? 0L : (long) list(feed.get("replies")).size()));
        }
        // ---- tags ----
        if (method.equals("GET") && (m = match("v3/tag/users/(\\d+)/(\\d+)/(\\d+)/(.*)", path)) != null) {
            // the team's users whose names hold the keyword, the group's members first ("joined" 1)
            Map<String, Object> group = group(Long.parseLong(m.group(1)));
            if (group == null) return new TeamUpServer.Reply(404, obj("error", "not_found"));
            List<Object> found = new ArrayList<>();
            for (Object o : s.users(num(group.get("team")), -1)) {
                Map<String, Object> u = map(o);
                if (!named(u, m.group(4))) continue;
                found.add(obj("user", u.get("id"), "name", u.get("nm"), "profile", "", "joined", member(group, num(u.get("id"))) ? 1L : 0L));
            }
            found.sort((a, b) -> Long.compare(num(map(b).get("joined")), num(map(a).get("joined"))));
            return ok(obj("users", slice(found, m.group(3), m.group(2))));
        }
        if (method.equals("GET") && (m = match("v3/tag/team/users/(\\d+)/(\\d+)/(\\d+)/(.*)", path)) != null) {
            List<Object> found = new ArrayList<>();
            for (Object o : s.users(Long.parseLong(m.group(1)), -1)) {
                Map<String, Object> u = map(o);
                if (named(u, m.group(4))) found.add(obj("user", u.get("id"), "name", u.get("nm"), "profile", "", "joined", 1L));
            }
            return ok(obj("tags", slice(found, m.group(3), m.group(2))));
        }
        if (method.equals("GET") && (m = match("v3/tag/feeds/(\\d+)/(\\d+)/(\\d+)/(\\d+)", path)) != null) {
            // the team's feeds the user may read whose id starts with the digits asked, newest first
            List<Object> found = new ArrayList<>();
            for (Object o : s.feeds(Map.of(), 0, 0, Integer.MAX_VALUE)) {
                Map<String, Object> f = map(o);
                if (num(f.get("team")) != Long.parseLong(m.group(1)) || !readable(f, user) || !str(f.get("feed")).startsWith(m.group(4))) continue;
                found.add(obj("feedgroup", f.get("feedgroup"), "groupname", f.get("groupname"), "feed", f.get("feed"), "user", f.get("user"),
                        "len", f.get("len"), "content", f.get("content")));
            }
            return ok(obj("feeds", slice(found, m.group(3), m.group(2))));
        }
        return groups(method, path, q, body, sent, user);
    }

    /** Content, tagged users and feeds, files and push of a feed or reply as the app sends them. */
    void edit(Map<String, Object> item, Map<String, Object> sent) {
        String content = sent.get("content") == null ? str(item.get("content")) : str(sent.get("content"));
        item.put("content", content);
        item.put("len", (long) content.length());
        for (String key : new String[] {"tagusers", "tagfeeds"}) {
            StringBuilder ids = new StringBuilder();
            for (Object id : list(sent.get(key))) ids.append(ids.length() == 0 ? "" : "|").append(num(id));
            item.put(key, ids.length() == 0 ? null : ids.toString());
        }
        if (sent.get("push") != null) item.put("push", sent.get("push"));
        if (sent.get("ids") != null) item.put("files", attached(item, list(sent.get("ids"))));
    }

    /** The files a feed or reply names by id, as the file host keeps them (uploaded to it first). */
    List<Object> attached(Map<String, Object> item, List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (TeamUpServer.Routes part : s.parts) {
            if (!(part instanceof FilesRoutes)) continue;
            FilesRoutes store = (FilesRoutes) part;
            synchronized (store) {
                for (Object id : ids) {
                    Map<String, Object> node = store.nodes.get(String.valueOf(id));
                    if (node == null) continue;
                    node.put("feed", item.get("feed"));
                    node.put("feedgroup", item.get("feedgroup"));
                    out.add(FilesRoutes.view(node));
                }
            }
        }
        return out;
    }

    /** The news items of the user about this feed are read once the user opens it. */
    void markRead(long user, Object feed) {
        synchronized (s.news) {
            for (Map<String, Object> n : s.news) {
                if (num(n.get("to")) == user && String.valueOf(feed).equals(String.valueOf(n.get("feed")))) n.put("status", 2L);
            }
        }
    }

    Map<String, Object> view(Map<String, Object> f, long user) {
        Map<String, Object> out = new LinkedHashMap<>(f);
        out.put("liked", liked(f, user));
        out.put("likecount", (long) list(f.get("likes")).size());
        out.put("bookmark", bookmarks.getOrDefault(user + " " + f.get("feed"), 0L));
        out.put("removable", removable(f, user) ? 1L : 0L);
        List<Object> replies = new ArrayList<>();
        synchronized (s.feeds) {
            for (Map<String, Object> r : maps(f.get("replies"))) replies.add(replyView(r, f, user));
        }
        out.put("replies", replies);
        out.put("replycount", (long) replies.size());
        return out;
    }

    Map<String, Object> replyView(Map<String, Object> r, Map<String, Object> feed, long user) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        out.put("liked", liked(r, user));
        out.put("likecount", (long) list(r.get("likes")).size());
        out.put("removable", num(r.get("user")) == user || admin(feed, user) ? 1L : 0L);
        out.put("manageable", num(r.get("user")) == user ? 1L : 0L);
        out.remove("likes");
        return out;
    }

    static long liked(Map<String, Object> item, long user) {
        for (Object l : list(item.get("likes"))) if (num(map(l).get("user")) == user) return 1;
        return 0;
    }

    boolean removable(Map<String, Object> feed, long user) {
        return num(feed.get("user")) == user || admin(feed, user);
    }

    boolean admin(Map<String, Object> feed, long user) {
        Map<String, Object> g = group(num(feed.get("feedgroup")));
        return g != null && list(g.get("admins")).contains((Object) user);
    }

    /** Members read a group's feeds; anyone of its team reads a public group's. */
    boolean readable(Map<String, Object> feed, long user) {
        Map<String, Object> g = group(num(feed.get("feedgroup")));
        return g != null && (member(g, user) || (Boolean.TRUE.equals(g.get("public"))
                && TeamUpServer.membership(s.userByIndex(user), num(g.get("team"))) != null));
    }

    static boolean member(Map<String, Object> group, long user) {
        return list(group.get("members")).contains((Object) user);
    }

    static boolean named(Map<String, Object> u, String keyword) {
        String k = java.net.URLDecoder.decode(keyword, StandardCharsets.UTF_8).trim().toLowerCase();
        return str(u.get("nm")).toLowerCase().contains(k);
    }

    static List<Object> slice(List<Object> all, String start, String count) {
        int from = Math.min(all.size(), Integer.parseInt(start));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Integer.parseInt(count))));
    }

    Map<String, Object> find(long feed) {
        synchronized (s.feeds) {
            for (Map<String, Object> f : s.feeds) if (num(f.get("feed")) == feed) return f;
        }
        return null;
    }

    Map<String, Object> reply(long index) {
        synchronized (s.feeds) {
            for (Map<String, Object> f : s.feeds) {
                for (Map<String, Object> r : maps(f.get("replies"))) if (num(r.get("reply")) == index) return r;
            }
        }
        return null;
    }

    Map<String, Object> group(long index) {
        for (Map<String, Object> team : maps(s.data.get("teams"))) {
            for (Map<String, Object> g : maps(team.get("feedgroups"))) {
                if (num(g.get("feedgroup")) == index) return g;
            }
        }
        return null;
    }

    // ---- feed groups ----

    TeamUpServer.Reply groups(String method, String path, Map<String, List<String>> q, String body, Map<String, Object> sent, long user) {
        Matcher m;
        long now = System.currentTimeMillis() / 1000;
        if (path.equals("v3/feedgroups/star/tag")) {
            if (method.equals("PUT")) {
                // the folders hold the user's starred groups: a group filed in none is no longer starred
                List<Object> sentFolders = list(Json.parse(body));
                List<Object> filed = new ArrayList<>();
                for (Object f : sentFolders) for (Object id : list(map(f).get("feedgroups"))) filed.add(num(id));
                for (Map<String, Object> g : s.myGroups(user, null)) {
                    list(g.get("star")).remove((Object) user);
                    if (filed.contains(g.get("feedgroup"))) list(g.get("star")).add(user);
                }
                folders.put(user, sentFolders);
                return ok(obj());
            }
            return ok(obj("tags", folders(user)));
        }
        if (method.equals("PUT") && path.equals("v3/feedgroups/star")) {
            // the order of the user's starred groups
            List<String> order = new ArrayList<>();
            for (String v : q.getOrDefault("feedgroups", List.of())) order.addAll(Arrays.asList(v.split(",")));
            List<Object> ids = new ArrayList<>();
            for (String id : order) if (!id.isBlank()) ids.add(Long.parseLong(id.trim()));
            List<Object> root = new ArrayList<>();
            for (Object id : ids) root.add(id);
            List<Object> mine = new ArrayList<>(List.of(obj("path", "/", "feedgroups", root)));
            for (Object f : folders.getOrDefault(user, List.of())) if (!"/".equals(map(f).get("path"))) mine.add(f);
            folders.put(user, mine);
            return ok(obj());
        }
        if (method.equals("GET") && (m = match("v3/feedgroups/(star|freeze)(/(\\d+))?", path)) != null) {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> g : s.myGroups(user, m.group(3) == null ? null : Long.parseLong(m.group(3)))) {
                if (m.group(1).equals("star") ? list(g.get("star")).contains((Object) user) : Boolean.TRUE.equals(g.get("freeze"))) ids.add(g.get("feedgroup"));
            }
            return ok(obj("feedgroups", ids));
        }
        if (method.equals("GET") && (m = match("v3/feedgroups/public/(count/)?(\\d+)", path)) != null) {
            // the team's public groups, with state 1 where the user is a member
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : maps(s.team(Long.parseLong(m.group(2))).get("feedgroups"))) {
                if (!Boolean.TRUE.equals(g.get("public"))) continue;
                Map<String, Object> info = info(g, user);
                out.add(obj("team", g.get("team"), "feedgroup", g.get("feedgroup"), "groupname", g.get("groupname"),
                        "state", member(g, user) ? 1L : 0L, "usercount", info.get("usercount"), "feedcount", info.get("feedcount"),
                        "description", info.get("description"), "created", g.getOrDefault("created", 0L), "thumbnail", null));
            }
            return ok(m.group(1) != null ? obj("total", (long) out.size()) : obj("feedgroups", out));
        }
        if ((m = match("v3/feedgroups/(\\d+)", path)) != null) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : s.myGroups(user, Long.parseLong(m.group(1)))) out.add(info(g, user));
            return ok(obj("feedgroups", out));
        }
        if (method.equals("POST") && (m = match("v3/feedgroup/(\\d+)", path)) != null) {
            // a new group: its writer is a member and its admin, with the users asked
            long team = Long.parseLong(m.group(1));
            if (TeamUpServer.membership(s.userByIndex(user), team) == null) return new TeamUpServer.Reply(403, obj("error", "not_member"));
            String name = sent.get("name") == null ? "" : str(sent.get("name")).trim();
            if (name.isEmpty()) return new TeamUpServer.Reply(400, obj("error", "empty_name"));
            List<Object> members = new ArrayList<>(List.of(user));
            for (Object u : list(sent.get("users"))) if (!members.contains((Object) num(u))) members.add(num(u));
            long id = 100;
            for (Map<String, Object> t : maps(s.data.get("teams"))) for (Map<String, Object> g : maps(t.get("feedgroups"))) id = Math.max(id, num(g.get("feedgroup")) + 1);
            Map<String, Object> g = obj("feedgroup", id, "groupname", name, "description", sent.getOrDefault("description", ""),
                    "members", members, "admins", new ArrayList<>(List.of(user)), "owner", user, "team", team, "star", new ArrayList<>(),
                    "pins", new ArrayList<>(), "alerts", obj(), "public", Boolean.TRUE.equals(sent.get("public")), "created", now,
                    "write", "admin".equals(sent.get("permission")) ? 2L : 1L, "cover", sent.get("cover"));
            List<Object> groups = list(s.team(team).get("feedgroups"));
            synchronized (groups) {
                groups.add(g);
            }
            return ok(obj("feedgroup", id));
        }
        m = match("v3/feedgroup/(base/|users/|user/prepare/|user/|admins/|join/|public/join/)?(\\d+)(/(\\d+))?", path);
        if (m == null) return null;
        Map<String, Object> g = group(Long.parseLong(m.group(2)));
        String what = m.group(1) == null ? "" : m.group(1);
        boolean isPublic = g != null && Boolean.TRUE.equals(g.get("public"));
        if (g == null || (!member(g, user) && !(isPublic && (what.equals("public/join/") || method.equals("GET"))))) {
            return new TeamUpServer.Reply(404, obj("error", "not_found"));
        }
        boolean admin = list(g.get("admins")).contains((Object) user);
        switch (method + " " + what) {
            case "GET ":
            case "GET base/": {
                Map<String, Object> info = info(g, user);
                List<Object> pins = new ArrayList<>();
                for (Object id : list(g.get("pins"))) {
                    Map<String, Object> f = find(num(id));
                    if (f != null) pins.add(obj("feed", id, "content", f.get("content")));
                }
                info.put("pins", pins);
                return ok(info);
            }
            case "PUT base/":
                if (!admin) return new TeamUpServer.Reply(403, obj("error", "not_admin"));
                if (sent.get("name") != null) sent.put("groupname", sent.get("name"));
                for (String key : new String[] {"groupname", "description", "cover", "write", "remove", "invite", "replywrite", "replyremove", "freeze",
                        "alerttype", "alertfeed", "alertreply"}) {
                    if (sent.get(key) != null) g.put(key, sent.get(key));
                }
                if (sent.get("ispublic") != null) g.put("public", num(sent.get("ispublic")) == 1);
                return ok(obj());
            case "PUT ": {
                // the user's own alerts and star
                Map<String, Object> alerts = map(g.get("alerts"));
                Map<String, Object> mine = new LinkedHashMap<>(map(alerts.get(String.valueOf(user))));
                for (String key : new String[] {"alerttype", "alertfeed", "alertreply"}) if (sent.get(key) != null) mine.put(key, sent.get(key));
                alerts.put(String.valueOf(user), mine);
                List<Object> star = list(g.get("star"));
                if (sent.get("star") != null) {
                    star.remove((Object) user);
                    if (num(sent.get("star")) == 1) star.add(user);
                }
                return ok(obj());
            }
            case "GET users/": {
                List<Object> users = new ArrayList<>();
                for (Object u : list(g.get("members"))) users.add(obj("user", u, "membertype", list(g.get("admins")).contains(u) ? 2L : 1L));
                return ok(obj("users", users));
            }
            case "DELETE user/prepare/": {
                // alone: the only member (leaving deletes the group); submanager: the only admin of
                // others must name a new admin first; submanagerstate 2: an admin among others gives it up
                List<Object> others = new ArrayList<>(list(g.get("admins")));
                others.remove((Object) user);
                boolean alone = list(g.get("members")).size() == 1;
                return ok(obj("alone", alone ? 1L : 0L, "submanager", admin && !alone && others.isEmpty() ? 1L : 0L,
                        "submanagerstate", admin && !others.isEmpty() ? 2L : 0L));
            }
            case "DELETE user/": {
                long who = m.group(4) == null ? user : Long.parseLong(m.group(4));
                if (who != user && !admin) return new TeamUpServer.Reply(403, obj("error", "not_admin"));
                list(g.get("members")).remove((Object) who);
                list(g.get("admins")).remove((Object) who);
                list(g.get("star")).remove((Object) who);
                return ok(obj());
            }
            case "PUT admins/": {
                if (!admin) return new TeamUpServer.Reply(403, obj("error", "not_admin"));
                List<Object> admins = new ArrayList<>();
                for (Object u : list(sent.get("admins"))) if (member(g, num(u))) admins.add(num(u));
                g.put("admins", admins);
                return ok(obj());
            }
            case "POST join/": {
                if (num(g.getOrDefault("invite", 1L)) == 2 && !admin) return new TeamUpServer.Reply(403, obj("error", "not_admin"));
                for (Object u : list(sent.get("users"))) {
                    if (!member(g, num(u)) && TeamUpServer.membership(s.userByIndex(num(u)), num(g.get("team"))) != null) list(g.get("members")).add(num(u));
                }
                return ok(obj());
            }
            case "POST public/join/":
            case "DELETE public/join/": {
                list(g.get("members")).remove((Object) user);
                if (method.equals("POST")) list(g.get("members")).add(user);
                Map<String, Object> info = info(g, user);
                return ok(obj("usercount", info.get("usercount"), "feedcount", info.get("feedcount")));
            }
            default:
                return null;
        }
    }

    /** The user's bookmark folders: those sent, holding the starred groups as the user sees them (star, alerts), the rest of them at the top ("/"). */
    List<Object> folders(long user) {
        List<Map<String, Object>> starred = new ArrayList<>();
        for (Map<String, Object> g : s.myGroups(user, null)) if (list(g.get("star")).contains((Object) user)) starred.add(g);
        List<Object> out = new ArrayList<>();
        List<Object> filed = new ArrayList<>();
        List<Object> sentFolders = new ArrayList<>(folders.getOrDefault(user, List.of()));
        if (sentFolders.stream().noneMatch(f -> "/".equals(map(f).get("path")))) sentFolders.add(0, obj("path", "/", "feedgroups", new ArrayList<>()));
        for (Object f : sentFolders) {
            List<Object> groups = new ArrayList<>();
            for (Object id : list(map(f).get("feedgroups"))) {
                for (Map<String, Object> g : starred) if (num(g.get("feedgroup")) == num(id) && !filed.contains(g.get("feedgroup"))) {
                    groups.add(info(g, user));
                    filed.add(g.get("feedgroup"));
                }
            }
            out.add(obj("path", map(f).get("path"), "feedgroups", groups));
        }
        for (Map<String, Object> g : starred) {
            if (!filed.contains(g.get("feedgroup"))) list(map(out.get(0)).get("feedgroups")).add(info(g, user));
        }
        return out;
    }

    /** A group as the user sees it: the user's member type, alerts and star, the group's settings. */
    Map<String, Object> info(Map<String, Object> g, long user) {
        long count = 0;
        synchronized (s.feeds) {
            for (Map<String, Object> f : s.feeds) if (f.get("feedgroup").equals(g.get("feedgroup"))) count++;
        }
        // the user's own alerts, else those the group's admins set
        Map<String, Object> alerts = new LinkedHashMap<>(obj("alerttype", g.getOrDefault("alerttype", 0L),
                "alertfeed", g.getOrDefault("alertfeed", 1L), "alertreply", g.getOrDefault("alertreply", 1L)));
        alerts.putAll(map(map(g.get("alerts")).get(String.valueOf(user))));
        boolean admin = list(g.get("admins")).contains((Object) user);
        long write = num(g.getOrDefault("write", 1L));
        return obj("team", g.get("team"), "feedgroup", g.get("feedgroup"), "usercount", (long) list(g.get("members")).size(),
                "membertype", admin ? 2L : 1L, "groupname", g.get("groupname"), "description", g.getOrDefault("description", ""),
                "feedcount", count, "watchfeed", 0L, "write", write, "remove", g.getOrDefault("remove", 1L),
                "replywrite", g.getOrDefault("replywrite", 1L), "replyremove", g.getOrDefault("replyremove", 1L),
                "alerttype", alerts.getOrDefault("alerttype", 0L), "alertfeed", alerts.getOrDefault("alertfeed", 1L),
                "alertreply", alerts.getOrDefault("alertreply", 1L), "star", list(g.get("star")).contains((Object) user) ? 1L : 0L,
                "writable", write == 1 || admin ? 1L : 0L, "ispublic", Boolean.TRUE.equals(g.get("public")) ? 1L : 0L,
                "isgroupdeleted", 0L, "issubscribed", member(g, user) ? 1L : 0L, "freeze", Boolean.TRUE.equals(g.get("freeze")) ? 1L : 0L,
                "invite", g.getOrDefault("invite", 1L), "newfeed", 0L);
    }
}
