// Replacement of the IM SDK's connection (com.littlec.sdk, not served): one socket to the IM
// server (stubs.im.ImServer), one JSON object a line. A request carries "id" and gets an answer
// with "re" = id; anything with "push" is an event, handed to CMIMHelper on one dispatch thread.
package com.littlec.sdk.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.CMChatConfig;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class CMConnection {

    static final long TIMEOUT_MS = 10000;
    static final ExecutorService dispatcher = Executors.newSingleThreadExecutor();

    private final Socket socket = new Socket();
    private Writer out;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, ArrayBlockingQueue<JSONObject>> pending = new ConcurrentHashMap<>();
    volatile boolean closedByUs;

    /** Connects to CMChatConfig's server address and starts reading. */
    void open() throws IOException {
        String[] address = CMChatConfig.getServerAddress().split(":");
        socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), (int) TIMEOUT_MS);
        out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        Thread reader = new Thread("littlec-reader") {
            @Override
            public void run() {
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        final JSONObject json = JSON.parseObject(line);
                        if (json.containsKey("push")) {
                            dispatcher.execute(new Runnable() {
                                @Override
                                public void run() {
                                    CMIMHelper.onPush(CMConnection.this, json);
                                }
                            });
                        } else {
                            ArrayBlockingQueue<JSONObject> waiter = pending.remove(json.getInteger("re"));
                            if (waiter != null) {
                                waiter.offer(json);
                            }
                        }
                    }
                } catch (IOException ignored) {
                    // the socket closed
                }
                if (!closedByUs) {
                    dispatcher.execute(new Runnable() {
                        @Override
                        public void run() {
                            CMIMHelper.onDisconnected(CMConnection.this);
                        }
                    });
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    boolean isConnected() {
        return socket.isConnected() && !socket.isClosed();
    }

    /** Sends op with its fields and waits for the answer; a refusal is an XMPPErrorException. */
    JSONObject call(String op, Object... fields)
            throws SmackException.NoResponseException, SmackException.NotConnectedException,
            XMPPException.XMPPErrorException {
        if (!isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        JSONObject request = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            request.put((String) fields[i], fields[i + 1]);
        }
        int id = ids.incrementAndGet();
        request.put("id", id);
        request.put("op", op);
        ArrayBlockingQueue<JSONObject> waiter = new ArrayBlockingQueue<>(1);
        pending.put(id, waiter);
        JSONObject answer;
        try {
            synchronized (this) {
                out.write(request.toJSONString() + "\n");
                out.flush();
            }
            answer = waiter.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (IOException e) {
            throw new SmackException.NotConnectedException();
        } catch (InterruptedException e) {
            answer = null;
        } finally {
            pending.remove(id);
        }
        if (answer == null) {
            throw new SmackException.NoResponseException();
        }
        if (!answer.getBooleanValue("ok")) {
            throw new XMPPException.XMPPErrorException(
                    new XMPPError(XMPPError.Condition.not_allowed, answer.getString("error")));
        }
        return answer;
    }

    void close() {
        closedByUs = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
