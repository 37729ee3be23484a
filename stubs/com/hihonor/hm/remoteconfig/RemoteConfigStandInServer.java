/* Stand-in for the remote config service (a server that can't be had): a small HTTP server on
 * loopback. It keeps config items and a version that rises with each change; a POST answers with all
 * items and the version, or with code 460001 ("use your cache") when the request's cacheVersion is the
 * current version. The program finds it through its settings (remote_config_path). Its items at
 * start are those of its data file, remoteconfig/configs.json on the class path. */
package com.hihonor.hm.remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RemoteConfigStandInServer {
    private static RemoteConfigStandInServer running;

    private final ServerSocket socket;
    private final List<String[]> items = new ArrayList<>();
    private int version;
    private int requests;

    private RemoteConfigStandInServer(int port) throws IOException {
        try (InputStream data = RemoteConfigStandInServer.class.getResourceAsStream("/remoteconfig/configs.json")) {
            if (data != null) {
                JSONArray list = new JSONArray(new String(data.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    put(item.getString("key"), item.getString("value"), item.optString("groupName"));
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad remote config data", e);
        }
        socket = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "remote-config-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the server on the port (0: any free port) once; returns the running server. */
    public static synchronized RemoteConfigStandInServer start(int port) throws IOException {
        if (running == null || running.socket.isClosed()) {
            running = new RemoteConfigStandInServer(port);
        }
        return running;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public synchronized int getRequests() {
        return requests;
    }

    /** Sets one item; the config version rises. */
    public synchronized void put(String key, String value, String groupName) {
        items.removeIf(i -> i[0].equals(key));
        items.add(new String[]{key, value, groupName});
        version++;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                client.setSoTimeout(2000); // a client that sends nothing holds up no other
                handle(client);
            } catch (IOException | JSONException e) {
                // the next request is served
            }
        }
    }

    private void handle(Socket client) throws IOException, JSONException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String line;
        int length = 0;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        JSONObject request = new JSONObject(length == 0 ? "{}" : new String(body, 0, read));
        String answer = answer(request.optInt("cacheVersion", -1)).toString();
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private synchronized JSONObject answer(int cacheVersion) throws JSONException {
        requests++;
        JSONObject json = new JSONObject().put("version", version);
        if (cacheVersion == version && version > 0) {
            return json.put("code", 460001).put("msg", "config unchanged").put("data", JSONObject.NULL);
        }
        JSONArray data = new JSONArray();
        for (String[] item : items) {
            data.put(new JSONObject().put("key", item[0]).put("value", item[1]).put("groupName", item[2]));
        }
        return json.put("code", 0).put("msg", "ok").put("data", data);
    }
}
