// Stand-in for the Banner library's (com.youth.banner) page-click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
