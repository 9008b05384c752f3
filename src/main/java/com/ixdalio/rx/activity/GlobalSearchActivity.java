/*
 * Runs the global search screen: it shows stored search history, sends a typed keyword to
 * ApiHome.doGlobalSearch, and lists the course and topic results under section headers with the
 * keyword highlighted. The datas list is shared by reference with SearchAdapter, so doSearch and
 * the clear button edit it and then call notifyDataSetChanged. A search starts from the keyboard's
 * search action or from a tap on a history row, and doSearch puts the keyword at the front of
 * searchEntityList before rebuilding datas from the response. Tapping a course or topic row opens
 * its detail screen, and history is written to SharedPreferences only on cancel or back.
 */
package com.ixdalio.rx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.ixdalio.analytics.Analytics;
import com.ixdalio.analytics.AnalyticsEvent;
import com.ixdalio.analytics.StringExtension;
import com.ixdalio.qx.R;
import com.ixdalio.rx.base.BaseActivity;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.home.ApiHome;
import com.ixdalio.rx.network.home.SearchEntity;
import com.ixdalio.rx.rongxueanalytics.RXAnalyties;
import com.ixdalio.rx.utils.StringUtils;
import com.ixdalio.rx.utils.ToastUtils;
import com.ixdalio.rx.utils.UserManager;
import com.ixdalio.rx.utils.ViewHolder;
import com.ixdalio.rx.view.PinnedHeaderListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 全局搜索页
 */
public class GlobalSearchActivity extends BaseActivity {

    /**
     * The current keyword, which doSearch reads from the search box. It drives the red
     * highlighting in getView and the searchWords_var value of the analytics events. It stays
     * empty until a non-blank search runs, and while it is blank nothing is highlighted.
     */
    private String word = "";
    /**
     * Rows on screen, held by the adapter as the same list object, so any change here must be
     * followed by notifyDataSetChanged. It starts as a copy of the history, and each search
     * empties it and refills it with results.
     */
    private List<SearchEntity> datas;
    private SearchAdapter searchAdapter;
    /**
     * These three strings are the type titles set on the rows. They appear as section headers,
     * decide the routing in onItemClick, and decide whether the clear-history button appears.
     */
    private static final String COURSE = "课程";
    private static final String TOPIC = "帖子";
    private static final String HISTORY = "搜索历史";
    /**
     * History in memory, newest first. doSearch changes it, but it only reaches storage when the
     * user cancels or presses back.
     */
    private List<SearchEntity> searchEntityList;
    @BindView(R.id.global_search_et)
    EditText globalSearchEt;
    @BindView(R.id.global_search_phlv)
    PinnedHeaderListView globalSearchPhlv;
    @BindView(com.ixdalio.app.zyjnts.R.id.no_data_layout)
    View noDataLayout;

    /**
     * Keeps search history as one Gson JSON string under a single key in a private
     * SharedPreferences file.
     */
    private static class SearchHistory {
        final static String GLOBAL_SEARCH_HISTORY = "GLOBAL_SEARCH_HISTORY";
        final static String KEY_GLOBAL_SEARCH_HISTORY = "KEY_GLOBAL_SEARCH_HISTORY";

        private static SharedPreferences getSP(Context context) {
            return context.getSharedPreferences(GLOBAL_SEARCH_HISTORY, Context.MODE_PRIVATE);

        }

        /**
         * Moves e to the front after removing any entry that is the same object or has an equal
         * title, so each title is stored once; for titles [a, b, c], adding b gives [b, a, c]. The
         * list passed in is changed in place and also returned, and a null list or entry returns
         * the list unchanged.
         */
        static List<SearchEntity> addSearchHistory(List<SearchEntity> datas, SearchEntity e) {
            if (datas == null || e == null) return datas;
            if (!datas.isEmpty()) {
                for (Iterator<SearchEntity> it = datas.iterator(); it.hasNext(); ) {
                    SearchEntity entity = it.next();
                    if (entity == e || entity.getTitle().equals(e.getTitle())) {
                        it.remove();
                    }
                }
            }
            datas.add(0, e);
            return datas;
        }

        /**
         * A null or empty list writes nothing and leaves the stored value as it was, so emptying
         * history relies on clearSearchHistory. Only the first 20 entries are written, and these
         * are the newest because addSearchHistory inserts at index 0; with 25 entries, indexes 0
         * to 19 are kept.
         */
        static void saveSearchHistory(Context context, List<SearchEntity> datas) {
            if (datas == null || datas.isEmpty()) return;
            if (datas.size() > 20) datas = datas.subList(0, 20);
            Gson gson = new Gson();
            String s = gson.toJson(datas);
            getSP(context).edit().putString(KEY_GLOBAL_SEARCH_HISTORY, s).apply();
        }

        /**
         * Stores an empty string, which getSearchHistory treats as blank and turns into an empty
         * list.
         */
        public static void clearSearchHistory(Context context){
            getSP(context).edit().putString(KEY_GLOBAL_SEARCH_HISTORY, "").apply();
        }

        /**
         * A missing or blank value yields a new empty ArrayList, so callers can always add to the
         * result. The TypeToken gives Gson the generic List<SearchEntity> type, which erasure
         * would otherwise hide.
         */
        static List<SearchEntity> getSearchHistory(Context context) {
            String s = getSP(context).getString(KEY_GLOBAL_SEARCH_HISTORY, "");
            return StringUtils.isBlank(s) ? new ArrayList<SearchEntity>()
                    : new Gson().fromJson(s, (new TypeToken<List<SearchEntity>>() {
            }).getType());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        // The history list and the display list are separate objects, so a later search can clear
        // the screen without losing history.
        searchEntityList = SearchHistory.getSearchHistory(context);
        datas.addAll(searchEntityList);
        searchAdapter = new SearchAdapter(context, datas, R.layout.global_search_item_layout);
        globalSearchPhlv.setAdapter(searchAdapter);
    }

    class SearchAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
        private List<SearchEntity> datas;
        private Context context;
        private int layoutId;

        SearchAdapter(Context context, List<SearchEntity> datas, int layoutId) {
            this.datas = datas;
            this.context = context;
            this.layoutId = layoutId;
        }
        /**
         * A row shows a section header when it is the first row, or when it and the row above both
         * have a type title and the two differ. For rows typed 课程, 课程, 帖子, headers appear at
         * positions 0 and 2. A null type title on either row means no header.
         */
        private boolean needTitle(int position){
            if(position == 0){
                return true;
            }
            if (position < 0) {
                return false;
            }
            SearchEntity entity = (SearchEntity) getItem(position);
            SearchEntity prev = (SearchEntity) getItem(position - 1);
            return !(entity.getTypeTitle() == null || prev.getTypeTitle() == null ) && !entity.getTypeTitle().equals(prev.getTypeTitle());
        }

        public int getCount() {
            return datas.size();
        }

        public Object getItem(int position) {
            return datas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(convertView, parent, layoutId);

            SearchEntity entity = (SearchEntity) getItem(position);
            String title = entity.getTitle();
            //标红显示搜索关键词
            title = StringUtils.isBlank(word) ? title : title.replace(word, "<font color=red>" + word + "</font>");
            CharSequence text = Html.fromHtml(title);
            holder.setText(R.id.search_item_title_tv, text);
            String imageUrl = entity.getImage();
            // getView may receive a convertView that was used for another row, so the image view
            // is hidden or shown on every call rather than left as it was.
            if (StringUtils.isBlank(imageUrl)){
                holder.setVisibility(R.id.search_item_iv, View.GONE);
            }
            else {
                holder.setVisibility(R.id.search_item_iv, View.VISIBLE).setImage(R.id.search_item_iv, entity.getImage());
            }

            // History rows show the clear button. Tapping it empties the stored history, the
            // in-memory history and every row on screen, then refreshes the list.
            if(entity.getTypeTitle().equals(HISTORY)){
                holder.setVisibility(R.id.item_header_title_delete_tv, View.VISIBLE);
                holder.getView(R.id.item_header_title_delete_tv).setOnClickListener(v -> {
                    SearchHistory.clearSearchHistory(context);
                    searchEntityList.clear();
                    datas.clear();
                    searchAdapter.notifyDataSetChanged();
                });
            }
            else {
                holder.setVisibility(R.id.item_header_title_delete_tv, View.GONE);
            }

            // The header part is set to visible or gone on every call, for the same reason as the
            // image: a reused row view keeps its previous state.
            if (needTitle(position)) {
                holder.setVisibility(R.id.item_header_title_ll, View.VISIBLE)
                        .setText(R.id.item_header_title_tv, entity.getTypeTitle());
            } else {
                holder.setVisibility(R.id.item_header_title_ll, View.GONE);
            }

            return holder.getConvertView();
        }

        /**
         * Returns 0 for every position, and configurePinnedHeader leaves the header view
         * untouched.
         */
        @Override
        public int getPinnedHeaderState(int position) {
            return 0;
        }

        @Override
        public void configurePinnedHeader(View headView, int position, int alpha) {

        }
    }

    /**
     * 列表改变监听
     * @param parent 容器
     * @param view 布局对象
     * @param position 点击位置
     * @param id 对象id
     */
    @OnItemClick(R.id.global_search_phlv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routing goes by the row's type title, so a row whose title matches none of the three
        // constants does nothing on click.
        SearchEntity obj = (SearchEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        if (obj.getTypeTitle().equals(COURSE)) {
            intent.setClass(context, TaoCourseInfoActivity.class);
            intent.putExtra("course_id", obj.getId());
            intent.putExtra("title", obj.getTitle());
            intent.putExtra("fromPage","GlobalSearchActivity");
            startActivity(intent);

            // The course-click event sends the current keyword and the row's id, title and type
            // title. The category, teacher, show and purchase fields are sent as empty strings,
            // and the hours, duration and price fields as 0.0.
            AnalyticsEvent event = new AnalyticsEvent();
            Map<String, Object> params = new HashMap<>();
            params.put("searchWords_var", StringExtension.INSTANCE.replaceBlank(word));
            params.put("showWay_var", StringExtension.INSTANCE.replaceBlank(""));
            params.put("courseId_var", StringExtension.INSTANCE.replaceBlank(obj.getId()));
            params.put("purchaseWay_var", StringExtension.INSTANCE.replaceBlank(""));
            params.put("courseCategory_var", StringExtension.INSTANCE.replaceBlank(obj.getTypeTitle()));
            params.put("firstCategory_var", StringExtension.INSTANCE.replaceBlank(""));
            params.put("secondCategory_var", StringExtension.INSTANCE.replaceBlank(""));
            params.put("thirdCategory_var", StringExtension.INSTANCE.replaceBlank(""));
            params.put("courseName_var", StringExtension.INSTANCE.replaceBlank(obj.getTitle()));
            params.put("courseHours_var", 0.0);
            params.put("courseDuration_var", 0.0);
            params.put("teacher_var", StringExtension.INSTANCE.replaceBlank(""));
            params.put("coursePrice_var", 0.0);
            event.setEventData(params);
            Analytics.Companion.getInstance().trackEvent("searchResultClick", event);
        } else if (obj.getTypeTitle().equals(TOPIC)) {
            intent.setClass(context, TopicInfoActivity.class);
            intent.putExtra("topic_id", obj.getId());
            startActivity(intent);
        } else if (obj.getTypeTitle().equals(HISTORY)) {
            // The title must be written into the search box first, because doSearch reads the
            // keyword from the box and not from the row.
            if (globalSearchEt != null) {
                globalSearchEt.setText(obj.getTitle());
            }
            doSearch();
        }
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initSubView() {
        // Clears the base toolbar's views and its navigation icon, and puts the inflated search
        // title layout in their place.
        toolbar.removeAllViews();
        toolbar.setNavigationIcon(null);
        View titleView = LayoutInflater.from(this).inflate(R.layout.global_search_title_layout, null);
        toolbar.addView(titleView);
    }

    @OnEditorAction(R.id.global_search_et)
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search, but true is returned for every
        // action, so the editor's default handling never runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            // The no-data view is attached only after a typed search, so an empty history on first
            // open shows a blank list instead of the no-data layout.
            globalSearchPhlv.setEmptyView(noDataLayout);
        }
        return true;
    }

    private void doSearch() {
        // This event is logged on every call, including calls where the keyword turns out to be
        // blank.
        RXAnalyties.onEvent(this, "GLOBAL_SEARCH");
        if (globalSearchEt != null) {
            word = globalSearchEt.getEditableText().toString();
        }

        // A blank keyword stops here and leaves the list and the history untouched.
        if (!StringUtils.isBlank(word)) {
            showLoading();
            // Rows are cleared before the request, so the history rows disappear, and if the
            // request fails the list stays empty.
            datas.clear();
            //历史
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setTypeTitle(HISTORY);
            searchEntity.setTitle(word);
            // The keyword is recorded in history before the request, whatever its outcome; it is
            // only persisted later by saveSearchHistory.
            SearchHistory.addSearchHistory(searchEntityList, searchEntity);
            hideSoftInput();
            ApiHome.doGlobalSearch(UserManager.INSTANCE.getLoginName(context), word, new Network.OnResponseList2Listener<SearchEntity, SearchEntity>() {
                @Override
                public void onSuccess(List<? extends SearchEntity> courseList, List<? extends SearchEntity> topicList) {
                    // Course results are added before topic results, and each is tagged with its
                    // type title. This groups the rows so that needTitle shows one header per
                    // group and onItemClick knows which screen to open.
                    if (courseList != null) {
                        for (SearchEntity entity : courseList) {
                            entity.setTypeTitle(COURSE);
                            datas.add(entity);
                        }
                    }

                    if (topicList != null) {
                        for (SearchEntity entity : topicList) {
                            entity.setTypeTitle(TOPIC);
                            datas.add(entity);
                        }
                    }
                    boolean hasResult = datas.size() > 0;
                    searchAdapter.notifyDataSetChanged();
                    hideLoading();

                    // The success event reports whether any row came back, as 是 or 否; a
                    // result-page view event follows.
                    AnalyticsEvent event = new AnalyticsEvent();
                    Map<String, Object> params = new HashMap<>();
                    params.put("searchWords_var", word);
                    params.put("ifSearchResult_var",hasResult ? "是" :"否");
                    event.setEventData(params);
                    Analytics.Companion.getInstance().trackEvent("searchSuccess", event);

                    AnalyticsEvent resultPageEvent = new AnalyticsEvent();
                    Map<String, Object> resultPageParams = new HashMap<>();
                    resultPageParams.put("searchWords_var", String.valueOf(StringExtension.INSTANCE.replaceBlank(word)));
                    resultPageEvent.setEventData(resultPageParams);
                    Analytics.Companion.getInstance().trackEvent("searchResultPageView",resultPageEvent);
                }

                @Override
                public void onFailure(int code, String message) {
                    hideLoading();
                    // The toast shows the code directly followed by the message, so code 500 with
                    // "error" reads "500error".
                    ToastUtils.showToast(context, code + message);

                    AnalyticsEvent event = new AnalyticsEvent();
                    Map<String, Object> params = new HashMap<>();
                    params.put("searchWords_var",String.valueOf(StringExtension.INSTANCE.replaceBlank(word)));
                    event.setEventData(params);
                    Analytics.Companion.getInstance().trackEvent("searchResultPageView",event);
                }

                @Override
                public void onError(String errorMsg) {
                    hideLoading();
                    ToastUtils.showToast(context, errorMsg);

                    AnalyticsEvent event = new AnalyticsEvent();
                    Map<String, Object> params = new HashMap<>();
                    params.put("searchWords_var",String.valueOf(StringExtension.INSTANCE.replaceBlank(word)));
                    event.setEventData(params);
                    Analytics.Companion.getInstance().trackEvent("searchResultPageView",event);
                }
            });
        }

    }


    @OnClick(R.id.global_search_cancel_tv)
    void onClick() {
        finish();
        SearchHistory.saveSearchHistory(context, searchEntityList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause. The result-page view event carries the last
        // searched keyword, which is empty on first display.
        MobclickAgent.onPageStart("全局搜索页"); //统计页面单独使用
        RXAnalyties.onResume(this, "全局搜索页");//统计页面
        AnalyticsEvent event = new AnalyticsEvent();
        Map<String, Object> params = new HashMap<>();
        params.put("searchWords_var",String.valueOf(StringExtension.INSTANCE.replaceBlank(word)));
        event.setEventData(params);
        Analytics.Companion.getInstance().trackEvent("searchResultPageView",event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全局搜索页");  //统计页面单独使用
        RXAnalyties.onPuase(this, "全局搜索页"); //统计页面
    }

    @Override
    public void onBackPressed() {
        // History is saved before super.onBackPressed() closes the screen, so back and cancel
        // persist it the same way.
        SearchHistory.saveSearchHistory(context, searchEntityList);
        super.onBackPressed();
    }


}
