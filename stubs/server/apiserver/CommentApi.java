// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Comments on posts and replies to comments (callers: pop/CommentDetailPopupWindow,
 * ui/message/DynamicDetailActivity). A reply keeps the id of the comment it answers as pid; a
 * top-level comment has pid "". Registered by PostApi.
 */
final class CommentApi {
    /** Replies shown under each comment of the list before "more" asks for all of them. */
    private static final int REPLY_PREVIEW = 2;

    private final Store store;

    CommentApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        server.route("GET", "/api/dynamic/comment/getDynamicComments", this::list);     // DYNAMIC_COMMENT_LIST
        server.route("GET", "/api/dynamic/comment/viewReply", this::replies);           // GET_VIEWREPLY
        server.route("POST", "/api/dynamic/comment/replyToComments", this::add);        // DYNAMIC_ADD_COMMENT
        server.route("POST", "/api/dynamic/comment/deleteComment", this::delete);       // DYNAMIC_DELETE_COMMENT
    }

    /**
     * DYNAMIC_COMMENT_LIST (id = the post, current, size): the post's top-level comments, latest
     * first (CommentBean: commentId, userId, nickName, pic, sex, level "LV<n>", vipName, createTime
     * epoch ms, content), each with its first replies in secondaryCommentList.
     */
    Reply list(Req req) {
        User me = req.user();
        Post p = post(req.text("id"));
        JsonArray items = new JsonArray();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Post.Comment c = p.comments.get(i);
            User u = store.user(c.userId);
            if (!isTopLevel(c) || u == null || store.blocked(me.id, u.id)) {
                continue;
            }
            JsonObject o = reply(p, c, u);
            o.addProperty("sex", u.sex);
            o.addProperty("level", "LV" + u.level);
            o.addProperty("vipName", u.vipName);
            JsonArray preview = new JsonArray();
            for (JsonObject r : repliesTo(p, c, me)) {
                if (preview.size() < REPLY_PREVIEW) {
                    preview.add(r);
                }
            }
            o.add("secondaryCommentList", preview);
            items.add(o);
        }
        return Reply.page(req, items);
    }

    /** GET_VIEWREPLY (id = a comment, current, size): the replies to it, oldest first. */
    Reply replies(Req req) {
        User me = req.user();
        String id = req.text("id");
        for (Post p : store.posts.values()) {
            Post.Comment c = comment(p, id);
            if (c != null) {
                JsonArray items = new JsonArray();
                for (JsonObject r : repliesTo(p, c, me)) {
                    items.add(r);
                }
                return Reply.page(req, items);
            }
        }
        throw ApiException.refuse("评论不存在");
    }

    /**
     * DYNAMIC_ADD_COMMENT (JSON text, articleId = the post, articleCommentPid = the comment answered,
     * absent for a top-level comment). The post's author (for a comment) or the answered comment's
     * author (for a reply) is told of it.
     */
    Reply add(Req req) {
        User me = req.user();
        String text = req.text("text");
        if (text.isEmpty()) {
            throw ApiException.refuse("请输入评论内容");
        }
        Post p = post(req.text("articleId"));
        String pid = req.text("articleCommentPid");
        Post.Comment parent = null;
        if (!pid.isEmpty() && !"0".equals(pid)) {
            parent = comment(p, pid);
            if (parent == null) {
                throw ApiException.refuse("评论不存在");
            }
        }
        Post.Comment c = new Post.Comment(store.newId(), me.id, text, parent == null ? "" : parent.id);
        p.comments.add(c);
        String to = parent == null ? p.userId : parent.userId;
        if (!to.equals(me.id)) {
            store.postNotices.add(new Post.Notice(to, parent == null ? 1 : 2, me.id, p.id, c.id));
        }
        return Reply.ok(null, "评论成功");
    }

    /** DYNAMIC_DELETE_COMMENT (form commentId): only its author deletes a comment; its replies go with it. */
    Reply delete(Req req) {
        User me = req.user();
        String id = req.text("commentId");
        for (Post p : store.posts.values()) {
            Post.Comment c = comment(p, id);
            if (c == null) {
                continue;
            }
            if (!c.userId.equals(me.id)) {
                throw ApiException.refuse("只能删除自己的评论");
            }
            for (Iterator<Post.Comment> it = p.comments.iterator(); it.hasNext(); ) {
                Post.Comment each = it.next();
                if (each == c || each.pid.equals(c.id)) {
                    it.remove();
                }
            }
            return Reply.ok(null, "删除成功");
        }
        throw ApiException.refuse("评论不存在");
    }

    static Post.Comment comment(Post p, String id) {
        for (Post.Comment c : p.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static boolean isTopLevel(Post.Comment c) {
        return c.pid.isEmpty() || "0".equals(c.pid);
    }

    private Post post(String id) {
        Post p = store.posts.get(id);
        if (p == null) {
            throw ApiException.refuse("动态不存在");
        }
        return p;
    }

    private List<JsonObject> repliesTo(Post p, Post.Comment parent, User viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Post.Comment c : p.comments) {
            User u = store.user(c.userId);
            if (c.pid.equals(parent.id) && u != null && !store.blocked(viewer.id, u.id)) {
                out.add(reply(p, c, u));
            }
        }
        return out;
    }

    /** A comment as SecondaryComment / ReplyBean read it: commentId, dynamicId, userId, nickName, pic, content, createTime. */
    private static JsonObject reply(Post p, Post.Comment c, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.id);
        o.addProperty("dynamicId", p.id);
        o.addProperty("userId", u.id);
        o.addProperty("nickName", u.nickName);
        o.addProperty("pic", u.pic);
        o.addProperty("content", c.text);
        o.addProperty("createTime", c.createdAt);
        return o;
    }
}
