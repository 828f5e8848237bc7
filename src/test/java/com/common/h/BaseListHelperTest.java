/*
 * Tests BaseListHelper against fakes. A RecyclerView captures the scroll listener instead of
 * registering it. A layout manager takes its visible count, total and first position from fields.
 * A PageAdapter has its footer shown. A presenter's loading and has-next flags are fields, and its
 * page and retry calls only count. Each test sets those fields, calls the captured listener or the
 * retry click directly, then checks the counters and the state of the error view or footer.
 */
package com.common.h;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.adapter.PageAdapter;
import com.common.ui.v.ErrorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseListHelperTest {

    /**
     * Read by the fake layout manager and presenter. Tests change them between calls to steer the
     * helper.
     */
    int first, visible, total, nextPages, retries;
    /**
     * hasNext starts true, so paging is allowed until a test turns it off.
     */
    boolean loading, hasNext = true;
    RecyclerView.OnScrollListener scroll;
    RecyclerView list;
    ErrorView errorView;
    PageAdapter adapter;
    BaseListHelper helper;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The override keeps the helper's listener in scroll without calling super, so tests drive
        // it by hand and no real scrolling is needed.
        list = new RecyclerView(context) {
            @Override
            public void addOnScrollListener(OnScrollListener listener) {
                scroll = listener;
            }
        };
        list.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public int getChildCount() {
                return visible;
            }

            @Override
            public int getItemCount() {
                return total;
            }

            @Override
            public int findFirstVisibleItemPosition() {
                return first;
            }
        });
        errorView = new ErrorView(context, Robolectric.buildAttributeSet().build());
        // The tests only use the adapter's data and footer state, so holder creation and binding
        // do nothing.
        adapter = new PageAdapter(context, list) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int dataPos) {
            }
        };
        // With the footer shown, a load error on a non-empty list moves to the footer, as the
        // second test checks.
        adapter.setShowFootView(true);
        helper = new BaseListHelper(context, list, errorView, new BaseListPresenter(context) {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isExtNextPage() {
                return hasNext;
            }

            @Override
            public void gotoNextPage() {
                nextPages++;
            }

            @Override
            public void retryLoad() {
                retries++;
            }
        }, adapter);
    }

    /**
     * Reports a downward scroll of 10 followed by the idle state. Only the first visible position
     * changes between calls.
     */
    void scrollTo(int firstVisible) {
        first = firstVisible;
        scroll.onScrolled(list, 0, 10);
        scroll.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void nextPageLoadsOnlyNearTheEndWhenIdleNotLoadingAndThereIsOne() {
        // With 8 visible of 20, first position 9 reaches item 17 and asks nothing, while 10
        // reaches 18 and asks one page. The trigger lies between those two points.
        visible = 8;
        total = 20;
        scrollTo(9);
        assertEquals(0, nextPages);
        // The footer is put in the error state first, to show that a triggered load moves it back
        // to loading.
        adapter.setFootViewState(ErrorView.STATE_ERROR);
        scrollTo(10);
        assertEquals(1, nextPages);
        assertEquals(ErrorView.STATE_LOADING, adapter.getFootViewState());

        // A scroll while loading must not ask again, and neither may one after paging ends, so the
        // count stays 1.
        loading = true;
        scrollTo(12);
        hasNext = false;
        loading = false;
        scrollTo(12);
        assertEquals(1, nextPages);
    }

    @Test
    public void loadErrorGoesToErrorViewWhenEmptyElseToShownFoot() {
        // With no rows, the error goes to the full-list error view.
        helper.setLoadError();
        assertEquals(ErrorView.STATE_ERROR, errorView.getState());

        // Once a row exists, the error shows in the footer and the error view stays hidden.
        errorView.setState(ErrorView.STATE_HIDE);
        adapter.setData(Collections.singletonList("row"));
        helper.setLoadError();
        assertEquals(ErrorView.STATE_HIDE, errorView.getState());
        assertEquals(ErrorView.STATE_ERROR, adapter.getFootViewState());

        // After setNoNext, setLoadError leaves the footer in whatever state it had.
        adapter.setFootViewState(ErrorView.STATE_LOADING);
        helper.setNoNext();
        helper.setLoadError();
        assertEquals(ErrorView.STATE_LOADING, adapter.getFootViewState());
    }

    @Test
    public void retryActsOnlyInFailedStateAndNotWhileLoading() {
        View tap = new View(list.getContext());
        // A tap while nothing has failed calls no retry.
        helper.retryListens.onClick(tap);
        assertEquals(0, retries);

        helper.setLoadError();
        // Even after a failure, a tap while loading is ignored. Once loading ends, one tap retries
        // and the error view switches to loading.
        loading = true;
        helper.retryListens.onClick(tap);
        assertEquals(0, retries);
        loading = false;
        helper.retryListens.onClick(tap);
        assertEquals(1, retries);
        assertEquals(ErrorView.STATE_LOADING, errorView.getState());

        // With rows present, a footer in the error state also lets a tap retry, which raises the
        // count to 2.
        adapter.setData(Collections.singletonList("row"));
        adapter.setFootViewState(ErrorView.STATE_ERROR);
        helper.retryListens.onClick(tap);
        assertEquals(2, retries);
    }
}
