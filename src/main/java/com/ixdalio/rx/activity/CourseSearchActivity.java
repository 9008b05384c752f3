/*
 * Runs a keyword course search and shows the results in a ListView with pull-to-refresh and
 * load-more. Pressing the keyboard's search action stores the word, resets the shared query to the
 * first page, registers the list with the base class's list wrapper and calls ApiCourse.list.
 * LvOnScrollListener reuses the same query and queryListener for refresh (first page) and
 * load-more (next page). queryListener fills the base class's list data, sets the footer text and
 * logs a searchSuccess analytics event. Tapping a row opens the course detail page and logs a
 * searchResultClick event with the same word.
 */
package com.ixdalio.rx.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ixdalio.analytics.Analytics;
import com.ixdalio.analytics.AnalyticsEvent;
import com.ixdalio.qx.R;
import com.ixdalio.rx.adapter.CommonAdapter;
import com.ixdalio.rx.base.BaseActivity;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.course.ApiCourse;
import com.ixdalio.rx.network.course.CourseEntity;
import com.ixdalio.rx.network.course.CourseListModel;
import com.ixdalio.rx.network.course.RequestCourseListQueryParameter;
import com.ixdalio.rx.rongxueanalytics.RXAnalyties;
import com.ixdalio.rx.utils.UserManager;
import com.ixdalio.rx.utils.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseSearchActivity extends BaseActivity {
	@BindView(R.id.search_course_lv)
	ListView searchCourseLv;
	@BindView(com.ixdalio.app.zyjnts.R.id.no_data_layout)
	View noDataLayout;
	@BindView(R.id.global_search_et)
	EditText globalSearchEt;
	@BindView(R.id.global_search_cancel_tv)
	TextView globalSearchCancelTv;
	@BindView(com.ixdalio.app.zyjnts.R.id.swipe_container)
	SwipeRefreshLayout swipeContainer;
	
	/**
	 * Results list handed to both searchAdapter and initListWrapper. It is cleared at the start of
	 * each new search.
	 */
	private List<CourseListModel.ListModel> searchList = new ArrayList<CourseListModel.ListModel>();
	private CourseListAdapter searchAdapter = new CourseListAdapter(searchList);
	private RequestCourseListQueryParameter queryParameter = new RequestCourseListQueryParameter();
	
	/**
	 * The last submitted search word. It starts empty and is reported in every analytics event on
	 * this page.
	 */
	private String word = "";

	/**
	 * 回调
	 */
	protected Network.OnResponseListListener queryListener = new Network.OnResponseListListener() {
		@Override
		public void onSuccess(List list) {
			// Ends the pull-to-refresh spinner only if one is running, since load-more responses
			// arrive without it.
			if (swipeContainer != null && swipeContainer.isRefreshing()) {
				swipeContainer.setRefreshing(false);
			}
			// isRefresh and listData come from the base class. A refresh clears the old rows
			// first, and load-more appends to them.
			if (isRefresh) {
				listData.clear();
			}
			if (list != null) {
				listData.addAll(list);
			}
			// 如果取回来的数据比接口默认给的数据量(10)还要少，说明没有更多数据了
			boolean searchResult;
			// A full page keeps the "more" footer; for example, 10 items keep load-more on. Seven
			// items set noMore and show the no-more footer.
			if (list != null && list.size() >= 10) {
				setFooterMoreView(false, R.string.footer_more_data);
				searchResult = true;
			} else {
				noMore = true;
				// 没有更多数据
				setFooterMoreView(false, R.string.footer_more_nomore);
				// For a short page, the event counts as a result only if at least one item
				// arrived, so an empty page reports "否".
				searchResult = list != null && !list.isEmpty();
			}
			adapter.notifyDataSetChanged();

			AnalyticsEvent mAnalyticsEvent = new AnalyticsEvent();
			Map<String,Object> mAnalyticsData = new HashMap<>();
			mAnalyticsData.put("searchWords_var",word);
			// Records whether anything came back on this page: a result of 3 items is "是".
			mAnalyticsData.put("ifSearchResult_var",searchResult ? "是" : "否");
			mAnalyticsEvent.setEventData(mAnalyticsData);
			Analytics.Companion.getInstance().trackEvent("searchSuccess", mAnalyticsEvent);
		}

		@Override
		public void onFailure(int errorCode, String response) {
			// A failed request leaves the loaded rows in place and only replaces the footer text
			// with a failure message.
			if (swipeContainer != null && swipeContainer.isRefreshing()) {
				swipeContainer.setRefreshing(false);
			}
			// 加载失败
			setFooterMoreView(false, "加载失败");
		}

		@Override
		public void onError(String error) {
			if (swipeContainer != null && swipeContainer.isRefreshing()) {
				swipeContainer.setRefreshing(false);
			}
			// 加载失败
			setFooterMoreView(false, "加载失败");
		}
	};
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_course_search;
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void initSubView() {
		// Replaces the toolbar's contents with the search box layout and removes its navigation
		// icon, so the cancel text becomes the way out of the page.
		toolbar.removeAllViews();
		toolbar.setNavigationIcon(null);
		toolbar.addView(LayoutInflater.from(this).inflate(R.layout.global_search_title_layout, null));
	}

	@Override
	protected void initData() {
		searchCourseLv.setAdapter(searchAdapter);
		// Refresh and scroll are handled by two separate LvOnScrollListener instances. Both drive
		// the same query and listener.
		swipeContainer.setOnRefreshListener(new LvOnScrollListener());
		searchCourseLv.setOnScrollListener(new LvOnScrollListener());
		
		globalSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a query. Other actions return false so the
            // default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                RXAnalyties.onEvent((Activity)context, "COURSE_SEARCH");
                hideSoftInput();
                // The word is captured before the query is built, so later events report the text
                // that was actually searched.
                word = globalSearchEt.getText().toString();
                searchList.clear();
                queryParameter.setLoginName(UserManager.INSTANCE.getLoginName(context));
        		queryParameter.setCategoryId("");
        		queryParameter.setWord(word);
        		queryParameter.setIsPackage("");
        		queryParameter.firstPage();
        		// The list wrapper is registered for each new search, before the first request is
        		// sent.
        		initListWrapper(swipeContainer, searchCourseLv, searchList,
        				searchAdapter, "list", new TypeToken<List<CourseEntity>>() {}.getType());
        		ApiCourse.list(queryParameter, queryListener);
        		
        		// The empty view is attached only after a search has started, so the no-data
        		// layout cannot appear before the user has searched.
        		searchCourseLv.setEmptyView(noDataLayout);
                return true;
            }
            return false;
        });
	}

	class LvOnScrollListener extends MoreRefreshListener {
		@Override
		public void onLoadMore() {
			super.onLoadMore();
			queryParameter.nextPage();
    		ApiCourse.list(queryParameter, queryListener);
		}

		@Override
		public void onRefresh() {
			super.onRefresh();
			queryParameter.firstPage();
    		ApiCourse.list(queryParameter, queryListener);
		}
	}
	
	@OnClick(R.id.global_search_cancel_tv)
	void onClick() {
		finish();
	}

	@OnItemClick(R.id.search_course_lv)
	void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tapped position indexes searchList directly to get the course passed to the detail
		// page and the event.
		CourseListModel.ListModel course = searchList.get(position);

		Intent intent = new Intent();
		intent.setClass(this, TaoCourseInfoActivity.class);
		intent.putExtra("course_id", searchList.get(position).getId());
		intent.putExtra("title", searchList.get(position).getName());
		intent.putExtra("fromPage", CourseSearchActivity.class.getSimpleName());
		startActivity(intent);
		AnalyticsEvent mAnalyticsEvent = new AnalyticsEvent();
		Map<String,Object> mAnalyticsData = new HashMap<>();
		mAnalyticsData.put("searchWords_var",word);
		// Fields this list item does not carry are reported as "无" so the event always has the
		// same keys.
		mAnalyticsData.put("showWay_var","无");//课程show
		mAnalyticsData.put("courseId_var",course.getId());//课程id
		mAnalyticsData.put("purchaseWay_var","无");//课程购买方式
		mAnalyticsData.put("courseCategory_var",course.getType());//课程类型ID
		mAnalyticsData.put("firstCategory_var","无");//一级分类ID
		mAnalyticsData.put("secondCategory_var","无");//二级分类ID
		mAnalyticsData.put("thirdCategory_var","无");//三级分类ID
		mAnalyticsData.put("courseName_var",course.getName());//课程名称
		mAnalyticsData.put("courseHours_var","无");//课程学时
		mAnalyticsData.put("courseDuration_var","无");//课程时长
		mAnalyticsData.put("teacher_var","无");//授课讲师
		mAnalyticsData.put("coursePrice_var","无");//课程价格
		mAnalyticsEvent.setEventData(mAnalyticsData);
		Analytics.Companion.getInstance().trackEvent("searchResultClick", mAnalyticsEvent);
	}
	
	/**
	 * Adapter built on CommonAdapter using the shared course row layout. convert fills each row
	 * from its item.
	 */
	private class CourseListAdapter extends CommonAdapter<CourseListModel.ListModel> {

		public CourseListAdapter(List<CourseListModel.ListModel> courseList) {
			super(courseList, R.layout.item_course_list);
		}

		@Override
		public void convert(ViewHolder holder, CourseListModel.ListModel item) {
			holder.setText(R.id.course_plays, getString(R.string.format_view_count,item.getPlays()));
			holder.setText(R.id.course_title, item.getName());
			holder.setImage(R.id.course_list_iv, item.getImageUrl());
			holder.setText(R.id.item_hours,getString(R.string.format_hours,item.getTestHours()));
			holder.setText(R.id.item_org_name,getString(R.string.format_org_name,item.getOrgName()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("淘课搜索页");
		RXAnalyties.onResume(this, "淘课搜索页");
		// Logs a page view with the current word, which is empty the first time the page is shown.
		AnalyticsEvent mAnalyticsEvent = new AnalyticsEvent();
		Map<String,Object> mAnalyticsData = new HashMap<>();
		mAnalyticsData.put("searchWords_var",word);
		mAnalyticsEvent.setEventData(mAnalyticsData);
		Analytics.Companion.getInstance().trackEvent("searchResultPageView", mAnalyticsEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("淘课搜索页");
		RXAnalyties.onPuase(this, "淘课搜索页");
	}
}
