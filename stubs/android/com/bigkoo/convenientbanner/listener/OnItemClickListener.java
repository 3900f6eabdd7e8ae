// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner), written from
// the app's callers: a tap on a banner page, by the page's position in the data.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
