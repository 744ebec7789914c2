/* Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal.FunctionConfig); members the app calls only. */
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    private final int maxSize;
    private final boolean enableEdit, enableCrop, enableRotate, enableCamera, cropSquare, enablePreview;
    private final ArrayList<String> selectedList;

    private FunctionConfig(Builder b) {
        maxSize = b.maxSize;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enableCamera = b.enableCamera;
        cropSquare = b.cropSquare;
        enablePreview = b.enablePreview;
        selectedList = b.selectedList;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isRotate() {
        return enableRotate;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isCropSquare() {
        return cropSquare;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    /** The paths already selected; the same list object on every call. */
    public ArrayList<String> getSelectedList() {
        return selectedList;
    }

    public static class Builder {
        private int maxSize;
        private boolean enableEdit, enableCrop, enableRotate, enableCamera, cropSquare, enablePreview;
        private ArrayList<String> selectedList = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean v) {
            enableEdit = v;
            return this;
        }

        public Builder setEnableCrop(boolean v) {
            enableCrop = v;
            return this;
        }

        public Builder setEnableRotate(boolean v) {
            enableRotate = v;
            return this;
        }

        public Builder setEnableCamera(boolean v) {
            enableCamera = v;
            return this;
        }

        public Builder setCropSquare(boolean v) {
            cropSquare = v;
            return this;
        }

        public Builder setEnablePreview(boolean v) {
            enablePreview = v;
            return this;
        }

        public Builder setSelected(List<String> selected) {
            selectedList = selected != null ? new ArrayList<>(selected) : new ArrayList<String>();
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
