// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Posts (dynamics): the feeds, a user's posts, a post's detail, publishing and deleting, likes,
 * views, unlocking a paid post with coins, and the interaction notices (callers:
 * ui/community, ui/home/fragment/FollowFragment, ui/home/other, ui/videoplay,
 * ui/message/CommentMessageActivity and DynamicDetailActivity). Comments are in CommentApi.
 *
 * A post as the screens read it (HomeFollowBean) is written by post(...). type "1" pictures, "2" a
 * video, "3" text only; flagPay 1 paid (price coins unlock it for one viewer), 2 free. Every list
 * is latest first and leaves out the posts of users the caller has blocked.
 */
final class PostApi {
    private final Store store;
    private ApiServer server;

    PostApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        this.server = server;
        new CommentApi(store).register(server);
        server.route("GET", "/paicam/dog/user/relation/followRecommendation", this::followRecommend); // HOME_FOLLOW_RECOMMEND
        server.route("GET", "/paicam/dog/user/relation/followUserSDynamics", this::followFeed);       // HOME_FOLLOW
        server.route("GET", "/api/home/communityRecommendationClassification", this::categories);    // DYNAMIC_RECOMMEND_TYPE
        server.route("GET", "/api/dynamic/getCommunityRecommendation", this::categoryFeed);          // DYNAMIC_RECOMMEND
        server.route("GET", "/api/dynamic/communityVideo", this::videoFeed);                         // DYNAMIC_VIDEO
        server.route("GET", "/paicam/dog/user/relation/followMeSDynamics", this::userPosts);         // GET_USER_DYNAMIC
        server.route("GET", "/api/dynamic/getUserPicture", this::userPictures);                      // GET_USER_PICTURE
        server.route("GET", "/api/dynamic/getUserVideoList", this::userVideos);                      // GET_USER_VIDEO
        server.route("GET", "/api/dynamic/getDynamicById", this::detail);                            // DYNAMIC_DETAIL
        server.route("GET", "/api/dynamic/user/getAllAndComments", this::like);                      // DYNAMIC_NICE
        server.route("PUT", "/api/dynamic/updateNumber", this::view);                                // ADD_VIDEO_LOOK
        server.route("POST", "/api/paicam/user/unlock/unlockDynamic", this::unlock);                 // USER_LOCK_DYNAMIC
        server.route("GET", "/api/dynamic/pay/rule/getPaymentRules", this::priceRules);              // DYNAMIC_PRICE_RULE
        server.route("POST", "/api/dynamic/addDynamic", this::submit);                               // SUBMIT_DYNAMIC
        server.route("PUT", "/api/dynamic/delDunamic", this::delete);                                // DELETE_DYNAMIC
        server.route("GET", "/api/interact/getUserInteractList", this::notices);                     // HUDONG_MESSAGE_LIST
    }

    // ---- feeds ----

    /**
     * HOME_FOLLOW_RECOMMEND (size, current): other users with a completed profile, newest first:
     * userId, nickName, headImg, flagFollow.
     */
    Reply followRecommend(Req req) {
        User me = req.user();
        List<User> users = new ArrayList<>(store.users.values());
        Collections.reverse(users);
        JsonArray items = new JsonArray();
        for (User u : users) {
            if (u != me && u.init && !store.blocked(me.id, u.id)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.id);
                o.addProperty("nickName", u.nickName);
                o.addProperty("headImg", u.pic);
                o.addProperty("flagFollow", store.follows(me.id, u.id) ? 1 : 0);
                items.add(o);
            }
        }
        return Reply.page(req, items);
    }

    /** HOME_FOLLOW (size, current): the posts of the users the caller follows. */
    Reply followFeed(Req req) {
        User me = req.user();
        JsonArray items = new JsonArray();
        for (Post p : visible(me)) {
            if (store.follows(me.id, p.userId)) {
                items.add(post(p, me));
            }
        }
        return Reply.page(req, items);
    }

    /** DYNAMIC_RECOMMEND_TYPE (size, current): the categories, {id, name}. */
    Reply categories(Req req) {
        req.user();
        return Reply.page(req, store.catalogueArray("dynamicCategories"));
    }

    /** DYNAMIC_RECOMMEND (categoryId, size, current): the posts of one category. */
    Reply categoryFeed(Req req) {
        User me = req.user();
        JsonArray items = new JsonArray();
        for (Post p : visible(me)) {
            if (p.categoryId.equals(req.text("categoryId"))) {
                items.add(post(p, me));
            }
        }
        return Reply.page(req, items);
    }

    /** DYNAMIC_VIDEO (size, current): every video post. */
    Reply videoFeed(Req req) {
        User me = req.user();
        JsonArray items = new JsonArray();
        for (Post p : visible(me)) {
            if ("2".equals(p.type)) {
                items.add(post(p, me));
            }
        }
        return Reply.page(req, items);
    }

    /** GET_USER_DYNAMIC (userId, size, current): one user's posts, a page. */
    Reply userPosts(Req req) {
        return Reply.page(req, postsOf(req, null));
    }

    /** GET_USER_PICTURE (userId): one user's picture posts, the whole list. */
    Reply userPictures(Req req) {
        return Reply.ok(postsOf(req, "1"));
    }

    /** GET_USER_VIDEO (userId): one user's video posts, the whole list. */
    Reply userVideos(Req req) {
        return Reply.ok(postsOf(req, "2"));
    }

    private JsonArray postsOf(Req req, String type) {
        User me = req.user();
        User u = store.user(req.text("userId"));
        if (u == null) {
            throw ApiException.refuse("用户不存在");
        }
        JsonArray items = new JsonArray();
        for (Post p : visible(me)) {
            if (p.userId.equals(u.id) && (type == null || type.equals(p.type))) {
                items.add(post(p, me));
            }
        }
        return items;
    }

    /** DYNAMIC_DETAIL (id): one post. */
    Reply detail(Req req) {
        User me = req.user();
        return Reply.ok(post(find(req.text("id")), me));
    }

    // ---- likes, views, unlocking ----

    /** DYNAMIC_NICE (id): likes the post, or takes the caller's like back when there is one. */
    Reply like(Req req) {
        User me = req.user();
        Post p = find(req.text("id"));
        if (p.likedBy.remove(me.id)) {
            return Reply.ok(null, "已取消点赞");
        }
        p.likedBy.add(me.id);
        if (!p.userId.equals(me.id)) {
            store.postNotices.add(new Post.Notice(p.userId, 3, me.id, p.id, null));
        }
        return Reply.ok(null, "点赞成功");
    }

    /** ADD_VIDEO_LOOK (PUT form id): one more view of the post. */
    Reply view(Req req) {
        req.user();
        find(req.text("id")).views++;
        return Reply.ok(null);
    }

    /**
     * USER_LOCK_DYNAMIC (form id): takes the post's price from the caller's coins and unlocks it for
     * the caller. Free posts need no unlocking; the author's own and already unlocked posts cost
     * nothing again.
     */
    Reply unlock(Req req) {
        User me = req.user();
        Post p = find(req.text("id"));
        if (p.price <= 0) {
            throw ApiException.refuse("该动态无需解锁");
        }
        if (p.userId.equals(me.id) || p.unlockedBy.contains(me.id)) {
            return Reply.ok(null, "已解锁");
        }
        if (me.gold < p.price) {
            throw ApiException.refuse("金币不足，请先充值");
        }
        me.gold -= p.price;
        p.unlockedBy.add(me.id);
        return Reply.ok(null, "解锁成功");
    }

    // ---- publishing and deleting ----

    /** DYNAMIC_PRICE_RULE: the prices a paid post may have, [{price}]. */
    Reply priceRules(Req req) {
        req.user();
        return Reply.ok(store.catalogueArray("dynamicPriceRules"));
    }

    /**
     * SUBMIT_DYNAMIC (JSON content, dynamicCategoryId, flagPay "1" paid / "2" free, position, type,
     * url comma-joined, videoCover). A paid post costs the first price rule's coins. The author's
     * followers are told of it. data is the post.
     */
    Reply submit(Req req) {
        User me = req.user();
        String content = req.text("content");
        if (content.isEmpty()) {
            throw ApiException.refuse("请输入内容");
        }
        String categoryId = req.text("dynamicCategoryId");
        if (categoryName(categoryId) == null) {
            throw ApiException.refuse("请选择动态分类");
        }
        String type = req.text("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            throw ApiException.refuse("动态类型错误");
        }
        List<String> urls = new ArrayList<>();
        for (String url : req.text("url").split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        if (urls.isEmpty() && !"3".equals(type)) {
            throw ApiException.refuse("1".equals(type) ? "请上传图片" : "请上传视频");
        }
        Post p = new Post(store.newId(), me.id);
        p.content = content;
        p.categoryId = categoryId;
        p.type = type;
        p.position = req.text("position");
        p.urls.addAll(urls);
        p.videoCover = req.text("videoCover");
        if ("1".equals(req.text("flagPay"))) {
            JsonArray rules = store.catalogueArray("dynamicPriceRules");
            p.price = rules.size() == 0 ? 0 : rules.get(0).getAsJsonObject().get("price").getAsInt();
        }
        store.posts.put(p.id, p);
        for (String follower : store.follows.keySet()) {
            if (store.follows(follower, me.id)) {
                store.postNotices.add(new Post.Notice(follower, 4, me.id, p.id, null));
            }
        }
        return Reply.ok(post(p, me), "发布成功");
    }

    /** DELETE_DYNAMIC (PUT JSON id): only the author deletes a post. */
    Reply delete(Req req) {
        User me = req.user();
        Post p = find(req.text("id"));
        if (!p.userId.equals(me.id)) {
            throw ApiException.refuse("只能删除自己的动态");
        }
        store.posts.remove(p.id);
        return Reply.ok(null, "删除成功");
    }

    // ---- interaction notices ----

    /**
     * HUDONG_MESSAGE_LIST (size, current): the caller's interactions, latest first, while what they
     * tell of still stands: type "1" comment, "2" reply, "3" like, "4" a followed user's new post;
     * nickName and pic of who did it, text the comment, and the post's dynamicId, dynamicType,
     * userId (its author), content, url, homeImg (a video's cover), flagPay, isUnlock, price.
     */
    Reply notices(Req req) {
        User me = req.user();
        JsonArray items = new JsonArray();
        for (int i = store.postNotices.size() - 1; i >= 0; i--) {
            Post.Notice n = store.postNotices.get(i);
            Post p = store.posts.get(n.postId);
            User from = store.user(n.fromUserId);
            Post.Comment c = p == null || n.commentId == null ? null : CommentApi.comment(p, n.commentId);
            if (!n.toUserId.equals(me.id) || p == null || from == null || store.blocked(me.id, from.id)
                    || (n.commentId != null && c == null) || (n.type == 3 && !p.likedBy.contains(from.id))) {
                continue;
            }
            JsonObject post = post(p, me);
            JsonObject o = new JsonObject();
            o.addProperty("type", String.valueOf(n.type));
            o.addProperty("nickName", from.nickName);
            o.addProperty("pic", from.pic);
            o.addProperty("text", c == null ? "" : c.text);
            o.addProperty("createTime", String.valueOf(n.createdAt));
            o.addProperty("dynamicId", p.id);
            o.addProperty("dynamicType", p.type);
            o.addProperty("userId", p.userId);
            o.addProperty("content", p.content);
            o.add("url", post.get("url"));
            o.addProperty("homeImg", p.videoCover);
            o.add("flagPay", post.get("flagPay"));
            o.add("isUnlock", post.get("isUnlock"));
            o.add("price", post.get("price"));
            items.add(o);
        }
        return Reply.page(req, items);
    }

    // ---- the post as the screens read it ----

    /** The posts the viewer may see, latest first: not those of users the viewer blocked. */
    private List<Post> visible(User viewer) {
        List<Post> out = new ArrayList<>();
        for (Post p : store.posts.values()) {
            if (store.user(p.userId) != null && !store.blocked(viewer.id, p.userId)) {
                out.add(p);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private Post find(String id) {
        Post p = store.posts.get(id);
        if (p == null) {
            throw ApiException.refuse("动态不存在");
        }
        return p;
    }

    private String categoryName(String id) {
        for (JsonElement e : store.catalogueArray("dynamicCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id)) {
                return c.get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * HomeFollowBean: dynamicId, type, userId, nickName, headImg and pic (the author's avatar), sex,
     * age, onlineStatus, position, content, tags (the category's name), url, videoCover,
     * createTime (epoch ms), beforeTime (epoch s), browseNum, evaluateNum, niceNum and likeNum,
     * flagNice, flagFollow and isAttention, isBlock, flagPay, isUnlock (the viewer unlocked it, or
     * wrote it), price. Counts are strings, as the bean holds them.
     */
    private JsonObject post(Post p, User viewer) {
        User a = store.user(p.userId);
        JsonObject o = new JsonObject();
        o.addProperty("dynamicId", p.id);
        o.addProperty("type", p.type);
        o.addProperty("userId", a.id);
        o.addProperty("nickName", a.nickName);
        o.addProperty("headImg", a.pic);
        o.addProperty("pic", a.pic);
        o.addProperty("sex", a.sex);
        o.addProperty("age", String.valueOf(a.age));
        o.addProperty("onlineStatus", String.valueOf(a.onlineStatus));
        o.addProperty("position", p.position);
        o.addProperty("content", p.content);
        String category = categoryName(p.categoryId);
        o.addProperty("tags", category == null ? "" : category);
        o.addProperty("url", String.join(",", p.urls));
        o.addProperty("videoCover", p.videoCover);
        o.addProperty("createTime", String.valueOf(p.createdAt));
        o.addProperty("beforeTime", p.createdAt / 1000);
        o.addProperty("browseNum", String.valueOf(p.views));
        o.addProperty("evaluateNum", String.valueOf(p.comments.size()));
        o.addProperty("niceNum", String.valueOf(p.likedBy.size()));
        o.addProperty("likeNum", String.valueOf(p.likedBy.size()));
        o.addProperty("flagNice", p.likedBy.contains(viewer.id) ? "1" : "0");
        int follow = store.follows(viewer.id, a.id) ? 1 : 0;
        o.addProperty("flagFollow", follow);
        o.addProperty("isAttention", follow);
        o.addProperty("isBlock", store.blocked(viewer.id, a.id) ? 1 : 0);
        o.addProperty("flagPay", p.price > 0 ? 1 : 2);
        o.addProperty("isUnlock", p.unlockedBy.contains(viewer.id) || a == viewer ? 1 : 0);
        o.addProperty("price", String.valueOf(p.price));
        return o;
    }
}
