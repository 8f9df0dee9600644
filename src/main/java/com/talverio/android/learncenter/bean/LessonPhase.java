/*
 * Holds the data for one learning item inside a course phase. This covers its ids, type, learn and
 * enable flags, live schedule, offline time, address and speaker, sign-in state, attachments,
 * homework state, teaching-material ids and feedback video ids. The LESSON_TYPE constants name the
 * lessonType codes, and the SIGN_STATUS constants are named for the signStatus codes. Apart from
 * needFullLearn, which reads videoStudyStatus, every method is a direct getter or setter.
 * Primitive fields default to 0, and reference fields default to null until set.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class LessonPhase extends Base {
    /**
     * Codes for lessonType. The values skip 103, 104 and 106, so a lessonType with one of those
     * values matches no constant here.
     */
    public static final int LESSON_TYPE_TXT = 100;             //图文
    public static final int LESSON_TYPE_VIDEO = 101;          //视频
    public static final int LESSON_TYPE_LIVE = 102;            //直播
    public static final int LESSON_TYPE_TEST = 105;           //测试
    public static final int LESSON_TYPE_REALIA = 107;         //教学资料
    public static final int LESSON_TYPE_OFFLINE = 108;        //线下课
    public static final int LESSON_TYPE_PRACTICA = 109;        //实训课
    public static final int LESSON_TYPE_HOME_WORK = 110;      //作业
    public static final int LESSON_TYPE_VOICE = 111;           //音频


    /**
     * Named for the signStatus field and running 0 to 3 in order. isSign is a separate int that
     * these constants do not describe.
     */
    public static final int  SIGN_STATUS_NO_START = 0;  // 0 未开始报名
	public static final int  SIGN_STATUS_SIGN = 1;	// 1 签到
    public static final int  SIGN_STATUS_TIMEOUT= 2;// 2 已超时
    public static final int SIGN_STATUS_SIGNED = 3;// 3 已签到
    /**
     * id : 581
     * time : 19:10-19:20
     * rank : 1
     * sectionId : 308
     * isLearn : 1
     * lessonId : 1
     * startTime : 2020-07-14 14:37
     * educationId : 795
     * educationLessonId : 1
     * educationSubPhaseId : 608
     * isEnableLearn : 1
     * lessonType : 101
     * lessonName : 数据库系统原理与应用教程（第3版）微课版
     * moduleId : 101
     * classHourId : 0
     * dataId : 1
     * videoStudyStatus : 0 // 0:自由学习,1:必须学完一次
     * name : 视频学习
     * accessory : [{"accessoryId":1,"downloadPath":"http://www.baidu.com","originalName":"我是附件","size":1024},{"accessoryId":2,"downloadPath":"http://www.baidu.com","originalName":"我是附件","size":1024}]
     *
     * liveStartTime : 1596470400000
     * liveEndTime : 1596470700000
     * description : 对Simulink进行说明。
     */

    private long id;
    /**
     * Held as preformatted text such as the 19:10-19:20 example above; nothing in this class
     * parses it.
     */
    private String time;
    private int rank;
    private long sectionId;
    private int isLearn;
    private long lessonId;
    /**
     * A formatted date-time string, unlike liveStartTime and liveEndTime, which are epoch
     * milliseconds, so the two kinds of value cannot be compared directly.
     */
    private String startTime;
    private long educationId;// 课程id  新：educationId
    /**
     * Still stored, read and written, but marked deprecated. The dataId comment says either this
     * field or dataId is present, so code that reads the lesson id may need to consult both.
     */
    @Deprecated
    private long educationLessonId;
    private long educationSubPhaseId;
    private int isEnableLearn;// 1表示可学，0表示不可学
    /**
     * Compared with the LESSON_TYPE constants above; it is 0 when unset, which matches none of
     * them.
     */
    private int lessonType;
    private String lessonName;// 名称
    private int moduleId;
    private long classHourId;//节id(与educationSubPhaseId二选一必存在一个，ID可点击进入直播界面)
    private long dataId;//课id (与educationLessonId二选一必存在一个)
    private int videoStudyStatus;//视频课特有参数
    private String name;
    private String description;
    /**
     * Null until set; getAccessory returns this list reference unchanged.
     */
    private List<Accessory> accessory;


    private long liveStartTime;// 时间戳 ms
    private long liveEndTime;// 时间戳   ms
    private String endTime;//结束时间
    private String speakerName;//讲师姓名
    private String speakerAvatar;//讲师头像
    private String address;//课程地址名称
    /**
     * With no value set it is 0, the same as SIGN_STATUS_NO_START, so a missing status and a
     * not-yet-started status look the same.
     */
    private int signStatus;

    private long preEducationLessonId;// 前置教学内容id

    public long getPreEducationLessonId() {
        return preEducationLessonId;
    }

    public void setPreEducationLessonId(long preEducationLessonId) {
        this.preEducationLessonId = preEducationLessonId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpeakerAvatar() {
        return speakerAvatar;
    }


    public void setSpeakerAvatar(String speakerAvatar) {
        this.speakerAvatar = speakerAvatar;
    }

    /**
     * Returns Object because the field is untyped, so callers must check the runtime type before
     * converting it. The field itself is declared below these accessors.
     */
    public Object getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(Object speakerId) {
        this.speakerId = speakerId;
    }

    private Object speakerId;//讲师id

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }


    /**
     * {
     * "moduleId":700101,
     * "educationId":1,
     * "educationSubPhaseId":2,
     * "educationLessonId":3,
     * "dataId":5
     * }
     */
    private int isSign;
    private long duration;//时长

    /**
     * A single long, whereas realiaMatterIds and feedBackVidoeIds are lists of ids.
     */
    private long realiaVideoIds;
    private int teacherRealiaStatus;
    /**
     * Declared as Object, so its runtime type depends on whatever value was assigned. Callers must
     * check it before casting.
     */
    private Object realiaVideoType;

    public int getTeacherRealiaStatus() {
        return teacherRealiaStatus;
    }

    public void setTeacherRealiaStatus(int teacherRealiaStatus) {
        this.teacherRealiaStatus = teacherRealiaStatus;
    }

    public Object getRealiaVideoType() {
        return realiaVideoType;
    }

    public void setRealiaVideoType(Object realiaVideoType) {
        this.realiaVideoType = realiaVideoType;
    }

    /**
     * Reads a list field declared just after this setter. It returns the stored reference, or null
     * if never set.
     */
    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    private List<Long> realiaMatterIds;


    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public void setRealiaVideoIds(long realiaVideoIds) {
        this.realiaVideoIds = realiaVideoIds;
    }

    /**
     * Separate from signStatus; the two are set independently and nothing keeps them consistent.
     */
    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Homework state is stored directly on the phase item, separate from the HomeWork type. All
     * three values read 0 when never set.
     */
    private int homeworkStatus;
    private long homeworkId;
    private int homeworkScore;

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public void setHomeworkScore(int homeworkScore) {
        this.homeworkScore = homeworkScore;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getEducationId() {
        return educationId;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    /**
     * The matching setter below is deprecated too. Both still work on the stored field, so
     * deprecation only produces a compiler warning.
     */
    @Deprecated
    public long getEducationLessonId() {
        return educationLessonId;
    }
@Deprecated
    public void setEducationLessonId(long educationLessonId) {
        this.educationLessonId = educationLessonId;
    }

    public long getEducationSubPhaseId() {
        return educationSubPhaseId;
    }

    public void setEducationSubPhaseId(long educationSubPhaseId) {
        this.educationSubPhaseId = educationSubPhaseId;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public void setIsEnableLearn(int isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public long getClassHourId() {
        return classHourId;
    }

    public void setClassHourId(long classHourId) {
        this.classHourId = classHourId;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public int getVideoStudyStatus() {
        return videoStudyStatus;
    }

    /**
     * True only when videoStudyStatus is exactly 1, meaning the video must be watched through
     * once. The default 0 and any other value return false.
     */
    public boolean needFullLearn(){
        return videoStudyStatus == 1;
    }
    public void setVideoStudyStatus(int videoStudyStatus) {
        this.videoStudyStatus = videoStudyStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Epoch milliseconds. In the doc example, 1596470700000 minus 1596470400000 is 300000 ms,
     * which is five minutes of live time.
     */
    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    /**
     * Epoch milliseconds, the same unit as liveStartTime, so liveEndTime minus liveStartTime gives
     * the live length in ms.
     */
    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public void setAccessory(List<Accessory> accessory) {
        this.accessory = accessory;
    }

    /**
     * Reads the list field declared at the end of the class. It returns the stored reference, or
     * null if never set.
     */
    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public void setFeedBackVidoeIds(List<Long> feedBackVidoeIds) {
        this.feedBackVidoeIds = feedBackVidoeIds;
    }

    private List<Long> feedBackVidoeIds;
}
