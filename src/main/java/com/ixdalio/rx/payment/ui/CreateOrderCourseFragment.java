/*
 * Runs the course order screen. Once attached to a host that implements
 * OnCreateCourseOrderListener, it reads the login name, course, package, source, price and allowed
 * payment codes from its arguments. It creates an order, then loads the course details to fill the
 * page. Every network step starts from one Handler whose message codes form a chain: ORDER_CREATE
 * stores the order and platform ids and sends COURSE_INFO, which retries until a course model
 * arrives. The pay button then sends the chosen payment code, 91 or 92, to fetch payment data and
 * launch the payment. Results and errors reach the host through the listener, which is cleared on
 * detach.
 */
package com.ixdalio.rx.payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdalio.analytics.Analytics;
import com.ixdalio.analytics.AnalyticsEvent;
import com.ixdalio.analytics.StringExtension;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.course.ApiCourse;
import com.ixdalio.rx.network.course.CourseInfoModel;
import com.ixdalio.rx.network.order.AddCourseOrderModel;
import com.ixdalio.rx.network.order.ApiOrder;
import com.ixdalio.rx.payment.Payment;
import com.ixdalio.rx.payment.R;
import com.ixdalio.rx.payment.tools.LscLinearLayoutManager;
import com.ixdalio.rx.rongxueanalytics.RXAnalyties;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建课程订单Fragment
 */
public class CreateOrderCourseFragment extends Fragment {
    /**
     * Handler message codes. They share the "what" space with the payment codes 91 and 92, which
     * are sent as messages too, so a new code must not equal either of those.
     */
    private static final int ORDER_CREATE = 0;
    private static final int COURSE_INFO = 2;
    /**
     * Delay in milliseconds before COURSE_INFO is sent again after a null model, a failure or an
     * error.
     */
    private static final long COURSE_INFO_RETRY_DELAY = 3000;
    /**
     * These six values are copied from the fragment arguments in onCreate and are not changed
     * afterwards.
     */
    private String loginName;
    private String courseId;
    private String packageId;
    private String source;
    private double price;
    /**
     * Payment codes that may be offered. onViewCreated shows one payment row for each code, and
     * codes other than 91 and 92 are ignored.
     */
    private int[] orderPayWay;

    /**
     * Both ids are set when ORDER_CREATE succeeds. The payment requests for 91 and 92 read them,
     * and the pay button does nothing more while orderId is still null.
     */
    private String orderId;
    private String platformId;
    // 91: 微信支付, 92: 支付宝
    private int selectedPay = -1;

    /**
     * Check marks for the two payment rows. markPay keeps at most one of them visible.
     */
    private View wechatPayMarkView;
    private View alipayMarkView;
    private Button payView;
    /**
     * Anchor view for the snackbar shown when the pay button is tapped before a payment method is
     * chosen.
     */
    private View buyLayoutView;
    private TextView orderNumberView;
    private TextView priceView;
    private TextView nameView;
    private TextView availableDaysView;
    private RecyclerView listView;

    /**
     * Category names filled by splitCategoryLevels. Each analytics event reads them, and every
     * event re-splits the current model's path before building its map.
     */
    private String firstCategory = "";

    private String secondCategory = "";

    private String thirdCategory = "";

    /**
     * Amount shown on the page and sent as payMoney_var. It stays 0 until the first non-null
     * course model arrives.
     */
    private double coursePrice = 0;

    /**
     * Host callback, set in onAttach and cleared in onDetach. showTips and showSuccess drop their
     * calls while it is null.
     */
    private OnCreateCourseOrderListener mListener;

    /**
     * Splits a dash-separated path into up to three levels. For example, "A-B-C" gives first A,
     * second B and third C. Input that yields more than three parts, such as "A-B-C-D", matches no
     * case and changes nothing, and levels a shorter path does not reach keep their earlier
     * values.
     */
    private void splitCategoryLevels(String categoryLevels) {
        String[] strings = categoryLevels.split("-");
        // A string made only of dashes, such as "-", splits into zero parts because Java drops
        // trailing empty strings, so nothing is set.
        if (strings.length == 0) {
            return;
        }
        switch (strings.length) {
            case 3:
                firstCategory = strings[0];
                secondCategory = strings[1];
                thirdCategory = strings[2];
                break;
            case 2:
                firstCategory = strings[0];
                secondCategory = strings[1];
                break;
            case 1:
                firstCategory = strings[0];
                break;
        }
    }


    /**
     * Course details from the last COURSE_INFO reply. It is null until then, and every analytics
     * method returns early while it is null.
     */
    private CourseInfoModel.CourseModel courseModel;

    /**
     * 课程订单页面被浏览时触发
     */
    private void analyticsCourseOrderPreview(CourseInfoModel.CourseModel courseModel) {
        // Without a model there is nothing to report, so no page-view event is sent.
        if (courseModel == null) {
            return;
        }
        // A single-level path such as "A" sets firstCategory only.
        if (!TextUtils.isEmpty(courseModel.getCategoryLevels())) {
            splitCategoryLevels(courseModel.getCategoryLevels());
        }
        // Fields with no data here are sent as the fixed placeholder "-". The purchase count is
        // always 1, and coursePrice_var is the model's current price while payMoney_var is the
        // computed coursePrice.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId_var", courseModel.getId());
        map.put("purchaseWay_var", "用户自选");
        map.put("orderId_var", orderId);
        map.put("purchaseNumber_var", 1);
        map.put("courseCategory_var", "视频");
        map.put("firstCategory_var", StringExtension.INSTANCE.replaceBlank(firstCategory));
        map.put("secondCategory_var", StringExtension.INSTANCE.replaceBlank(secondCategory));
        map.put("thirdCategory_var", StringExtension.INSTANCE.replaceBlank(thirdCategory));
        map.put("courseName_var", courseModel.getName());
        map.put("courseHours_var", courseModel.getTestHours());
        map.put("courseDuration_var", "-");
        map.put("teacher_var", StringExtension.INSTANCE.replaceBlank(courseModel.getTeacher()));
        map.put("coursePrice_var", courseModel.getCurrentPrice());
        map.put("payMoney_var", coursePrice);
        map.put("mechanismId_var", "-");
        map.put("mechanismName_var", StringExtension.INSTANCE.replaceBlank(courseModel.getOrgName()));
        map.put("classId_var", "-");
        map.put("className_var", "-");
        map.put("classFirstClassify_var", "-");
        map.put("classSecondClassify_var", "-");
        map.put("sourcePage_var", "TaoCourseInfoActivity");
        Analytics.Companion.getInstance().trackEvent("payOrderPageView", new AnalyticsEvent("", "", map));
    }

    /**
     * 课程订单创建时触发
     */
    private void analyticsCourseOrder(CourseInfoModel.CourseModel courseModel) {
        // Called right after the page-view event on each successful course load, and builds the
        // same map under the event name createOrder.
        if (courseModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(courseModel.getCategoryLevels())) {
            splitCategoryLevels(courseModel.getCategoryLevels());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("courseId_var", courseModel.getId());
        map.put("orderId_var", orderId);
        map.put("purchaseWay_var", "用户自选");
        map.put("purchaseNumber_var", 1);
        map.put("courseCategory_var", "视频");
        map.put("firstCategory_var", StringExtension.INSTANCE.replaceBlank(firstCategory));
        map.put("secondCategory_var", StringExtension.INSTANCE.replaceBlank(secondCategory));
        map.put("thirdCategory_var", StringExtension.INSTANCE.replaceBlank(thirdCategory));
        map.put("courseName_var", courseModel.getName());
        map.put("courseHours_var", courseModel.getTestHours());
        map.put("courseDuration_var", "-");
        map.put("teacher_var", StringExtension.INSTANCE.replaceBlank(courseModel.getTeacher()));
        map.put("coursePrice_var", courseModel.getCurrentPrice());
        map.put("payMoney_var", coursePrice);
        map.put("mechanismId_var", "-");
        map.put("mechanismName_var", StringExtension.INSTANCE.replaceBlank(courseModel.getOrgName()));
        map.put("classId_var", "-");
        map.put("className_var", "-");
        map.put("classFirstClassify_var", "-");
        map.put("classSecondClassify_var", "-");
        map.put("sourcePage_var", "TaoCourseInfoActivity");
        Analytics.Companion.getInstance().trackEvent("createOrder", new AnalyticsEvent("", "", map));
    }

    /**
     * 课程订单支付成功时触发
     */
    private void analyticsCoursePaySuccess(CourseInfoModel.CourseModel courseModel, String payMethod) {
        if (courseModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(courseModel.getCategoryLevels())) {
            splitCategoryLevels(courseModel.getCategoryLevels());
        }
        // Adds payState_var and payMethod_var to the common map. It is called only from the
        // paymentSuccess callbacks, not from paymentWaiting.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId_var", courseModel.getId());
        map.put("orderId_var", orderId);
        map.put("purchaseWay_var", "用户自选");
        map.put("purchaseNumber_var", 1);
        map.put("courseCategory_var", "视频");
        map.put("firstCategory_var", StringExtension.INSTANCE.replaceBlank(firstCategory));
        map.put("secondCategory_var", StringExtension.INSTANCE.replaceBlank(secondCategory));
        map.put("thirdCategory_var", StringExtension.INSTANCE.replaceBlank(thirdCategory));
        map.put("courseName_var", courseModel.getName());
        map.put("courseHours_var", courseModel.getTestHours());
        map.put("courseDuration_var", "-");
        map.put("teacher_var", StringExtension.INSTANCE.replaceBlank(courseModel.getTeacher()));
        map.put("coursePrice_var", courseModel.getCurrentPrice());
        map.put("payMoney_var", coursePrice);
        map.put("payState_var", "成功");
        map.put("payMethod_var", payMethod);
        map.put("mechanismId_var", "-");
        map.put("mechanismName_var", StringExtension.INSTANCE.replaceBlank(courseModel.getOrgName()));
        map.put("classId_var", "-");
        map.put("className_var", "-");
        map.put("classFirstClassify_var", "-");
        map.put("classSecondClassify_var", "-");
        map.put("sourcePage_var", "TaoCourseInfoActivity");
        Analytics.Companion.getInstance().trackEvent("paySuccess", new AnalyticsEvent("", "", map));
    }

    /**
     * 课程订单去支付按钮被点击时触发
     */
    private void analyticsCoursePay(CourseInfoModel.CourseModel courseModel, String payMethod) {
        if (courseModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(courseModel.getCategoryLevels())) {
            splitCategoryLevels(courseModel.getCategoryLevels());
        }
        // Sent each time the pay button passes its checks, with the chosen method's display name
        // as payMethod_var.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId_var", courseModel.getId());
        map.put("orderId_var", orderId);
        map.put("purchaseWay_var", "用户自选");
        map.put("purchaseNumber_var", 1);
        map.put("courseCategory_var", "视频");
        map.put("firstCategory_var", StringExtension.INSTANCE.replaceBlank(firstCategory));
        map.put("secondCategory_var", StringExtension.INSTANCE.replaceBlank(secondCategory));
        map.put("thirdCategory_var", StringExtension.INSTANCE.replaceBlank(thirdCategory));
        map.put("courseName_var", courseModel.getName());
        map.put("courseHours_var", courseModel.getTestHours());
        map.put("courseDuration_var", "-");
        map.put("teacher_var", StringExtension.INSTANCE.replaceBlank(courseModel.getTeacher()));
        map.put("coursePrice_var", courseModel.getCurrentPrice());
        map.put("payMoney_var", coursePrice);
        map.put("payMethod_var", payMethod);
        map.put("mechanismId_var", "-");
        map.put("mechanismName_var", StringExtension.INSTANCE.replaceBlank(courseModel.getOrgName()));
        map.put("classId_var", "-");
        map.put("classFirstClassify_var", "-");
        map.put("classSecondClassify_var", "-");
        map.put("sourcePage_var", "TaoCourseInfoActivity");
        Analytics.Companion.getInstance().trackEvent("gotoPayClick", new AnalyticsEvent("", "", map));
    }

    /**
     * 课程订单支付方式被选择时触发
     */
    private void analyticsCoursePayMethod(CourseInfoModel.CourseModel courseModel, String payMethod) {
        // Runs on each tap of a payment row. Taps made before the course model has loaded send no
        // event because of the null check.
        if (courseModel == null) {
            return;
        }
        if (!TextUtils.isEmpty(courseModel.getCategoryLevels())) {
            splitCategoryLevels(courseModel.getCategoryLevels());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("courseId_var", courseModel.getId());
        map.put("orderId_var", orderId);
        map.put("purchaseWay_var", "用户自选");
        map.put("purchaseNumber_var", 1);
        map.put("courseCategory_var", "视频");
        map.put("firstCategory_var", StringExtension.INSTANCE.replaceBlank(firstCategory));
        map.put("secondCategory_var", StringExtension.INSTANCE.replaceBlank(secondCategory));
        map.put("thirdCategory_var", StringExtension.INSTANCE.replaceBlank(thirdCategory));
        map.put("courseName_var", courseModel.getName());
        map.put("courseHours_var", courseModel.getTestHours());
        map.put("courseDuration_var", "-");
        map.put("teacher_var", StringExtension.INSTANCE.replaceBlank(courseModel.getTeacher()));
        map.put("coursePrice_var", courseModel.getCurrentPrice());
        map.put("payMoney_var", coursePrice);
        map.put("mechanismId_var", "-");
        map.put("mechanismName_var", StringExtension.INSTANCE.replaceBlank(courseModel.getOrgName()));
        map.put("classId_var", "-");
        map.put("classFirstClassify_var", "-");
        map.put("classSecondClassify_var", "-");
        map.put("sourcePage_var", "TaoCourseInfoActivity");
        Analytics.Companion.getInstance().trackEvent("choosePayMethod", new AnalyticsEvent("", "", map));
    }

    /**
     * 创建一个CreateOrderCourseFragment实例。
     *
     * @param loginName 用户登录名
     * @param courseId  课程Id
     * @param packageId 套餐Id
     * @param source    套餐来源
     * @param price     套餐价格
     * @return 新的CreateOrderCourseFragment实例
     */
    public static CreateOrderCourseFragment newInstance(String loginName, String courseId, String packageId, String source, double price, int[] orderPayWay) {
        // The argument keys written here must match the keys onCreate reads back. The price
        // argument is used only when source is non-empty, as the COURSE_INFO success handler
        // shows.
        CreateOrderCourseFragment fragment = new CreateOrderCourseFragment();
        Bundle args = new Bundle();
        args.putString("LoginName", loginName);
        args.putString("CourseId", courseId);
        args.putString("PackageId", packageId);
        args.putString("Source", source);
        args.putDouble("Price", price);
        args.putIntArray("OrderPay", orderPayWay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the arguments into fields so that the handler and the click listeners can read
        // them without going back to the Bundle.
        if (getArguments() != null) {
            loginName = getArguments().getString("LoginName");
            courseId = getArguments().getString("CourseId");
            packageId = getArguments().getString("PackageId");
            source = getArguments().getString("Source");
            price = getArguments().getDouble("Price");
            orderPayWay = getArguments().getIntArray("OrderPay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.payment_fragment_create_order_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mark views are bound before deployPay runs, because the row listeners it installs
        // call markPay, which writes to both of them.
        wechatPayMarkView = view.findViewById(R.id.payment_bottom_sheet_wechat_pay_mark);
        alipayMarkView = view.findViewById(R.id.payment_bottom_sheet_alipay_mark);
        // Each allowed code makes its row visible and clickable. A repeated code only sets the
        // same listener again.
        for (int aPayWay : orderPayWay) {
            deployPay(view, aPayWay);
        }

        buyLayoutView = view.findViewById(R.id.payment_buy_layout);
        payView = view.findViewById(R.id.payment_buy);
        // Order of checks: no method chosen shows a snackbar, an order not yet created does
        // nothing, and otherwise the waiting dialog is shown and the payment request is sent
        // through the handler.
        payView.setOnClickListener(view1 -> {
            // This click event is recorded on every tap, even when the checks below stop the
            // payment.
            RXAnalyties.onEvent(getActivity(), view1, "PAY_COURSE_ORDER");
            // selectedPay stays -1 until a payment row is tapped, so a negative value means no
            // method has been chosen yet. Once a method is chosen and the order created, that
            // code is sent as the message to run the matching payment request.
            if (selectedPay < 0) {
                Snackbar.make(buyLayoutView, R.string.payment_label_select_pay, Snackbar.LENGTH_SHORT).show();
            } else if (orderId != null) {
                WaitingDialog.showWaitingPay(getContext());
                handler.sendEmptyMessage(selectedPay);
                // Only the two codes 91 and 92 can be stored in selectedPay, so any code other
                // than 91 is labeled as the second method.
                if (selectedPay == 91) {
                    analyticsCoursePay(courseModel, "微信");
                } else {
                    analyticsCoursePay(courseModel, "支付宝");
                }
            }
        });
        TextView csButton = view.findViewById(R.id.cs_button);
        // Forwards the tap to the customer service interface, tagged with this screen's order type
        // label.
        csButton.setOnClickListener(view1 -> Payment.getCustomerServeiceInterface().click("淘课订单"));
        orderNumberView = view.findViewById(R.id.payment_order_number);
        priceView = view.findViewById(R.id.payment_price);
        nameView = view.findViewById(R.id.payment_name);
        availableDaysView = view.findViewById(R.id.payment_available_days);
        listView = view.findViewById(R.id.payment_list);
        // The list is given its layout manager here, and the COURSE_INFO handler sets its adapter
        // later.
        listView.setLayoutManager(new LscLinearLayoutManager(getContext()));

        // Without a login name or course id no request is made, and the host is asked to show the
        // data error tip instead.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(courseId)) {
            showTips(getString(R.string.payment_label_create_order_data_error));
            return;
        }
        // The order is created only after all views are bound, because the callbacks write to
        // orderNumberView and the other views.
        handler.sendEmptyMessage(ORDER_CREATE);
    }

    /**
     * The view parameter is reused to hold the matching row, so the original root is no longer
     * referenced inside the case.
     */
    private void deployPay(View view, int aPayWay) {
        switch (aPayWay) {
            case 91:
                view = view.findViewById(R.id.payment_bottom_sheet_wechat_pay_layout);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(view1 -> {
                    markPay(91);
                    analyticsCoursePayMethod(courseModel, "微信");
                });
                break;
            case 92:
                view = view.findViewById(R.id.payment_bottom_sheet_alipay_layout);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(view1 -> {
                    markPay(92);
                    analyticsCoursePayMethod(courseModel, "支付宝");
                });
                break;
        }
    }

    /**
     * Stores the choice and shows only its mark. For example, markPay(92) hides the first mark and
     * shows the second.
     */
    private void markPay(int payWay) {
        selectedPay = payWay;
        wechatPayMarkView.setVisibility(selectedPay == 91 ? View.VISIBLE : View.GONE);
        alipayMarkView.setVisibility(selectedPay == 92 ? View.VISIBLE : View.GONE);
    }

    private void showTips(String tips) {
        if (mListener != null) {
            mListener.showTips(tips);
        }
    }

    private void showSuccess() {
        if (mListener != null) {
            mListener.onCoursePaySuccess();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Any other host throws immediately, which
        // stops the fragment from running without somewhere to send tips and results.
        if (context instanceof OnCreateCourseOrderListener) {
            mListener = (OnCreateCourseOrderListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnCreateCourseOrderListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages, including a pending delayed COURSE_INFO retry, which ends the
        // retry loop. Requests already sent are not cancelled by this, so their callbacks check
        // isAdded before they touch the UI.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes late network or payment callbacks fall through showTips and
        // showSuccess without reaching the host.
        mListener = null;
    }

    /**
     * The Handler is built as the fragment is constructed and uses the looper of the thread that
     * constructs it. All steps of the order flow are dispatched through its handleMessage by their
     * message code.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case ORDER_CREATE:
                    // Creates the order for this user and course. The source is passed along, and
                    // packageId is not used at this step.
                    ApiOrder.addCourseOrder(loginName, courseId, source, new Network.OnResponseModelListener<AddCourseOrderModel.OrderModel>() {
                        @Override
                        public void onSuccess(AddCourseOrderModel.OrderModel orderModel) {
                            // A reply that arrives after the fragment has left its activity is
                            // ignored, because getString and the views need an attached fragment.
                            if (!isAdded()) return;
                            if (orderModel == null) {
                                WaitingDialog.hideWaiting();
                                showTips(getString(R.string.payment_label_create_order_error));
                            } else {
                                // Both ids are stored before COURSE_INFO is sent, so the customer
                                // service page call and the analytics events that follow carry
                                // this order id.
                                orderId = orderModel.getOrderId();
                                platformId = orderModel.getPlatformId();
                                orderNumberView.setText(getString(R.string.payment_format_order_number, orderModel.getOrderNumber()));
                                handler.sendEmptyMessage(COURSE_INFO);
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            WaitingDialog.hideWaiting();
                            showTips(message);
                        }

                        @Override
                        public void onError(String tips) {
                            WaitingDialog.hideWaiting();
                            showTips(tips);
                        }
                    });
                    break;
                case COURSE_INFO:
                    // Course details are fetched with the package id. A successful load fills the
                    // page, and any other outcome schedules another try.
                    ApiCourse.info(loginName, courseId, packageId, null, new Network.OnResponseModelListener<CourseInfoModel.CourseModel>() {
                        @Override
                        public void onSuccess(CourseInfoModel.CourseModel courseModel) {
                            // The waiting dialog is hidden before the isAdded check, so it is
                            // closed even when the fragment has already left.
                            WaitingDialog.hideWaiting();
                            if (!isAdded()) return;
                            CreateOrderCourseFragment.this.courseModel = courseModel;
                            // A null model, a failure and an error all re-send COURSE_INFO a few
                            // seconds later, so the request repeats while the page is open until a
                            // non-null model arrives. The field above is assigned before this
                            // check, so a null reply also clears any model stored earlier.
                            if (courseModel == null) {
                                handler.sendEmptyMessageDelayed(COURSE_INFO, COURSE_INFO_RETRY_DELAY);
                            } else {
                                // With an empty source the course's own current price is charged,
                                // and otherwise the price passed in the arguments. For example,
                                // source "" and a current price of 199.0 give 199.0, while any
                                // other source and price 99.0 give 99.0.
                                if (source.equals("")) {
                                    coursePrice = courseModel.getCurrentPrice();
                                } else {
                                    coursePrice = price;
                                }
                                // Only a model whose type is "package", in any letter case, shows
                                // its name, price and validity period. Other types hide those
                                // three views, but the pay button still shows the price.
                                if ("package".equalsIgnoreCase(courseModel.getType())) {
                                    nameView.setText(courseModel.getName());
                                    priceView.setText(getString(R.string.payment_format_rmb, coursePrice));
                                    int expiryDate = courseModel.getExpiryDate();
                                    // An expiry of -1 shows the always-available label, and any
                                    // other value fills the days format. For example, 365 shows
                                    // 365 days.
                                    String text = expiryDate == -1 ? getString(R.string.payment_label_available_always) : getString(R.string.payment_format_available_days, expiryDate);
                                    availableDaysView.setText(text);
                                } else {
                                    nameView.setVisibility(View.GONE);
                                    priceView.setVisibility(View.GONE);
                                    availableDaysView.setVisibility(View.GONE);
                                }
                                payView.setText(getString(R.string.payment_format_buy, coursePrice));
                                //初始化接入客户服
                                Payment.getCustomerServeiceInterface().page("淘课订单", orderId, String.valueOf(coursePrice));
                                // The list contents come entirely from the loaded model and are
                                // replaced whenever a later load succeeds.
                                listView.setAdapter(new CreateCourseOrderAdapter(courseModel));
                                //课程订单
                                analyticsCourseOrderPreview(courseModel);
                                analyticsCourseOrder(courseModel);
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            WaitingDialog.hideWaiting();
                            // The retry is scheduled only while the fragment is attached, so a
                            // detached fragment does not keep polling.
                            if (isAdded()) handler.sendEmptyMessageDelayed(COURSE_INFO, COURSE_INFO_RETRY_DELAY);
                        }

                        @Override
                        public void onError(String tips) {
                            WaitingDialog.hideWaiting();
                            if (isAdded()) handler.sendEmptyMessageDelayed(COURSE_INFO, COURSE_INFO_RETRY_DELAY);
                        }
                    });
                    break;
                case 91:
                    // Asks for the first method's payment data using the stored order and platform
                    // ids.
                    ApiOrder.weChatPayInfo(loginName, orderId, platformId, new Network.OnResponseStringListener() {
                        @Override
                        public void onSuccess(String payInfo) {
                            // An empty reply closes the waiting dialog and shows the payment data
                            // error toast without starting a payment.
                            if (TextUtils.isEmpty(payInfo)) {
                                WaitingDialog.hideWaiting();
                                Toast.makeText(getContext(), R.string.payment_label_pay_info_error, Toast.LENGTH_SHORT).show();
                            } else {
                                byte[] decoded;
                                try {
                                    // Base64.decode throws IllegalArgumentException on malformed
                                    // input. That case is handled like an empty reply and returns
                                    // before any payment starts.
                                    decoded = Base64.decode(payInfo, Base64.DEFAULT);
                                } catch (IllegalArgumentException e) {
                                    WaitingDialog.hideWaiting();
                                    Toast.makeText(getContext(), R.string.payment_label_pay_info_error, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The decoded bytes become a String in the platform's default
                                // charset before they are passed to the payment call.
                                payInfo = new String(decoded);
                                Payment.weChatPay(getActivity(), payInfo, new Payment.PaymentResultCallback() {
                                    @Override
                                    public void paymentSuccess() {
                                        // Success and waiting both notify the host through
                                        // showSuccess, and only success records the paySuccess
                                        // event. Only the failure branch hides the waiting dialog
                                        // here.
                                        showSuccess();
                                        analyticsCoursePaySuccess(courseModel, "微信");
                                    }

                                    @Override
                                    public void paymentWaiting() {
                                        showSuccess();
                                    }

                                    @Override
                                    public void paymentFail() {
                                        WaitingDialog.hideWaiting();
                                        Toast.makeText(getContext(), R.string.payment_label_pay_fail, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            WaitingDialog.hideWaiting();
                            // Shows the status code and message together, for example "500 error",
                            // as the server returned them.
                            Toast.makeText(getContext(), status + " " + message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String message) {
                            WaitingDialog.hideWaiting();
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 92:
                    // Asks for the second method's payment data with the same ids. This payload is
                    // passed to Payment.alipay without any decoding.
                    ApiOrder.aliPayInfo(loginName, orderId, platformId, new Network.OnResponseStringListener() {
                        @Override
                        public void onSuccess(String payInfo) {
                            if (TextUtils.isEmpty(payInfo)) {
                                WaitingDialog.hideWaiting();
                                Toast.makeText(getContext(), R.string.payment_label_pay_info_error, Toast.LENGTH_SHORT).show();
                            } else {
                                Payment.alipay(getActivity(), payInfo, new Payment.PaymentResultCallback() {
                                    @Override
                                    public void paymentSuccess() {
                                        showSuccess();
                                        analyticsCoursePaySuccess(courseModel, "支付宝");
                                    }

                                    @Override
                                    public void paymentWaiting() {
                                        showSuccess();
                                    }

                                    @Override
                                    public void paymentFail() {
                                        WaitingDialog.hideWaiting();
                                        Toast.makeText(getContext(), R.string.payment_label_pay_fail, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            WaitingDialog.hideWaiting();
                            Toast.makeText(getContext(), status + " " + message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String message) {
                            WaitingDialog.hideWaiting();
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    // Returning false marks an unknown code as not handled by this callback.
                    return false;
            }
            // Every known code returns true after starting its request, because the results arrive
            // later through the listeners.
            return true;
        }
    });

    /**
     * 课程支付监听器
     */
    public interface OnCreateCourseOrderListener {
        /**
         * 展示错误提示
         *
         * @param tips 错误提示文字
         */
        void showTips(String tips);

        /**
         * 支付成功回调函数
         */
        void onCoursePaySuccess();
    }
}
