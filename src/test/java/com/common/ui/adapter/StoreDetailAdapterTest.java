/*
 * getRateDesc uses strict thresholds: 4.1 gives '棒极了', 4.0 and 3.1 give '挺不错', and 3.0 gives '一般'.
 */
package com.common.ui.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoreDetailAdapterTest {

    @Test
    public void rateWordThresholdsAreStrict() {
        assertEquals("棒极了", StoreDetailAdapter.getRateDesc(4.1f));
        assertEquals("挺不错", StoreDetailAdapter.getRateDesc(4.0f));
        assertEquals("挺不错", StoreDetailAdapter.getRateDesc(3.1f));
        assertEquals("一般", StoreDetailAdapter.getRateDesc(3.0f));
    }
}
