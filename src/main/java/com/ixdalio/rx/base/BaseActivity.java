package com.ixdalio.rx.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdalio.qx.R;
import com.ixdalio.rx.network.Network;

import java.lang.reflect.Type;
import java.util.List;

import butterknife.Unbinder;

/**
 * The screens' base: a title bar (back, title, close and next buttons) above the layout of
 * {@link #getLayoutId()}, then initTitleBar, initSubView, the ButterKnife bindings (the committed
 * X_ViewBinding classes) and initData, in that order, all inside onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Toolbar toolbar;
    protected TextView commonTitleTv;
    protected ImageButton closeIb;
    protected TextView nextButton;
    private Unbinder unbinder;

    // 列表：下拉刷新与加载更多
    protected boolean isRefresh;
    protected boolean noMore;
    protected List listData;
    protected BaseAdapter adapter;
    protected Network.OnResponseListListener refreshAndLoadMoreListener;
    private SwipeRefreshLayout refreshLayout;
    private TextView footerView;
    private boolean loadingMore;

    protected abstract int getLayoutId();

    protected abstract void initTitleBar();

    protected abstract void initSubView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.base_activity);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        findViewById(R.id.base_loading).bringToFront();
        toolbar = findViewById(R.id.toolbar);
        commonTitleTv = findViewById(R.id.common_title_tv);
        closeIb = findViewById(R.id.close_ib);
        nextButton = findViewById(R.id.next_button);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initTitleBar();
        initSubView();
        try {
            unbinder = (Unbinder) Class.forName(getClass().getName() + "_ViewBinding")
                    .getConstructor(getClass(), View.class).newInstance(this, getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            // a screen without ButterKnife bindings
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    public void showLoading() {
        findViewById(R.id.base_loading).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.base_loading).setVisibility(View.GONE);
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets {@link #refreshAndLoadMoreListener} fill the list: a refresh replaces the rows, a page
     * adds to them, and a page shorter than 10 rows is the last. The pages arrive already parsed, so
     * listKey and type, which name the rows in the response, are not needed here.
     */
    protected void initListWrapper(SwipeRefreshLayout refreshLayout, ListView listView, List list, BaseAdapter adapter,
                                   String listKey, Type type) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setEnabled(true);
        this.listData = list;
        this.adapter = adapter;
        if (footerView == null) {
            footerView = (TextView) getLayoutInflater().inflate(R.layout.list_footer, listView, false);
            listView.addFooterView(footerView, null, false);
        }
        refreshAndLoadMoreListener = new Network.OnResponseListListener<Object>() {
            @Override
            public void onSuccess(List<?> list) {
                if (isRefresh) listData.clear();
                if (list != null) listData.addAll(list);
                noMore = list == null || list.size() < 10;
                setFooterMoreView(false, noMore ? R.string.footer_more_nomore : R.string.footer_more_data);
                BaseActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int status, String message) {
                setFooterMoreView(false, message);
            }

            @Override
            public void onError(String message) {
                setFooterMoreView(false, message);
            }
        };
    }

    /** The list's footer: loading, more rows, or the given text; a refresh ends with it. */
    protected void setFooterMoreView(boolean loading, int resId) {
        setFooterMoreView(loading, getString(resId));
    }

    protected void setFooterMoreView(boolean loading, String text) {
        loadingMore = loading;
        if (!loading && refreshLayout != null) refreshLayout.setRefreshing(false);
        if (footerView != null) footerView.setText(loading ? getString(R.string.footer_loading) : text);
    }

    /** Pull to refresh, and the next page when the list is scrolled to its end. */
    public class MoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
        /** The list cannot be pulled until initListWrapper has set it up. */
        public MoreRefreshListener() {
            View pull = findViewById(R.id.swipe_container);
            if (pull != null && listData == null) pull.setEnabled(false);
        }

        @Override
        public void onRefresh() {
            isRefresh = true;
            noMore = false;
        }

        public void onLoadMore() {
            isRefresh = false;
            setFooterMoreView(true, "");
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && !noMore && !loadingMore && listData != null && !listData.isEmpty()
                    && view.getLastVisiblePosition() >= view.getCount() - 1) {
                onLoadMore();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
