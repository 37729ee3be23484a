/* Stand-in for the magazine's content server (a server that can't be had): a small HTTP server on
 * loopback that answers every request of the program's Retrofit interfaces in the server's common
 * response, from its data files on the class path (contentserver/): the online parameters of the
 * asked prefix and keys (online_params.json); the picture groups (groups.json, their pictures under
 * /images/<name>) as paged lists from the request's cursor (the next cursor -1 past the last page):
 * the gallery by channels and sub-channels, a collection, the lists by sub-channels, the brights
 * (pipeline "1", the carousel's) by sub-channels, groups by ids, a topic issue's articles, a topic's issues
 * (topic_issues.json); the slide lists' first page, when the request needs topics, carries in extData.topics
 * the topics of server.json with their issues and articles; the channels, operations, games, ad slots (all for
 * slot type 0) with the game ad config, ads' channel mapping, preload
 * policies, content styles and A/B results of server.json; the recycled groups (end time passed).
 * Writes are kept and show in later answers: the user's channels, uninterested groups (left out of
 * the lists), the blacklists, the push token, the subscribed topics (of topic_issues.json). A GET
 * of /track/... (an ad's tracking address) is taken. Other paths answer 404. The program finds it
 * through its "grs_routes" setting (route RELEASE), which start() writes. */
package standin.contentserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ContentServerStandIn {
    private static ContentServerStandIn running;

    private final HttpServer server;
    private final JSONArray params;
    private final JSONArray groups;
    private final JSONArray topicIssues;
    /** The channels, topics, operations, games, ad slots, preload policies and configs of contentserver/server.json. */
    private final JSONObject content;
    /** What the requests wrote: the user's channels, uninterested groups, blacklists, push token, topics. */
    private final java.util.Map<String, java.util.Set<String>> state = new java.util.concurrent.ConcurrentHashMap<>();
    /** The paths of the requests, in their order. */
    public final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();

    private ContentServerStandIn() throws IOException, JSONException {
        params = new JSONArray(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/online_params.json")));
        groups = new JSONArray(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/groups.json")));
        topicIssues = new JSONArray(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/topic_issues.json")));
        content = new JSONObject(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/server.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and points the program's RELEASE route at it. */
    public static synchronized ContentServerStandIn start(Context context) throws IOException, JSONException {
        if (running == null) {
            running = new ContentServerStandIn();
        }
        context.getSharedPreferences("grs_routes", Context.MODE_PRIVATE).edit()
                .putString("RELEASE", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/")
                .commit();
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        asked.add(path);
        if (path.startsWith("/images/")) {
            serveImage(exchange, path.substring("/images/".length()));
            return;
        }
        int status = 200;
        JSONObject response = new JSONObject();
        try {
            String text = read(exchange.getRequestBody());
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            switch (path.substring(path.indexOf("/pictorialServer/") + 1).replace("pictorialServer/", "")) {
                case "onlineParam/getOnlineParamList":
                    ok(response, onlineParams(body.optString("keyPrefix"), body.optJSONArray("key")));
                    break;
                case "pictorial/getPictorialGalleryListV2":
                    page(response, body, "channelId", body.optJSONArray("channelIdList"),
                            "subChannelId", body.optJSONArray("subChannelIdList"));
                    break;
                case "collection/getCollection":
                    page(response, body, "collectionId", new JSONArray().put(body.optString("collectionId")), null, null);
                    break;
                case "pictorial/getPictorialListV2":
                case "pictorial/getPictorialListBySilenceV2": // the slide's lists; their first page brings the topics when asked
                    page(response, body, "subChannelId", body.optJSONArray("subChannelIdList"), null, null);
                    if (body.optBoolean("needTopic") && body.optInt("cursor") <= 0) {
                        response.put("extData", new JSONObject().put("topics", topics()));
                    }
                    break;
                case "pictorial/getBrightPictorialListV2":
                case "pictorial/getBrightPictorialListBySilenceV2":
                    page(response, body, "pipeline", new JSONArray().put("1"), "subChannelId", body.optJSONArray("subChannelIdList"));
                    break;
                case "pictorial/getPictorialPicGroupList":
                    page(response, new JSONObject(), "groupId", new JSONArray(body.optString("groupIds").split(",")), null, null);
                    break;
                case "pictorial/getTopicIssueArticles":
                    page(response, body, "topicIssueId", new JSONArray().put(String.valueOf(body.optInt("topicIssueId"))), null, null);
                    break;
                case "pictorial/getTopicIssues":
                    topicIssues(response, body);
                    break;
                case "channel/getChannels":
                    ok(response, content.getJSONArray("channels"));
                    break;
                case "pictorial/setChangeUsrChannels": // the user's channels, kept by device
                    java.util.Set<String> channels = kept("channels");
                    channels.addAll(strings(body.optJSONArray("addChannelIds")));
                    channels.removeAll(strings(body.optJSONArray("delChannelIds")));
                    ok(response, new JSONArray(channels));
                    break;
                case "pictorial/getRecycledPictorial":
                    ok(response, recycled(body.optLong("queryTime")));
                    break;
                case "pictorial/getInitInfo":
                    ok(response, new JSONObject().put("recycledPictorial", recycled(0)));
                    break;
                case "pictorial/getOperationList":
                case "pictorial/getOperationListBySilence":
                    operations(response);
                    break;
                case "pictorial/getOperationGameAdInfoList":
                    gameAds(response, body.optJSONArray("packageNameList"));
                    break;
                case "pictorial/setPicUninsterestedV2": // the feedback events; those with an uninterested content: not shown again
                    java.util.Set<String> uninterested = kept("uninterested");
                    JSONArray events = body.optJSONArray("eventList");
                    for (int i = 0; events != null && i < events.length(); i++) {
                        if (events.getJSONObject(i).has("uninterestedContent")) {
                            uninterested.add(events.getJSONObject(i).optString("groupId"));
                        }
                    }
                    ok(response, body.optString("groupId"));
                    break;
                case "pictorial/getAdSlotConfig": // slot type 0 asks for every slot, with the game ad config
                    JSONArray slots = new JSONArray();
                    for (Object slot : list(content.getJSONArray("adSlots"))) {
                        if (body.optString("slotType").equals("0")
                                || ((JSONObject) slot).optString("slotType").equals(body.optString("slotType"))) {
                            slots.put(slot);
                        }
                    }
                    ok(response, slots).put("extendedInfo", content.getJSONObject("adSlotStyle"))
                            .put("extData", new JSONObject().put("gameAdConfig", content.getJSONObject("gameAdConfig")));
                    break;
                case "pictorial/getPicAdsChannelMappingList": // none when the device's version is the latest
                    JSONObject mapping = content.getJSONObject("picAdsChannel");
                    ok(response, mapping.optString("updateVersion").equals(body.optString("updateVersion"))
                            ? new JSONObject().put("updateVersion", body.optString("updateVersion")) : mapping);
                    break;
                case "pictorial/getPreloadConfig":
                    ok(response, new JSONObject().put("items", content.getJSONArray("preloadPolicies")));
                    break;
                case "pictorial/getContentStyleConfig":
                    ok(response, content.getJSONArray("contentStyles"));
                    break;
                case "pictorial/getAbTestConfig":
                    ok(response, content.getJSONArray("abTests"));
                    break;
                case "pictorial/reportPushToken":
                    java.util.Set<String> token = kept("pushToken");
                    token.clear();
                    token.add(body.getString("pushToken"));
                    ok(response, body.getString("pushToken"));
                    break;
                case "pictorial/setBlacklist":
                case "device/upgradeBlacklist": // the device (by udid) on or off the list
                    java.util.Set<String> listed = kept(path);
                    boolean block = body.optInt("blockFlag", body.optBoolean("blockFlag") ? 1 : 0) == 1;
                    ok(response, block ? listed.add(body.optString("udid", "")) : listed.remove(body.optString("udid", "")));
                    break;
                case "pictorial/topic/subscribe":
                case "pictorial/topic/unsubscribe":
                case "pictorial/topic/getSubscription":
                    subscription(response, path, body);
                    break;
                default:
                    if (path.startsWith("/track/")) { // an ad's tracking address: the hit is taken
                        response.put("code", "0").put("message", "success");
                        break;
                    }
                    status = 404;
                    response.put("resultCode", "404").put("resultInfo", "no such path: " + path);
            }
        } catch (JSONException e) {
            status = 400;
            response = new JSONObject();
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject ok(JSONObject response, Object data) throws JSONException {
        return response.put("data", data).put("resultCode", "0").put("resultInfo", "success").put("success", true);
    }

    /** A set of values that the server keeps (the requests name no device but the blacklists'). */
    public java.util.Set<String> kept(String name) {
        return state.computeIfAbsent(name, key -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The ids of the groups whose end time has passed since the query time. */
    private JSONArray recycled(long since) throws JSONException {
        JSONArray ids = new JSONArray();
        for (Object group : list(groups)) {
            long end = ((JSONObject) group).optLong("endTime");
            if (end > 0 && end >= since && end <= System.currentTimeMillis()) {
                ids.put(((JSONObject) group).getString("groupId"));
            }
        }
        return ids;
    }

    /** The operations of the data file, their groups named by id: the lock screen's and the slide's pits. */
    private void operations(JSONObject response) throws JSONException {
        JSONObject operations = content.getJSONObject("operations");
        JSONArray swipe = new JSONArray();
        for (Object pits : list(operations.getJSONArray("swipe"))) {
            swipe.put(byIds((JSONArray) pits));
        }
        ok(response, new JSONObject().put("brightOperationList", byIds(operations.getJSONArray("bright")))
                .put("swipeOperationList", swipe));
    }

    private JSONArray byIds(JSONArray ids) throws JSONException {
        return matching("groupId", ids, null, null);
    }

    /** The asked games (by package) that the data file holds, each for the group that asks for it. */
    private void gameAds(JSONObject response, JSONArray asked) throws JSONException {
        JSONArray result = new JSONArray();
        for (Object ask : list(asked == null ? new JSONArray() : asked)) {
            JSONObject request = (JSONObject) ask;
            for (Object game : list(content.getJSONArray("games"))) {
                if (((JSONObject) game).getString("gamePackageName").equals(request.optString("gamePackageName"))) {
                    result.put(new JSONObject().put("groupId", request.optString("groupId"))
                            .put("gamePackageName", request.optString("gamePackageName"))
                            .put("slotType", request.optInt("slotType")).put("gameInfo", game));
                }
            }
        }
        ok(response, result);
    }

    /** The device's subscribed topics: a topic of the data files subscribed or unsubscribed, or only read. */
    private void subscription(JSONObject response, String path, JSONObject body) throws JSONException {
        java.util.Set<String> topics = kept("topics");
        if (!path.endsWith("getSubscription")) {
            String topicId = String.valueOf(body.optInt("topicId"));
            boolean known = false;
            for (Object issue : list(topicIssues)) {
                known |= String.valueOf(((JSONObject) issue).optInt("topicId")).equals(topicId);
            }
            if (!known) {
                response.put("resultCode", "1").put("resultInfo", "no such topic: " + topicId).put("success", false);
                return;
            }
            if (path.endsWith("/unsubscribe")) {
                topics.remove(topicId);
            } else {
                topics.add(topicId);
            }
        }
        JSONArray ids = new JSONArray();
        for (String id : topics) {
            ids.put(Integer.parseInt(id));
        }
        ok(response, new JSONObject().put("subTopicIds", ids));
    }

    private static java.util.List<Object> list(JSONArray array) throws JSONException {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.get(i));
        }
        return out;
    }

    private static java.util.List<String> strings(JSONArray array) throws JSONException {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object value : list(array == null ? new JSONArray() : array)) {
            out.add(String.valueOf(value));
        }
        return out;
    }

    /** The pictures' files: the data files under contentserver/images, by name. */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.contains("/") ? null
                : ContentServerStandIn.class.getResourceAsStream("/contentserver/images/" + name);
        byte[] bytes = in == null ? new byte[0] : readBytes(in);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One page of the groups whose field is among the values (see matching). */
    private void page(JSONObject response, JSONObject body, String field, JSONArray values,
            String field2, JSONArray values2) throws JSONException {
        paged(response, body, matching(field, values, field2, values2));
    }

    /**
     * The groups whose field is among the values (each list that is given and not empty must hold
     * the group's value), less those marked uninterested; the pictures' addresses made absolute on this server.
     */
    private JSONArray matching(String field, JSONArray values, String field2, JSONArray values2) throws JSONException {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JSONArray matching = new JSONArray();
        for (Object item : list(groups)) {
            JSONObject group = new JSONObject(item.toString());
            if (holds(values, group.optString(field)) && (field2 == null || holds(values2, group.optString(field2)))
                    && !kept("uninterested").contains(group.getString("groupId"))) {
                JSONArray images = group.optJSONArray("imageList");
                for (int k = 0; images != null && k < images.length(); k++) {
                    images.getJSONObject(k).put("pictures", base + images.getJSONObject(k).getString("pictures"));
                }
                matching.put(group);
            }
        }
        return matching;
    }

    /** One page of the items from the request's cursor, pageSize at most (all when absent); the next cursor -1 past the last. */
    private static void paged(JSONObject response, JSONObject body, JSONArray items) throws JSONException {
        int cursor = Math.max(0, body.optInt("cursor", 0));
        int end = body.has("pageSize") ? Math.min(items.length(), cursor + body.getInt("pageSize")) : items.length();
        JSONArray data = new JSONArray();
        for (int i = cursor; i < end; i++) {
            data.put(items.get(i));
        }
        ok(response, data).put("cursor", end < items.length() ? end : -1).put("totalCount", items.length());
    }

    /** A page of the topic's issues. */
    private void topicIssues(JSONObject response, JSONObject body) throws JSONException {
        paged(response, body, issues(body.optInt("topicId")));
    }

    /**
     * The topic's issues, each with its articles (the groups whose topicIssueId is the issue's id)
     * and, as its cover, the first article's first picture.
     */
    private JSONArray issues(int topicId) throws JSONException {
        JSONArray issues = new JSONArray();
        for (Object issue : list(topicIssues)) {
            if (((JSONObject) issue).optInt("topicId") == topicId) {
                JSONObject copy = new JSONObject(issue.toString());
                JSONArray articles = matching("topicIssueId", new JSONArray().put(copy.getString("id")), null, null);
                JSONArray pictures = articles.length() == 0 ? null : articles.getJSONObject(0).optJSONArray("imageList");
                issues.put(copy.put("articles", articles)
                        .putOpt("cover", pictures == null ? null : pictures.getJSONObject(0).getString("pictures")));
            }
        }
        return issues;
    }

    /** The topics of server.json (those with an issue in topic_issues.json), each with its issues, the latest first. */
    private JSONArray topics() throws JSONException {
        JSONArray topics = new JSONArray();
        for (Object item : list(content.getJSONArray("topics"))) {
            JSONObject topic = new JSONObject(item.toString());
            java.util.List<Object> issues = list(issues(topic.getInt("id")));
            issues.sort(java.util.Comparator.comparing(issue -> ((JSONObject) issue).optString("issueDate")).reversed());
            if (!issues.isEmpty()) {
                topics.put(topic.put("issues", new JSONArray(issues)));
            }
        }
        return topics;
    }

    private static boolean holds(JSONArray values, String value) throws JSONException {
        if (values == null || values.length() == 0) {
            return true;
        }
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JSONArray onlineParams(String keyPrefix, JSONArray keys) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < params.length(); i++) {
            JSONObject param = params.getJSONObject(i);
            if (!param.getString("keyPrefix").equals(keyPrefix)) {
                continue;
            }
            boolean asked = keys == null || keys.length() == 0;
            for (int k = 0; keys != null && k < keys.length(); k++) {
                asked |= keys.getString(k).equals(param.getString("key"));
            }
            if (asked) {
                result.put(param);
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
