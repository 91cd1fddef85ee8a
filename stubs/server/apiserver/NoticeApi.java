// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the platform publishes: the notices tab's banners and notices (callers: ui/reward), and the
 * agreement and rule texts by code (callers: PactActivity, InViteActivity, ChatFragment). Texts,
 * banners and the notices published at start come from data.json, their pictures from the files
 * bundled beside this class.
 */
final class NoticeApi {
    private final Store store;
    /** The server's own address, for the pictures' URLs. */
    private String baseUrl;

    NoticeApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        baseUrl = server.baseUrl();
        server.route("GET", "/api/banner/listByType", this::banners);                               // LISTBYTYPE
        server.route("GET", "/api/v1/yixing/dogInformation/getAllInformation", this::notices);      // INFORMATION
        server.route("GET", "/api/v1/yixing/dogInformation/queryById", this::notice);               // DOGINFORMATION
        server.route("GET", "/api/destoon/finance/cash/getRechargeRules", this::pact);              // GET_PACT
    }

    /** LISTBYTYPE (GET type): the banners of that type, [{id, type, bannerUrl, url}], pictures served by ProfileApi. */
    Reply banners(Req req) {
        String type = req.text("type");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.catalogueArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (type.equals(b.get("type").getAsString())) {
                b.addProperty("bannerUrl", ProfileApi.fileUrl(baseUrl, b.get("bannerUrl").getAsString()));
                out.add(b);
            }
        }
        return Reply.ok(out);
    }

    /** INFORMATION (GET current, size): a page of notices, newest first, [{id, title, introduction, pic}]. */
    Reply notices(Req req) {
        JsonArray items = new JsonArray();
        for (JsonObject n : store.notices) {
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.add("title", n.get("title"));
            o.add("introduction", n.get("introduction"));
            o.addProperty("pic", ProfileApi.fileUrl(baseUrl, n.get("pic").getAsString()));
            items.add(o);
        }
        return Reply.page(req, items);
    }

    /** DOGINFORMATION (GET Id): one notice, {id, particularsTitle, particulars (HTML), createTime}. */
    Reply notice(Req req) {
        String id = req.text("Id");
        for (JsonObject n : store.notices) {
            if (id.equals(n.get("id").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("id", n.get("id"));
                o.add("particularsTitle", n.get("title"));
                o.add("particulars", n.get("particulars"));
                o.add("createTime", n.get("createTime"));
                return Reply.ok(o);
            }
        }
        throw ApiException.refuse("资讯不存在");
    }

    /** GET_PACT (GET code): the text (HTML) of the agreement or rules with that code. */
    Reply pact(Req req) {
        JsonElement pacts = store.catalogue("pacts");
        String code = req.text("code");
        if (pacts == null || code.isEmpty() || !pacts.getAsJsonObject().has(code)) {
            throw ApiException.refuse("协议不存在");
        }
        return Reply.ok(pacts.getAsJsonObject().get(code).getAsString());
    }
}
