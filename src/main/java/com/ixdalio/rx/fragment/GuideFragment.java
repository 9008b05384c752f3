package com.ixdalio.rx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixdalio.qx.R;
import com.ixdalio.rx.activity.MainActivity;
import com.ixdalio.rx.utils.PreferenceUtils;

public class GuideFragment extends Fragment {

    /**
     * Drawable shown by this page. It is kept in the arguments too, so a page that the system
     * recreates with the no-argument constructor shows the same image.
     */
    private int res;

    public GuideFragment() {
    }

    public GuideFragment(int res) {
        this.res = res;
        Bundle args = new Bundle();
        args.putInt("res", res);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) res = getArguments().getInt("res");
        ImageView img = new ImageView(inflater.getContext());
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        img.setImageResource(res);
        // FIT_XY stretches the image to fill the whole page, ignoring its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        if (res == R.drawable.guide3) {
            // The last guide page opens the main screen and marks the guide as seen
            img.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                new PreferenceUtils(getActivity()).saveGuideStatus(true);
                // Finishing the host activity after starting the main screen keeps Back from
                // returning to the guide.
                getActivity().finish();
            });
        }
        return img;
    }

}
