// Stand-in for Bigkoo's ConvenientBanner CBViewHolderCreator: gives the banner a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
