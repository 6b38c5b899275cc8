package stubs.w;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement of the carrier's MMS centre (not to be had), part of W's replacement back end, which W's
 * MmsBroadcast reaches as its MMS proxy (the settings mms_proxy_host and mms_proxy_port).
 * {@link #send} keeps a message and gives the m-notification-ind that the carrier pushes to the
 * phone; a GET of the notification's content location (the MMS centre's {@code /mms/<id>}, asked
 * through the proxy) answers the message as an m-retrieve-conf (the binary OMA MMS encapsulation: sender, subject if any, date and one text part).
 */
public class MmsApi {

    public static void register(WServer server) {
        server.route("/mms/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/mms/".length());
            JSONObject message = server.part("mms").getJSONObject(id);
            if (message == null) {
                WServer.send(exchange, 404, "");
                return;
            }
            byte[] conf = retrieveConf(id, message);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.wap.mms-message");
            exchange.sendResponseHeaders(200, conf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(conf);
            }
        });
    }

    /** Keeps a message from {@code from} and returns the notification that announces it. */
    public static byte[] send(WServer server, String from, String subject, String text) {
        String id;
        synchronized (server) {
            JSONObject box = server.part("mms");
            id = "m" + (box.size() + 1);
            box.put(id, new JSONObject().fluentPut("from", from).fluentPut("subject", subject).fluentPut("text", text));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x8C);
        out.write(0x82); // m-notification-ind
        out.write(0x98);
        text(out, id); // transaction id
        out.write(0x83);
        text(out, "http://mmsc.example/mms/" + id); // content location, reached through the proxy
        return out.toByteArray();
    }

    private static byte[] retrieveConf(String id, JSONObject message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x8C);
        out.write(0x84); // m-retrieve-conf
        out.write(0x98);
        text(out, id);
        out.write(0x8D);
        out.write(0x92); // MMS version 1.2
        out.write(0x85); // date: long integer of seconds
        long seconds = System.currentTimeMillis() / 1000;
        out.write(4);
        for (int shift = 24; shift >= 0; shift -= 8) out.write((int) (seconds >> shift) & 0xFF);
        byte[] from = encoded(message.getString("from"));
        out.write(0x89);
        valueLength(out, from.length + 1);
        out.write(0x80); // address present
        out.write(from, 0, from.length);
        if (message.getString("subject") != null) { // the subject is optional
            out.write(0x96);
            byte[] subject = encoded(message.getString("subject"));
            out.write(subject, 0, subject.length);
        }
        out.write(0x84);
        out.write(0xA3); // application/vnd.wap.multipart.mixed
        byte[] data = message.getString("text").getBytes(StandardCharsets.UTF_8);
        out.write(1); // one part
        out.write(4); // its headers: text/plain; charset=utf-8
        uintvar(out, data.length);
        for (int b : new int[]{0x03, 0x83, 0x81, 0xEA}) out.write(b);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /** An encoded string in UTF-8 (charset 106). */
    private static byte[] encoded(String value) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        valueLength(out, text.length + 2);
        out.write(0xEA);
        out.write(text, 0, text.length);
        out.write(0);
        return out.toByteArray();
    }

    private static void text(ByteArrayOutputStream out, String value) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        out.write(text, 0, text.length);
        out.write(0);
    }

    private static void valueLength(ByteArrayOutputStream out, int length) {
        if (length < 31) {
            out.write(length);
        } else {
            out.write(31);
            uintvar(out, length);
        }
    }

    private static void uintvar(ByteArrayOutputStream out, long value) {
        int shift = 0;
        while ((value >> (shift + 7)) != 0) shift += 7;
        for (; shift > 0; shift -= 7) out.write((int) ((value >> shift) & 0x7F) | 0x80);
        out.write((int) (value & 0x7F));
    }
}
