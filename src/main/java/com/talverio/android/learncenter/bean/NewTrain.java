/*
 * Models a training program: its timing, organization, a list of MajorPhase entries, counters for
 * phases and lessons, and pointers to the last phase, subphase and lesson studied. Two derived
 * getters serve display: getTrainImage picks the first image as a cover, and getUITrainDate joins
 * the formatted start and end dates. Status uses the five TRAIN_STATUS_* codes, 100 through 104.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class NewTrain extends Base {

    /**
     * Training status codes start at 100 and run consecutively. status and these constants are
     * plain ints, so a value outside 100 to 104 is stored without complaint.
     */
    public static final int TRAIN_STATUS_NO_START = 100;
    public static final int TRAIN_STATUS_START    = 101;
    public static final int TRAIN_STATUS_CANCEL   = 102;
    public static final int TRAIN_STATUS_PASS     = 103;
    public static final int TRAIN_STATUS_REJECT   = 104;
    /**
     * day is a long here but an int in MajorPhase, so copying between the two needs a narrowing
     * cast.
     */
    private long         day;
    private String       description;
    private long         educationId;
    private long         educationModelId;
    private long         endTime;
    private long         id;
    // 上次学习专业Id
    private long             lastEducationPhaseId;
    // 上次学习环节Id
    private long             lastEducationSubPhaseId;
    // 上次学习课程Id
    private long             lastEducationLessonId;
    // 上次学习课程名称
    private String           lastEducationLessonName;
    /**
     * Lesson and phase counters are stored as given. None is recomputed from educationPhases, so
     * they change only through their setters and can differ from that list's contents.
     */
    private int              learnLessonNumber;
    private int              learnPhaseNumber;
    private int              lessonNumber;
    private long             organizeId;
    private String           organizeName;
    /**
     * personCount and persons are typed Object, so callers must check the runtime type before
     * casting.
     */
    private Object           personCount;
    private List<String>     images;
    /**
     * Phases of this training. The list is null until set and is returned by reference.
     */
    private List<MajorPhase> educationPhases;
    private long             startTime;
    private String           name;
    // 训练状态，取值见 TRAIN_STATUS_* 常量
    private int              status;
    private Object           persons;
    private int              phaseNumber;
    /**
     * personStatus is a separate int from status, and nothing here relates it to the
     * TRAIN_STATUS_* codes.
     */
    private int              personStatus;

    public long getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public long getEducationId() {
        return educationId;
    }

    public long getEducationModelId() {
        return educationModelId;
    }

    public List<MajorPhase> getEducationPhases() {
        return educationPhases;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public String getLastEducationLessonName() {
        return lastEducationLessonName;
    }

    public long getLastEducationPhaseId() {
        return lastEducationPhaseId;
    }

    public long getLastEducationSubPhaseId() {
        return lastEducationSubPhaseId;
    }

    public int getLearnLessonNumber() {
        return learnLessonNumber;
    }

    public int getLearnPhaseNumber() {
        return learnPhaseNumber;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public String getName() {
        return name;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public Object getPersonCount() {
        return personCount;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public Object getPersons() {
        return persons;
    }

    public int getPhaseNumber() {
        return phaseNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTrainImage() {
        // Guards against both a null and an empty list, so callers get null rather than an
        // exception when there is no image; any caller showing the image must handle that null.
        if (null == images || images.isEmpty()) {
            return null;
        }
        // Only the first entry is used: with images ["a.jpg", "b.jpg"], the cover is "a.jpg".
        return images.get(0);
    }

    public String getUITrainDate() {
        // Formats each timestamp through DateTime.formatDashedDate and joins the two with a single
        // hyphen. An unset start or end is the long 0 and is still formatted rather than left out.
        return String.format("%s-%s", DateTime.formatDashedDate(getStartTime()), DateTime.formatDashedDate(getEndTime()));
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public void setEducationModelId(long educationModelId) {
        this.educationModelId = educationModelId;
    }

    public void setEducationPhases(List<MajorPhase> educationPhases) {
        this.educationPhases = educationPhases;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public void setLastEducationLessonName(String lastEducationLessonName) {
        this.lastEducationLessonName = lastEducationLessonName;
    }

    public void setLastEducationPhaseId(long lastEducationPhaseId) {
        this.lastEducationPhaseId = lastEducationPhaseId;
    }

    public void setLastEducationSubPhaseId(long lastEducationSubPhaseId) {
        this.lastEducationSubPhaseId = lastEducationSubPhaseId;
    }

    public void setLearnLessonNumber(int learnLessonNumber) {
        this.learnLessonNumber = learnLessonNumber;
    }

    public void setLearnPhaseNumber(int learnPhaseNumber) {
        this.learnPhaseNumber = learnPhaseNumber;
    }

    public void setLessonNumber(int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setPersonCount(Object personCount) {
        this.personCount = personCount;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public void setPersons(Object persons) {
        this.persons = persons;
    }

    public void setPhaseNumber(int phaseNumber) {
        this.phaseNumber = phaseNumber;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
