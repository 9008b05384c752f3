package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the BadgeView library's QBadgeView (not served by any registry): a small round badge
 * with its background colour, gravity and text size.
 */
public class QBadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setGravity(Gravity.CENTER);
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }
}
