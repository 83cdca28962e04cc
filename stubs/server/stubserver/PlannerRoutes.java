/*
 * Stand-in server routes of the planner part (schedules, to-dos and votes) of the edge host, for
 * starting the app and for tests on this machine; not the real service. It answers with the JSON
 * names of the app's model classes and keeps what it is sent in memory, next to TeamUpServer's own
 * stores of to-dos and schedules:
 * - schedules: one occurrence of a schedule, a range's days that hold a schedule or a to-do, an
 *   edit and a delete (of a repeating one: this occurrence only, this and the following ones, or
 *   all), only by the schedule's writer; a repeating schedule occurs on each day its rule names
 *   (occurrence(), which TeamUpServer's day list uses too) until its repeat ends;
 * - to-dos: one to-do, its edit (status, title, deadline, assignees, description: by its writer or
 *   an assignee) and delete (by its writer), and its change log (the to-do's creation, each edit,
 *   and comments written by hand, which only their writer changes or deletes); an edit is sent to
 *   the to-do's other people as an event ("todo.edit", EventInfo.todo);
 * - votes: a vote is posted with a chat message or a post (postVote(), called by those routes),
 *   for the members of its room or group. The vote box lists the user's votes (Vote) by status
 *   (taken part, not yet, ended), sort and word; one vote (VoteDataMapper.VoteDetail, with the
 *   user's own picks and the texts the detail screen shows); a user's picks (again: replaced), an
 *   item added (ITEM_ADD votes), and, by its writer, the end and the removal of the vote. The vote
 *   a message carries (SimpleVote, "status" YES) or a post (Vote) follows it: "END" once ended,
 *   "NO" once removed, a post's also each pick and item added. An end is sent to the voters as an
 *   event ("vote.end", EventInfo.vote). An item's picture is a file the
 *   app uploaded to the file host (FilesRoutes), described as that host keeps it.
 * Refusals carry the error codes the app maps (ErrorResponse: code, data). Its seed data, planner.json
 * next to the data file (teamup.server.data), holds for each team the first schedules and to-dos,
 * loaded as if their writer had posted them: a schedule on the day "day" days from the day the
 * server starts (one that repeats: until the day "until" days from it), a to-do due "dueDays" days
 * from then, a vote posted in a room ("room"), ending "endDays" days from then, with the "picks" of
 * its voters (by item number, from 1).
 */
package stubserver;

import static stubserver.TeamUpServer.*;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

class PlannerRoutes implements TeamUpServer.Routes {
    final TeamUpServer server;
    /** Each to-do's change log by to-do, oldest first; made with the to-do's creation the first time it is asked for. */
    final Map<Long, List<Map<String, Object>>> changeLogs = new ConcurrentHashMap<>();
    /**
     * The votes, oldest first: the fields of Vote that do not change, and "items" (VoteItemInfo
     * without counts), "options" (VoteOptionInfo), "voters" (who may take part), "picks" (each
     * voter's item seqs), "ended" and "carried" (the SimpleVote its message or post holds).
     */
    final List<Map<String, Object>> votes = Collections.synchronizedList(new ArrayList<>());
    /** The fields of a schedule that an edit may change, as CreateScheduleBody names them. */
    static final String[] SCHEDULE_FIELDS = {"title", "allTime", "place", "startDate", "endDate", "startTime", "endTime",
            "repeatStatus", "repeatType", "repeatInfo", "repeatPeriod", "repeatEndDate", "attendees", "description"};

    PlannerRoutes(TeamUpServer server) {
        this.server = server;
        java.nio.file.Path seed = java.nio.file.Paths.get(System.getProperty("teamup.server.data", "stubs/server/data.json")).resolveSibling("planner.json");
        Map<String, Object> data;
        try {
            data = map(Json.parse(new String(java.nio.file.Files.readAllBytes(seed), java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        LocalDate today = LocalDate.now();
        for (Map<String, Object> team : maps(data.get("teams"))) {
            for (Map<String, Object> sc : maps(team.get("schedules"))) {
                String day = today.plusDays(num(sc.get("day"))).format(DAY);
                sc.put("teamSeq", team.get("index"));
                sc.put("startDate", day);
                sc.put("endDate", day);
                if (sc.get("until") != null) sc.put("repeatEndDate", today.plusDays(num(sc.get("until"))).format(DAY));
                server.addSchedule(num(sc.get("user")), sc);
            }
            for (Map<String, Object> t : maps(team.get("todos"))) {
                t.put("team", team.get("index"));
                t.put("deadline", System.currentTimeMillis() / 1000 + num(t.get("dueDays")) * 86400);
                server.addTodo(num(t.get("user")), t);
            }
            for (Map<String, Object> v : maps(team.get("votes"))) {
                // posted in a room of the team, its items by title, picked by item number (from 1)
                Map<String, Object> room = server.room(num(v.get("room")), num(v.get("user")));
                List<Object> items = new ArrayList<>();
                for (Object title : list(v.get("items"))) items.add(obj("itemTitle", title));
                List<Object> options = new ArrayList<>();
                for (Object o : list(v.get("options"))) options.add(obj("optionName", o, "answer", "YES"));
                Map<String, Object> vote = obj("title", v.get("title"), "itemType", "TEXT_TYPE", "description", v.getOrDefault("description", ""),
                        "endTime", System.currentTimeMillis() / 1000 + num(v.get("endDays")) * 86400, "voteItemInfoList", items, "voteOptionInfoList", options);
                postVote(num(team.get("index")), num(v.get("user")), vote, "CHAT", num(room.get("room")), 0, str(room.get("name")), list(room.get("users")));
                Map<String, Object> posted = votes.get(votes.size() - 1);
                for (Map.Entry<String, Object> pick : map(v.get("picks")).entrySet()) {
                    List<Object> seqs = new ArrayList<>();
                    for (Object n : list(pick.getValue())) seqs.add(map(list(posted.get("items")).get((int) num(n) - 1)).get("itemSeq"));
                    map(posted.get("picks")).put(pick.getKey(), seqs);
                }
            }
        }
    }

    static Reply refuse(int status, long code) {
        return new Reply(status, obj("code", code, "data", 0L));
    }

    @Override
    public Reply route(String host, String method, String path, Map<String, List<String>> q, String body, long user) {
        if (!host.equals("edge")) return null;
        Matcher m;
        if (path.equals("v3/schedule") && !method.equals("POST")) return schedule(method, q, body, user);
        if (method.equals("GET") && path.equals("v3/user/schedule/simple")) {
            LocalDate from = LocalDate.parse(first(q, "startDate"), DAY), to = LocalDate.parse(first(q, "endDate"), DAY);
            List<Object> days = new ArrayList<>();
            List<Map<String, Object>> mine = mine(server.schedules, q, "teamSeq", "attendees", user);
            List<Map<String, Object>> todos = mine(server.todos, q, "teamSeq", "users", user);
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                boolean any = false;
                for (Map<String, Object> sc : mine) any |= occurrence(sc, d) != null;
                for (Map<String, Object> t : todos) any |= dayOf(num(t.get("deadline"))).equals(d);
                if (any) days.add(d.format(DAY));
            }
            return ok(obj("result", days));
        }
        if (path.startsWith("v3/vote")) return vote(method, path, q, body, user);
        if ((m = match("v3/todo/(\\d+)(/changelog(/(\\d+))?)?", path)) != null) {
            Map<String, Object> todo = todo(Long.parseLong(m.group(1)), user);
            if (todo == null) return refuse(404, 1304);
            return m.group(2) == null ? todo(todo, method, body, user) : changeLog(todo, m.group(4), method, q, body, user);
        }
        return null;
    }

    // ---- schedules ----

    /** v3/schedule: one occurrence (GET), an edit (PUT) or a delete (DELETE); changeType CURRENT or AFTER for a repeat. */
    Reply schedule(String method, Map<String, List<String>> q, String body, long user) {
        Map<String, Object> sc = null;
        synchronized (server.schedules) {
            for (Map<String, Object> s : server.schedules) {
                if (String.valueOf(s.get("scheduleSeq")).equals(first(q, "scheduleSeq"))
                        && (num(s.get("userSeq")) == user || list(s.get("attendees")).contains((Object) user))) sc = s;
            }
        }
        if (sc == null) return refuse(404, 2206);
        if (method.equals("GET")) {
            String day = first(q, "startDate");
            Map<String, Object> on = day == null ? null : occurrence(sc, LocalDate.parse(day, DAY));
            Map<String, Object> shown = on != null && on.get("startDate").equals(day) ? on : sc;
            shown = without(shown, "skip");
            // the writer takes part first (the app shows the first of them as the writer), then the others
            List<Object> attendees = new ArrayList<>(List.of((Object) shown.get("userSeq")));
            for (Object a : list(sc.get("attendees"))) if (!attendees.contains(a)) attendees.add(a);
            shown.put("attendees", attendees);
            return ok(obj("result", shown));
        }
        if (num(sc.get("userSeq")) != user) return refuse(403, 2204);
        String type = first(q, "changeType");
        if (method.equals("PUT")) {
            Map<String, Object> sent = map(Json.parse(body));
            if ("CURRENT".equals(type) || "AFTER".equals(type)) {
                // the series leaves this day (CURRENT) or ends the day before it (AFTER); the change is a schedule of its own
                Map<String, Object> changed = new LinkedHashMap<>(sc);
                changed.remove("skip");
                merge(changed, sent);
                String day = str(changed.get("startDate"));
                if ("CURRENT".equals(type)) {
                    skip(sc, day);
                    changed.put("repeatStatus", "NONE");
                    changed.put("repeatEndDate", null);
                } else {
                    endBefore(sc, day);
                }
                return ok(obj("result", server.addSchedule(user, changed).get("scheduleSeq")));
            }
            merge(sc, sent);
            return ok(obj("result", sc.get("scheduleSeq")));
        }
        if (method.equals("DELETE")) {
            String day = first(q, "startDate");
            if ("CURRENT".equals(type)) skip(sc, day);
            else if ("AFTER".equals(type)) endBefore(sc, day);
            else server.schedules.remove(sc);
            return ok(obj());
        }
        return null;
    }

    void merge(Map<String, Object> sc, Map<String, Object> sent) {
        for (String key : SCHEDULE_FIELDS) if (sent.get(key) != null) sc.put(key, sent.get(key));
    }

    void skip(Map<String, Object> sc, String day) {
        List<Object> skipped = new ArrayList<>(list(sc.get("skip")));
        skipped.add(day);
        sc.put("skip", skipped);
    }

    /** The series ends the day before day; one that would then end before it starts is gone. */
    void endBefore(Map<String, Object> sc, String day) {
        LocalDate last = LocalDate.parse(day, DAY).minusDays(1);
        if (last.isBefore(LocalDate.parse(str(sc.get("startDate")), DAY))) server.schedules.remove(sc);
        else sc.put("repeatEndDate", last.format(DAY));
    }

    /**
     * The occurrence of the schedule that covers day d (a copy with that occurrence's dates), or
     * null. A schedule that repeats ("repeatStatus" DAY, WEEK, MONTH or YEAR, with the rule in
     * "repeatType", "repeatInfo" and "repeatPeriod" as ScheduleRepositoryImpl.toRepeatParams sends
     * it) starts again on each day its rule names, up to its "repeatEndDate", but on the days in "skip".
     */
    static Map<String, Object> occurrence(Map<String, Object> sc, LocalDate d) {
        LocalDate start = LocalDate.parse(str(sc.get("startDate")), DAY);
        long length = ChronoUnit.DAYS.between(start, LocalDate.parse(str(sc.get("endDate")), DAY));
        for (long k = 0; k <= length; k++) {
            LocalDate s = d.minusDays(k);
            if (!startsOn(sc, start, s)) continue;
            Map<String, Object> copy = new LinkedHashMap<>(sc);
            copy.put("startDate", s.format(DAY));
            copy.put("endDate", s.plusDays(length).format(DAY));
            return copy;
        }
        return null;
    }

    static boolean startsOn(Map<String, Object> sc, LocalDate start, LocalDate s) {
        if (s.isBefore(start) || list(sc.get("skip")).contains(s.format(DAY))) return false;
        String repeat = String.valueOf(sc.get("repeatStatus"));
        if (repeat.equals("null") || repeat.equals("NONE")) return s.equals(start);
        if (sc.get("repeatEndDate") != null && s.isAfter(LocalDate.parse(str(sc.get("repeatEndDate")), DAY))) return false;
        String[] info = String.valueOf(sc.get("repeatInfo")).split(",");
        int weekday = s.getDayOfWeek().getValue() % 7, week = (s.getDayOfMonth() - 1) / 7 + 1;
        String period = String.valueOf(sc.get("repeatType"));
        boolean byWeek = period.equals("WEEK") || period.equals("MONTH_WEEK");
        switch (repeat) {
            case "DAY":
                return true;
            case "WEEK":
                return weekday == Integer.parseInt(info[0]);
            case "MONTH":
                return byWeek ? weekday == Integer.parseInt(info[0]) && week == Integer.parseInt(str(sc.get("repeatPeriod")))
                        : s.getDayOfMonth() == Integer.parseInt(info[0]);
            case "YEAR":
                return s.getMonthValue() == Integer.parseInt(info[0]) && (byWeek
                        ? weekday == Integer.parseInt(info[1]) && week == Integer.parseInt(str(sc.get("repeatPeriod")))
                        : s.getDayOfMonth() == Integer.parseInt(info[1]));
            default:
                return s.equals(start);
        }
    }

    static LocalDate dayOf(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    // ---- to-dos ----

    /** The to-do of that index if the user wrote it or is assigned to it; else null. */
    Map<String, Object> todo(long index, long user) {
        synchronized (server.todos) {
            for (Map<String, Object> t : server.todos) {
                if (num(t.get("todoSeq")) == index && (num(t.get("userSeq")) == user || list(t.get("users")).contains((Object) user))) return t;
            }
        }
        return null;
    }

    /** v3/todo/{todo}: the to-do (GET), an edit (PUT: writer or assignee) or its deletion (DELETE: writer). */
    Reply todo(Map<String, Object> t, String method, String body, long user) {
        if (method.equals("GET")) {
            return ok(obj("result", obj("teamSeq", t.get("teamSeq"), "todoSeq", t.get("todoSeq"), "title", t.get("title"),
                    "deadline", t.get("deadline"), "lastUpdate", t.get("lastUpdate"), "userSeq", t.get("userSeq"),
                    "todoType", t.get("todoType"), "created", t.getOrDefault("created", t.get("lastUpdate")),
                    "assignUsers", t.get("users"), "describe", t.get("description"))));
        }
        if (method.equals("DELETE")) {
            if (num(t.get("userSeq")) != user) return refuse(403, 1306);
            server.todos.remove(t);
            changeLogs.remove(num(t.get("todoSeq")));
            return ok(obj());
        }
        if (!method.equals("PUT")) return null;
        // each changed field is named in the change log's UPDATE entry (SortOrderField) with its new value
        Map<String, Object> sent = map(Json.parse(body));
        List<Object> changed = new ArrayList<>();
        Map<String, Object> log = obj("detailType", "UPDATE", "updateType", changed);
        String[][] fields = {{"todoType", "STATUS", "detailStatus"}, {"deadline", "EXPIRED", "detailExpired"},
                {"users", "USER", "detailUser"}, {"title", "TITLE", "detailTitle"}, {"description", "DESC", "detailDesc"}};
        for (String[] f : fields) {
            Object now = sent.get(f[0]);
            if (now == null || Objects.equals(String.valueOf(now), String.valueOf(t.get(f[0])))) continue;
            t.put(f[0], now);
            changed.add(f[1]);
            log.put(f[2], now);
        }
        t.put("lastUpdate", System.currentTimeMillis() / 1000);
        if (changed.isEmpty()) return ok(obj());
        addLog(t, user, log);
        Map<String, Object> event = obj("type", "todo.edit", "todo", obj("team", t.get("teamSeq"), "user", user, "todo", t.get("todoSeq"),
                "title", t.get("title"), "endTime", t.get("deadline"), "logTypes", changed, "created", t.get("lastUpdate")));
        java.util.Set<Object> people = new java.util.LinkedHashSet<>(list(t.get("users")));
        people.add(t.get("userSeq"));
        for (Object other : people) if (num(other) != user) server.addEvent(num(other), event);
        return ok(obj());
    }

    List<Map<String, Object>> logs(Map<String, Object> t) {
        return changeLogs.computeIfAbsent(num(t.get("todoSeq")), k -> {
            List<Map<String, Object>> logs = Collections.synchronizedList(new ArrayList<>());
            logs.add(obj("changeLogSeq", server.nextId(), "userSeq", t.get("userSeq"), "created", t.getOrDefault("created", t.get("lastUpdate")),
                    "detailType", "TODO", "detailTodo", t.get("title")));
            return logs;
        });
    }

    void addLog(Map<String, Object> t, long user, Map<String, Object> log) {
        Map<String, Object> entry = obj("changeLogSeq", server.nextId(), "userSeq", user, "created", System.currentTimeMillis() / 1000);
        entry.putAll(log);
        logs(t).add(entry);
    }

    /** v3/todo/{todo}/changelog[/{log}]: a page (newest first from start, shown oldest first), a comment written, changed or deleted. */
    Reply changeLog(Map<String, Object> t, String id, String method, Map<String, List<String>> q, String body, long user) {
        List<Map<String, Object>> logs = logs(t);
        if (method.equals("GET")) {
            List<Map<String, Object>> newestFirst = new ArrayList<>(logs);
            Collections.reverse(newestFirst);
            List<Object> page = TeamUpServer.page(newestFirst, "changeLogSeq", q);
            Collections.reverse(page);
            return ok(obj("result", obj("changeLogList", page)));
        }
        if (method.equals("POST") && id == null) {
            addLog(t, user, obj("detailType", "MANUAL", "detailManual", str(map(Json.parse(body)).get("manual"))));
            return ok(obj());
        }
        Map<String, Object> log = null;
        for (Map<String, Object> l : logs) if (String.valueOf(l.get("changeLogSeq")).equals(id)) log = l;
        if (log == null) return refuse(404, 1312);
        if (!"MANUAL".equals(log.get("detailType"))) return refuse(400, 1313);
        if (num(log.get("userSeq")) != user) return refuse(403, 1314);
        if (method.equals("PUT")) log.put("detailManual", str(map(Json.parse(body)).get("manual")));
        else if (method.equals("DELETE")) logs.remove(log);
        return ok(obj());
    }

    // ---- votes ----

    static final java.text.SimpleDateFormat SHOWN = new java.text.SimpleDateFormat("yyyy.MM.dd a hh:mm", java.util.Locale.getDefault());
    static final Map<String, String> OPTION_LABELS = Map.of("MULTI_CHOICE", "Multiple choice", "ANONYMOUS", "Anonymous vote",
            "ITEM_ADD", "Allow adding choices");

    /**
     * A vote sent with a message or a post (VoteCreationRequest: title, endTime in seconds,
     * itemType, description, items under voteItemInfoList or voteItemCreationList, and
     * voteOptionInfoList), by user in team, where it was posted (type CHAT, FEED or NOTE, its room
     * or group seq and message or post seq, and the room's or group's name), for the voters. Returns
     * the vote as the message (SimpleVote) or the post (Vote) carries it, kept up to date.
     */
    synchronized Map<String, Object> postVote(long team, long user, Map<String, Object> request, String type, long seq, long subSeq,
                                              String shareStr, List<Object> voters) {
        long id = server.nextId();
        List<Object> items = new ArrayList<>();
        Object sentItems = request.containsKey("voteItemInfoList") ? request.get("voteItemInfoList") : request.get("voteItemCreationList");
        for (Map<String, Object> item : maps(sentItems)) {
            items.add(obj("itemSeq", server.nextId(), "itemTitle", str(item.get("itemTitle")), "voteFileInfo", item.get("voteFileInfo")));
        }
        List<Object> options = new ArrayList<>(list(request.get("voteOptionInfoList")));
        Map<String, Object> carried = obj("voteSeq", id, "title", request.get("title"), "endTime", num(request.get("endTime")),
                "itemType", request.get("itemType"), "voteOptionInfoList", options, "status", "YES");
        Map<String, Object> v = obj("voteSeq", id, "userSeq", user, "title", str(request.get("title")), "endTime", num(request.get("endTime")),
                "itemType", request.getOrDefault("itemType", "TEXT_TYPE"), "description", request.getOrDefault("description", ""),
                "created", System.currentTimeMillis() / 1000, "shareStr", shareStr, "team", team,
                "voteSenderInfo", obj("type", type, "seq", seq, "subSeq", subSeq, "parentSeq", 0L),
                "items", items, "options", options, "voters", new ArrayList<>(voters), "picks", new LinkedHashMap<String, Object>(),
                "ended", false, "carried", carried);
        votes.add(v);
        changed(v);
        return carried;
    }

    /** What the vote's message or post carries follows a change: a post's vote is the whole vote, as one who took no part sees it. */
    void changed(Map<String, Object> v) {
        Map<String, Object> carried = map(v.get("carried"));
        if ("FEED".equals(map(v.get("voteSenderInfo")).get("type"))) carried.putAll(shown(v, 0));
        else carried.put("status", ended(v) ? "END" : "YES");
    }

    boolean hasOption(Map<String, Object> v, String option) {
        for (Map<String, Object> o : maps(v.get("options"))) if (option.equals(o.get("optionName")) && "YES".equals(o.get("answer"))) return true;
        return false;
    }

    boolean ended(Map<String, Object> v) {
        return Boolean.TRUE.equals(v.get("ended")) || num(v.get("endTime")) * 1000 <= System.currentTimeMillis();
    }

    Map<String, Object> voteOf(long voteSeq, long user) {
        synchronized (votes) {
            for (Map<String, Object> v : votes) {
                if (num(v.get("voteSeq")) == voteSeq && (num(v.get("userSeq")) == user || list(v.get("voters")).contains((Object) user))) return v;
            }
        }
        return null;
    }

    /** The vote as the user sees it (Vote): the counts, who took part (in an anonymous vote, with no picks but the user's own), who not yet. */
    Map<String, Object> shown(Map<String, Object> v, long user) {
        Map<String, Object> picks = map(v.get("picks"));
        List<Object> items = new ArrayList<>(), participants = new ArrayList<>(), others = new ArrayList<>(), best = new ArrayList<>();
        long most = 0;
        for (Map<String, Object> item : maps(v.get("items"))) {
            long count = 0;
            for (Object picked : picks.values()) if (list(picked).contains(item.get("itemSeq"))) count++;
            Map<String, Object> counted = new LinkedHashMap<>(item);
            counted.put("count", count);
            if (item.get("voteFileInfo") != null) counted.put("voteFileInfo", withFile(map(item.get("voteFileInfo"))));
            items.add(counted);
            if (count > most) best.clear();
            if (count > 0 && count >= most) best.add(item.get("itemSeq"));
            most = Math.max(most, count);
        }
        boolean anonymous = hasOption(v, "ANONYMOUS");
        for (Map.Entry<String, Object> pick : picks.entrySet()) {
            boolean own = pick.getKey().equals(String.valueOf(user));
            participants.add(obj("userId", Long.parseLong(pick.getKey()), "selectedItems", anonymous && !own ? new ArrayList<>() : pick.getValue()));
        }
        for (Object voter : list(v.get("voters"))) if (!picks.containsKey(String.valueOf(voter))) others.add(voter);
        Map<String, Object> out = without(v, "items", "options", "voters", "picks", "ended", "carried");
        out.put("status", ended(v) ? "END" : "IN_PROGRESS");
        out.put("firstGradeItemSeqList", best);
        out.put("voteItemInfoList", items);
        out.put("voteOptionInfoList", v.get("options"));
        out.put("userVoteResult", obj("participationUserList", participants, "nonParticipationUserList", others));
        return out;
    }

    /**
     * An item's picture (VoteFileInfo: the id the file host gave it on upload) with the file host's
     * description of it (FileInfoForVoteResponse), as the files part keeps it.
     */
    Map<String, Object> withFile(Map<String, Object> sent) {
        Map<String, Object> out = new LinkedHashMap<>(sent);
        for (Routes part : server.parts) {
            Map<String, Object> node = part instanceof FilesRoutes ? ((FilesRoutes) part).nodes.get(str(sent.get("fileId"))) : null;
            if (node == null) continue;
            Map<String, Object> thumbnail = map(node.get("thumbnail"));
            String name = str(node.get("name"));
            out.put("fileInfoForVoteResponse", obj("fileSeq", node.get("id"), "fileName", name, "fileSize", node.get("size"),
                    "fileType", node.get("type"), "fileUrl", "", "thumbnailUrl", thumbnail.get("url"),
                    "extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "", "width", num(thumbnail.get("width")),
                    "height", num(thumbnail.get("height")), "duration", 0L, "createdAt", node.get("created")));
        }
        return out;
    }

    /** The vote as its detail screen reads it (VoteDataMapper.VoteDetail), for the user. */
    Map<String, Object> detail(Map<String, Object> v, long user) {
        Map<String, Object> vote = shown(v, user), writer = server.userByIndex(num(v.get("userSeq")));
        Map<String, Object> member = TeamUpServer.membership(writer, num(v.get("team")));
        String department = "";
        for (Map<String, Object> d : maps(server.team(num(v.get("team"))).get("departments"))) {
            if (member != null && num(d.get("index")) == num(member.get("department"))) department = str(d.get("name"));
        }
        List<Object> mine = list(map(v.get("picks")).get(String.valueOf(user))), positions = new ArrayList<>(), labels = new ArrayList<>();
        List<Map<String, Object>> items = maps(vote.get("voteItemInfoList"));
        for (int k = 0; k < items.size(); k++) if (mine.contains(items.get(k).get("itemSeq"))) positions.add((long) k + 1);
        boolean image = false;
        for (Map<String, Object> item : items) image |= item.get("voteFileInfo") != null;
        for (String option : List.of("MULTI_CHOICE", "ANONYMOUS", "ITEM_ADD")) if (hasOption(v, option)) labels.add(OPTION_LABELS.get(option));
        Map<String, Object> sender = map(v.get("voteSenderInfo"));
        Map<String, Object> result = map(vote.get("userVoteResult"));
        synchronized (SHOWN) {
            return obj("profileImage", "", "name", writer.get("name"), "departmentName", department, "voteSeq", v.get("voteSeq"),
                    "userSeq", v.get("userSeq"), "isVoteMaker", num(v.get("userSeq")) == user, "title", v.get("title"),
                    "endTimeToString", SHOWN.format(new java.util.Date(num(v.get("endTime")) * 1000)), "itemType", v.get("itemType"),
                    "description", v.get("description"), "created", SHOWN.format(new java.util.Date(num(v.get("created")) * 1000)),
                    "status", vote.get("status"), "team", v.get("team"), "shareStr", v.get("shareStr"), "voteSenderInfo", sender,
                    "sendSeq1", sender.get("seq"), "sendSeq2", sender.get("subSeq"), "sendType", sender.get("type"),
                    "voteItemInfoList", items, "voteItemFileList", new ArrayList<>(), "hasImageItem", image, "isVoted", !mine.isEmpty(),
                    "myVotedItemIndex", positions, "optionItemAdd", hasOption(v, "ITEM_ADD"), "optionMultiChoice", hasOption(v, "MULTI_CHOICE"),
                    "optionAnonymous", hasOption(v, "ANONYMOUS"), "optionTypeToString", String.join(", ", (List) labels),
                    "userVoteResult", result, "participationUserCount", (long) list(result.get("participationUserList")).size());
        }
    }

    /** v3/vote/box, v3/vote, v3/vote/user/pick, v3/vote/item, v3/vote/end and v3/vote/delete. */
    Reply vote(String method, String path, Map<String, List<String>> q, String body, long user) {
        if (method.equals("GET") && path.equals("v3/vote/box")) {
            String status = first(q, "status"), search = first(q, "search");
            String key = "END_TIME".equals(first(q, "sort")) ? "endTime" : "created";
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (votes) {
                for (Map<String, Object> v : votes) {
                    if (!matches(q, "team", v.get("team")) || voteOf(num(v.get("voteSeq")), user) == null) continue;
                    boolean voted = map(v.get("picks")).containsKey(String.valueOf(user)), over = ended(v);
                    if ("PARTICIPATION".equals(status) && (!voted || over) || "NO_PARTICIPATION".equals(status) && (voted || over)
                            || "END".equals(status) && !over) continue;
                    if (search == null || str(v.get("title")).toLowerCase().contains(search.toLowerCase())) found.add(shown(v, user));
                }
            }
            Comparator<Map<String, Object>> order = Comparator.comparingLong(v -> num(v.get(key)));
            found.sort(order.thenComparingLong(v -> num(v.get("voteSeq"))));
            if (!"ASC".equals(first(q, "orderBy"))) Collections.reverse(found);
            // the page that follows start (way 0) or comes before it (way 1)
            int from = 0, to = found.size(), count = Integer.parseInt(first(q, "count"));
            for (int k = 0; first(q, "start") != null && k < found.size(); k++) {
                if (!first(q, "start").equals(String.valueOf(found.get(k).get("voteSeq")))) continue;
                if ("1".equals(first(q, "way"))) to = k;
                else from = k + 1;
            }
            if ("1".equals(first(q, "way"))) from = Math.max(from, to - count);
            return ok(obj("result", new ArrayList<>(found.subList(from, Math.min(to, from + count)))));
        }
        Map<String, Object> sent = body.isEmpty() ? obj() : map(Json.parse(body));
        long voteSeq = first(q, "voteSeq") != null ? Long.parseLong(first(q, "voteSeq")) : num(sent.get("voteSeq"));
        Map<String, Object> v = voteOf(voteSeq, user);
        if (v == null) return refuse(404, 1009);
        if (method.equals("GET") && path.equals("v3/vote")) return ok(obj("result", detail(v, user)));
        if (method.equals("POST") && path.equals("v3/vote/user/pick")) {
            List<Object> picked = list(sent.get("pickItemSeqList"));
            if (ended(v)) return refuse(400, 1014);
            if (!list(v.get("voters")).contains((Object) user)) return refuse(403, 1011);
            if (picked.size() > 1 && !hasOption(v, "MULTI_CHOICE")) return refuse(400, 1017);
            map(v.get("picks")).put(String.valueOf(user), picked);
            changed(v);
            return ok(obj("voteSeq", voteSeq));
        }
        if (method.equals("POST") && path.equals("v3/vote/item")) {
            if (!hasOption(v, "ITEM_ADD") || ended(v)) return refuse(403, 1015);
            Map<String, Object> item = obj("itemSeq", server.nextId(), "itemTitle", str(sent.get("itemTitle")), "voteFileInfo", sent.get("voteFileInfo"));
            list(v.get("items")).add(item);
            changed(v);
            return ok(obj("itemSeq", item.get("itemSeq")));
        }
        if (num(v.get("userSeq")) != user) return refuse(403, 1011);
        if (method.equals("PUT") && path.equals("v3/vote/end")) {
            if (ended(v)) return refuse(400, 1014);
            v.put("ended", true);
            changed(v);
            // its voters hear of the end (EventInfo.vote, a VoteBaseEvent)
            Map<String, Object> event = obj("type", "vote.end", "vote", obj("team", v.get("team"), "user", user, "vote", voteSeq, "title", v.get("title")));
            for (Object voter : list(v.get("voters"))) if (num(voter) != user) server.addEvent(num(voter), event);
            return ok(obj());
        }
        if (method.equals("DELETE") && path.equals("v3/vote/delete")) {
            votes.remove(v);
            map(v.get("carried")).put("status", "NO");
            return ok(obj());
        }
        return null;
    }
}
