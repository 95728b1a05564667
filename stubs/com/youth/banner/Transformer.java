// Stand-in for the banner library's Transformer (com.youth.banner): page animations for a Banner.
// ZoomOutSlide shrinks and fades a page as it slides out and grows it as it slides in.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    public static final Transformer ZoomOutSlide = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f);
        }
    };
}
