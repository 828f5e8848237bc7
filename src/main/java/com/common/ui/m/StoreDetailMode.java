/*
 * Holds one StoreDetailInfo under the data key, which is null when the key is absent.
 */
package com.common.ui.m;

public class StoreDetailMode {
    private StoreDetailInfo data;

    public StoreDetailInfo getData() {
        return data;
    }
}
