// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** One answer in the envelope {"code", "msg", "data"} (see ApiServer). */
final class Reply {
    final int code;
    final String msg;
    final JsonElement data;
    /** When set, the answer is these bytes as they are (a file, a page), not the envelope. */
    final byte[] raw;
    final String contentType;

    private Reply(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data == null ? JsonNull.INSTANCE : data;
        this.raw = null;
        this.contentType = null;
    }

    private Reply(byte[] raw, String contentType) {
        this.code = 200;
        this.msg = "";
        this.data = JsonNull.INSTANCE;
        this.raw = raw;
        this.contentType = contentType;
    }

    /** A file or page served as it is, outside the envelope. */
    static Reply raw(byte[] bytes, String contentType) {
        return new Reply(bytes, contentType);
    }

    /** Success; data may be a JsonElement, a String, a number, a boolean or null. */
    static Reply ok(Object data) {
        return ok(data, "操作成功");
    }

    static Reply ok(Object data, String msg) {
        JsonElement element = data instanceof JsonElement ? (JsonElement) data : ApiServer.GSON.toJsonTree(data);
        return new Reply(200, msg, element);
    }

    /**
     * One page of items as the list screens read it: {records, total, current, size, pages}, with
     * current counted from 1 and size 10 when the request sends none.
     */
    static Reply page(Req req, JsonArray items) {
        int size = req.has("size") ? Integer.parseInt(req.text("size")) : 10;
        int current = req.has("current") ? Math.max(1, Integer.parseInt(req.text("current"))) : 1;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) {
            records.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", items.size());
        o.addProperty("current", current);
        o.addProperty("size", size);
        o.addProperty("pages", (items.size() + size - 1) / size);
        return ok(o);
    }

    static Reply error(int code, String msg) {
        return new Reply(code, msg, null);
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }
}
