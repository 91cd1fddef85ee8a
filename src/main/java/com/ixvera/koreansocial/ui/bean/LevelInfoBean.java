/*
 * Carries level data: the current level name and picture, lesson counts, remaining lessons, a
 * percent value and the next level name. It is Serializable, and its setters store any value
 * unchecked.
 */
package com.ixvera.koreansocial.ui.bean;

import java.io.Serializable;

public class LevelInfoBean implements Serializable {

    private String levelName;
    private String pic;
    private String nextLevelLessons;
    /**
     * lessons is an int, while nextLevelLessons and residueLessons are strings, so callers must
     * parse those before doing arithmetic with them.
     */
    private int lessons;
    private String residueLessons;
    /**
     * No range is enforced, so values outside 0 to 100 are stored as given.
     */
    private int percent;
    private String nextLevelName;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getNextLevelLessons() {
        return nextLevelLessons;
    }

    public void setNextLevelLessons(String nextLevelLessons) {
        this.nextLevelLessons = nextLevelLessons;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getResidueLessons() {
        return residueLessons;
    }

    public void setResidueLessons(String residueLessons) {
        this.residueLessons = residueLessons;
    }
}
