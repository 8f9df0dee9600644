/*
 * Holds one sport entry: its id, realia matter data, subject time, a single image and duration,
 * lists of durations and photos, a show flag and a list of SportOption choices. The index helpers
 * read the first three durations or photos without throwing on short or missing lists, and
 * getMImages pads the photo list to three slots in place. Because that padding changes the stored
 * list, later calls to getImagess and getImageByIndex see the placeholder StudentPhoto objects.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class Sport extends Base {

    private int participation = -1;//-1表示没有数据需要添加;
    /**
     * Starts at -1 like participation, so an unset score is distinct from a real 0.
     */
    private int mastery = -1;
    private String realiaImage;
    private long realiaMatterId;
    private String realiaMatterName;
    private String subjectTime;
    private long sportId;
    private String image;
    private String duration;
    private ArrayList<StudentPhoto> imagess;
    private ArrayList<String> durations;
    private boolean isShow;
    private List<SportOption> mSportOptions;

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the duration at index 0, 1 or 2. It returns an empty string when the list is null or
     * empty, when the index is past the end, or when the index is outside 0 to 2. For example,
     * with two durations, index 1 gives the second one and index 2 gives "".
     */
    public String getDurationByIndex(int index) {
        if (durations == null || durations.isEmpty()) {
            return "";
        }
        if (index == 0) {
            return durations.get(index);
        } else if (index == 1) {
            if (durations.size() > 1) {
                return durations.get(1);
            } else {
                return "";
            }
        } else if (index == 2) {
            if (durations.size() > 2) {
                return durations.get(index);
            } else {
                return "";
            }
        }
        return "";
    }

    public ArrayList<String> getDurations() {
        return durations;
    }

    public String getImage() {
        return image;
    }

    /**
     * Follows the same rules as getDurationByIndex but yields null instead of an empty string.
     * After getMImages has padded the list, indexes 0 to 2 return placeholder photos rather than
     * null.
     */
    public StudentPhoto getImageByIndex(int index) {
        if (imagess == null || imagess.isEmpty()) {
            return null;
        }
        if (index == 0) {
            return imagess.get(index);
        } else if (index == 1) {
            if (imagess.size() > 1) {
                return imagess.get(1);
            } else {
                return null;
            }
        } else if (index == 2) {
            if (imagess.size() > 2) {
                return imagess.get(index);
            } else {
                return null;
            }
        }
        return null;
    }

    public ArrayList<StudentPhoto> getImagess() {
        return imagess;
    }

    /**
     * Creates the list if it is null and appends empty StudentPhoto objects until it holds three,
     * so a list of one becomes three. Lists of three or more are left as they are.
     */
    public ArrayList<StudentPhoto> getMImages() {
        if (imagess == null) {
            imagess = new ArrayList<>();
        }

        if (imagess.size() < 3) {
            //补位
            for (int i = imagess.size(); i < 3; i++) {
                imagess.add(new StudentPhoto());
            }
        }
        return imagess;
    }

    public int getMastery() {
        return mastery;
    }

    public int getParticipation() {
        return participation;
    }

    public String getRealiaImage() {
        return realiaImage;
    }

    public long getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public long getSportId() {
        return sportId;
    }

    public List<SportOption> getSportOptions() {
        return mSportOptions;
    }

    public String getSubjectTime() {
        return subjectTime;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurations(ArrayList<String> durations) {
        this.durations = durations;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagess(ArrayList<StudentPhoto> imagess) {
        this.imagess = imagess;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public void setRealiaImage(String realiaImage) {
        this.realiaImage = realiaImage;
    }

    public void setRealiaMatterId(long realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }

    public void setSportOptions(List<SportOption> sportOptions) {
        this.mSportOptions = sportOptions;
    }

    public void setSubjectTime(String subjectTime) {
        this.subjectTime = subjectTime;
    }


}
