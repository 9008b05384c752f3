/*
 * Wraps the app-level endpoints: image and SMS codes, adding and removing favorites, and config
 * sync. Each public static method builds a Gson Retrofit service for one base path, enqueues a
 * single call and passes RxCallback's result to a Network listener on the main thread. Any failure
 * reaches the listener's onFailure, whether it is a non-zero status, an HTTP error or a failed
 * call reported as -1; none of these methods calls onError. addFavor and removeFavor share the
 * favor endpoint and differ only in the action field.
 */
package com.ixdalio.rx.network.app;

import android.content.Context;

import com.ixdalio.rx.RxApplication;
import com.ixdalio.rx.network.BaseModel;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.Util;
import com.ixdalio.rx.network.callback.RxCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// 应用：验证码、收藏、配置同步
public class ApiApp {
    private static final String SPECIAL_URL = "https://api.example/app/";

    // 图片验证码：图片的 Base64 中插入了应用的 token
    public static void imageCode(String loginName, String type,
                                 final Network.OnResponseModelListener<ImageCodeModel.VCode> listener) {
        // The token is read from RxApplication.getTokenId() each time this runs and is not cached
        // here, so it reflects whatever that getter holds at the moment of the call.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).imageCode(loginName, type, RxApplication.getTokenId())
                .enqueue(new RxCallback<ImageCodeModel>() {
                    @Override
                    public void onResponse(ImageCodeModel body) {
                        // Only the data object is passed on. It is null when the body has no data
                        // field, because ImageCodeModel gives it no initial value.
                        listener.onSuccess(body.getData());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    // 短信验证码，需答对图片验证码
    public static void smsCode(String loginName, String identityCode, String type,
                               final Network.OnResponseStringListener listener) {
        Network.INSTANCE.load(Api.class, SPECIAL_URL).smsCode(loginName, identityCode, type)
                .enqueue(new RxCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel body) {
                        // Success carries the server's message text. BaseModel gives message no
                        // default, so a body without one passes null here.
                        listener.onSuccess(body.getMessage());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    // 收藏：type 为 course 或 topic
    public static void addFavor(String loginName, String objectId, String type, final Network.OnResponseBaseListener listener) {
        // Uses the same endpoint as removeFavor with action add. type is passed through unchecked.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).favor(loginName, objectId, type, "add").enqueue(base(listener));
    }

    public static void removeFavor(String loginName, String objectId, String type, final Network.OnResponseBaseListener listener) {
        Network.INSTANCE.load(Api.class, SPECIAL_URL).favor(loginName, objectId, type, "remove").enqueue(base(listener));
    }

    // 同步配置，得到应用的 token
    public static void syncConfig(Context context, String loginName, int versionCode, String channelName, String channelId,
                                  String userId, final Network.OnResponseModelListener<TokenModel> listener) {
        // The device id comes from Util.getDeviceId. The first call on a device generates a random
        // UUID and saves it in the device preferences, and later calls return that same id until
        // the app's data is cleared.
        Network.INSTANCE.load(Api.class, SPECIAL_URL).syncConfig(loginName, versionCode, channelName, channelId, userId,
                Util.getDeviceId(context)).enqueue(new RxCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel body) {
                // Only the token part reaches the listener, and it is null if the response lacks
                // it.
                listener.onSuccess(body.getToken());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * Shared callback for the favor calls. The body carries no data, so success has no argument,
     * and a non-zero status goes to onFailure.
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
     * Gson model of the sync response: the status envelope plus the token object. Nothing else in
     * the body is read.
     */
    public static class ConfigModel extends BaseModel {
        private TokenModel token;

        public TokenModel getToken() {
            return token;
        }
    }

    interface Api {
        @FormUrlEncoded
        @POST("favor")
        Call<BaseModel> favor(@Field("login_name") String loginName, @Field("object_id") String objectId,
                              @Field("type") String type, @Field("action") String action);

        /**
         * The Java names differ from the wire names here: channelName goes out as channel,
         * channelId as push_channel_id and userId as push_user_id.
         */
        @FormUrlEncoded
        @POST("sync_config")
        Call<ConfigModel> syncConfig(@Field("login_name") String loginName, @Field("version_code") int versionCode,
                                     @Field("channel") String channel, @Field("push_channel_id") String channelId,
                                     @Field("push_user_id") String userId, @Field("device_id") String deviceId);

        @GET("image_code")
        Call<ImageCodeModel> imageCode(@Query("login_name") String loginName, @Query("type") String type,
                                       @Query("token") String token);

        @FormUrlEncoded
        @POST("sms_code")
        Call<BaseModel> smsCode(@Field("login_name") String loginName, @Field("identity_code") String identityCode,
                                @Field("type") String type);
    }
}
