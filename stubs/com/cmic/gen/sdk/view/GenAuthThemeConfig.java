// Stand-in for the one-tap sign-in service's auth-page theme (com.cmic.gen.sdk); not the real SDK.
package com.cmic.gen.sdk.view;

import android.view.View;

/**
 * Look of the auth page. The stand-in page draws the theme and the caller's content view; the
 * texts, offsets, sizes, colours and images only shape the real page.
 */
public class GenAuthThemeConfig {
    public final int themeId;
    public final View contentView;

    GenAuthThemeConfig(Builder builder) {
        this.themeId = builder.themeId;
        this.contentView = builder.contentView;
    }

    public static class Builder {
        int themeId;
        View contentView;

        public Builder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setAuthContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            return this;
        }

        public Builder setAuthPageWindowMode(int widthDp, int heightDp) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setWindowBottom(int bottom) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean symbol) {
            return this;
        }

        public Builder setLogBtnImgPath(String imageName) {
            return this;
        }

        public Builder setPrivacyText(int size, int color, int linkColor, boolean gravityCenter, boolean bold) {
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedImage, String uncheckedImage, int width, int height) {
            return this;
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
