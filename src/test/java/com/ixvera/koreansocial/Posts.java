package com.ixvera.koreansocial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.ui.MainActivity;

import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


/** Users, posts, likes and comments made through the server's own endpoints, for the post tests. */
final class Posts {

    /** The main screens opened by a test; cleanUp brings them back to the front. */
    static final List<ActivityController<MainActivity>> MAIN_SCREENS = new ArrayList<>();

    private Posts() {
    }

    /**
     * Ends a test: every request under way is answered, and every main screen opened comes back to
     * the front (its feeds stop answering a viewer) and is closed, so that nothing reaches the next
     * test.
     */
    static void cleanUp() throws ReflectiveOperationException {
        settle();
        for (ActivityController<MainActivity> main : MAIN_SCREENS) {
            main.pause().resume();
            settle();
            main.pause().stop().destroy();
        }
        MAIN_SCREENS.clear();
    }

    /** Waits until no request of the app is under way and every answer has reached its screen. */
    static void settle() throws ReflectiveOperationException {
        AppTestCase.settle();
    }

    /** A complete account; answers its token header. Ids are given out from "100001" up. */
    static String user(int n) throws IOException {
        return Accounts.registerComplete(AppTestCase.server, "1360000000" + n, "secret123");
    }

    /** Publishes a post in category 1 as the app does; answers its id. */
    static String publish(String token, String type, String url, boolean paid) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("content", "post " + url);
        body.addProperty("dynamicCategoryId", "1");
        body.addProperty("flagPay", paid ? "1" : "2");
        body.addProperty("position", "");
        body.addProperty("type", type);
        body.addProperty("url", url);
        body.addProperty("videoCover", "2".equals(type) ? "cover.jpg" : "");
        return call(token, "POST", NetUrlUtils.SUBMIT_DYNAMIC, body).getAsJsonObject().get("dynamicId").getAsString();
    }

    /** Session.call for a request that must succeed; answers data. */
    static JsonElement call(String token, String method, String url, JsonObject body) throws IOException {
        JsonObject envelope = Session.call(method, url, token, body);
        if (envelope.get("code").getAsInt() != 200) {
            throw new IOException(envelope.toString());
        }
        return envelope.get("data");
    }

    /** The row at position of a list, laid out long enough to hold every row. */
    static View row(RecyclerView list, int position) {
        boolean across = list.getLayoutManager().canScrollHorizontally();
        list.measure(View.MeasureSpec.makeMeasureSpec(across ? 20000 : 1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
