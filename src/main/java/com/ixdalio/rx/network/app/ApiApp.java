package com.ixdalio.rx.network.app;

import com.ixdalio.rx.RxApplication;
import com.ixdalio.rx.network.BaseModel;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.callback.RxCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// 应用：验证码
public class ApiApp {
    private static final String SPECIAL_URL = "https://api.example/app/";

    // 图片验证码：图片的 Base64 中插入了应用的 token
    public static void imageCode(String loginName, String type,
                                 final Network.OnResponseModelListener<ImageCodeModel.VCode> listener) {
        Network.INSTANCE.load(Api.class, SPECIAL_URL).imageCode(loginName, type, RxApplication.getTokenId())
                .enqueue(new RxCallback<ImageCodeModel>() {
                    @Override
                    public void onResponse(ImageCodeModel body) {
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
                        listener.onSuccess(body.getMessage());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    interface Api {
        @GET("image_code")
        Call<ImageCodeModel> imageCode(@Query("login_name") String loginName, @Query("type") String type,
                                       @Query("token") String token);

        @FormUrlEncoded
        @POST("sms_code")
        Call<BaseModel> smsCode(@Field("login_name") String loginName, @Field("identity_code") String identityCode,
                                @Field("type") String type);
    }
}
