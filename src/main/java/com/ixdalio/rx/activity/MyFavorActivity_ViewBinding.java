/*
 * Binds MyFavorActivity's tab layout, pager and next button from source, and forwards button
 * clicks through a DebouncingOnClickListener to onClick. unbind clears the two view fields and the
 * click listener, and throws IllegalStateException when called a second time.
 */
package com.ixdalio.rx.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdalio.app.zyjnts.R;
import com.ixdalio.rx.base.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class MyFavorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyFavorActivity target;

  private View nextButtonView;

  /**
   * Uses the activity's window decor view as the root, so the tab layout, pager and button must be
   * inside the activity's own window.
   */
  public MyFavorActivity_ViewBinding(MyFavorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavorActivity_ViewBinding(final MyFavorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.myPager = Utils.findRequiredViewAsType(source, com.ixdalio.qx.R.id.my_pager, "field 'myPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.ixdalio.qx.R.id.next_button, "method 'onClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyFavorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.myPager = null;

    // The listener is detached through the kept view reference, because the activity holds no
    // field for the button in this binding.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
