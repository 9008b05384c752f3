package com.ixdalio.rx.tangrammodule.view;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixdalio.qx.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/** A home flow cell of type "text": its title (a card header, a tab, a notice, a button); a tap goes to the click support. */
public class FlowTextView extends AppCompatTextView implements ITangramViewLifeCycle {
    public FlowTextView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextColor(ContextCompat.getColor(context, R.color.text_primary));
    }

    @Override
    public void cellInited(BaseCell cell) {
        cell.setOnClickListener(this, cell.pos);
    }

    @Override
    public void postBindView(BaseCell cell) {
        setText(cell.optStringParam("title"));
        setTextSize(cell.optBoolParam("bold") ? 17 : 14);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
