// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** One post (dynamic) as the server keeps it; each area turns it into the JSON its screens read. */
final class Post {
    final String id;
    final String userId;
    final long createdAt = System.currentTimeMillis();
    String content = "";
    /** As the publishing screen sends it (pictures, video...). */
    String type = "";
    String categoryId = "";
    /** City the author posted from, "" when not known. */
    String position = "";
    /** Picture URLs, or the video's URL first. */
    final List<String> urls = new ArrayList<>();
    String videoCover = "";
    /** Coins that unlock the post; 0 = free. */
    int price;
    int views;
    final Set<String> likedBy = new LinkedHashSet<>();
    final Set<String> unlockedBy = new LinkedHashSet<>();
    final List<Comment> comments = new ArrayList<>();

    Post(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    /** A comment on a post; pid is the comment it answers, or "" / "0" for a top-level one. */
    static final class Comment {
        final String id;
        final String userId;
        final String text;
        final String pid;
        final long createdAt = System.currentTimeMillis();

        Comment(String id, String userId, String text, String pid) {
            this.id = id;
            this.userId = userId;
            this.text = text;
            this.pid = pid;
        }
    }

    /**
     * An interaction for a post's author (or a follower): 1 a comment on my post, 2 a reply to my
     * comment, 3 a like of my post, 4 a new post by someone I follow. Kept when it happens; shown
     * only while what it tells of still stands (PostApi.notices).
     */
    static final class Notice {
        final String toUserId;
        final int type;
        final String fromUserId;
        final String postId;
        /** The comment told of (types 1 and 2), else null. */
        final String commentId;
        final long createdAt = System.currentTimeMillis();

        Notice(String toUserId, int type, String fromUserId, String postId, String commentId) {
            this.toUserId = toUserId;
            this.type = type;
            this.fromUserId = fromUserId;
            this.postId = postId;
            this.commentId = commentId;
        }
    }
}
