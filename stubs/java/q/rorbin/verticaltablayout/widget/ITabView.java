// Stand-in for the VerticalTabLayout library (package q.rorbin.verticaltablayout): tab contract.
package q.rorbin.verticaltablayout.widget;

/**
 * Holds the title description of a tab.
 */
public interface ITabView {

    /**
     * Only the title of a tab is described here; the library's ITabView also describes a tab's
     * icon and badge and declares the methods that set them, none of which this stub has.
     */
    class TabTitle {

        private final String content;
        private final int textSize;
        private final int colorSelected;
        private final int colorNormal;

        private TabTitle(Builder builder) {
            this.content = builder.content;
            this.textSize = builder.textSize;
            this.colorSelected = builder.colorSelected;
            this.colorNormal = builder.colorNormal;
        }

        public String getContent() {
            return content;
        }

        /** Text size in sp. */
        public int getTextSize() {
            return textSize;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public static class Builder {

            private String content = "";
            private int textSize = 16;
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;

            public Builder setContent(String content) {
                this.content = content == null ? "" : content;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.textSize = sizeSp;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
