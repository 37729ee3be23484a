/* Stand-in for the magazine's content server (a server that can't be had): a small HTTP server on
 * loopback that keeps the online parameters of its data file (contentserver/online_params.json on
 * the class path) and answers getOnlineParamList with those of the asked prefix (and keys, when the
 * request names any) in the server's common response, and the pictures' files (/images/<name>, from
 * contentserver/images). It keeps the picture groups of contentserver/groups.json (their pictures'
 * addresses relative to it) and answers the magazine's group lists: the gallery by channels and
 * sub-channels, a collection by id, the pictorial list by sub-channels (a page from the request's
 * cursor, with the next cursor and the total), groups by their ids, and a topic issue's articles (the groups
 * of its topicIssueId), and a topic's issues (contentserver/topic_issues.json, each with its articles).
 * Other paths answer 404. The program finds
 * it through its "grs_routes" setting (route RELEASE), which start() writes. */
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
    /** Devices (by udid, "" for none given) that asked not to be upgraded. */
    private final java.util.Set<String> upgradeBlacklist = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private ContentServerStandIn() throws IOException, JSONException {
        params = new JSONArray(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/online_params.json")));
        groups = new JSONArray(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/groups.json")));
        topicIssues = new JSONArray(read(ContentServerStandIn.class.getResourceAsStream("/contentserver/topic_issues.json")));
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
        if (path.startsWith("/images/")) {
            serveImage(exchange, path.substring("/images/".length()));
            return;
        }
        int status = 200;
        JSONObject response = new JSONObject();
        try {
            if (path.endsWith("/onlineParam/getOnlineParamList")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                response.put("data", onlineParams(body.optString("keyPrefix"), body.optJSONArray("key")));
                response.put("resultCode", "0").put("resultInfo", "success").put("success", true);
            } else if (path.endsWith("/pictorial/getPictorialGalleryListV2")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                page(response, body, "channelId", body.optJSONArray("channelIdList"),
                        "subChannelId", body.optJSONArray("subChannelIdList"));
            } else if (path.endsWith("/collection/getCollection")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                page(response, body, "collectionId", new JSONArray().put(body.optString("collectionId")), null, null);
            } else if (path.endsWith("/pictorial/getPictorialListV2") || path.endsWith("/pictorial/getPictorialListBySilenceV2")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                page(response, body, "subChannelId", body.optJSONArray("subChannelIdList"), null, null);
            } else if (path.endsWith("/pictorial/getPictorialPicGroupList")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                JSONArray ids = new JSONArray();
                for (String id : body.optString("groupIds").split(",")) {
                    ids.put(id);
                }
                page(response, new JSONObject(), "groupId", ids, null, null);
            } else if (path.endsWith("/pictorial/getTopicIssueArticles")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                page(response, body, "topicIssueId", new JSONArray().put(String.valueOf(body.optInt("topicIssueId"))), null, null);
            } else if (path.endsWith("/pictorial/getTopicIssues")) {
                topicIssues(response, new JSONObject(read(exchange.getRequestBody())).optInt("topicId"));
            } else if (path.endsWith("/device/upgradeBlacklist")) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                String udid = body.optString("udid", "");
                boolean changed = body.getBoolean("blockFlag") ? upgradeBlacklist.add(udid) : upgradeBlacklist.remove(udid);
                response.put("data", changed);
                response.put("resultCode", "0").put("resultInfo", "success").put("success", true);
            } else {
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

    /**
     * One page of the groups whose field is among the values (each list that is given and not
     * empty must hold the group's value), from the request's cursor, pageSize at most (all when
     * absent); the pictures' addresses made absolute on this server.
     */
    private void page(JSONObject response, JSONObject body, String field, JSONArray values,
            String field2, JSONArray values2) throws JSONException {
        JSONArray matching = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (holds(values, group.optString(field)) && (field2 == null || holds(values2, group.optString(field2)))) {
                matching.put(group);
            }
        }
        int cursor = Math.max(0, body.optInt("cursor", 0));
        int end = body.has("pageSize") ? Math.min(matching.length(), cursor + body.getInt("pageSize")) : matching.length();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JSONArray data = new JSONArray();
        for (int i = cursor; i < end; i++) {
            JSONObject group = new JSONObject(matching.getJSONObject(i).toString());
            JSONArray images = group.optJSONArray("imageList");
            for (int k = 0; images != null && k < images.length(); k++) {
                JSONObject image = images.getJSONObject(k);
                image.put("pictures", base + image.getString("pictures"));
            }
            data.put(group);
        }
        response.put("data", data).put("cursor", Math.max(cursor, end)).put("totalCount", matching.length());
        response.put("resultCode", "0").put("resultInfo", "success").put("success", true);
    }

    /** The issues of the topic, each with its articles: the groups whose topicIssueId is the issue's id. */
    private void topicIssues(JSONObject response, int topicId) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < topicIssues.length(); i++) {
            JSONObject issue = new JSONObject(topicIssues.getJSONObject(i).toString());
            if (issue.optInt("topicId") == topicId) {
                JSONObject articles = new JSONObject();
                page(articles, new JSONObject(), "topicIssueId", new JSONArray().put(issue.getString("id")), null, null);
                data.put(issue.put("articles", articles.getJSONArray("data")));
            }
        }
        response.put("data", data).put("cursor", data.length()).put("totalCount", data.length());
        response.put("resultCode", "0").put("resultInfo", "success").put("success", true);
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
