/*
 * Tests FindFragment, the shop list on the 'find' tab. open switches to the tab and waits until
 * the adapter has items and the list has laid out rows. One test checks the three shops, their
 * distances and opening one, and another uses setListsEmpty for the empty state. The last swaps in
 * a BaseListPresenter whose isExtNextPage the test controls, then drives setData directly.
 */
package com.common.ui.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.common.Backend;
import com.common.h.BaseListPresenter;
import com.common.lease.R;
import com.common.ui.StoreDetailActivity;
import com.common.ui.m.Result;
import com.common.ui.m.StoreInfo;
import com.common.ui.v.ErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    static FindFragment open() {
        FindFragment fragment = (FindFragment) Backend.tab(R.id.find, "find");
        Backend.until(() -> !fragment.mAdapter.isEmpty() && fragment.mListView.getChildCount() > 0);
        return fragment;
    }

    @Test
    public void showsShopsWithDistanceAndOpensOne() {
        FindFragment fragment = open();
        assertEquals("商家", fragment.tvTitle.getText().toString());
        // The three shops fit in one page, so no footer is shown.
        assertEquals(3, fragment.mAdapter.getItemCount());
        StoreInfo shop = (StoreInfo) fragment.mAdapter.getItem(1);
        assertEquals("城南工具铺", shop.title);
        assertTrue(shop.distance > 0);
        assertFalse(fragment.mAdapter.isShowFootView());
        Backend.nextPageLoads(fragment.listPresenter);
        assertEquals("阳光租赁", ((TextView) fragment.mListView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Tapping row 1 starts StoreDetailActivity with that shop serialized in the '_info' extra.
        Backend.click(fragment.mListView.getChildAt(1));
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shop.id, ((StoreInfo) intent.getSerializableExtra("_info")).id);
    }

    @Test
    public void noShopsShowsTheEmptyText() {
        Backend.BACKEND.setListsEmpty(true);
        try {
            FindFragment fragment = (FindFragment) Backend.tab(R.id.find, "find");
            Backend.until(() -> fragment.mErrorView.getState() == ErrorView.STATE_EMPTY);
            assertEquals("暂无数据", ((TextView) fragment.mErrorView.findViewById(R.id.tv_state)).getText().toString());
        } finally {
            Backend.BACKEND.setListsEmpty(false);
        }
    }

    @Test
    public void setDataRefreshesAppendsShowsEmptyAndHidesFootWithoutNextPage() {
        FindFragment fragment = open();
        // A one-element array lets the anonymous presenter read a value the test changes later.
        boolean[] next = {true};
        fragment.listPresenter = new BaseListPresenter(fragment.getContext()) {
            @Override
            public boolean isExtNextPage() {
                return next[0];
            }
        };
        StoreInfo a = new StoreInfo(), b = new StoreInfo(), c = new StoreInfo();
        // With the footer shown, the item count is the number of items plus one.
        fragment.mAdapter.setShowFootView(true);

        // A Result flagged true replaces the list (2 + 1 with the footer); one flagged false
        // appends (3 + 1), putting c at position 2.
        fragment.setData(Result.newInstance(Arrays.asList(a, b), true));
        assertEquals(2 + 1, fragment.mAdapter.getItemCount());
        fragment.setData(Result.newInstance(Collections.singletonList(c), false));
        assertEquals(3 + 1, fragment.mAdapter.getItemCount());
        assertTrue(fragment.mAdapter.getItem(2) == c);

        // An empty appended page with no next page hides the footer and keeps the three items; the
        // error view stays hidden because the list is not empty.
        next[0] = false;
        fragment.setData(Result.newInstance(Collections.emptyList(), false));
        assertFalse(fragment.mAdapter.isShowFootView());
        assertEquals(3, fragment.mAdapter.getItemCount());
        assertEquals(ErrorView.STATE_HIDE, fragment.mErrorView.getState());

        // An empty refresh clears the adapter and switches the error view to the empty state.
        fragment.setData(Result.newInstance(Collections.emptyList(), true));
        assertTrue(fragment.mAdapter.isEmpty());
        assertEquals(ErrorView.STATE_EMPTY, fragment.mErrorView.getState());

        // The List overload of setData leaves a as the first item.
        fragment.setData(Collections.singletonList(a));
        assertEquals(a, fragment.mAdapter.getItem(0));
    }
}
