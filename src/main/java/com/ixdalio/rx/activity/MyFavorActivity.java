/*
 * Shows the user's favourites in two tabs, courses and topics, on a ViewPager, and lets the
 * title-bar button switch a delete mode on and off. The mode lives in the static
 * Constants.SHOW_DELETE flag. After each switch the course fragment's adapter is refreshed, and
 * the topic fragment's web view is told through a showDelete JavaScript call. The button's own
 * text, 删除 or 完成, records which way the next tap goes, and the flag is reset when the screen opens
 * and when back is pressed.
 */
package com.ixdalio.rx.activity;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdalio.analytics.Analytics;
import com.ixdalio.qx.R;
import com.ixdalio.rx.adapter.MyFavorPageAdapter;
import com.ixdalio.rx.base.BaseActivity;
import com.ixdalio.rx.config.Constants;
import com.ixdalio.rx.fragment.MyFavorCourseFragment;
import com.ixdalio.rx.fragment.MyFavorTopicFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页
 */
public class MyFavorActivity extends BaseActivity{


    @BindView(com.ixdalio.app.zyjnts.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.my_pager)
    ViewPager myPager;

    /**
     * Read by position: index 0 is cast to MyFavorCourseFragment and index 1 to
     * MyFavorTopicFragment. Whatever fills the list must keep that order, and both entries must
     * exist before a tab is selected or the button is tapped.
     */
    public List<Fragment> fragments = new ArrayList<>(2);

    /**
     * Tab titles in page order; their order must match the fragment order in fragments.
     */
    private String[] titles = new String[]{"课程", "帖子"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected void initData() {
        nextButton.setVisibility(View.VISIBLE);
        commonTitleTv.setText("我的收藏");
        nextButton.setText("删除");
        // The flag is static and outlives any one screen, so it is reset here to start in normal
        // mode even if an earlier visit left it on.
        Constants.SHOW_DELETE = false;
        MyFavorPageAdapter pagerAdapter = new MyFavorPageAdapter((Activity) context, getSupportFragmentManager(), titles);
        myPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither tab's page is destroyed when the user swipes
        // between them.
        myPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(myPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中课程页时刷新课程列表
                if(tab.getPosition() == 0 ){
                    ((MyFavorCourseFragment) fragments.get(0)).loadData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void initSubView() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.Companion.getInstance().trackEvent("myCollectionPageView");
    }

    @OnClick(R.id.next_button)
    public void onClick() {
        // The button text decides the direction. 删除 turns delete mode on and relabels the button
        // 完成, and 完成 turns it off again. With any other text, the tap only refreshes the course
        // list.
        if (nextButton.getText().equals("删除")) {
            Constants.SHOW_DELETE = true;
            nextButton.setText("完成");
            ((MyFavorTopicFragment)fragments.get(1)).topicListWebview.loadUrl("javascript:showDelete(true)");
        } else if (nextButton.getText().equals("完成")) {
            Constants.SHOW_DELETE = false;
            nextButton.setText("删除");
            ((MyFavorTopicFragment)fragments.get(1)).topicListWebview.loadUrl("javascript:showDelete(false)");
        }
        ((MyFavorCourseFragment)fragments.get(0)).getAdapter().notifyDataSetChanged();
    }

    /**
     * 返回时退出删除状态
     */
    @Override
    public void onBackPressed() {
        // Leaving the screen must turn the static flag off; otherwise the next screen that reads
        // it would start in delete mode.
        boolean needUpdate = Constants.SHOW_DELETE;
        if (needUpdate) {
            Constants.SHOW_DELETE = false;
        }
        super.onBackPressed();
    }
}
