package com.bravitec.library.widget.banner.listener;

/**
 * Told which item of the banner's list was tapped.
 */
public interface BannerItemClickListener {

    void onBannerClick(int position);
}
