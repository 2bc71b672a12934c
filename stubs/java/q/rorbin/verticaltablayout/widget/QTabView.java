// Stand-in for the VerticalTabLayout library (package q.rorbin.verticaltablayout): text tab.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab showing its title in a TextView. Checked: selected colour, bold, shaded background;
 * unchecked: normal colour, plain, no background.
 */
public class QTabView extends TabView {

    private static final int CHECKED_BACKGROUND = 0x33000000;

    /**
     * This stub's tab shows only its title text, unlike the library's QTabView, which can also
     * show an icon and a badge.
     */
    private final TextView titleView;
    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        applyTitle();
    }

    public QTabView setTitle(TabTitle title) {
        if (title != null) {
            this.title = title;
            applyTitle();
        }
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        applyChecked();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    private void applyTitle() {
        titleView.setText(title.getContent());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        applyChecked();
    }

    private void applyChecked() {
        titleView.setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
        titleView.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        setBackgroundColor(checked ? CHECKED_BACKGROUND : Color.TRANSPARENT);
    }
}
