package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** One answer in the envelope {"code", "msg", "data"} (see ApiServer). */
final class Reply {
    final int code;
    final String msg;
    final JsonElement data;

    private Reply(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data == null ? JsonNull.INSTANCE : data;
    }

    /** Success; data may be a JsonElement, a String, a number, a boolean or null. */
    static Reply ok(Object data) {
        return ok(data, "操作成功");
    }

    static Reply ok(Object data, String msg) {
        JsonElement element = data instanceof JsonElement ? (JsonElement) data : ApiServer.GSON.toJsonTree(data);
        return new Reply(200, msg, element);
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
