/*
 * Home-list row holding a banner list and spanning two grid columns. Its height is read from the
 * banner_height dimension resource when the item is built, using the application held by
 * ActivityStackManager.
 */
package com.solvano.shopping.entites;

import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.view.viewpagerhelper.Banner;
import com.solvano.shopping.R;

import java.util.List;

public class BannerListItem extends BaseShoppingHomeItem {

    private List<Banner> bannerList;
    private int bannerHeight;

    public BannerListItem() {
        setSpanSize(2);
        // getDimension returns pixels as a float, and the cast drops any fraction: 180.75 becomes
        // 180. The application instance must be available from ActivityStackManager at this point.
        bannerHeight = (int) ActivityStackManager.getInstance().getApplication().getResources().getDimension(R.dimen.banner_height);
    }

    public BannerListItem(List<Banner> bannerList) {
        setSpanSize(2);
        this.bannerList = bannerList;
        bannerHeight = (int) ActivityStackManager.getInstance().getApplication().getResources().getDimension(R.dimen.banner_height);
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

}
