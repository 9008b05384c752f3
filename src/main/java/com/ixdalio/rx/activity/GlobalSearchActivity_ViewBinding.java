/*
 * Wires up GlobalSearchActivity's views. The constructor finds each required view under source,
 * assigns the activity's fields, and attaches listeners that forward to onEditorAction,
 * onItemClick and onClick. Views that got listeners are kept in fields so unbind can detach them.
 * unbind nulls the activity's fields and these references, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.ixdalio.rx.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdalio.qx.R;
import com.ixdalio.rx.base.BaseActivity_ViewBinding;
import com.ixdalio.rx.view.PinnedHeaderListView;

public class GlobalSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GlobalSearchActivity target;

  private View globalSearchEtView;

  private View globalSearchPhlvView;

  private View globalSearchCancelTvView;

  /**
   * The one-argument form uses the activity's window decor view as the search root, so every bound
   * view must be inside that window.
   */
  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GlobalSearchActivity_ViewBinding(final GlobalSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The string describes this binding in the error raised when the view is missing from source.
    view = Utils.findRequiredView(source, R.id.global_search_et, "method 'onEditorAction'");
    target.globalSearchEt = Utils.castView(view, R.id.global_search_et, "field 'globalSearchEt'", EditText.class);
    globalSearchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_search_phlv, "field 'globalSearchPhlv' and method 'onItemClick'");
    target.globalSearchPhlv = Utils.castView(view, R.id.global_search_phlv, "field 'globalSearchPhlv'", PinnedHeaderListView.class);
    globalSearchPhlvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.noDataLayout = Utils.findRequiredView(source, com.ixdalio.app.zyjnts.R.id.no_data_layout, "field 'noDataLayout'");
    view = Utils.findRequiredView(source, R.id.global_search_cancel_tv, "method 'onClick'");
    globalSearchCancelTvView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap on cancel calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.globalSearchEt = null;
    target.globalSearchPhlv = null;
    target.noDataLayout = null;

    ((TextView) globalSearchEtView).setOnEditorActionListener(null);
    globalSearchEtView = null;
    ((AdapterView<?>) globalSearchPhlvView).setOnItemClickListener(null);
    globalSearchPhlvView = null;
    globalSearchCancelTvView.setOnClickListener(null);
    globalSearchCancelTvView = null;

    // super.unbind runs last, so the base class clears its own bindings after this class's.
    super.unbind();
  }
}
