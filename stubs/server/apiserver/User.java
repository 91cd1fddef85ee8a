// Part of the API server stand-in, which answers the app in place of its own server (see ApiServer).
package apiserver;

import java.util.ArrayList;
import java.util.List;

/** One account and its profile, as the server keeps it. UserApi.profile turns it into JSON. */
final class User {
    final String id;
    String phone;
    String passwordSalt;
    String passwordHash;
    String wxOpenId;
    String qqOpenId;
    String invitationId = "";
    String invitationType = "";

    /** Profile completed (nickname, sex and birthday set through PERFECT_INFO). */
    boolean init;
    String nickName = "";
    /** "M", "F", or "" before the profile is completed. */
    String sex = "";
    /** Milliseconds since the epoch, null when not set. */
    Long birthday;
    /** -1 when not known. */
    int age = -1;
    /** Avatar URL. */
    String pic = "";
    /** Comma-joined URLs of the profile's banner pictures. */
    String homeImg = "";
    /** null when not set. */
    String signature;
    int height;
    int weight;
    /** City name, null when not set. */
    String areacName;
    /** null when not set. */
    String occupation;
    /** Ids of the chosen tags (catalogue "tags"), in the order sent. */
    final List<String> tagIds = new ArrayList<>();

    String level = "1";
    /** 0 none, 1 VIP, 2 SVIP. */
    int vipName;
    /** Anchor certification state; 0 = never applied. */
    int anchorType;
    /** 0 offline, 1 online, 2 idle, 3 busy. */
    int onlineStatus;
    /** Coins per minute of a voice / video call with this user. */
    int voiceFee;
    int videoFee;
    /** Coin balance: only a paid order or a rule of the server changes it. */
    long gold;
    /** The last place the user's app sent (people nearby), null until then. */
    Double latitude;
    Double longitude;
    /** Coins earned: calls and gifts received. */
    long income;
    /** Experience: one point for each coin spent on calls and gifts, and what tasks give; it sets level (catalogue "levels"). */
    long experience;
    /** Income that can be withdrawn, in fen (MY_WALLET, WITHDRAW_COMMIT). */
    long incomeFen;
    /** "1" at work (calls allowed), "0" do-not-disturb (GET_MODEL, SETTING_MODEL). */
    String workMode = "1";
    /** Days signed in a row (1..7) and the day of the last sign-in (epoch day, -1 never). */
    int signStreak;
    long lastSignDay = -1;
    final long createdAt = System.currentTimeMillis();

    User(String id) {
        this.id = id;
    }
}
