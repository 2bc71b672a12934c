// Stand-in for the VerticalTabLayout library (package q.rorbin.verticaltablayout): base tab view.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tab in a VerticalTabLayout; subclasses show the checked state.
 */
public abstract class TabView extends FrameLayout implements ITabView {

    public TabView(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    public abstract boolean isChecked();
}
