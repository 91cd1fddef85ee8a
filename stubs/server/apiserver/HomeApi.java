// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The home tab (callers: ui/home/*, ui/home/fragment/*, the match popups): recommended users with
 * the banners of data.json ("homeBanners": picture files served by ProfileApi, pages served here), the men list, people nearby, the user search, the random
 * match and the automatic anchor call. Lists show other users whose profile is complete, leaving out
 * the users the caller has blocked and those who have blocked the caller; each is a HomeUserInfo
 * (see homeUser).
 */
final class HomeApi {
    /** Earth's mean radius in metres, for the distances between two places. */
    private static final double EARTH_RADIUS_M = 6371000d;

    private final Store store;
    /** The server's own address, for the banners' picture and page URLs. */
    private String baseUrl;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(ApiServer server) {
        baseUrl = server.baseUrl();
        server.route("GET", "/api/home/getHomePageInfo", this::recommend);        // HOME_RECOMMEND
        server.route("GET", "/api/home/getHomePageManUser", this::men);           // HOME_MAN
        server.route("GET", "/api/home/peopleNearby", this::nearby);              // NEAR_PERSON
        server.route("GET", "/api/home/searchUserInfo", this::search);            // SEARCH_URL
        server.route("GET", "/api/user/matchingUser", this::match);               // INIT_MATCH
        server.route("GET", "/dial/user/news/anchorList", this::anchorCall);      // ANCHOR_AUTO_CALL
        server.route("GET", "/api/banner/page", this::bannerPage);                // a banner's link
    }

    /**
     * HOME_RECOMMEND (GET size, current): {homeBannerList [{bannerUrl, url}], homeUserInfoList}: the
     * users of the other sex than the caller's (all users while the caller's sex is not set),
     * newest first, one page of them; the banners come with every page.
     */
    Reply recommend(Req req) {
        User me = req.user();
        List<User> users = new ArrayList<>();
        for (User u : others(me)) {
            if (me.sex.isEmpty() || !me.sex.equals(u.sex)) {
                users.add(u);
            }
        }
        Collections.reverse(users);
        JsonArray banners = new JsonArray();
        for (JsonElement e : store.catalogueArray("homeBanners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("bannerUrl", ProfileApi.fileUrl(baseUrl, b.get("bannerUrl").getAsString()));
            o.addProperty("url", baseUrl + "/api/banner/page?id=" + b.get("id").getAsString());
            banners.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("homeBannerList", banners);
        o.add("homeUserInfoList", slice(req, list(users, me, null, null)));
        return Reply.ok(o);
    }

    /**
     * HOME_MAN (GET size, current, latitude, longitude): a page of the male users, the richest
     * (largest coin balance) first, with the distance from the place sent when it is not 0,0.
     */
    Reply men(Req req) {
        User me = req.user();
        List<User> users = new ArrayList<>();
        for (User u : others(me)) {
            if ("M".equals(u.sex)) {
                users.add(u);
            }
        }
        users.sort(new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(b.gold, a.gold);
            }
        });
        Double lat = coordinate(req, "latitude");
        Double lng = coordinate(req, "longitude");
        if (lat != null && lng != null && lat == 0 && lng == 0) {
            lat = null;
            lng = null;
        }
        return Reply.page(req, list(users, me, lat, lng));
    }

    /**
     * NEAR_PERSON (GET size, current, latitude, longitude): keeps the place as the caller's, then a
     * page of the other users, nearest first; users whose place is not known come last, without a
     * distance. 0,0 is no place: the page then holds the others in order, without distances.
     */
    Reply nearby(Req req) {
        User me = req.user();
        Double lat = coordinate(req, "latitude");
        Double lng = coordinate(req, "longitude");
        if (lat == null || lng == null) {
            throw ApiException.refuse("无法获取位置信息");
        }
        if (lat == 0 && lng == 0) {
            // 0,0: the device has no fix yet, so the place is not known and no distance is given.
            return Reply.page(req, list(others(me), me, null, null));
        }
        me.latitude = lat;
        me.longitude = lng;
        List<User> users = others(me);
        users.sort(new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Double.compare(distanceOrMax(a, me), distanceOrMax(b, me));
            }
        });
        return Reply.page(req, list(users, me, lat, lng));
    }

    /**
     * SEARCH_URL (GET keyWord, size, current): a page of the users whose nickname holds the keyword
     * or whose id is the keyword; an empty keyword finds nobody.
     */
    Reply search(Req req) {
        User me = req.user();
        String keyWord = req.text("keyWord");
        List<User> users = new ArrayList<>();
        if (!keyWord.isEmpty()) {
            for (User u : others(me)) {
                if (u.id.equals(keyWord) || u.nickName.contains(keyWord)) {
                    users.add(u);
                }
            }
        }
        return Reply.page(req, list(users, me, null, null));
    }

    /**
     * INIT_MATCH (GET userId): one user of the other sex picked at random, as MatchPopWindow reads it
     * (HomeMatchBean): userId, nickName, pic, sex, age, height ("175cm", absent when not set),
     * areacName, tagDetails. Refused while there is nobody to match.
     */
    Reply match(Req req) {
        User me = req.user();
        List<User> candidates = new ArrayList<>();
        for (User u : others(me)) {
            if (!u.sex.equals(me.sex)) {
                candidates.add(u);
            }
        }
        if (candidates.isEmpty()) {
            throw ApiException.refuse("暂时没有匹配到有缘人，请稍后再试");
        }
        User u = candidates.get(store.randomInt(candidates.size()));
        JsonObject profile = UserApi.profile(store, u, me);
        JsonObject o = new JsonObject();
        for (String field : new String[]{"userId", "nickName", "pic", "sex", "age", "areacName", "tagDetails"}) {
            if (profile.has(field)) {
                o.add(field, profile.get(field));
            }
        }
        if (u.height > 0) {
            o.addProperty("height", u.height + "cm");
        }
        return Reply.ok(o);
    }

    /**
     * ANCHOR_AUTO_CALL (GET current, size): {newUser, userLists [{nickName, pic}]}. A man gets one
     * automatic call: the first time, newUser 0 and a page of the women (newest first) of whom the
     * app rings the first; from then on, and for anyone who is not a man, newUser 1 and no list.
     */
    Reply anchorCall(Req req) {
        User me = req.user();
        JsonArray anchors = new JsonArray();
        boolean ring = "M".equals(me.sex) && !store.anchorCalled.contains(me.id);
        if (ring) {
            List<User> women = new ArrayList<>();
            for (User u : others(me)) {
                if ("F".equals(u.sex)) {
                    women.add(u);
                }
            }
            Collections.reverse(women);
            for (User u : women) {
                JsonObject a = new JsonObject();
                a.addProperty("nickName", u.nickName);
                a.addProperty("pic", u.pic);
                anchors.add(a);
            }
            ring = anchors.size() > 0;
        }
        if (ring) {
            store.anchorCalled.add(me.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("newUser", ring ? 0 : 1);
        o.add("userLists", ring ? slice(req, anchors) : new JsonArray());
        return Reply.ok(o);
    }

    /** A banner's link (GET id): the banner's page from data.json, as HTML. */
    Reply bannerPage(Req req) {
        for (JsonElement e : store.catalogueArray("homeBanners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("id").getAsString().equals(req.text("id"))) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + b.get("title").getAsString()
                        + "</title></head><body>" + b.get("content").getAsString() + "</body></html>";
                return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        }
        throw ApiException.refuse("页面不存在");
    }

    // ---- helpers ----

    /** The users other than me with a complete profile, with no block between us, oldest first. */
    private List<User> others(User me) {
        List<User> out = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u != me && u.init && !store.blocked(me.id, u.id) && !store.blocked(u.id, me.id)) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * The users as HomeUserInfo: userId, nickName, pic, headImg (the avatar again), homeImg (the
     * first showcase picture, else the avatar), sex, age, signature, onlineStatus, voiceFee (text)
     * and, when both places are known, distance in metres.
     */
    private static JsonArray list(List<User> users, User me, Double lat, Double lng) {
        JsonArray out = new JsonArray();
        for (User u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.id);
            o.addProperty("nickName", u.nickName);
            o.addProperty("pic", u.pic);
            o.addProperty("headImg", u.pic);
            String cover = u.homeImg.split(",")[0].trim();
            o.addProperty("homeImg", cover.isEmpty() ? u.pic : cover);
            o.addProperty("sex", u.sex);
            o.addProperty("age", u.age);
            if (u.signature != null) {
                o.addProperty("signature", u.signature);
            }
            o.addProperty("onlineStatus", u.onlineStatus);
            o.addProperty("voiceFee", String.valueOf(u.voiceFee));
            if (lat != null && lng != null && u.latitude != null && u.longitude != null) {
                o.addProperty("distance", Math.round(distance(lat, lng, u.latitude, u.longitude)));
            }
            out.add(o);
        }
        return out;
    }

    /** One page (size, current as Reply.page reads them) of the items, as a plain array. */
    private static JsonArray slice(Req req, JsonArray items) {
        return Reply.page(req, items).data.getAsJsonObject().getAsJsonArray("records");
    }

    private static Double coordinate(Req req, String name) {
        try {
            return req.text(name).isEmpty() ? null : Double.valueOf(req.text(name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceOrMax(User u, User me) {
        if (u.latitude == null || u.longitude == null) {
            return Double.MAX_VALUE;
        }
        return distance(me.latitude, me.longitude, u.latitude, u.longitude);
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
