/*
 * Two-page pager for favourites. The constructor casts the activity to MyFavorActivity and refills
 * its fragments list with a new course fragment and a new topic fragment. getItem reads pages from
 * that list, so the activity and the pager share the same instances.
 */
package com.ixdalio.rx.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixdalio.rx.activity.MyFavorActivity;
import com.ixdalio.rx.fragment.MyFavorCourseFragment;
import com.ixdalio.rx.fragment.MyFavorTopicFragment;

/** 我的收藏的两页：课程、帖子；两页也放进 MyFavorActivity.fragments */
public class MyFavorPageAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final MyFavorActivity activity;

    public MyFavorPageAdapter(Activity activity, FragmentManager fm, String[] titles) {
        // Only the current page is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = (MyFavorActivity) activity;
        this.titles = titles;
        // Cleared first so a new adapter does not add to fragments left by an earlier one.
        this.activity.fragments.clear();
        this.activity.fragments.add(new MyFavorCourseFragment());
        this.activity.fragments.add(new MyFavorTopicFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so more than two titles would make getItem index past
        // the two fragments.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
