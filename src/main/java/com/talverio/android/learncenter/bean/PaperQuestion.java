/*
 * Holds one question of a paper together with its answer state: text fields, score, several ids,
 * the raw options string with a parsed Option list, and Integer lists for answer and result.
 * Option, nested at the end, describes one choice with its own answer value, index, sort order and
 * a check flag. positions is the only field with behaviour: its getter creates an empty HashMap on
 * first use and keeps it, so later calls return that same map. Every other accessor reads or
 * writes its field directly, with no copying and no checks.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperQuestion extends Base {

    private String analysis;
    private long answerPaperId;
    private long answerQuestionId;
    private long createTime;
    private String name;
    private String nameLike;
    /**
     * A parsed optionList and a raw options string are both kept, and nothing here keeps them in
     * step, so updating one leaves the other unchanged.
     */
    private List<Option> optionList;
    private String options;
    private long organizeId;
    private long originId;
    private long paperId;
    private long personId;
    /**
     * Stays null in the field until getPositions creates it or setPositions assigns it.
     */
    private Map<Integer, Integer> positions;
    private long questionId;
    private String result;
    private int score;
    private String tagIds;
    private long tagSearch;
    private long teamId;
    private String teamName;
    private int type;
    /**
     * answer and resultList are separate lists with their own accessors; setting one does not
     * touch the other.
     */
    private List<Integer> answer;
    private List<Integer> resultList;

    public String getAnalysis() {
        return analysis;
    }

    public List<Integer> getAnswer() {
        return answer;
    }

    public long getAnswerPaperId() {
        return answerPaperId;
    }

    public long getAnswerQuestionId() {
        return answerQuestionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getNameLike() {
        return nameLike;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public String getOptions() {
        return options;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public long getOriginId() {
        return originId;
    }

    public long getPaperId() {
        return paperId;
    }

    public long getPersonId() {
        return personId;
    }

    /**
     * Never returns null. With no map stored it creates and stores a new HashMap, so entries the
     * caller puts into the returned map stay on this question: getPositions().put(0, 2) followed
     * by getPositions().get(0) yields 2. After setPositions(null), the next call starts again from
     * an empty map.
     */
    public Map<Integer, Integer> getPositions() {
        if (null == positions) {
            positions = new HashMap<>();
        }
        return positions;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getResult() {
        return result;
    }

    public List<Integer> getResultList() {
        return resultList;
    }

    public int getScore() {
        return score;
    }

    public String getTagIds() {
        return tagIds;
    }

    public long getTagSearch() {
        return tagSearch;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getType() {
        return type;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    public void setAnswerPaperId(long answerPaperId) {
        this.answerPaperId = answerPaperId;
    }

    public void setAnswerQuestionId(long answerQuestionId) {
        this.answerQuestionId = answerQuestionId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    /**
     * Stores the given reference as is; getPositions then returns this same map unless it is null.
     */
    public void setPositions(Map<Integer, Integer> positions) {
        this.positions = positions;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultList(List<Integer> resultList) {
        this.resultList = resultList;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTagSearch(long tagSearch) {
        this.tagSearch = tagSearch;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so an Option can be built without an enclosing PaperQuestion;
     * optionList holds these.
     */
    public static class Option extends Base {

        private int answer;
        private int index;
        private String name;
        private int sort;
        /**
         * Accessors for this flag are isCheck and setCheck, not getIsCheck or setIsCheck.
         */
        private boolean isCheck;

        public int getAnswer() {
            return answer;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
