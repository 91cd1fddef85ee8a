// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relations between users. relationType: 1 follow, 2 fans (the users who follow me: lists only),
 * 3 visit (a profile view), 4 block.
 */
final class RelationApi {
    private final Store store;

    RelationApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("POST", "/paicam/dog/user/relation/addAttention", this::add);                 // FOLLOW
        server.route("DELETE", "/paicam/dog/user/relation/delete", this::delete);                  // DELETE_RELATION
        server.route("POST", "/paicam/dog/user/relation/queryRelationCount", this::count);         // GET_RELATION_COUNT
        server.route("GET", "/paicam/dog/user/relation/queryUserByRelation", this::list);          // GET_RELATION_LIST
    }

    /**
     * FOLLOW (form relationType, userRelationId): follow (not twice, nor with a block either way),
     * record a visit, or block the other user (not twice; it ends the follows both ways).
     */
    Reply add(Req req) {
        User me = req.user();
        User other = store.user(req.text("userRelationId"));
        if (other == null) {
            throw ApiException.refuse("用户不存在");
        }
        if (other == me) {
            throw ApiException.refuse("不能对自己操作");
        }
        switch (req.text("relationType")) {
            case "1":
                if (store.blocked(me.id, other.id)) {
                    throw ApiException.refuse("你已拉黑对方，请先移出黑名单");
                }
                if (store.blocked(other.id, me.id)) {
                    throw ApiException.refuse("由于对方的设置，你无法关注");
                }
                if (!Store.setOf(store.follows, me.id).add(other.id)) {
                    throw ApiException.refuse("你已关注过该用户");
                }
                return Reply.ok(null, "关注成功");
            case "3":
                Map<String, Long> visitors = store.visits.computeIfAbsent(other.id, k -> new java.util.LinkedHashMap<>());
                visitors.remove(me.id);
                visitors.put(me.id, System.currentTimeMillis());
                return Reply.ok(null);
            case "4":
                if (!Store.setOf(store.blocks, me.id).add(other.id)) {
                    throw ApiException.refuse("对方已在黑名单中");
                }
                // a block ends the follows between the two
                Store.setOf(store.follows, me.id).remove(other.id);
                Store.setOf(store.follows, other.id).remove(me.id);
                return Reply.ok(null, "已拉黑");
            default:
                throw ApiException.refuse("关系类型错误");
        }
    }

    /** DELETE_RELATION (form relationType, id = the other user): unfollow or unblock; refused when there is no such relation. */
    Reply delete(Req req) {
        User me = req.user();
        String type = req.text("relationType");
        Map<String, Set<String>> relation = "1".equals(type) ? store.follows : "4".equals(type) ? store.blocks : null;
        if (relation == null) {
            throw ApiException.refuse("关系类型错误");
        }
        if (!Store.setOf(relation, me.id).remove(req.text("id"))) {
            throw ApiException.refuse("1".equals(type) ? "你还没有关注该用户" : "对方不在黑名单中");
        }
        return Reply.ok(null, "1".equals(type) ? "已取消关注" : "已移出黑名单");
    }

    /** GET_RELATION_COUNT (form userId, else the caller): followCount, followersCount, visitorCount. */
    Reply count(Req req) {
        User me = req.user();
        User u = req.has("userId") && !req.text("userId").isEmpty() ? store.user(req.text("userId")) : me;
        if (u == null) {
            throw ApiException.refuse("用户不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("followCount", Store.setOf(store.follows, u.id).size());
        o.addProperty("followersCount", followers(u.id).size());
        Map<String, Long> visitors = store.visits.get(u.id);
        o.addProperty("visitorCount", visitors == null ? 0 : visitors.size());
        return Reply.ok(o);
    }

    /** GET_RELATION_LIST (relationType, size, current): the caller's follows, fans, visitors or blocked users, latest first. */
    Reply list(Req req) {
        User me = req.user();
        List<String> ids;
        switch (req.text("relationType")) {
            case "1":
                ids = new ArrayList<>(Store.setOf(store.follows, me.id));
                break;
            case "2":
                ids = followers(me.id);
                break;
            case "3":
                Map<String, Long> visitors = store.visits.get(me.id);
                ids = visitors == null ? new ArrayList<>() : new ArrayList<>(visitors.keySet());
                break;
            case "4":
                ids = new ArrayList<>(Store.setOf(store.blocks, me.id));
                break;
            default:
                throw ApiException.refuse("关系类型错误");
        }
        java.util.Collections.reverse(ids);
        JsonArray items = new JsonArray();
        for (String id : ids) {
            User u = store.user(id);
            if (u != null) {
                items.add(UserApi.profile(store, u, me));
            }
        }
        return Reply.page(req, items);
    }

    private List<String> followers(String userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : store.follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                out.add(e.getKey());
            }
        }
        return out;
    }
}
