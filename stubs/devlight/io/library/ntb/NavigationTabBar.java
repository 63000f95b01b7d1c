/*
 * Stand-in for NavigationTabBar (devlight.io.library.ntb.NavigationTabBar): only the tab model and
 * its builder, which one deprecated presenter method fills; no bar is drawn.
 */
package devlight.io.library.ntb;

import android.graphics.drawable.Drawable;

/**
 * This class cannot be created and is no View, unlike the library's bar; its Model here also lacks
 * the library's getters and badge settings.
 */
public final class NavigationTabBar {

    private NavigationTabBar() {
    }

    public static class Model {

        private final Drawable icon;
        private final Drawable selectedIcon;
        private final int color;
        private final String title;

        Model(Builder builder) {
            icon = builder.icon;
            selectedIcon = builder.selectedIcon;
            color = builder.color;
            title = builder.title;
        }

        public static class Builder {

            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
