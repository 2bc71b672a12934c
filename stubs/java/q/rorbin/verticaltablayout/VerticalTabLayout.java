// Stand-in for the VerticalTabLayout library (package q.rorbin.verticaltablayout).
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.widget.TabView;

/**
 * A scrolling vertical list of tabs with one selected tab. Tapping a tab or calling
 * setTabSelected selects it and tells the listeners (onTabReselected if it was already selected).
 * The first tab added starts selected, without telling the listeners.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * This stub draws no selection indicator, unlike the library, which paints an indicator bar
     * beside the selected tab; here a selected tab shows only through its own checked look, so a
     * TabView subclass must draw that state itself.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(final TabView tab) {
        if (tab == null) {
            return;
        }
        tabStrip.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tabStrip.indexOfChild(tab);
                if (position >= 0) {
                    setTabSelected(position);
                }
            }
        });
        if (selectedPosition < 0) {
            selectedPosition = tabStrip.indexOfChild(tab);
            tab.setChecked(true);
        } else {
            tab.setChecked(false);
        }
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        TabView tab = (TabView) tabStrip.getChildAt(position);
        boolean reselected = position == selectedPosition;
        if (!reselected) {
            if (selectedPosition >= 0 && selectedPosition < tabStrip.getChildCount()) {
                ((TabView) tabStrip.getChildAt(selectedPosition)).setChecked(false);
            }
            selectedPosition = position;
            tab.setChecked(true);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    /** Adding a listener that is already registered does nothing. */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
