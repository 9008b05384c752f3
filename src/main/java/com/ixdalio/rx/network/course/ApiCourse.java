/*
 * Wraps the course endpoints. Each public method builds a Retrofit service for the course base
 * path, enqueues one call and passes the result to a Network listener on the main thread. Every
 * method except sectionInfo uses the Gson service from Network.load and routes any failure (a
 * non-zero status, an HTTP error, or a failed call reported as -1) to onFailure. sectionInfo uses
 * the Moshi service from createApi and is the only method that calls onError. The helpers base and
 * courses build the callbacks shared by the plain-status and course-list calls.
 */
package com.ixdalio.rx.network.course;

import com.ixdalio.rx.network.BaseModel;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.callback.RxCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// 课程
public class ApiCourse {
    /**
     * Base path for every call in this class. Relative paths such as info and list resolve against
     * it, and Network's interceptor still swaps its scheme, host and port when the app.server
     * property is set.
     */
    private static final String SPECIAL_URL = "https://api.example/course/";

    // 课程详情：失败状态 2 为课程已过期
    public static void info(String loginName, String courseId, String packageId, String from,
                            final Network.OnResponseModelListener<CourseInfoModel.CourseModel> listener) {
        // A non-zero status reaches onFailure as that status with the server's message, so callers
        // test the code there. On success only getCourse() is passed on.
        api().info(loginName, courseId, packageId, from).enqueue(new RxCallback<CourseInfoModel>() {
            @Override
            public void onResponse(CourseInfoModel body) {
                listener.onSuccess(body.getCourse());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    // 小节的视频地址与核验时间点
    public static void sectionInfo(String courseId, String sectionId, String packageId,
                                   final Network.OnResponseModelListener<SectionInfoModel> listener) {
        // Built with Network.createApi, so this response is parsed by Moshi while every other call
        // here is parsed by Gson. The same Api interface serves both.
        Network.createApi(Api.class, SPECIAL_URL).sectionInfo(courseId, sectionId, packageId).enqueue(new RxCallback<SectionInfoResp>() {
            @Override
            public void onResponse(SectionInfoResp body) {
                // Status 0 hands the section info to onSuccess. Anything else goes to onFailure
                // with the body's own status and message.
                if (body.getStatus() == 0) {
                    listener.onSuccess(body.getSectionInfo());
                } else {
                    listener.onFailure(body.getStatus(), body.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Transport and HTTP failures reach onError as one string of code and message. An
                // HTTP 404 with reason Not Found becomes "404 Not Found", and a failed call whose
                // exception has no message becomes "-1 null".
                listener.onError(code + " " + message);
            }
        });
    }

    // 提交学习进度（秒）
    public static void saveProgress(String loginName, String courseId, String sectionId, String packageId, double progress,
                                    String startTime, final Network.OnResponseBaseListener listener) {
        // progress goes into the form as a double's text, so 12.5 is sent as 12.5. startTime is
        // passed through as text in whatever format the caller gives.
        api().saveProgress(loginName, courseId, sectionId, packageId, progress, startTime).enqueue(base(listener));
    }

    // 提交观看时长；失败状态为一位数时须停止播放
    public static void submitPlayStatus(String sectionId, String packageId, String viewTime,
                                        final Network.OnResponseBaseListener listener) {
        // Through base, the code a caller sees is the body's status for server-side refusals, but
        // the HTTP code otherwise. A 404, for example, arrives as a three-digit code, and a failed
        // call arrives as -1.
        api().submitPlayStatus(sectionId, packageId, viewTime).enqueue(base(listener));
    }

    // 人机验证后继续学习
    public static void saveSuspendRecord(String sectionId, String packageId, String studyTime, String courseId, String studyId,
                                         final Network.OnResponseBaseListener listener) {
        // The arguments go to Api.saveSuspendRecord in the same order, sectionId first and studyId
        // last. All five are Strings, so swapping two at a call site compiles but fills the wrong
        // fields.
        api().saveSuspendRecord(sectionId, packageId, studyTime, courseId, studyId).enqueue(base(listener));
    }

    // 免费课程加入学习，成功时回传提示语
    public static void addFreeGoods(String loginName, String userId, String courseId,
                                    final Network.OnResponseStringListener listener) {
        // Success passes body.getMessage() through. BaseModel's message has no default, so a body
        // without one gives the listener null.
        api().addFreeGoods(loginName, userId, courseId).enqueue(new RxCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel body) {
                listener.onSuccess(body.getMessage());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    // 课程分类
    public static void category(String loginName, final Network.OnResponseListListener<CourseCategoryModel.ListModel> listener) {
        // An empty category list with status 0 still counts as success. Only a non-zero status or
        // a transport or HTTP error reaches onFailure.
        api().category(loginName).enqueue(new RxCallback<CourseCategoryModel>() {
            @Override
            public void onResponse(CourseCategoryModel body) {
                listener.onSuccess(body.getList());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    // 课程列表（分类、搜索）
    public static void list(RequestCourseListQueryParameter query, final Network.OnResponseListListener<CourseListModel.ListModel> listener) {
        // The page size is fixed at 10 for every request, and query.getPage() is sent unchanged as
        // page_offset. isPackage is sent as a string.
        api().list(query.getLoginName(), query.getCategoryId(), query.getWord(), query.getIsPackage(), query.getFrom(),
                query.getPage(), 10).enqueue(courses(listener));
    }

    // 首页自定义模块的课程
    public static void moduleList(RequestCourseListQueryParameter query, final Network.OnResponseListListener<CourseListModel.ListModel> listener) {
        // The query's categoryId is sent as module_id, so for this call the caller puts the module
        // id in that field. word and isPackage are not sent.
        api().moduleList(query.getLoginName(), query.getCategoryId(), query.getFrom(), query.getPage(), 10).enqueue(courses(listener));
    }

    // 推荐课程
    public static void homeRecommend(String loginName, final Network.OnResponseModelListener<RecommendCourseModel> listener) {
        api().homeRecommend(loginName).enqueue(new RxCallback<RecommendCourseModel>() {
            @Override
            public void onResponse(RecommendCourseModel body) {
                // The whole response model goes to the listener, not one field of it, so the
                // caller reads the recommended courses from it directly.
                listener.onSuccess(body);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * Creates a new Retrofit instance and service on every call. All of them share Network's
     * single OkHttpClient, so the interceptor and connection pool are common to every request.
     */
    private static Api api() {
        return Network.INSTANCE.load(Api.class, SPECIAL_URL);
    }

    /**
     * Shared callback for endpoints whose body is only the status envelope. Status 0 calls
     * onSuccess with no data, anything else calls onFailure, and onError is never called.
     */
    private static RxCallback<BaseModel> base(final Network.OnResponseBaseListener listener) {
        return new RxCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel body) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        };
    }

    /**
     * Builds a fresh callback per request that hands the course list to the listener. list and
     * moduleList both use it, so they report success and failure the same way.
     */
    private static RxCallback<CourseListModel> courses(final Network.OnResponseListListener<CourseListModel.ListModel> listener) {
        return new RxCallback<CourseListModel>() {
            @Override
            public void onResponse(CourseListModel body) {
                listener.onSuccess(body.getList());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        };
    }

    interface Api {
        /**
         * from is marked encoded, so Retrofit inserts it exactly as given, and the caller must
         * percent-encode it first, for example a space as %20. Every other query value here,
         * including from in list, is encoded by Retrofit.
         */
        @GET("info")
        Call<CourseInfoModel> info(@Query("login_name") String loginName, @Query("id") String courseId,
                                   @Query("package_id") String packageId, @Query(value = "from", encoded = true) String from);

        @GET("section_info")
        Call<SectionInfoResp> sectionInfo(@Query("course_id") String courseId, @Query("section_id") String sectionId,
                                          @Query("package_id") String packageId);

        @FormUrlEncoded
        @POST("save_progress")
        Call<BaseModel> saveProgress(@Field("login_name") String loginName, @Field("course_id") String courseId,
                                     @Field("section_id") String sectionId, @Field("package_id") String packageId,
                                     @Field("progress") double progress, @Field("start_time") String startTime);

        @FormUrlEncoded
        @POST("play_status")
        Call<BaseModel> submitPlayStatus(@Field("section_id") String sectionId, @Field("package_id") String packageId,
                                         @Field("view_time") String viewTime);

        @FormUrlEncoded
        @POST("save_suspend")
        Call<BaseModel> saveSuspendRecord(@Field("section_id") String sectionId, @Field("package_id") String packageId,
                                          @Field("study_time") String studyTime, @Field("course_id") String courseId,
                                          @Field("study_id") String studyId);

        @FormUrlEncoded
        @POST("add_free")
        Call<BaseModel> addFreeGoods(@Field("login_name") String loginName, @Field("user_id") String userId,
                                     @Field("course_id") String courseId);

        @GET("category")
        Call<CourseCategoryModel> category(@Query("login_name") String loginName);

        @GET("list")
        Call<CourseListModel> list(@Query("login_name") String loginName, @Query("category_id") String categoryId,
                                   @Query("word") String word, @Query("is_package") String isPackage,
                                   @Query("from") String from,
                                   @Query("page_offset") int page, @Query("page_size") int size);

        @GET("module_list")
        Call<CourseListModel> moduleList(@Query("login_name") String loginName, @Query("module_id") String moduleId,
                                         @Query("from") String from,
                                         @Query("page_offset") int page, @Query("page_size") int size);

        @GET("home_recommend")
        Call<RecommendCourseModel> homeRecommend(@Query("login_name") String loginName);
    }
}
