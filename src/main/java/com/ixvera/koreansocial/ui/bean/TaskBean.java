/*
 * Holds one task as plain fields with getters and setters and no logic. taskName and picture are
 * text, and the rest are ints that default to 0.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * A task that earns experience: completed of totalCompleteCount done; type 1 is a newcomer task.
 */
public class TaskBean {

    private String taskName;
    private String picture;
    /**
     * taskType and type are two separate ints, and the newcomer marker is type, not taskType.
     */
    private int taskType;
    private int type;
    /**
     * Progress is completed over totalCompleteCount, e.g. 2 of 5. When totalCompleteCount is 0,
     * dividing the two as ints throws, so guard against it before computing a ratio.
     */
    private int completed;
    private int totalCompleteCount;
    private int experience;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getTotalCompleteCount() {
        return totalCompleteCount;
    }

    public void setTotalCompleteCount(int totalCompleteCount) {
        this.totalCompleteCount = totalCompleteCount;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }
}
