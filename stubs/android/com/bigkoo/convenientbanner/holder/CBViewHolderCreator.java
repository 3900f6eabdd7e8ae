// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner), written from
// the app's callers: hands the banner a Holder for each page it builds.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    Holder createHolder();
}
