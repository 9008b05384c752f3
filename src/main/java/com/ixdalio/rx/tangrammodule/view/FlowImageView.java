/*
 * A Tangram cell view that stacks a 90dp picture strip above a title line. cellInited sends taps
 * on the whole view to the cell's click handling with the cell's position. postBindView fills the
 * title and the picture from the cell's title and imgUrl params on each bind.
 */
package com.ixdalio.rx.tangrammodule.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdalio.qx.R;
import com.longsichao.app.rx.base.image.BaseImage;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/** A home flow cell of type "image": its picture (imgUrl) over its title; a tap goes to the click support. */
public class FlowImageView extends LinearLayout implements ITangramViewLifeCycle {
    private final ImageView image;
    private final TextView title;

    public FlowImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 90dp converted to pixels for the screen's density, e.g. 270px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The divider colour shows wherever no picture is drawn.
        image.setBackgroundColor(ContextCompat.getColor(context, R.color.divider));
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        title = new TextView(context);
        title.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        // Raw pixels, not dp, unlike the picture height.
        title.setPadding(8, 8, 8, 8);
        addView(title);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The position handed over is cell.pos, the cell's place in its card.
        cell.setOnClickListener(this, cell.pos);
    }

    @Override
    public void postBindView(BaseCell cell) {
        title.setText(cell.optStringParam("title"));
        BaseImage.showImage(cell.optStringParam("imgUrl"), image);
    }

    /**
     * Nothing is undone here; the next postBindView sets the title again.
     */
    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
