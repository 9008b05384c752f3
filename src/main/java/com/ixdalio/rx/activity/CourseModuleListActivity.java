/*
 * Shows a paged list of courses for one module and opens a course's detail page when a row is
 * tapped. onCreate builds the shared query parameter from the intent extras and posts LOAD_LIST to
 * the handler, which calls ApiCourse.moduleList. The response callback merges results into
 * courseList, and the adapter renders that same list instance. Pull-to-refresh resets the query to
 * the first page before posting LOAD_LIST again. Scrolling to the last row advances the query to
 * the next page, but only while the loaded count is a multiple of 10. Every request goes through
 * the handler, so the query state and the list are read and changed from its callback.
 */
package com.ixdalio.rx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdalio.qx.R;
import com.ixdalio.rx.listener.OnRecyclerViewItemClickListener;
import com.ixdalio.rx.network.Network;
import com.ixdalio.rx.network.course.ApiCourse;
import com.ixdalio.rx.network.course.CourseListModel;
import com.ixdalio.rx.network.course.RequestCourseListQueryParameter;
import com.ixdalio.rx.rongxueanalytics.RXAnalyties;
import com.ixdalio.rx.utils.UserManager;
import com.google.android.material.snackbar.Snackbar;
import com.longsichao.app.rx.base.image.BaseImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 自定义模块课程列表页面
 */
public class CourseModuleListActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate. An empty module id leaves the title unset and queries
     * with an empty category id.
     */
    public final static String MODULE_ID ="ModuleId";
    public final static String MODULE_NAME ="ModuleName";

    //加载列表
    private final static int LOAD_LIST = 1;

    /**
     * Text view inside the toolbar that shows the title. It is filled by onTitleChanged because
     * the action bar's own title is hidden.
     */
    private TextView titleView;

    private TextView noDataView;
    private SwipeRefreshLayout refreshView;
    private RecyclerView listView;
    private LinearLayoutManager layoutManager;

    /**
     * Backing list shared by reference with listAdapter. It is only cleared and appended in place,
     * never reassigned, so the adapter always sees the current contents. It must be declared
     * before listAdapter, whose initializer reads it.
     */
    private List<CourseListModel.ListModel> courseList = new ArrayList<>();

    /**
     * Holds the request filters and the paging position across requests. firstPage and nextPage
     * change it before each LOAD_LIST.
     */
    private RequestCourseListQueryParameter queryParameter = new RequestCourseListQueryParameter();

    /**
     * The handler uses the looper of the thread that constructs the activity, the main thread, so
     * its callback runs there. Reading listAdapter inside the callback is fine even though that
     * field is declared below, because the callback only runs after construction.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                //加载课程列表
                case LOAD_LIST:
                    ApiCourse.moduleList(queryParameter, new Network.OnResponseListListener<CourseListModel.ListModel>() {
                        @Override
                        public void onSuccess(List<? extends CourseListModel.ListModel> list) {
                            // On a first-page response, old rows are dropped so that a refresh
                            // replaces the list instead of appending to it.
                            if (queryParameter.isFirstPage()) {
                                courseList.clear();
                            }
                            if (list != null && !list.isEmpty()) {
                                courseList.addAll(list);
                                showList(true);
                            } else {
                                // An empty first page shows the no-data view. An empty later page
                                // changes nothing, so the rows already loaded stay visible.
                                if (queryParameter.isFirstPage()) {
                                    showList(false);
                                }
                            }

                            listAdapter.notifyDataSetChanged();

                            // Ends the pull-to-refresh spinner on every outcome. The same call
                            // ends each of the three callbacks.
                            refreshView.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(int errorCode, String response) {
                            // With no rows loaded, the server message replaces the no-data text.
                            // Otherwise the rows stay and a snackbar shows the error code and
                            // message, for example "500 busy".
                            if (courseList.isEmpty()) {
                                showList(false);
                                noDataView.setText(response);
                            } else {
                                Snackbar.make(listView, errorCode + " " + response, Snackbar.LENGTH_SHORT).show();
                            }

                            refreshView.setRefreshing(false);
                        }

                        @Override
                        public void onError(String error) {
                            if (courseList.isEmpty()) {
                                showList(false);
                                noDataView.setText(error);
                            } else {
                                Snackbar.make(listView, error, Snackbar.LENGTH_SHORT).show();
                            }

                            refreshView.setRefreshing(false);
                        }
                    });
                    return true;
            }
            return false;
        }
    });


    /**
     * Opens the detail page for the tapped row. The position comes from the view holder and
     * indexes courseList directly, and the course id, name and this page's class name are passed
     * as extras.
     */
    private CourseListAdapter listAdapter = new CourseListAdapter(courseList, new OnRecyclerViewItemClickListener() {
        @Override
        public void onClick(int position) {
            CourseListModel.ListModel course = courseList.get(position);
            Intent intent = new Intent(CourseModuleListActivity.this, TaoCourseInfoActivity.class);
            intent.putExtra("course_id", course.getId());
            intent.putExtra("title", course.getName());
            intent.putExtra("fromPage", CourseModuleListActivity.class.getSimpleName());
            startActivity(intent);
        }
    });

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_course_list);

        initAppBar();

        // The filter bar in this layout is hidden because this page lists a single module and
        // offers no filtering.
        findViewById(R.id.course_filter_layout).setVisibility(View.GONE);

        //没有数据提示
        noDataView = (TextView)findViewById(com.ixdalio.app.zyjnts.R.id.no_data_tips);

        //下拉刷新
        refreshView = findViewById(com.ixdalio.app.zyjnts.R.id.swipe_container);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        // A refresh always restarts from the first page, so the success callback clears the list
        // before adding results.
        refreshView.setOnRefreshListener(() -> {

            queryParameter.firstPage();
            handler.sendEmptyMessage(LOAD_LIST);

        });

        layoutManager = new LinearLayoutManager(this);
        listView = (RecyclerView)findViewById(com.ixdalio.app.zyjnts.R.id.course_lv);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(listAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll event so that the idle check below can tell whether the last
            // row is on screen.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // The bottom is reached when the last visible index is the final item. For
                // example, with 10 rows the last visible index 9 plus 1 equals the count of 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == listAdapter.getItemCount()) {
                    // The next page is requested only when the count is a multiple of 10. With 20
                    // rows another page is fetched, while with 23 rows none is, which stops paging
                    // after a short page.
                    if(courseList.size() % 10 == 0){
                        queryParameter.nextPage();
                        handler.sendEmptyMessage(LOAD_LIST);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        String moduleId = getIntent().getStringExtra(MODULE_ID);
        if(TextUtils.isEmpty(moduleId)){
            moduleId = "";
        }else{
            // setTitle leads to onTitleChanged, which copies the text into titleView. initAppBar
            // therefore has to run first, as it does above.
            setTitle(getIntent().getStringExtra(MODULE_NAME));
        }

        queryParameter.setLoginName(UserManager.INSTANCE.getLoginName(this));
        queryParameter.setCategoryId(moduleId);
        queryParameter.setWord(null);
        queryParameter.setIsPackage("");
        // The query is reset to the first page before the initial load, so that first response
        // clears and fills the list.
        queryParameter.firstPage();
        queryParameter.setFrom(getIntent().getStringExtra("from"));

        handler.sendEmptyMessage(LOAD_LIST);

    }

    /**
     * Makes the list and the no-data view mutually exclusive: exactly one of the two is visible
     * after any call.
     */
    private void showList(boolean show){
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    //初始化titlebar
    private void initAppBar() {
        // Uses the toolbar from the layout as the action bar, keeps its custom title view for
        // onTitleChanged, and shows a back arrow.
        Toolbar toolbar = findViewById(com.ixdalio.app.zyjnts.R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = toolbar.findViewById(com.ixdalio.app.zyjnts.R.id.toolbar_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);//隐藏title
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_topbar_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and simply closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards against a title change that arrives before initAppBar has found the view.
        if(titleView != null){
            titleView.setText(title);
        }
    }


    /**
     * RecyclerView adapter over the activity's courseList. It inflates one course row per item and
     * reports taps through the listener it is given.
     */
    private class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder>{

        private List<CourseListModel.ListModel> entityList;
        private OnRecyclerViewItemClickListener listener;

        CourseListAdapter(List<CourseListModel.ListModel> entityList, OnRecyclerViewItemClickListener listener) {
            this.entityList = entityList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public CourseListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list,parent,false);
            ViewHolder holder = new ViewHolder(view,listener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CourseListAdapter.ViewHolder holder, int position) {
            CourseListModel.ListModel model = entityList.get(position);
            // Formats the play count, hours and organisation through string resources, and loads
            // the cover image from its URL.
            holder.playView.setText(getString(R.string.format_view_count,model.getPlays()));
            holder.titleView.setText(model.getName());
            holder.hoursTextView.setText(getString(R.string.format_hours,model.getTestHours()));
            holder.orgNameTextView.setText(getString(R.string.format_org_name,model.getOrgName()));
            BaseImage.showImage(model.getImageUrl(),holder.imageView);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return entityList==null?0:entityList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView playView;
            private final TextView titleView;
            private final ImageView imageView;
            private final TextView hoursTextView;
            private final TextView orgNameTextView;

            public ViewHolder(View view, OnRecyclerViewItemClickListener listener) {
                super(view);
                playView = view.findViewById(R.id.course_plays);
                titleView = view.findViewById(R.id.course_title);
                imageView = view.findViewById(R.id.course_list_iv);
                hoursTextView = view.findViewById(R.id.item_hours);
                orgNameTextView = view.findViewById(R.id.item_org_name);

                // Reports the holder's current layout position at tap time, so rows that moved
                // since binding still map to the right course.
                view.setOnClickListener(v->{
                    if(listener!=null){
                        listener.onClick(getLayoutPosition());
                    }
                });
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to both analytics tools under the same page name, and
        // onPause closes the pair.
        MobclickAgent.onPageStart("自定义模块课程列表页");
        RXAnalyties.onResume(this, "自定义模块课程列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自定义模块课程列表页");
        RXAnalyties.onPuase(this, "自定义模块课程列表页");
    }

}
