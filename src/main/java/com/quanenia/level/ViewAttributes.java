package com.quanenia.level;

/**
 * Attribute arrays read by widget/GlideImageView, by index (res/values/attrs.xml).
 */
public final class ViewAttributes {
    public static final class Styleable {
        public static final int[] GlideImageView = R.styleable.GlideImageView;

        private Styleable() {
        }
    }

    private ViewAttributes() {
    }
}
