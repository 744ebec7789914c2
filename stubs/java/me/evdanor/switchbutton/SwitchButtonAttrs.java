/*
 * Attribute indices for a switch button, each pointing into the attribute id array.
 */
package me.evdanor.switchbutton;

public final class SwitchButtonAttrs {
    public static final class SwitchButtonStyleable {
        /**
         * 背景
         */
        public static final int SwitchButton_frameDrawable = 0;
        /**
         * 开关图标
         */
        public static final int SwitchButton_sliderDrawable = 3;
        /**
         * 是否选中图标
         */
        public static final int SwitchButton_stateDrawable = 1;
        /**
         * 遮罩图标
         */
        public static final int SwitchButton_stateMaskDrawable = 2;
        /**
         * 当同时设置了文字时，文字与图片的间隙
         */
        public static final int SwitchButton_withTextInterval = 4;
        public static final int[] SwitchButton = {
                2130772116,
                2130772117,
                2130772118,
                2130772119,
                2130772120
        };
    }
}
