/*
 * Wraps the order and payment endpoints of a Retrofit service behind static methods that take
 * plain arguments and a Network listener. Each method asks Network.INSTANCE.load for an Order
 * proxy rooted at SPECIAL_URL. It adds fixed values such as the "android" os tag or a page size,
 * then enqueues the call asynchronously. The RxCallback subclass takes one field from the decoded
 * model and hands it to the listener on success. Any failure reaches the listener as one string
 * made of the numeric code, a space and the message. No state is kept between calls.
 */
package com.ixdalio.rx.network.order;

import com.ixdalio.rx.network.BaseModel;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.callback.RxCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

// 订单管理
public class ApiOrder {
    /**
     * Base URL given to Network.INSTANCE.load on every call in this class; the relative paths on
     * the Order interface, such as "order_list", resolve against it.
     */
    private static final String SPECIAL_URL = "https://api.example/payment/";

    /**
     * Fetches one page of orders filtered by orderStatus. pageOffset is passed through unchanged
     * and the page size is fixed at 200, so a caller paging through results must advance the
     * offset itself. The listener receives only the list held in OrderListModel, not the rest of
     * the response.
     */
    public static void list(String loginName, int orderStatus, int pageOffset,
                            final Network.OnResponseListListener<OrderListModel.ListModel> listener) {

        Network.INSTANCE.load(Order.class, SPECIAL_URL).userList(loginName, orderStatus, "android", pageOffset, 200)
                .enqueue(new RxCallback<OrderListModel>() {
                    @Override
                    public void onResponse(OrderListModel body) {
                        listener.onSuccess(body.getList());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The failure text is the code and message joined by one space, so code
                        // 500 with message "error" yields "500 error"; every method in this class
                        // reports errors in this form.
                        listener.onError(code + " " + message);
                    }
                });
    }

    /**
     * Cancels an order: id goes out as the order_id form field and type is passed through as is.
     * The BaseModel body is not inspected, so the listener's onSuccess means only that RxCallback
     * chose onResponse.
     */
    public static void cancelOrder(String loginName, String id, String type,
                                   final Network.OnResponseBaseListener listener) {
        Network.INSTANCE.load(Order.class, SPECIAL_URL).cancelOrder(loginName, id, type).enqueue(new RxCallback<BaseModel>() {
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
    /**
     * Creates an order for one course. courseId is sent as the id field and platFormId as source,
     * with os fixed to "android". The listener gets the OrderModel nested in the response rather
     * than the whole model.
     */
    public static void addCourseOrder(String loginName, String courseId, String platFormId,
                                      final Network.OnResponseModelListener<AddCourseOrderModel.OrderModel> listener) {
        Network.INSTANCE.load(Order.class, SPECIAL_URL).addCourseOrder(loginName, courseId, platFormId, "android")
                .enqueue(new RxCallback<AddCourseOrderModel>() {
                    @Override
                    public void onResponse(AddCourseOrderModel body) {
                        listener.onSuccess(body.getOrder());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    /**
     * Creates an order for a plan from the plan id alone, with no os or platform value attached.
     */
    public static void addPlanOrder(String loginName, String planId,
                                    final Network.OnResponseModelListener<AddPlanOrderModel.OrderModel> listener) {
        Network.INSTANCE.load(Order.class, SPECIAL_URL).addPlanOrder(loginName, planId)
                .enqueue(new RxCallback<AddPlanOrderModel>() {
                    @Override
                    public void onResponse(AddPlanOrderModel body) {
                        listener.onSuccess(body.getOrder());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    public static void addPlanCourseOrder(String loginName, String platFormId, String planId, String courseId,
                                          final Network.OnResponseModelListener<AddPlanOrderModel.OrderModel> listener) {
        Network.INSTANCE.load(Order.class, SPECIAL_URL).addPlanCourseOrder(loginName, platFormId, planId, courseId)
                .enqueue(new RxCallback<AddPlanOrderModel>() {
                    @Override
                    public void onResponse(AddPlanOrderModel body) {
                        listener.onSuccess(body.getOrder());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    /**
     * Pays with a card: the card number and key go out as the form fields card_no and card_pass,
     * and the reply body is not read beyond reaching onResponse.
     */
    public static void cardPay(String loginName, String orderId, String cardNumber, String cardKey,
                               final Network.OnResponseBaseListener listener) {

        Network.INSTANCE.load(Order.class, SPECIAL_URL).cardPay(loginName, orderId, cardNumber, cardKey)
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

    /**
     * Alipay variant of payInfo; it differs from weChatPayInfo only in the pay_type value it
     * passes.
     */
    public static void aliPayInfo(String loginName, String orderId, String platFormId,
                                  final Network.OnResponseStringListener listener) {
        payInfo(loginName, orderId, platFormId, "alipay", listener);
    }

    public static void weChatPayInfo(String loginName, String orderId, String platFormId,
                                     final Network.OnResponseStringListener listener) {
        payInfo(loginName, orderId, platFormId, "weixin", listener);
    }

    /**
     * Shared by both pay-info methods. It sends a GET with every value as a query parameter and os
     * fixed to "android". The listener receives the string returned by getPayInfo exactly as the
     * server produced it.
     */
    private static void payInfo(String loginName, String orderId, String platFormId, String payMethod,
                                final Network.OnResponseStringListener listener) {
        Network.INSTANCE.load(Order.class, SPECIAL_URL).payInfo(loginName, orderId, "android", platFormId, payMethod)
                .enqueue(new RxCallback<PayInfoModel>() {
                    @Override
                    public void onResponse(PayInfoModel body) {
                        listener.onSuccess(body.getPayInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onError(code + " " + message);
                    }
                });
    }

    static interface Order {
        /** 生成订单 */
        @POST("add_course_order")
        @FormUrlEncoded
        Call<AddCourseOrderModel> addCourseOrder(@Field("login_name") String loginName,
                                                 @Field("id") String id, @Field("source") String platFormId, @Field("os") String os);

        @POST("select_course")
        @FormUrlEncoded
        Call<AddPlanOrderModel> addPlanCourseOrder(@Field("login_name") String loginName,
                                                   @Query("platform_id") String platFormId, @Field("plan_id") String planId,
                                                   @Field("course_id") String courseId);

        @POST("create_plan_order")
        @FormUrlEncoded
        Call<AddPlanOrderModel> addPlanOrder(@Field("login_name") String loginName, @Field("plan_id") String id);

        /** 取消订单 */
        @POST("cancel_order")
        @FormUrlEncoded
        Call<BaseModel> cancelOrder(@Field("login_name") String loginName, @Field("order_id") String orderId,
                                    @Field("type") String type);

        @POST("card_pay")
        @FormUrlEncoded
        Call<BaseModel> cardPay(@Field("login_name") String loginName, @Field("plan_id") String planId,
                                @Field("card_no") String cardNumber, @Field("card_pass") String cardKey);

        @GET("get_pay_info")
        Call<PayInfoModel> payInfo(@Query("login_name") String loginName, @Query("order_id") String orderId,
                                   @Query("os") String os, @Query("platform_id") String platformId, @Query("pay_type") String payMethod);

        /**
         * pageSize is always 200 here, because list passes that value.
         */
        @GET("order_list")
        Call<OrderListModel> userList(@Query("login_name") String loginName, @Query("order_status") int orderStatus,
                                      @Query("os") String os, @Query("page_offset") int pageOffset, @Query("page_size") int pageSize);
    }
}
