/*
 * Holds the BannerInfo list that Gson reads from the response's data key.
 */
package com.common.ui.m;

import java.util.List;

public class BannerMode {
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }
}
