// Stand-in for the banner library's OnBannerListener (com.youth.banner): told the position of the
// image the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
