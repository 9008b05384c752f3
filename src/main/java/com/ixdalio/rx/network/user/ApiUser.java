/*
 * Wraps the user-account endpoints as static methods over a Retrofit interface: registration,
 * login, profile edits, password and phone changes, personal course and comment lists, check-in,
 * category choices and ID images. Each method gets an Api proxy from Network.INSTANCE.load,
 * prepares its arguments (hashing passwords, building multipart parts, reading the device id) and
 * enqueues the call. Most callbacks pass one field of the model to the listener and turn failures
 * into "code message" text. The last three methods instead check the body's status and report
 * failures with the code and message kept separate. Nothing is stored between calls.
 */
package com.ixdalio.rx.network.user;

import android.content.Context;
import android.text.TextUtils;

import com.ixdalio.rx.network.BaseModel;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.Util;
import com.ixdalio.rx.network.callback.RxCallback;
import com.ixdalio.rx.network.common.Comment;
import com.ixdalio.rx.network.common.CommentModel;
import com.ixdalio.rx.network.course.CourseCategoryModel;
import com.ixdalio.rx.network.course.CourseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

// 用户管理
public class ApiUser {
    /**
     * Base URL for the calls that pass it to load. myCourse, myFavorCourses and myTopicComments
     * call load without it, so they use whatever base Network chooses by default.
     */
    private static final String SPECIAL_URL = "https://api.example/user/";

    // 注册
    public static void signUp(String loginName, String nickName, String pass, String code,
                              final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        // The password is sent as the uppercased result of Util.md5, not as typed. Locale.ENGLISH
        // keeps toUpperCase independent of the device language; a Turkish locale, for instance,
        // would map 'i' to a dotted capital. All four values travel in the query string, because
        // this interface method uses @Query with no form body.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).signUp(loginName, nickName, Util.md5(pass).toUpperCase(Locale.ENGLISH), code)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        // Only the nested UserInfoModel reaches the listener; the outer UserModel
                        // is dropped.
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    // 登录
    public static void signIn(String id, String loginName, String pass,
                              final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        // 32 位的视为已经过 MD5 处理
        if (!TextUtils.isEmpty(pass) && pass.length() != 32) {
            // A 6-character password is hashed and uppercased, while a 32-character one is sent
            // unchanged. A null or empty password skips hashing and is sent as is, because
            // TextUtils.isEmpty is checked before pass.length() is called.
            pass = Util.md5(pass).toUpperCase(Locale.ENGLISH);
        }

        // id is sent in the form field "id", which the interface parameter calls photoId.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).signIn(id, loginName, pass)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    /**
     * Each of the five update methods calls updateInfo with one value set and the others empty.
     * updateInfo drops empty values, so only that field goes to the server, along with login_name.
     */
    public static void updateNickName(String loginName, String nickName,
                                      final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        updateInfo(loginName, nickName, "", "", "", "", listener);
    }

    public static void updateSignature(String loginName, String signature,
                                       final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        updateInfo(loginName, "", signature, "", "", "", listener);
    }

    public static void updateSex(String loginName, String sex,
                                 final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        updateInfo(loginName, "", "", sex, "", "", listener);
    }

    public static void updateTags(String loginName, String tags,
                                  final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        updateInfo(loginName, "", "", "", tags, "", listener);
    }

    public static void updateAvatar(String loginName, String avatarPath,
                                    final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        updateInfo(loginName, "", "", "", "", avatarPath, listener);
    }

    private static void updateInfo(String loginName, String nickName, String signature, String sex, String tags,
                                   String avatarPath, final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        // Text values become multipart parts named by their map key; login_name is always added,
        // whatever else is set.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("login_name", RequestBody.create(MultipartBody.FORM, loginName));

        // Null or empty values are left out rather than sent blank, so no part is sent for a field
        // the caller did not set.
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nick_name", RequestBody.create(MultipartBody.FORM, nickName));
        }
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature", RequestBody.create(MultipartBody.FORM, signature));
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", RequestBody.create(MultipartBody.FORM, sex));
        }
        if (!TextUtils.isEmpty(tags)) {
            params.put("tags", RequestBody.create(MultipartBody.FORM, tags));
        }

        // avatar stays null when no path is given. Retrofit skips a null @Part, so that request
        // carries only the text parts.
        MultipartBody.Part avatar = null;
        if (!TextUtils.isEmpty(avatarPath)) {
            // OkHttp reads the file's bytes when it writes the request body, not at this point.
            // The part is named "avatar" and uses the file's own name as its filename.
            final File file = new File(avatarPath);
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            avatar = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        }

        Network.INSTANCE.load(Api.class, SPECIAL_URL).updateInfo(params, avatar)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    public static void updatePassword(String loginName, String oldPassword, String newPassword,
                                      final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {
        // Both the old and the new password are hashed and uppercased the same way as in signUp
        // before being sent as old_pass and new_pass.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).updatePassword(loginName, Util.md5(oldPassword).toUpperCase(Locale.ENGLISH),
                Util.md5(newPassword).toUpperCase(Locale.ENGLISH))
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    public static void updatePlatform(String loginName, String webPlatformId,
                                      final Network.OnResponseModelListener<UserModel.UserInfoModel> listener) {

        // webPlatformId goes out as the platform_id form field; the listener receives the returned
        // user info.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).updatePlatform(loginName, webPlatformId)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    /**
     * Unlike the other user methods, this one hands the whole UserModel to the listener, not just
     * its nested user info.
     */
    public static void info(String loginName, final Network.OnResponseModelListener<UserModel> listener) {
        Network.INSTANCE.load(Api.class, SPECIAL_URL).info(loginName)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    public static void myCourse(String loginName, int pageOffset, final Network.OnResponseListListener<CourseEntity> listener){
        // Loads pages of 10 with a fixed comma-separated goods-type filter. It passes no base URL,
        // so the request goes to Network's default base rather than SPECIAL_URL.
        Network.INSTANCE.load(Api.class).myCourses(loginName, "016003,016006", pageOffset, 10)
                .enqueue(new RxCallback<MineCourseModel>() {
                    @Override
                    public void onResponse(MineCourseModel body) {
                        listener.onSuccess(body.getList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    public static void myFavorCourses(String loginName, int pageOffset, final Network.OnResponseListListener<CourseEntity> listener){
        // Pages of 10 from the default base URL; the caller steps pageOffset to get further pages.
        Network.INSTANCE.load(Api.class).myFavorCourses(loginName,  pageOffset, 10)
                .enqueue(new RxCallback<MineCourseModel>() {
                    @Override
                    public void onResponse(MineCourseModel body) {
                        listener.onSuccess(body.getList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    public static void myTopicComments(String loginName, int pageOffset, final Network.OnResponseListListener<Comment> listener){
        // Same paging as the course lists, but the listener receives Comment items taken from
        // CommentModel.
        Network.INSTANCE.load(Api.class).myTopicComments(loginName,  pageOffset, 10)
                .enqueue(new RxCallback<CommentModel>() {
                    @Override
                    public void onResponse(CommentModel body) {
                        listener.onSuccess(body.getList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }


    public static void blockIn(String loginName, final Network.OnResponseBaseListener listener){
        // Calls Api.clockIn. Success carries no data, so the listener's onSuccess takes no
        // arguments.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).clockIn(loginName)
                .enqueue(new RxCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel body) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    //绑手机号
    public static void bindMobile(String loginName, String mobile, String code, final Network.OnResponseModelListener<UserModel.UserInfoModel> listener){
        // Sends the mobile number and SMS code as form fields; on success the listener gets the
        // updated user info.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).bindMobile(loginName, mobile, code)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    //修改手机号
    public static void updateMobile(String loginName, String mobile, String code, final Network.OnResponseModelListener<UserModel.UserInfoModel> listener){
        // Same request shape as bindMobile, sent to update_mobile.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).updateMobile(loginName, mobile, code)
                .enqueue(new RxCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel body) {
                        listener.onSuccess(body.getUserInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    //获取运营分类
    public static void courseCategories(Context context, final Network.OnResponseListListener<CourseCategoryModel.ListModel> listener){
        // Identifies the caller by Util.getDeviceId(context) instead of a login name.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).courseCategories(Util.getDeviceId(context))
                .enqueue(new RxCallback<CourseCategoryModel>() {
                    @Override
                    public void onResponse(CourseCategoryModel body) {
                        listener.onSuccess(body.getList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    //获取职业称号列表
    public static void titleList(final Network.OnResponseListListener<CourseCategoryModel.ListModel> listener){
        // The title list takes no parameters and is decoded into the same CourseCategoryModel used
        // for course categories.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).titleList()
                .enqueue(new RxCallback<CourseCategoryModel>() {
                    @Override
                    public void onResponse(CourseCategoryModel body) {
                        listener.onSuccess(body.getList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    //保存用户称号
    public static void saveUserTitle(Context context, String loginName, String titleId, final Network.OnResponseBaseListener listener) {
        // Both save methods share one endpoint and fill only one of titleId and categories. Unlike
        // in updateInfo, the unused value is still sent as an empty form field rather than left
        // out.
        saveCourseCategories(context, loginName, titleId, "", listener);
    }

    //保存用户运营分类
    public static void saveUserCourseCategories(Context context, String loginName, String categories, final Network.OnResponseBaseListener listener) {
        saveCourseCategories(context, loginName, "", categories, listener);
    }

    // loginName 不会发送，请求以设备 ID 标识用户
    private static void saveCourseCategories(Context context, String loginName, String titleId, String categories, final Network.OnResponseBaseListener listener){
        // Only the device id, titleId and categories are sent.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).saveCourseCategories(Util.getDeviceId(context), titleId, categories)
                .enqueue(new RxCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel body) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    //验证码校验
    public static void verificationCode(String code, String mobile, String type, final Network.OnResponseBaseListener listener){
        // Checks an SMS code for a mobile number; type is passed through unchanged.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).verificationCode(code, mobile, type)
                .enqueue(new RxCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel body) {
                        if (listener != null) {
                            // A decoded reply still counts as failure unless its status is 0. A
                            // reply with status 1 and message "bad code", for example, results in
                            // onFailure(1, "bad code").
                            if (body.getStatus() == 0) {
                                listener.onSuccess();
                            } else {
                                listener.onFailure(body.getStatus(), body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Transport or callback-level failures pass the code and message
                        // separately rather than joining them into one string as the other methods
                        // do.
                        listener.onFailure(code, message);
                    }
                });
    }
    //重置密码
    public static void resetPassword(String password, String mobile, String webPlatformId, final Network.OnResponseBaseListener listener){
        // Follows the same status handling as verificationCode. The new password is sent exactly
        // as passed in, with no hashing in this method.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).resetPassword(password, mobile, webPlatformId)
                .enqueue(new RxCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel body) {
                        if (listener != null) {
                            if (body.getStatus() == 0) {
                                listener.onSuccess();
                            } else {
                                listener.onFailure(body.getStatus(), body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }
    //提交身份证信息
    public static void submitIdCard(String frontImage, String backImage, final Network.OnResponseBaseListener listener){
        // Follows the same status handling as verificationCode. The two images are sent as string
        // form fields, not uploaded as files.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).submitIdCard(frontImage, backImage)
                .enqueue(new RxCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel body) {
                        if (listener != null) {
                            if (body.getStatus() == 0) {
                                listener.onSuccess();
                            } else {
                                listener.onFailure(body.getStatus(), body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }
    /**
     * Package-private Retrofit description of the user endpoints. Its methods use three request
     * styles: query-only (signUp and the GETs), URL-encoded forms, and one multipart upload
     * (updateInfo).
     */
    interface Api {
        /* 注册 */
        @POST("sign_up")
        Call<UserModel> signUp(@Query("login_name") String loginName, @Query("nick_name") String nickName,
                               @Query("password") String password, @Query("sms_code") String smsCode);

        /* 登录 */
        @FormUrlEncoded
        @POST("sign_in")
        Call<UserModel> signIn(@Field("id") String photoId, @Field("login_name") String loginName,
                               @Field("password") String password);

        /* 更新用户信息 */
        @Multipart
        @POST("update_user")
        Call<UserModel> updateInfo(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

        /**
         * Both password fields receive values already hashed by updatePassword.
         */
        @FormUrlEncoded
        @POST("change_password")
        Call<UserModel> updatePassword(@Field("login_name") String loginName, @Field("old_pass") String oldPass,
                                       @Field("new_pass") String newPass);

        @FormUrlEncoded
        @POST("switch_platform")
        Call<UserModel> updatePlatform(@Field("login_name") String loginName, @Field("platform_id") String platformId);

        /* 个人信息*/
        @GET("my_info")
        Call<UserModel> info(@Query("login_name") String loginName);

        /* 我的课程*/
        @GET("my_courses")
        Call<MineCourseModel> myCourses(@Query("login_name") String loginName, @Query("goodsType") String goodsType, @Query("page_offset") int offset, @Query("page_size") int count);

        /* 我收藏的课程*/
        @GET("my_favor_course")
        Call<MineCourseModel> myFavorCourses(@Query("login_name") String loginName, @Query("page_offset") int offset, @Query("page_size") int count);

        //我评论的
        @GET("my_topic_comments")
        Call<CommentModel> myTopicComments(@Query("login_name") String loginName, @Query("page_offset") int offset, @Query("page_size") int count);

        /*添加签到*/
        @POST("clock_in")
        @FormUrlEncoded
        Call<BaseModel> clockIn(@Field("login_name") String loginName);

        @POST("bind_mobile")
        @FormUrlEncoded
        Call<UserModel> bindMobile(@Field("login_name") String loginName, @Field("mobile") String mobile, @Field("sms_code") String code);

        @POST("update_mobile")
        @FormUrlEncoded
        Call<UserModel> updateMobile(@Field("login_name") String loginName, @Field("mobile") String mobile, @Field("sms_code") String code);

        //运营分类
        @GET("courseCategories")
        Call<CourseCategoryModel> courseCategories(@Query("deviceId") String deviceId);

        //称号列表
        @GET("titleList")
        Call<CourseCategoryModel> titleList();

        /**
         * deviceId is the only user identifier in this request; titleId and categories may each
         * arrive empty.
         */
        @POST("saveCourseCategories")
        @FormUrlEncoded
        Call<BaseModel> saveCourseCategories(@Field("deviceId") String deviceId, @Field("titleId") String titleId, @Field("categories") String courseCategories);

        //短信验证码校验
        @POST("verifySmsCode")
        @FormUrlEncoded
        Call<BaseModel> verificationCode(@Field("smsCode") String smsCode, @Field("mobile") String mobile, @Field("type") String type);

        //重置密码
        @POST("resetPassword")
        @FormUrlEncoded
        Call<BaseModel> resetPassword(@Field("newPassword") String newPassword, @Field("mobile") String mobile, @Field("webPlatformId") String webPlatformId);

        //身份证信息
        @POST("setIdcardImage")
        @FormUrlEncoded
        Call<BaseModel> submitIdCard(@Field("frontImage") String frontImage, @Field("backImage") String backImage);
    }
}
