package stubs.q;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One service of Q's replacement back end under /protocol/{service}/{method}: the arguments come
 * as a JSON array, the answer is {"code", "out"}; calls are answered one at a time.
 */
abstract class ProtocolApi implements HttpHandler {

    /** Answers one call: fills out and gives the code (0 ok). */
    abstract int call(String method, String uid, JSONArray a, List<Object> out);

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        JSONArray a = JSON.parseArray(QServer.read(ex.getRequestBody()));
        String uid = ex.getRequestHeaders().getFirst("X-Uid");
        List<Object> out = new ArrayList<>();
        int code;
        synchronized (this) {
            code = call(path[path.length - 1], uid, a == null ? new JSONArray() : a, out);
        }
        QServer.answer(ex, code, out);
    }

    /** A data file of stubs/q, parsed. */
    static JSONObject seed(String name) {
        try (InputStream in = ProtocolApi.class.getResourceAsStream("/stubs/q/" + name)) {
            return JSON.parseObject(QServer.read(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
