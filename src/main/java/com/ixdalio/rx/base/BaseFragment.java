package com.ixdalio.rx.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A tab's base: {@link #context} while attached, and {@link #onFragmentVisibleChange(boolean)}, which
 * the host calls when the tab is shown or left.
 */
public class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }
}
