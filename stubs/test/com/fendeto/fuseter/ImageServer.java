// Stand-in for the server of fused images: GET /A.B.png, A and B in 1..151, answers a PNG
// placeholder, A's colour behind a disc of B's colour; anything else answers 404.
// It listens on 127.0.0.1, on a free port the first time and on the same port after a stop.
package com.fendeto.fuseter;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ImageServer {
    private static final Pattern PATH = Pattern.compile("/(\\d{1,3})\\.(\\d{1,3})\\.png");
    private static HttpServer server;
    private static int port;
    /** The path of the last image served. */
    public static volatile String lastServed;

    /** Starts the server, if it is not running, and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> {
                Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
                byte[] png = m.matches() ? image(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
                if (png == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    lastServed = exchange.getRequestURI().getPath();
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                }
                exchange.close();
            });
            server.start();
            port = server.getAddress().getPort();
        }
        return "http://127.0.0.1:" + port + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static byte[] image(int a, int b) throws IOException {
        if (a < 1 || a > 151 || b < 1 || b > 151) {
            return null;
        }
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(a / 151f, 0.5f, 0.9f));
        g.fillRect(0, 0, 100, 100);
        g.setColor(Color.getHSBColor(b / 151f, 0.9f, 0.6f));
        g.fillOval(20, 20, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
