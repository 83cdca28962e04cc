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
 *   and comments written by hand, which only their writer changes or deletes).
 * Refusals carry the error codes the app maps (ErrorResponse: code, data). Its seed data, planner.json
 * next to the data file (teamup.server.data), holds for each team the first schedules, loaded as if
 * their writer had posted them, on the day "day" days from the day the server starts (one that
 * repeats: until the day "until" days from it).
 */
package stubserver;

import static stubserver.TeamUpServer.*;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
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
        if (!changed.isEmpty()) addLog(t, user, log);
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
}
