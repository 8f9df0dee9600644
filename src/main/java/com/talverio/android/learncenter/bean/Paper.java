/*
 * Holds one exam paper as a plain mutable record: identifiers, long time values, status and type
 * codes, score totals, counts per question kind, and the list of PaperQuestion entries that make
 * up the paper. Each getter returns its field as stored, except the two boxed counters trainCount
 * and haveExamCount. Their getters pass the Integer through Utility.intOrZero and return a
 * primitive int. Nothing is checked or derived between fields, so the counts, scores and question
 * list agree with each other only as far as whoever filled the object made them agree.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class Paper extends Base {

    /**
     * Identifiers are long while the counters below are int; keep these widths when copying
     * values, since narrowing a long id to int drops its high bits.
     */
    private long answerPaperId;
    private long createTime;
    /**
     * Times are plain long values with no ordering check, so nothing here stops endTime from being
     * earlier than startTime.
     */
    private long endTime;
    private int examStatusType;
    private long examTime;
    private long id;
    private String image;
    private int isShow;
    /**
     * The per-kind question counts are stored independently of questionCount and of the size of
     * questionVOS; no method sums or compares them.
     */
    private int judgeQuestionCount;
    private int manyQuestionCount;
    private String name;
    private String nameLike;
    private long organizeId;
    private long paperId;
    private int paperIssueType;
    /**
     * paperScore, scoreCount and successScore are separate ints; no method compares them or sets
     * paperSuccess from them.
     */
    private int paperScore;
    private boolean paperSuccess;
    private int paperSuccessType;
    private int passCount;
    private int questionCount;
    private int scoreCount;
    private int singleQuestiontCount;
    private int sortQuestionCount;
    private long startTime;
    private int successQuestion;
    private int successScore;
    private int type;
    /**
     * Boxed, so the field can hold null, but the getters for these two return a primitive int
     * rather than the Integer.
     */
    private Integer trainCount;
    private Integer haveExamCount;
    private List<PaperQuestion> questionVOS;

    public long getAnswerPaperId() {
        return answerPaperId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExamStatusType() {
        return examStatusType;
    }

    public long getExamTime() {
        return examTime;
    }

    /**
     * Goes through Utility.intOrZero instead of returning the field, which as a plain int return
     * would throw NullPointerException when unboxing a null.
     */
    public int getHaveExamCount() {
        return Utility.intOrZero(haveExamCount);
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getJudgeQuestionCount() {
        return judgeQuestionCount;
    }

    public int getManyQuestionCount() {
        return manyQuestionCount;
    }

    public String getName() {
        return name;
    }

    public String getNameLike() {
        return nameLike;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getPaperIssueType() {
        return paperIssueType;
    }

    public int getPaperScore() {
        return paperScore;
    }

    public int getPaperSuccessType() {
        return paperSuccessType;
    }

    public int getPassCount() {
        return passCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes are seen through
     * this Paper; null until set.
     */
    public List<PaperQuestion> getQuestionVOS() {
        return questionVOS;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getSingleQuestiontCount() {
        return singleQuestiontCount;
    }

    public int getSortQuestionCount() {
        return sortQuestionCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSuccessQuestion() {
        return successQuestion;
    }

    public int getSuccessScore() {
        return successScore;
    }

    /**
     * Same handling as getHaveExamCount: the nullable Integer goes through Utility.intOrZero
     * before being returned as int.
     */
    public int getTrainCount() {
        return Utility.intOrZero(trainCount);
    }

    public int getType() {
        return type;
    }

    /**
     * Reads the stored flag only; it is not computed from scores or passCount.
     */
    public boolean isPaperSuccess() {
        return paperSuccess;
    }

    public void setAnswerPaperId(long answerPaperId) {
        this.answerPaperId = answerPaperId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExamStatusType(int examStatusType) {
        this.examStatusType = examStatusType;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    /**
     * Accepts Integer, so null can be stored here.
     */
    public void setHaveExamCount(Integer haveExamCount) {
        this.haveExamCount = haveExamCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setJudgeQuestionCount(int judgeQuestionCount) {
        this.judgeQuestionCount = judgeQuestionCount;
    }

    public void setManyQuestionCount(int manyQuestionCount) {
        this.manyQuestionCount = manyQuestionCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public void setPaperIssueType(int paperIssueType) {
        this.paperIssueType = paperIssueType;
    }

    public void setPaperScore(int paperScore) {
        this.paperScore = paperScore;
    }

    public void setPaperSuccess(boolean paperSuccess) {
        this.paperSuccess = paperSuccess;
    }

    public void setPaperSuccessType(int paperSuccessType) {
        this.paperSuccessType = paperSuccessType;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionVOS(List<PaperQuestion> questionVOS) {
        this.questionVOS = questionVOS;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setSingleQuestiontCount(int singleQuestiontCount) {
        this.singleQuestiontCount = singleQuestiontCount;
    }

    public void setSortQuestionCount(int sortQuestionCount) {
        this.sortQuestionCount = sortQuestionCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSuccessQuestion(int successQuestion) {
        this.successQuestion = successQuestion;
    }

    public void setSuccessScore(int successScore) {
        this.successScore = successScore;
    }

    /**
     * Takes a primitive int that is autoboxed, so unlike setHaveExamCount this setter cannot leave
     * trainCount null.
     */
    public void setTrainCount(int trainCount) {
        this.trainCount = trainCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
