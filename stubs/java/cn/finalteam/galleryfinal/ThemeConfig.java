/* Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal.ThemeConfig); members the app calls only. */
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    private final int iconCamera;

    private ThemeConfig(Builder b) {
        iconCamera = b.iconCamera;
    }

    public int getIconCamera() {
        return iconCamera;
    }

    public static class Builder {
        private int iconCamera;

        public Builder setIconCamera(int iconCamera) {
            this.iconCamera = iconCamera;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
