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
}
