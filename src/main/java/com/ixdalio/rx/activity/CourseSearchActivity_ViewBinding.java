/*
 * Binds CourseSearchActivity's annotated fields by looking up each view under the given root. The
 * search list's item clicks are forwarded to onItemClick, and the cancel text's clicks go to
 * onClick through a debouncing listener. The list and cancel views are kept so unbind can detach
 * their listeners. unbind also nulls the target's fields, then clears the base bindings.
 */
package com.ixdalio.rx.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdalio.qx.R;
import com.ixdalio.rx.base.BaseActivity_ViewBinding;

public class CourseSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind can be detected and rejected.
   */
  private CourseSearchActivity target;

  /**
   * Kept only so unbind can remove the listeners attached to these views.
   */
  private View searchCourseLvView;
  private View globalSearchCancelTvView;

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
    // Without an explicit root, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchActivity_ViewBinding(final CourseSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.search_course_lv, "field 'searchCourseLv' and method 'onItemClick'");
    target.searchCourseLv = Utils.castView(view, R.id.search_course_lv, "field 'searchCourseLv'", ListView.class);
    searchCourseLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.noDataLayout = Utils.findRequiredView(source, com.ixdalio.app.zyjnts.R.id.no_data_layout, "field 'noDataLayout'");
    target.globalSearchEt = Utils.findRequiredViewAsType(source, R.id.global_search_et, "field 'globalSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.global_search_cancel_tv, "field 'globalSearchCancelTv' and method 'onClick'");
    target.globalSearchCancelTv = Utils.castView(view, R.id.global_search_cancel_tv, "field 'globalSearchCancelTv'", TextView.class);
    globalSearchCancelTvView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on cancel calls finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.swipeContainer = Utils.findRequiredViewAsType(source, com.ixdalio.app.zyjnts.R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseSearchActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCourseLv = null;
    target.noDataLayout = null;
    target.globalSearchEt = null;
    target.globalSearchCancelTv = null;
    target.swipeContainer = null;

    ((AdapterView<?>) searchCourseLvView).setOnItemClickListener(null);
    searchCourseLvView = null;
    globalSearchCancelTvView.setOnClickListener(null);
    globalSearchCancelTvView = null;

    // The base bindings are cleared last, after this class has released its own fields and
    // listeners.
    super.unbind();
  }
}
