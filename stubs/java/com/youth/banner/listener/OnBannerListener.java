// Stand-in for Banner v1 (com.youth.banner, not served), written from the app's calls: the slide
// click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
