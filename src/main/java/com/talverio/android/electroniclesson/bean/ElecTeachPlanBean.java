/*
 * Describes one teaching plan by its id, name, image value, outline text, tag list and activity
 * count. The getters and setters pass values through with no conversion.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class ElecTeachPlanBean extends Base{

    /**
     * Defaults to 0 when never assigned.
     */
    private int activityCount;
    private String image;
    private String name;
    private String outline;
    private ArrayList<String> tags;

    public long getTeachingPlanId() {
        return teachingPlanId;
    }

    public void setTeachingPlanId(long teachingPlanId) {
        this.teachingPlanId = teachingPlanId;
    }

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long teachingPlanId;

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }


}
