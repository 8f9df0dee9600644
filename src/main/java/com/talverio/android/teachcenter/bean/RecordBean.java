/*
 * Serializable student record that bundles identity, class and organization ids, free-text
 * assessment fields, media (images, video, photos, attachments), social counters (likes, messages,
 * comments) and list-display state. Most members are plain accessors, but a few derive values:
 * getLink fills in a missing URL scheme, getSingleStuId picks the first linked student, and
 * isLiked, isRemind, isSync and isMan turn integer codes into booleans. The display state
 * (showDate, isExpend, isBottom, bottomHeight) changes only through setters and is never computed
 * from the record data.
 */
package com.talverio.android.teachcenter.bean;

import android.text.TextUtils;

import com.talverio.android.teachcenter.bean.dto.CommentBean;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.bean.old.StudentLife;
import com.talverio.android.teachcenter.bean.old.StudentPerformance;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {
    /**
     * recordId is a boxed Long, so it stays null when unset; recordTime is a primitive and
     * defaults to 0.
     */
    private Long recordId;
    private long recordTime;

    private Long organizeId;
    private String organizeName;
    private String studentName;
    private long classRoomId;
    private int type;

    /**
     * Changed only by setShowDate; nothing here derives it from recordTime.
     */
    private boolean showDate;
    /**
     * Kept apart from the students list: getSingleStuId reads the list, not this field, so the two
     * ids can differ.
     */
    private Long studentId;

    private List<StudentPerformance> performances;
    private List<StudentLife> lifes;

    private int msgCount;
    private int likeAmount;
    /**
     * setComments swaps in a whole new list, and getComments returns the stored reference itself,
     * so a caller that edits that list edits this record's comments.
     */
    private List<CommentBean> comments;

    private List<AlbumPhoto> photos;

    /**
     * Integer code read by isLiked, which is true only for the value 1; the default 0 and every
     * other value mean not liked.
     */
    private int likeAble;

    private String pack;
    private String learnStatus;

    /**
     * isRemind is true only when this equals 1; getRemind returns the raw code.
     */
    private int remind;
    /**
     * getIsSync returns the raw code, isSync is true only for 1, and setIsSync writes the code
     * unchanged.
     */
    private int isSync;
    private StudentHealth studentHealth;

    private String interested;
    private String independent;
    private String operationFrequency;
    private String reason;
    private String grasp;
    private int mastery;
    private String goal;
    private String challenge;

    private String sportContent;

    private String performanceContent;//超弱运动表现

    private int participation;
    private String realiaImage;
    private String realiaMatterName;
    private long realiaMatterId;//超弱课程

    private String shareH5;

    /**
     * List-display state that starts as false, false and 0 and changes only through setExpend,
     * setBottom and setBottomHeight.
     */
    private boolean isExpend;
    private boolean isBottom;
    private int bottomHeight;

    private String sensitive;
    private String sensitiveContent;
    private String title;
    private String link;
    private String studentAvatar;
    private String duration;
    private String content;
    /**
     * Numeric code: isMan treats 100 and 101 as male, and every other value, including the default
     * 0, as not male.
     */
    private int studentSex;
    private List<String> images;
    private List<FuJianBean> attaches;
    private String videoImage;
    private String videoUrl;
    private Long dynamicId;
    private String minorGoal;
    private String workContent;

    /**
     * Read by getSingleStuId and replaced as a whole by setStudents.
     */
    private List<SchoolClassStudent> students;

    /**
     * Nested monthly evaluation payload, with a getter but no setter.
     */
    private MonthCommentDTO monthEvaluation;//益智记录

    public List<FuJianBean> getAttaches() {
        return attaches;
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public String getChallenge() {
        return challenge;
    }

    public long getClassRoomId() {
        return classRoomId;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public String getGoal() {
        return goal;
    }

    public String getGrasp() {
        return grasp;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIndependent() {
        return independent;
    }

    public String getInterested() {
        return interested;
    }

    public int getIsSync() {
        return isSync;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public List<StudentLife> getLifes() {
        return lifes;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public String getLink() {
        if (!TextUtils.isEmpty(link) && !link.startsWith("http://") && !link.startsWith("https://")) {
            link = "http://" + link;
        }
        return link;
    }

    public int getMastery() {
        return mastery;
    }

    public String getMinorGoal() {
        return minorGoal;
    }

    public MonthCommentDTO getMonthEvaluation() {
        return monthEvaluation;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getOperationFrequency() {
        return operationFrequency;
    }

    public Long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public String getPack() {
        return pack;
    }

    public int getParticipation() {
        return participation;
    }

    public String getPerformanceContent() {
        return performanceContent;
    }

    public List<StudentPerformance> getPerformances() {
        return performances;
    }

    public List<AlbumPhoto> getPhotos() {
        return photos;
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

    public String getReason() {
        return reason;
    }

    public Long getRecordId() {
        return recordId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getRemind() {
        return remind;
    }

    public String getSensitive() {
        return sensitive;
    }

    public String getSensitiveContent() {
        return sensitiveContent;
    }

    public String getShareH5() {
        return shareH5;
    }

    public Long getSingleStuId() {
        // Returns the studentId of the first entry in students, or null when the list is null or
        // empty. With three students, only the first one's id comes back.
        if (students != null && !students.isEmpty()) {
            return students.get(0).getStudentId();
        }
        return null;
    }

    public String getSportContent() {
        return sportContent;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public Long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public List<SchoolClassStudent> getStudents() {
        return students;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWorkContent() {
        return workContent;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public boolean isLiked() {
        return likeAble == 1;
    }

    public boolean isMan() {
        return studentSex == 101 || studentSex == 100;
    }

    public boolean isRemind() {
        return remind == 1;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public boolean isSync() {
        return 1 == isSync;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setClassRoomId(long classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public void setLifes(List<StudentLife> lifes) {
        this.lifes = lifes;
    }

    /**
     * There is no boolean setter for the like state; pass 1 to make isLiked return true.
     */
    public void setLikeAble(int likeAble) {
        this.likeAble = likeAble;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    public void setPhotos(List<AlbumPhoto> photos) {
        this.photos = photos;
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

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setStudents(List<SchoolClassStudent> students) {
        this.students = students;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * @description 上课附件
     */
    public static class FuJianBean implements Serializable {
        /**
         * fileSize, suffix and uploadTime have no getters or setters; only fileSizeFormat, name
         * and url can be reached.
         */
        private long fileSize;
        private String suffix;
        private long uploadTime;
        private String fileSizeFormat;
        private String name;
        private String url;

        public String getFileSizeFormat() {
            return fileSizeFormat;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setFileSizeFormat(String fileSizeFormat) {
            this.fileSizeFormat = fileSizeFormat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * @description 学生健康参数
     */
    public class StudentHealth implements Serializable {
        /**
         * Public field with no accessors. Unlike the static FuJianBean, StudentHealth is an inner
         * class, so each instance is bound to an enclosing RecordBean.
         */
        public List<CommonBean> studentHealths;
    }
}
