/*
 * Stand-in for the app's backend, which can't be had: the REST endpoints that api/ApiService declares, each
 * answer computed from the users, steps, goals, friendships, likes and requests that earlier calls sent.
 * Only the charity list and the app versions are seeded from code (BackendServer.setCharities/setAppVersions).
 * Dates are MM/dd/yyyy; paged lists take a 1-based page of PAGE_SIZE items, or everything without a page.
 */
package com.quanenia.level.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Backend {

    static final String PICTURES = "profile-images/";
    static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final ObjectMapper json;
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> pictures = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new LinkedHashMap<>();
    private final Map<String, TreeMap<Long, JsonNode>> steps = new LinkedHashMap<>();
    private final Map<String, List<ObjectNode>> goals = new LinkedHashMap<>();
    private final Map<String, ZoneId> zones = new LinkedHashMap<>();
    private final Map<String, JsonNode> locations = new LinkedHashMap<>();
    private final Map<String, String> registrations = new LinkedHashMap<>();
    private final List<ObjectNode> likes = new ArrayList<>();
    private final List<ObjectNode> requests = new ArrayList<>();
    private final List<ObjectNode> notifications = new ArrayList<>();
    private final List<JsonNode> battery = new ArrayList<>();
    private final List<JsonNode> feedback = new ArrayList<>();
    private final List<String> resets = new ArrayList<>();
    private List<String> charities = new ArrayList<>();
    private String minVersion = "1.0";
    private String latestVersion = "1.2";
    private int ids;

    Backend(ObjectMapper json) {
        this.json = json;
    }

    synchronized void setCharities(List<String> names) {
        charities = new ArrayList<>(names);
    }

    synchronized void setAppVersions(String min, String latest) {
        minVersion = min;
        latestVersion = latest;
    }

    synchronized List<String> resets() {
        return new ArrayList<>(resets);
    }

    synchronized List<JsonNode> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized List<JsonNode> battery() {
        return new ArrayList<>(battery);
    }

    synchronized String registration(String username) {
        return registrations.get(username);
    }

    static boolean isPublic(String method, String route) {
        return (method.equals("POST") && route.equals("users")) || route.equals("app-versions") || route.equals("resetPassword");
    }

    /** The username whose email and password match, or null. */
    synchronized String checkPassword(String email, String password) {
        ObjectNode user = byEmail(email);
        return user != null && password != null && password.equals(passwords.get(user.get("username").asText()))
                ? user.get("username").asText() : null;
    }

    synchronized String email(String username) {
        ObjectNode user = users.get(username);
        return user == null ? null : user.path("email").asText(null);
    }

    synchronized byte[] picture(String username) {
        String data = pictures.get(username);
        if (data == null) throw new Fail(404, "No picture for " + username);
        return Base64.getMimeDecoder().decode(data);
    }

    synchronized JsonNode handle(String method, String route, Map<String, String> q, JsonNode body, String caller,
                                 String base) throws Exception {
        switch (method + " " + route) {
            case "POST users": return createUser(body);
            case "PUT users": return updateUser(caller, body, base);
            case "GET users": return userView(user(q.get("username")), base);
            case "GET users/all": return page(others(caller, null, base), q);
            case "GET users/charityMembersByCharity": return page(others(caller, q.get("charityName"), base), q);
            case "GET users/basicprofile": return member(caller, user(q.get("username")), base, false);
            case "GET users/profile-pic": return member(caller, user(q.get("username")), base, true);
            case "GET users/search/email": {
                ObjectNode user = byEmail(q.get("email"));
                if (user == null) throw new Fail(404, "No user with email " + q.get("email"));
                return member(caller, user, base, false);
            }
            case "PUT users/settings/friendRequests":
                user(q.get("username")).put("notifyingFriendRequests", Boolean.parseBoolean(q.get("notifying")));
                return null;
            case "PUT users/settings/likes":
                user(q.get("username")).put("notifyingLikes", Boolean.parseBoolean(q.get("notifying")));
                return null;
            case "GET users/friends": return friendList(caller, user(q.get("username")), q, base);
            case "GET users/friends/profile": return friendProfile(caller, user(q.get("friendname")), date(q.get("date")), base);
            case "POST interaction/friendrequest/request": return friendRequest(user(q.get("initiatorUsername")), user(q.get("recipientUsername")));
            case "PUT interaction/friendrequest/accept": return answerRequest(q, "Accepted", "FRIEND_ACCEPTED", " accepted your request.");
            case "PUT interaction/friendrequest/reject": return answerRequest(q, "Rejected", "FRIEND_REJECTED", " rejected your request.");
            case "POST interaction/like": return like(user(caller), user(q.get("friendUsername")), date(q.get("date")), base);
            case "GET interaction/likes": return likes(user(q.get("username")), date(q.get("date")), q);
            case "DELETE interaction/likes/initiator/recipient/date": return unlike(q);
            case "POST steps": return postSteps(caller, body);
            case "GET activity/days": return days(user(q.get("username")), date(q.get("activityDate")), Integer.parseInt(q.get("dateRange")));
            case "GET activity/distance/hour": return hours(q.get("username"), date(q.get("activityDate")));
            case "POST goal-tracker": return postGoal(user(q.get("username")), Integer.parseInt(q.get("newGoal")), q.get("timeZone"));
            case "GET goal-tracker/currentGoal": {
                ObjectNode user = user(q.get("username"));
                return json.createObjectNode().put("username", name(user)).put("currentGoal", goal(name(user), date(q.get("date"))));
            }
            case "GET donations/count/users-and-donations": {
                ArrayNode all = json.createArrayNode();
                for (String charity : charities) all.add(charityCount(charity));
                return all;
            }
            case "GET donations/bycharity/count/users-and-donations": return charityCount(q.get("charity"));
            case "GET notification/past/month": return pastMonth(user(q.get("username")));
            case "PUT notification/register":
                String id = q.get("registrationId");
                registrations.put(caller, id == null || id.isEmpty() ? "" : q.get("os") + ":" + id);
                return null;
            case "PUT location": {
                locations.put(caller, body);
                return body;
            }
            case "GET location": {
                JsonNode location = locations.get(name(user(q.get("username"))));
                if (location == null) throw new Fail(404, "No location for " + q.get("username"));
                return location;
            }
            case "POST battery": return postBattery(caller, body);
            case "POST feedback/question":
                feedback.add(json.createObjectNode().put("username", caller).put("name", q.get("name"))
                        .put("email", q.get("email")).put("question", q.get("question")));
                return null;
            case "GET resetPassword": {
                if (byEmail(q.get("email")) == null) throw new Fail(404, "No user with email " + q.get("email"));
                resets.add(q.get("email"));
                return json.getNodeFactory().textNode("A password reset email was sent to " + q.get("email"));
            }
            case "GET app-versions":
                return json.createObjectNode().put("os", q.get("os")).put("minVersion", minVersion).put("latestVersion", latestVersion);
        }
        if (method.equals("PUT") && route.startsWith("users/") && route.endsWith("/friends")) {
            return removeFriends(user(BackendServer.decode(route.substring(6, route.length() - 8))), body);
        }
        throw new Fail(404, "No such endpoint: " + method + " " + route);
    }

    // Users

    private JsonNode createUser(JsonNode body) {
        String email = body == null ? "" : body.path("email").asText("").trim();
        String password = body == null ? "" : body.path("password").asText("");
        if (email.isEmpty() || password.isEmpty()) throw new Fail(400, "Email and password are required");
        if (byEmail(email) != null) throw new Fail(409, "A user with email " + email + " already exists");
        // No '|': OkHttp leaves it raw in the accept/reject queries, and the JDK server refuses such a URI.
        String username = "level-" + (++ids);
        ObjectNode user = json.createObjectNode();
        user.put("id", String.valueOf(ids)).put("email", email).put("username", username)
                .put("baseGoal", 0).put("stretchGoal", 0).put("notifyingFriendRequests", true)
                .put("notifyingComments", true).put("notifyingLikes", true);
        users.put(username, user);
        passwords.put(username, password);
        friends.put(username, new LinkedHashSet<String>());
        return userView(user, "");
    }

    private JsonNode updateUser(String caller, JsonNode body, String base) {
        ObjectNode user = user(caller);
        if (body == null || !body.isObject()) throw new Fail(400, "A user is required");
        String email = body.path("email").asText(null);
        ObjectNode other = email == null ? null : byEmail(email);
        if (other != null && other != user) throw new Fail(409, "A user with email " + email + " already exists");
        for (Iterator<Map.Entry<String, JsonNode>> it = body.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            switch (field.getKey()) {
                case "id": case "username": case "friends": case "charityPoints": case "age": break;
                case "profilePic":
                    if (field.getValue().isTextual() && !field.getValue().asText().isEmpty())
                        pictures.put(caller, field.getValue().asText());
                    break;
                default:
                    if (!(field.getValue().isNull() && field.getKey().equals("email"))) user.set(field.getKey(), field.getValue());
            }
        }
        return userView(user, base);
    }

    private ObjectNode userView(ObjectNode user, String base) {
        ObjectNode view = user.deepCopy();
        ArrayNode list = view.putArray("friends");
        for (String friend : friends.get(name(user))) list.add(friend);
        view.put("charityPoints", charityPoints(name(user)));
        view.put("profilePic", pictureUrl(name(user), base));
        return view;
    }

    /** A user as the app's CharityGroupUser, seen by the caller. */
    private ObjectNode member(String caller, ObjectNode user, String base, boolean pictureData) {
        String username = name(user);
        String status = username.equals(caller) ? "Self" : friends.get(username).contains(caller) ? "Friend"
                : pending(caller, username) != null || pending(username, caller) != null ? "Pending" : "NotFriend";
        ObjectNode view = json.createObjectNode();
        view.put("name", user.path("name").asText(null)).put("username", username)
                .put("charity", user.path("charity").asText(null)).put("friend", status.equals("Friend"))
                .put("profilePic", pictureData ? pictures.get(username) : pictureUrl(username, base))
                .put("profilePicFileType", user.path("profilePicFileType").asText(null))
                .put("friendshipStatusForUser", status).put("gender", user.path("gender").asText(null));
        return view;
    }

    private ArrayNode others(String caller, String charity, String base) {
        ArrayNode list = json.createArrayNode();
        for (ObjectNode user : users.values()) {
            if (!name(user).equals(caller) && (charity == null || charity.equals(user.path("charity").asText(null))))
                list.add(member(caller, user, base, false));
        }
        return list;
    }

    private String pictureUrl(String username, String base) {
        if (!pictures.containsKey(username)) return null;
        try {
            return base + PICTURES + URLEncoder.encode(username, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // Friends, requests, likes and notifications

    /** The user's friends for the day; the first page ends with the user's own entry, as the app reads it. */
    private JsonNode friendList(String caller, ObjectNode user, Map<String, String> q, String base) {
        LocalDate day = date(q.get("date"));
        ArrayNode list = json.createArrayNode();
        for (String username : friends.get(name(user))) list.add(friendView(caller, username, day, base));
        ArrayNode page = page(list, q);
        if (q.get("page") == null || q.get("page").equals("1")) page.add(friendView(caller, name(user), day, base));
        return page;
    }

    private ObjectNode friendView(String caller, String username, LocalDate day, String base) {
        ObjectNode friend = users.get(username);
        int goal = goal(username, day), stretch = goal + goal / 2, total = (int) total(username, day, "steps");
        ObjectNode view = json.createObjectNode();
        view.put("username", username).put("name", friend.path("name").asText(null))
                .put("dailyGoalPercent", percent(total, goal)).put("stretchGoalPercent", percent(total, stretch))
                .put("profilePic", pictureUrl(username, base)).put("profilePicFileType", friend.path("profilePicFileType").asText(null))
                .put("baseGoal", goal).put("stretchGoal", stretch).put("numComments", 0)
                .put("numLikes", likesOf(username, day).size()).put("likedByUser", findLike(caller, username, day) != null)
                .put("commentedByUser", false);
        return view;
    }

    private JsonNode friendProfile(String caller, ObjectNode friend, LocalDate day, String base) {
        String username = name(friend);
        int goal = goal(username, day), stretch = goal + goal / 2, total = (int) total(username, day, "steps");
        ObjectNode view = json.createObjectNode();
        view.put("dailyGoalPercent", percent(total, goal)).put("strechGoalPercent", percent(total, stretch))
                .put("username", username).put("name", friend.path("name").asText(null));
        view.set("steps", hours(username, day));
        ArrayNode avg = view.putArray("avgSteps");
        for (int hour = 0; hour < 24; hour++) {
            int sum = 0;
            for (int back = 1; back <= 7; back++) sum += hourSteps(username, day.minusDays(back), hour);
            if (sum > 0) avg.add(json.createObjectNode().put("activityDate", day.format(DATE)).put("hour", hour).put("steps", sum / 7));
        }
        view.putObject("charityProgress").put("username", username).put("currentCharityPoints", charityPoints(username))
                .put("firstDonationPoints", 0).put("secondDonationPoints", 0);
        view.put("noOfComments", 0).put("noOfLikes", likesOf(username, day).size())
                .put("likedByUser", findLike(caller, username, day) != null).put("commentedByUser", false)
                .put("charity", friend.path("charity").asText(null)).put("baseGoal", goal).put("stretchGoal", stretch)
                .put("profilePic", pictureUrl(username, base)).put("profilePicFileType", friend.path("profilePicFileType").asText(null));
        view.set("activitySummaries", days(friend, day, 7));
        return view;
    }

    private JsonNode removeFriends(ObjectNode user, JsonNode body) {
        if (body != null) {
            for (JsonNode other : body) {
                friends.get(name(user)).remove(other.asText());
                Set<String> theirs = friends.get(other.asText());
                if (theirs != null) theirs.remove(name(user));
            }
        }
        return null;
    }

    private ObjectNode pending(String initiator, String recipient) {
        for (ObjectNode request : requests) {
            if (request.get("initiatorUsername").asText().equals(initiator) && request.get("recipientUsername").asText().equals(recipient)
                    && request.get("state").asText().equals("WaitingForResponse")) return request;
        }
        return null;
    }

    private JsonNode friendRequest(ObjectNode initiator, ObjectNode recipient) {
        if (initiator == recipient || friends.get(name(initiator)).contains(name(recipient)))
            throw new Fail(409, "Already friends");
        if (pending(name(initiator), name(recipient)) == null)
            requests.add(notification(initiator, recipient, "FRIEND_REQUEST", "WaitingForResponse", " wants to be your friend."));
        return null;
    }

    private JsonNode answerRequest(Map<String, String> q, String state, String type, String message) {
        ObjectNode initiator = user(q.get("initiatorUsername")), recipient = user(q.get("recipientUsername"));
        ObjectNode request = pending(name(initiator), name(recipient));
        if (request == null) throw new Fail(404, "No pending friend request");
        request.put("state", state);
        if (state.equals("Accepted")) {
            friends.get(name(initiator)).add(name(recipient));
            friends.get(name(recipient)).add(name(initiator));
        }
        notifications.add(notification(recipient, initiator, type, state, message));
        return null;
    }

    private ObjectNode notification(ObjectNode from, ObjectNode to, String type, String state, String message) {
        String realName = from.path("name").asText(name(from));
        ObjectNode n = json.createObjectNode();
        n.put("timestamp", System.currentTimeMillis()).put("initiatorUsername", name(from)).put("initiatorRealName", realName)
                .put("recipientUsername", name(to)).put("subject", type).put("message", realName + message)
                .put("type", type).put("state", state);
        return n;
    }

    private JsonNode pastMonth(ObjectNode user) {
        long since = System.currentTimeMillis() - MONTH;
        ObjectNode answer = json.createObjectNode();
        ArrayNode own = answer.putArray("notifications"), received = answer.putArray("friendRequests");
        for (ObjectNode n : notifications)
            if (n.get("recipientUsername").asText().equals(name(user)) && n.get("timestamp").asLong() >= since) own.add(n);
        for (ObjectNode n : requests)
            if (n.get("recipientUsername").asText().equals(name(user)) && n.get("timestamp").asLong() >= since) received.add(n);
        return answer;
    }

    private ObjectNode findLike(String initiator, String recipient, LocalDate day) {
        for (ObjectNode like : likes) {
            if (like.get("initiatorUsername").asText().equals(initiator) && like.get("recipientUsername").asText().equals(recipient)
                    && like.get("activityDate").asText().equals(day.format(DATE))) return like;
        }
        return null;
    }

    private List<ObjectNode> likesOf(String recipient, LocalDate day) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode like : likes)
            if (like.get("recipientUsername").asText().equals(recipient) && like.get("activityDate").asText().equals(day.format(DATE))) list.add(like);
        return list;
    }

    private JsonNode like(ObjectNode from, ObjectNode to, LocalDate day, String base) {
        ObjectNode like = findLike(name(from), name(to), day);
        if (like == null) {
            like = json.createObjectNode();
            like.put("timestamp", System.currentTimeMillis()).put("initiatorUsername", name(from))
                    .put("initiatorRealName", from.path("name").asText(null)).put("recipientUsername", name(to))
                    .put("id", String.valueOf(++ids)).put("activityDate", day.format(DATE))
                    .put("profilePic", pictureUrl(name(from), base)).put("profilePicFileType", from.path("profilePicFileType").asText(null));
            likes.add(like);
            notifications.add(notification(from, to, "LIKE", "Liked", " liked your day."));
        }
        return like;
    }

    private JsonNode likes(ObjectNode user, LocalDate day, Map<String, String> q) {
        ArrayNode list = json.createArrayNode();
        for (ObjectNode like : likesOf(name(user), day)) list.add(like);
        return page(list, q);
    }

    private JsonNode unlike(Map<String, String> q) {
        ObjectNode like = findLike(name(user(q.get("initiatorUsername"))), name(user(q.get("recipientUsername"))), date(q.get("date")));
        if (like == null) throw new Fail(404, "No such like");
        likes.remove(like);
        return null;
    }

    // Steps, goals, activity and charities

    private JsonNode postSteps(String caller, JsonNode body) {
        if (body == null || !body.isArray()) throw new Fail(400, "An array of steps is required");
        TreeMap<Long, JsonNode> own = steps.get(caller);
        if (own == null) steps.put(caller, own = new TreeMap<>());
        for (JsonNode step : body) {
            own.put(step.path("timestamp").asLong(), step);
            ZoneId zone = zoneOf(step);
            if (zone != null) zones.put(caller, zone);
        }
        return body;
    }

    private ZoneId zone(String username) {
        return zones.containsKey(username) ? zones.get(username) : ZoneId.systemDefault();
    }

    /** The local day and hour of a step, in the step's own time zone. */
    private ZonedDateTime when(String username, JsonNode step) {
        ZoneId zone = zoneOf(step);
        return Instant.ofEpochMilli(step.path("timestamp").asLong()).atZone(zone == null ? zone(username) : zone);
    }

    /** The zone a step names as timeZone (or timezone), or null when it names none that is known. */
    private static ZoneId zoneOf(JsonNode step) {
        try {
            return ZoneId.of(step.path("timeZone").asText(step.path("timezone").asText("")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private double total(String username, LocalDate day, String field) {
        double sum = 0;
        if (steps.containsKey(username)) {
            for (JsonNode step : steps.get(username).values()) {
                if (when(username, step).toLocalDate().equals(day)) {
                    sum += field.equals("activeBurn") ? step.path("activeBurn").asDouble(step.path("caloriesBurned").asDouble())
                            : step.path(field).asDouble();
                }
            }
        }
        return sum;
    }

    private int hourSteps(String username, LocalDate day, int hour) {
        int sum = 0;
        if (steps.containsKey(username)) {
            for (JsonNode step : steps.get(username).values()) {
                ZonedDateTime at = when(username, step);
                if (at.toLocalDate().equals(day) && at.getHour() == hour) sum += step.path("steps").asInt();
            }
        }
        return sum;
    }

    private ArrayNode hours(String username, LocalDate day) {
        ArrayNode list = json.createArrayNode();
        for (int hour = 0; hour < 24; hour++) {
            int sum = hourSteps(name(user(username)), day, hour);
            if (sum > 0) list.add(json.createObjectNode().put("activityDate", day.format(DATE)).put("hour", hour).put("steps", sum));
        }
        return list;
    }

    /** One summary per day of the range that ends on the given day, oldest first. */
    private ArrayNode days(ObjectNode user, LocalDate last, int range) {
        String username = name(user);
        ArrayNode list = json.createArrayNode();
        for (LocalDate day = last.minusDays(Math.max(range, 1) - 1); !day.isAfter(last); day = day.plusDays(1)) {
            int total = (int) total(username, day, "steps"), goal = goal(username, day);
            list.add(json.createObjectNode().put("id", username + ":" + day.format(DATE)).put("totalSteps", total)
                    .put("totalDistance", total(username, day, "distance")).put("totalCaloriesBurned", total(username, day, "activeBurn"))
                    .put("totalActiveTime", (int) total(username, day, "activeTime")).put("currentGoal", goal)
                    .put("activityDate", day.atStartOfDay(zone(username)).toInstant().toEpochMilli())
                    .put("goalMet", String.valueOf(goal > 0 && total >= goal)).put("username", username));
        }
        return list;
    }

    private JsonNode postGoal(ObjectNode user, int newGoal, String timeZone) {
        String username = name(user);
        if (timeZone != null && !timeZone.isEmpty()) zones.put(username, ZoneId.of(timeZone));
        long now = System.currentTimeMillis();
        LocalDate today = Instant.ofEpochMilli(now).atZone(zone(username)).toLocalDate();
        ObjectNode goal = json.createObjectNode();
        goal.put("id", String.valueOf(++ids)).put("username", username).put("oldGoal", goal(username, today))
                .put("newGoal", newGoal).put("timestamp", now)
                .put("effectiveDate", today.atStartOfDay(zone(username)).toInstant().toEpochMilli()).put("lastUpdatedDate", now);
        if (!goals.containsKey(username)) goals.put(username, new ArrayList<ObjectNode>());
        goals.get(username).add(goal);
        user.put("baseGoal", newGoal).put("stretchGoal", newGoal + newGoal / 2);
        return goal;
    }

    /** The goal in force on a day: the last one set on or before it, else the user's base goal. */
    private int goal(String username, LocalDate day) {
        int found = users.get(username).path("baseGoal").asInt();
        long end = day.plusDays(1).atStartOfDay(zone(username)).toInstant().toEpochMilli();
        List<ObjectNode> set = goals.get(username);
        if (set != null) {
            found = -1;
            for (ObjectNode goal : set) if (goal.get("effectiveDate").asLong() < end) found = goal.get("newGoal").asInt();
            if (found < 0) found = set.get(0).get("oldGoal").asInt();
        }
        return found;
    }

    /** A donation point for every day on which the user's steps met that day's goal. */
    private int charityPoints(String username) {
        Set<LocalDate> daysWithSteps = new LinkedHashSet<>();
        if (steps.containsKey(username)) for (JsonNode step : steps.get(username).values()) daysWithSteps.add(when(username, step).toLocalDate());
        int points = 0;
        for (LocalDate day : daysWithSteps) {
            int goal = goal(username, day);
            if (goal > 0 && total(username, day, "steps") >= goal) points++;
        }
        return points;
    }

    private JsonNode charityCount(String charity) {
        int members = 0, donations = 0;
        for (ObjectNode user : users.values()) {
            if (charity != null && charity.equals(user.path("charity").asText(null))) {
                members++;
                donations += charityPoints(name(user));
            }
        }
        return json.createObjectNode().put("charity", charity).put("users", members).put("donations", donations);
    }

    private JsonNode postBattery(String caller, JsonNode body) {
        if (body == null) throw new Fail(400, "A battery report is required");
        if (body.isObject()) {
            ObjectNode log = ((ObjectNode) body).deepCopy();
            log.put("id", String.valueOf(++ids)).put("username", caller);
            battery.add(log);
            return log;
        }
        for (JsonNode report : body) battery.add(report);
        return body;
    }

    // Helpers

    private ObjectNode user(String username) {
        ObjectNode user = username == null ? null : users.get(username);
        if (user == null) throw new Fail(404, "No user " + username);
        return user;
    }

    private ObjectNode byEmail(String email) {
        for (ObjectNode user : users.values()) if (user.path("email").asText("").equalsIgnoreCase(email)) return user;
        return null;
    }

    private static String name(ObjectNode user) {
        return user.get("username").asText();
    }

    private static int percent(int steps, int goal) {
        return goal <= 0 ? 0 : steps * 100 / goal;
    }

    private static LocalDate date(String text) {
        if (text == null) throw new Fail(400, "A date is required");
        return LocalDate.parse(text, DATE);
    }

    private ArrayNode page(ArrayNode all, Map<String, String> q) {
        if (q.get("page") == null) return all;
        int page = Integer.parseInt(q.get("page"));
        ArrayNode list = json.createArrayNode();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) list.add(all.get(i));
        return list;
    }
}
