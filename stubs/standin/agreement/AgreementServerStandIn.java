/* Stand-in for the agreement server (a server that can't be had): a small HTTP server on loopback
 * that answers an agreement page's request (/asm/agrFile/getHtmlFile, /asm/privacy/v1/summary.html)
 * with the page of the app's own assets that its agrNo names: 1563 the user agreement, 1538 the
 * privacy statement; another number answers 404. The program finds it through the setting that
 * AgreementConfig.baseUrl() reads (the system property magazine.agreement.base.url), which start()
 * writes. */
package standin.agreement;

import android.content.Context;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class AgreementServerStandIn {
    private static HttpServer running;

    private AgreementServerStandIn() {
    }

    /** Starts the server once and points the program's agreement address at it. */
    public static synchronized void start(Context context) throws IOException {
        if (running == null) {
            Context app = context.getApplicationContext();
            running = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
            running.createContext("/asm/", exchange -> serve(app, exchange));
            running.start();
        }
        System.setProperty("magazine.agreement.base.url", "http://127.0.0.1:" + running.getAddress().getPort());
    }

    private static void serve(Context context, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String agrNo = Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("agrNo");
        String asset = !path.equals("/asm/agrFile/getHtmlFile") && !path.equals("/asm/privacy/v1/summary.html") ? null
                : "1563".equals(agrNo) ? "user_agreement.html" : "1538".equals(agrNo) ? "privacy_statement.html" : null;
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        if (asset != null) {
            try (InputStream in = context.getAssets().open(asset)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    page.write(buffer, 0, n);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(asset == null ? 404 : 200, asset == null ? -1 : page.size());
        try (OutputStream out = exchange.getResponseBody()) {
            page.writeTo(out);
        }
    }
}
