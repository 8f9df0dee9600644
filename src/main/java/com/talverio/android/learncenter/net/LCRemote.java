/*
 * Wraps the learning-center HTTP endpoints as static methods, each of which builds a
 * RequestParams, hands it to the XZNetClient singleton and reports back through the caller's
 * INetCallBack. Calls that name a service segment go through requestWithPath with "apitrain", and
 * the rest go through requestCustom with only an endpoint path. Where a typed result is wanted, an
 * anonymous IParser reads the raw response into a ResData wrapper with Gson and returns its single
 * data object or its array. The paged list calls share buildPageParams and, while parsing, pass
 * the server's paging data into the PageInfo the caller supplied, so that object carries state
 * from one page request to the next.
 */
package com.talverio.android.learncenter.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.Certificate;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.talverio.android.learncenter.bean.HomeWork;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.bean.LessonWithRealia;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.bean.PaperAnswer;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

/**
 *
 * 名称：LCRemote
 * 描述：网络请求
 */

public class LCRemote {

    /**
     * 查询员工试卷列表
     *
     * @param context
     * @param pageInfo
     * @param callBack
     */
    public static void listStaffPapers(Context context, final PageInfo pageInfo, INetCallBack<List<Paper>> callBack) {

        // Paging fields come from buildPageParams, which also starts from the shared base
        // parameters. The fixed examRegionType of 101 is added on top of them, for this list only.
        RequestParams params = buildPageParams(pageInfo);
        params.put("examRegionType", 101);
        // requestCustom takes only an endpoint path, while requestWithPath, used further down,
        // also takes the "apitrain" service segment before the path.
        XZNetClient.getInstance().requestCustom(context, false, "/answer/paper/list/staff", params, new IParser<List<Paper>>() {

            @Override
            public List<Paper> parse(Gson gson, int code, Headers headers, String response) {
                ArrayPaperData resData = gson.fromJson(response, ArrayPaperData.class);
                // The server's paging data is handed to pageInfo.copy as a side effect of parsing.
                // Because buildPageParams reads size and page back from this same object, whatever
                // copy writes here feeds the next request made with it.
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callBack);
    }
    
    /**
     * 播放进度跟踪，更新 course_person 的 lastVideoTime
     *
     * @param classHourId
     * @param lastVideoTime
     * @param callBack
     */
    public static void reportVideoTime(Context context, long classHourId, long lastVideoTime, INetCallBack
            callBack) {
       
        // Both values go out as longs. No parser is passed, so nothing here turns the response
        // into a typed result for the raw INetCallBack.
        RequestParams params = new RequestParams();
        params.put("lastVideoTime", lastVideoTime);
        params.put("classHourId", classHourId);
        // The second argument is false here. getCoursePersonInfo shows that this slot is where a
        // caller's isShowProgressBar flag goes.
        XZNetClient.getInstance().requestWithPath(context,false,"apitrain", "/coursePerson/videoTime", params,null,callBack);
    }
    
    
    /**
     * 标记学习到此课时
     *
     * @param context
     * @param classHourId
     * @param callBack
     */
    public static void learnClassHour(Context context, long classHourId, INetCallBack callBack) {
        
        RequestParams params = new RequestParams();
        params.put("classHourId", classHourId);
        // Sent through the apitrain service keyed by class hour. learnEducationLesson sends the
        // same kind of request keyed by education lesson, through requestCustom instead.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/coursePerson/learn", params, null, callBack);
    }
    
    /***
     * 提交作业
     * @param context
     * @param homeworkId
     * @param content
     * @param material
     * @param callBack
     *
     */
    public static void submitHomework(Context context, long homeworkId, String content, String material,
                                      INetCallBack callBack) {
       
        RequestParams params = new RequestParams();
        // The id is sent as a string, so 42 becomes "42". getHomeWorkInfo sends this key the same
        // way, while the other ids in this class go as longs.
        params.put("homeworkId", homeworkId + "");
        // TextUtils.isEmpty is true for both null and "", so a blank content or material is left
        // out rather than sent empty. With content "" and material null, only homeworkId goes out.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(material)) {
            params.put("material", material);
        }
        // Passes true in the slot that getCoursePersonInfo fills with isShowProgressBar, and no
        // parser.
        XZNetClient.getInstance().requestCustom(context,true, "/homework/submit", params,null,callBack);
    }
    
    /**
     * 老版本学习课时
     * @param context
     * @param learnId
     * @param lessonId
     * @param callBack
     */
    @Deprecated
    public static void startTrainLesson(Context context, long learnId, long lessonId, INetCallBack callBack) {
       
        // learnId is sent under the key trainStaffId. This form posts to a /train path, while
        // learnEducationLesson uses /person/education.
        RequestParams params = new RequestParams("trainStaffId", learnId);
        params.put("lessonId", lessonId);
        XZNetClient.getInstance().requestCustom(context,false,"/train/lesson/learn", params,null,callBack);
    }
    
    /**
     * 针对单个课时开始学习，标记学习到此课时
     * @param context
     * @param educationLessonId
     * @param callBack
     */
    public static void learnEducationLesson(Context context, long educationLessonId, INetCallBack callBack) {
       
        RequestParams params = new RequestParams();
        // A single id keyed educationLessonId, sent with the boolean slot set to false.
        params.put("educationLessonId", educationLessonId);
        XZNetClient.getInstance().requestCustom(context,false,"/person/education/learn", params,null,callBack);
    }
    
    /***
     * 编辑视频课
     * @param context
     * @param realiaVideoId
     * @param materials
     * @param callBack
     *
     */
    public static void editRealiaVideo(Context context, long realiaVideoId, List<VideoMaterial> materials,
                                       INetCallBack callBack) {
       
        RequestParams params = new RequestParams("realiaVideoId", realiaVideoId);
        // A fresh Gson turns the whole materials list into one JSON string, which travels as the
        // single parameter materialVOS next to realiaVideoId.
        params.put("materialVOS", new Gson().toJson(materials));
        XZNetClient.getInstance().requestCustom(context, true,"/realiaVideo/edit", params,null, callBack);
    }

    /**
     * 查询证书列表
     *
     * @param context
     * @param pageInfo
     * @param callBack
     */
    public static void listCertificates(Context context, final PageInfo pageInfo, INetCallBack<List<Certificate>> callBack) {
       
        // Follows the same paging pattern as listStaffPapers, but goes through the apitrain
        // service and adds no examRegionType.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/certificateRecord/list", buildPageParams(pageInfo), new IParser<List<Certificate>>() {
            
            @Override
            public List<Certificate> parse(Gson gson, int code, Headers headers, String response) {
                ArrayCertificateResData resData = gson.fromJson(response, ArrayCertificateResData.class);
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callBack);
    }
    
    /**
     * 查询课程列表
     *
     * @param context
     * @param pageInfo
     * @param callBack
     */
    public static void listCourses(Context context, final PageInfo pageInfo, INetCallBack<List<CoursePerson>> callBack) {
        
        // Hits /coursePerson/courseList and reads CoursePerson items. listMyCourses hits
        // /coursePerson/list and reads MyCourse items, with the same PageInfo handling.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/coursePerson/courseList", buildPageParams(pageInfo), new IParser<List<CoursePerson>>() {
            
            @Override
            public List<CoursePerson> parse(Gson gson, int code, Headers headers, String response) {
                ArrayCoursePersonResData resData = gson.fromJson(response, ArrayCoursePersonResData.class);
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
            
        }, callBack);
    }
    
    /**
     * 查询我的课程列表
     *
     * @param context
     * @param pageInfo
     * @param callBack
     */
    public static void listMyCourses(Context context, final PageInfo pageInfo, INetCallBack<List<MyCourse>> callBack) {
       
        // Each call to this method, like the other list methods, needs the same PageInfo instance
        // that earlier pages used if paging is to advance from the server's values.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/coursePerson/list", buildPageParams(pageInfo), new IParser<List<MyCourse>>() {
            
            @Override
            public List<MyCourse> parse(Gson gson, int code, Headers headers, String response) {
                ArrayMyCourseResData resData = gson.fromJson(response, ArrayMyCourseResData.class);
                pageInfo.copy(resData.getPageInfo());
                return resData.getArrayData();
            }
        }, callBack);
    }
    
    /**
     * 报名课程
     *
     * @param context
     * @param courseAssignmentId 课程id
     * @param callBack
     */
    public static void applyCourse(Context context, long courseAssignmentId, INetCallBack callBack) {
       
        RequestParams params = new RequestParams();
        params.put("courseAssignmentId", courseAssignmentId);
        // Posted with the boolean slot set to true and no parser, so the callback receives no
        // typed result.
        XZNetClient.getInstance().requestWithPath(context, true, "apitrain", "/coursePerson/apply", params,null, callBack);
    }
    
    /**
     * 查询试卷提交状态
     *
     * @param context
     * @param paperId
     * @param callBack
     */
    public static void checkPaperStatus(Context context, long paperId, long dataId, int examRegionType, long personId, INetCallBack<Paper>
            callBack) {
       
        RequestParams params = new RequestParams("paperId", paperId);
        params.put("personId", personId);
        params.put("examRegionType", examRegionType);
        // dataId is optional: only positive values are sent. dataId 0, or any negative value,
        // sends just paperId, personId and examRegionType.
        if (dataId > 0) {
            params.put("dataId", dataId);
        }
        // Reads the response into PaperResData and hands back its single Paper. startLessonPaper,
        // getPaperInfo and getAnswerPaperInfo use the same wrapper.
        XZNetClient.getInstance().requestCustom(context, false, "/answer/paper/status/check", params, new IParser<Paper>() {
            @Override
            public Paper parse(Gson gson, int code, Headers headers, String response) {
                PaperResData resData = gson.fromJson(response, PaperResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /**
     * 签到确认
     *
     * @param context
     * @param qrCode
     * @param callBack
     */
    public static void signInClassHour(Context context, String qrCode, long classHourId, INetCallBack callBack) {
        
        RequestParams params = new RequestParams("qrCode", qrCode);
        params.put("classHourId", classHourId);
        // qrCode and classHourId both go to the apitrain sign endpoint. signOutClassHour puts the
        // same two values in the other order and sends them to signOut.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/coursePerson/sign", params,null, callBack);
    }
    
    /***
     * 开始试卷
     * @param context
     * @param paperId
     * @param callBack
     */
    public static void startLessonPaper(Context context, long paperId, long dataId, int examRegionType, long personId,
                                        INetCallBack<Paper> callBack) {
       
        // Takes the same parameters and the same dataId rule as checkPaperStatus, but posts to the
        // lesson start endpoint with the boolean slot set to true.
        RequestParams params = new RequestParams("paperId", paperId);
        params.put("personId", personId);
        params.put("examRegionType", examRegionType);
        if (dataId > 0) {
            params.put("dataId", dataId);
        }
        XZNetClient.getInstance().requestCustom(context, true, "/answer/paper/lesson/start", params, new IParser<Paper>() {
            @Override
            public Paper parse(Gson gson, int code, Headers headers, String response) {
                PaperResData resData = gson.fromJson(response, PaperResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /***
     * 提交试卷答案
     * @param context
     * @param answerPaperId
     * @param questionAnswers
     * @param callBack
     */
    public static void submitPaperResult(Context context, long answerPaperId, long examTime, List<PaperAnswer> questionAnswers,
                                         INetCallBack<Paper> callBack) {
       
        RequestParams params = new RequestParams("answerPaperId", answerPaperId);
        params.put("examTime", examTime);
        // The answers are turned into one JSON string under questionVOS, and examTime travels next
        // to it as a long. No parser is passed to requestCustom here.
        params.put("questionVOS", new Gson().toJson(questionAnswers));
        XZNetClient.getInstance().requestCustom(context, true, "/answer/paper/result", params, null, callBack);
    }
    
    /**
     * Used only by the four paged list calls. It starts from NetParams.baseParams() instead of an
     * empty RequestParams, so those requests also carry the shared base fields. It then adds size
     * and page, read from the given PageInfo at the moment of the call.
     */
    private static RequestParams buildPageParams(PageInfo pageInfo) {
        RequestParams params = NetParams.baseParams();
        params.put("size", pageInfo.getSize());
        params.put("page", pageInfo.getPageNum());
        return params;
    }

    /**
     * 根据materialId查询资源详情
     *
     * @param context
     * @param materialId
     * @param callBack
     */
    public static void getMaterialInfo(Context context, long materialId, INetCallBack<LessonResource> callBack) {
        
        // The two-argument RequestParams constructor builds the one-entry map directly, with
        // materialId as its only key.
        XZNetClient.getInstance().requestCustom(context, false, "/material/info", new RequestParams("materialId", materialId), new IParser<LessonResource>() {
            @Override
            public LessonResource parse(Gson gson, int code, Headers headers, String response) {
                LessonResourceResData resData = gson.fromJson(response, LessonResourceResData.class);
                return resData.getData();
            }
        }, callBack);
    }


    /**
     * 查询报名课程详情
     *
     * @param context
     * @param isShowProgressBar
     * @param coursePersonId    课程id
     * @param callBack
     */
    public static void getCoursePersonInfo(Context context, boolean isShowProgressBar, long coursePersonId, INetCallBack<MyCourse> callBack) {
       
        RequestParams params = new RequestParams();
        params.put("coursePersonId", coursePersonId);
        // Unlike most calls here, the boolean slot is the caller's isShowProgressBar rather than a
        // fixed value. The response is read into MyCourseResData.
        XZNetClient.getInstance().requestWithPath(context, isShowProgressBar, "apitrain", "/coursePerson/info", params, new IParser<MyCourse>() {
            
            @Override
            public MyCourse parse(Gson gson, int code, Headers headers, String response) {
                MyCourseResData resData = gson.fromJson(response, MyCourseResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /**
     * 增加培训记录
     *
     * @param context
     * @param coursePersonId
     * @param callBack
     */
    public static void addCoursePersonRecord(Context context, boolean isShowProgressBar, long coursePersonId, INetCallBack
            callBack) {
        
        RequestParams params = new RequestParams();
        params.put("coursePersonId", coursePersonId);
        // Passes the caller's progress flag as well, with no parser, so the callback receives no
        // typed result.
        XZNetClient.getInstance().requestWithPath(context, isShowProgressBar, "apitrain", "/coursePersonRecord/add", params,null, callBack);
    }

    /**
     * 获取试卷详情
     *
     * @param context
     * @param paperId
     * @param callBack
     */
    public static void getPaperInfo(Context context, long paperId, int examRegionType, INetCallBack<Paper> callBack) {
        
        RequestParams params = new RequestParams("paperId", paperId);
        // examRegionType goes next to paperId without any range check. The response uses
        // PaperResData like the other paper calls.
        params.put("examRegionType", examRegionType);
        XZNetClient.getInstance().requestCustom(context, true, "/paper/info", params, new IParser<Paper>() {
            
            @Override
            public Paper parse(Gson gson, int code, Headers headers, String response) {
                PaperResData resData = gson.fromJson(response, PaperResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /***
     * 查看答卷详情
     * @param context
     * @param answerPaperId
     * @param callBack
     */
    public static void getAnswerPaperInfo(Context context, long answerPaperId, INetCallBack<Paper> callBack) {
      
        // Looks up an answered paper by answerPaperId, the same id submitPaperResult sends, and
        // returns the Paper from PaperResData.
        XZNetClient.getInstance().requestCustom(context, true,"/answer/paper/info", new RequestParams("answerPaperId", answerPaperId), new IParser<Paper>() {
            @Override
            public Paper parse(Gson gson, int code, Headers headers, String response) {
                PaperResData resData = gson.fromJson(response, PaperResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /**
     * 获取直播课程详情或者视频详情
     *
     * @param context
     * @param realiaMatterId  直播 or 视频课 id
     * @param callBack
     */
    public static void getRealiaMatterInfo(Context context, long realiaMatterId, INetCallBack<LessonWithRealia> callBack) {
      
        // The single realiaMatterId argument serves both the live and the video kind. The result
        // is read through LessonWithRealiaResData.
        XZNetClient.getInstance().requestCustom(context, true,"/realiaMatter/info", new RequestParams("realiaMatterId", realiaMatterId), new IParser<LessonWithRealia>() {
            @Override
            public LessonWithRealia parse(Gson gson, int code, Headers headers, String response) {
                LessonWithRealiaResData resData = gson.fromJson(response, LessonWithRealiaResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 获取证书
     *
     * @param context
     * @param callBack
     */
    public static void readCertificate(Context context, INetCallBack<Certificate> callBack) {
        // Sends an empty RequestParams, so the request carries no arguments from the app, and
        // returns the single Certificate from CertificateResData.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/certificateRecord/read", new RequestParams(), new IParser<Certificate>() {
            
            @Override
            public Certificate parse(Gson gson, int code, Headers headers, String response) {
                CertificateResData resData = gson.fromJson(response, CertificateResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /**
     * 获取作业详情
     *
     * @param context
     * @param homeWorkId
     * @param callBack
     */
    public static void getHomeWorkInfo(Context context, long homeWorkId, INetCallBack<HomeWork> callBack) {
       
        // homeWorkId is turned into a string, the same form submitHomework uses for the homeworkId
        // key.
        XZNetClient.getInstance().requestCustom(context,true, "/homework/info", new RequestParams("homeworkId", homeWorkId + ""), new IParser<HomeWork>() {
            @Override
            public HomeWork parse(Gson gson, int code, Headers headers, String response) {
                HomeWorkResData resData = gson.fromJson(response, HomeWorkResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /***
     * 签到
     * @param context
     * @param qrCode
     * @param callBack
     */
    public static void signInEducationLesson(Context context, String qrCode, long educationLessonId,
                                             INetCallBack callBack) {
       
        RequestParams params = new RequestParams("qrCode", qrCode);
        params.put("educationLessonId", educationLessonId);
        // Unlike signInClassHour, this goes through requestCustom without the apitrain segment and
        // sets the boolean slot to true.
        XZNetClient.getInstance().requestCustom(context,true,"/person/education/sign",params, null,callBack);
    }
    
    /**
     * 签退确认
     *
     * @param context
     * @param qrCode
     * @param callBack
     */
    public static void signOutClassHour(Context context, String qrCode, long classHourId, INetCallBack callBack) {
       
        RequestParams params = new RequestParams("classHourId", classHourId);
        params.put("qrCode", qrCode);
        // Sends the same two values as signInClassHour, put in the other order, to signOut with
        // the boolean slot set to true.
        XZNetClient.getInstance().requestWithPath(context,true,"apitrain", "/coursePerson/signOut", params,null,callBack);
    }
    
    /**
     * 进入学习页面
     *
     * @param context
     * @param classId
     * @param callBack
     */
    public static void getClassHourInfo(Context context, long classId, INetCallBack<ClassHour> callBack) {
        
        // classId is sent under the key classHourId and the result is read into ClassHourResData.
        XZNetClient.getInstance().requestWithPath(context, true, "apitrain", "/coursePerson/lessonInfo", new RequestParams("classHourId", classId), new IParser<ClassHour>() {
            @Override
            public ClassHour parse(Gson gson, int code, Headers headers, String response) {
                ClassHourResData resData = gson.fromJson(response, ClassHourResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 根据课时id查询课时记录
     *
     * @param context
     * @param educationLessonId
     * @param callBack
     */
    public static void getEducationLessonInfo(Context context, long educationLessonId, INetCallBack<ClassHour> callBack) {
        
        // educationLessonId is also sent under the key classHourId. This call and getClassHourInfo
        // therefore differ only in endpoint and boolean slot, and both read ClassHourResData.
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/coursePerson/educationLessonInfo", new RequestParams("classHourId", educationLessonId), new IParser<ClassHour>() {
            @Override
            public ClassHour parse(Gson gson, int code, Headers headers, String response) {
                ClassHourResData resData = gson.fromJson(response, ClassHourResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /**
     * 查询课时讲师
     *
     * @param context
     * @param coursePersonId
     * @param callBack
     */
    public static void listLecturers(Context context, long coursePersonId, INetCallBack<List<User>> callBack) {
        
        XZNetClient.getInstance().requestWithPath(context, false, "apitrain", "/coursePerson/lecturerList", new RequestParams("coursePersonId", coursePersonId), new IParser<List<User>>() {
            @Override
            public List<User> parse(Gson gson, int code, Headers headers, String response) {
                // The lecturer list is read with getArrayData and has no paging, so no PageInfo is
                // involved.
                ArrayTeacherUserResData resData = gson.fromJson(response, ArrayTeacherUserResData.class);
                return resData.getArrayData();
            }
        }, callBack);
    }
    
    /***
     * 根据课程id 查询课程资源
     * @param context
     * @param educationLessonId
     * @param callBack
     */
    public static void getLessonPhaseInfo(Context context, long educationLessonId, INetCallBack<LessonPhase> callBack) {
        
        // This and getEducationLessonPhaseInfo both read LessonPhaseResData keyed by
        // educationLessonId. They differ only in endpoint and in the boolean slot, true here and
        // false there.
        XZNetClient.getInstance().requestCustom(context, true,"/person/education/lessonInfo", new RequestParams("educationLessonId", educationLessonId), new IParser<LessonPhase>() {
            @Override
            public LessonPhase parse(Gson gson, int code, Headers headers, String response) {
                LessonPhaseResData resData = gson.fromJson(response, LessonPhaseResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /***
     *查询新版培训
     * @param context
     * @param educationId
     * @param callBack
     */
    public static void getNewTrainInfo(Context context, boolean showProgress, long educationId, INetCallBack<NewTrain>
            callBack) {
        
        // The boolean slot takes the caller's showProgress value, and the response is read into
        // NetTrainResData.
        XZNetClient.getInstance().requestCustom(context, showProgress,"/person/education/info", new RequestParams("educationId", educationId), new IParser<NewTrain>() {
            @Override
            public NewTrain parse(Gson gson, int code, Headers headers, String response) {
                NetTrainResData resData = gson.fromJson(response, NetTrainResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    /***
     * 根据课程id 查询课程阶段信息
     * @param context
     * @param educationLessonId
     * @param callBack
     */
    public static void getEducationLessonPhaseInfo(Context context, long educationLessonId, INetCallBack<LessonPhase> callBack) {
        
        // Same key and wrapper as getLessonPhaseInfo, but it hits the educationLessonInfo endpoint
        // with the boolean slot set to false.
        XZNetClient.getInstance().requestCustom(context, false,"/person/education/educationLessonInfo", new RequestParams("educationLessonId", educationLessonId), new IParser<LessonPhase>() {
            @Override
            public LessonPhase parse(Gson gson, int code, Headers headers, String response) {
                LessonPhaseResData resData = gson.fromJson(response, LessonPhaseResData.class);
                return resData.getData();
            }
        }, callBack);
    }
    
    
    /**
     * 获取实操练习详情
     *
     * @param context
     * @param realiaVideoId
     * @param callBack
     */
    public static void getPracticalInfo(Context context, long realiaVideoId, INetCallBack<Practical> callBack) {
       
        RequestParams params = new RequestParams("realiaVideoId", realiaVideoId);
        // The realiaVideoId key here matches editRealiaVideo. The result comes back through
        // PracticalResData.
        XZNetClient.getInstance().requestCustom(context,true, "/realiaVideo/info", params, new IParser<Practical>() {
            @Override
            public Practical parse(Gson gson, int code, Headers headers, String response) {
                PracticalResData resData = gson.fromJson(response, PracticalResData.class);
                return resData.getData();
            }
        }, callBack);
    }


}
