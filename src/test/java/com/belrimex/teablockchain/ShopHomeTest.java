/*
 * Tests the home tab, a category's goods list and the search screen against the backend. The home
 * test checks the categories and banners, a pull to refresh, where each banner and category row
 * leads, and the search entry. The list test sorts, filters and adds to the cart, and a separate
 * test sets the page size before setup to check when loading more stops. The helpers find the home
 * fragment's view, tap the banner page on screen, build a category intent, and read the quick
 * adapter's data list behind the swipe list.
 */
package com.belrimex.teablockchain;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrimex.teablockchain.fragment.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.crh.Crh_GoodsListActivity;
import com.belrimex.teablockchain.view.crh.Crh_SearchGoodsActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, goods of a category, search, add to cart from a list. */
public class ShopHomeTest extends ShopBaseTest {

    /**
     * Finds the home tab among the main screen's fragments and returns its view.
     */
    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        // Fails with a plain message instead of a null view further on.
        throw new AssertionError("no home tab");
    }

    /** Swipes the banner to page i and taps the page shown. */
    private static void tapBanner(Banner banner, int i) {
        // The banner's first child is its pager. The page is set without a smooth scroll, so it
        // shows at once.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(i, false);
        // Measures and lays out the pager at a fixed 480 x 200, so its page views get positions.
        // The shown page is the one whose left edge equals the pager's scroll offset.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 200);
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(c));
                return;
            }
        }
        throw new AssertionError("no banner page " + i);
    }

    @Test
    public void homeShowsBannersAndCategoriesRefreshesAndOpensThem() {
        storeLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Banner banner = home.findViewById(R.id.banner);
        // The list holds 4 rows, and texts from position 1 on give the three categories, so row 0
        // is not a category. The banner pager gets its adapter only once its data has arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals("普洱茶;红茶;绿茶;", texts(list, 1, R.id.tv_title));

        // pull to refresh loads the categories again
        List<?> shown = data(list);
        SmartRefreshLayout refresh = home.findViewById(R.id.smartrefresh);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // Refresh must replace the adapter's data with a new list object, not merely keep the old
        // one, while showing the same categories.
        assertNotSame(shown, data(list));
        assertEquals("普洱茶;红茶;绿茶;", texts(list, 1, R.id.tv_title));

        // banner 1 (redirectType 3): the product of its batch number
        tapBanner(banner, 0);
        waitFor(() -> nextActivity(main) != null);
        Crh_GoodsDetailActivity detail = follow(main, Crh_GoodsDetailActivity.class);
        assertEquals("2015年易武古树生饼", ((GoodsInfoModel) detail.getIntent().getSerializableExtra("goodsInfo")).getName());
        // banner 2 (redirectType 1): a web page
        tapBanner(banner, 1);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/page/app"));

        // a category row opens its goods
        tap(row(list, 2));
        Crh_GoodsListActivity goods = follow(main, Crh_GoodsListActivity.class);
        // Row 2 is the second category, and its name becomes the goods screen's title.
        assertEquals("红茶", text(goods.findViewById(R.id.toplayout), R.id.tv_back));
        RecyclerView goodsList = goods.findViewById(R.id.recyclerView);
        waitFor(() -> goodsList.getAdapter().getItemCount() == 2);
        // Two goods are listed for that category.
        assertEquals("2021年桐木关正山小种;2020年古树滇红;", texts(goodsList, 0, R.id.tv_title));

        // the search entry
        tap(home.findViewById(R.id.right_title));
        assertEquals(Crh_SearchGoodsActivity.class.getName(), nextActivity(main));
    }

    /**
     * The title extra is fixed, and only the category id changes between uses.
     */
    private static Intent category(String cateId) {
        return new Intent(RuntimeEnvironment.getApplication(), Crh_GoodsListActivity.class)
                .putExtra("title", "普洱茶").putExtra("cateId", cateId);
    }

    @Test
    public void goodsOfACategorySortFilterAndAddToCart() {
        storeLogin();
        Crh_GoodsListActivity goods = Robolectric.buildActivity(Crh_GoodsListActivity.class, category("1")).setup().get();
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        waitTexts(list, 0, R.id.tv_year, "2019;2018;2015;2010;");
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ly_content).getVisibility());
        assertEquals("HK$420.00", text(row(list, 0), R.id.tv_price));

        tap(goods.findViewById(R.id.ly_price));
        pick(1, "确定");
        // After the price sort, prices run from lowest to highest.
        waitTexts(list, 0, R.id.tv_price, "HK$420.00;HK$560.00;HK$980.00;HK$1280.00;");
        tap(goods.findViewById(R.id.ly_year));
        pick(1, "确定");
        // After the year sort, years run from oldest to newest.
        waitTexts(list, 0, R.id.tv_year, "2010;2015;2018;2019;");
        // the kind keeps the sort and reloads from page 1
        tap(goods.findViewById(R.id.ly_kind));
        pick(2, "确定");
        // The kind filter keeps the year order (2010 before 2019) and loads the list again from
        // page 1.
        waitTexts(list, 0, R.id.tv_title, "2010年勐海熟砖;2019年宫廷熟饼;");
        assertEquals("熟普", text(goods.getWindow().getDecorView(), R.id.tv_kind));

        // The add button of row 1 puts that product into the cart with quantity 1.
        tap(row(list, 1).findViewById(R.id.iv_add));
        waitFor(() -> "添加成功".equals(toast()));
        assertEquals("2019年宫廷熟饼 x1;", cart());
    }

    /** More is asked for only while the pages loaded are full: a short page or an empty one ends it. */
    @Test
    public void loadMoreStopsAfterAShortOrEmptyPage() {
        storeLogin();
        for (int limit : new int[]{3, 2}) {
            ActivityController<Crh_GoodsListActivity> controller = Robolectric.buildActivity(Crh_GoodsListActivity.class, category("1"));
            // The page size is set on the activity before setup, so the first request made during
            // setup already uses it.
            controller.get().limit = limit;
            Crh_GoodsListActivity goods = controller.setup().get();
            RecyclerView list = goods.findViewById(R.id.recyclerView);
            SmartRefreshLayout more = goods.findViewById(R.id.smartrefresh);
            // The first page holds exactly limit rows, and one load more brings the list to all 4
            // goods.
            waitFor(() -> list.getAdapter().getItemCount() == limit);
            assertTrue(more.autoLoadMore());
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            waitFor(() -> !more.isRefreshing());
            if (limit == 3) {
                // 4 < 2 pages x 3: no more
                assertFalse(more.autoLoadMore());
            } else {
                // 4 = 2 pages x 2: one more (empty) page is asked for, then no more
                assertTrue(more.autoLoadMore());
                // The empty page adds no rows, after which load more is refused.
                waitFor(() -> !more.autoLoadMore());
                assertEquals("2019;2018;2015;2010;", texts(list, 0, R.id.tv_year));
            }
        }
    }

    @Test
    public void searchByKeywordAndTheEmptyKeyword() {
        storeLogin();
        Crh_SearchGoodsActivity search = Robolectric.buildActivity(Crh_SearchGoodsActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText keyword = search.findViewById(R.id.et_keywords);
        // An empty keyword only shows the toast and lists nothing.
        tap(search.findViewById(R.id.iv_search));
        assertEquals("请输入搜索关键词", toast());
        assertEquals(0, list.getAdapter().getItemCount());

        keyword.setText("熟");
        // The keyboard's search action searches just as the search icon does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitTexts(list, 0, R.id.tv_title, "2010年勐海熟砖;2019年宫廷熟饼;");
        keyword.setText("班章");
        tap(search.findViewById(R.id.iv_search));
        waitTexts(list, 0, R.id.tv_title, "2018年班章生饼;");

        // cleared: the toast again, and the last results stay
        tap(search.findViewById(R.id.iv_delete));
        assertEquals("", keyword.getText().toString());
        // The toast is cleared so that the same message must be shown again.
        ShadowToast.reset();
        tap(search.findViewById(R.id.iv_search));
        assertEquals("请输入搜索关键词", toast());
        // The empty search leaves the previous results in place.
        assertEquals("2018年班章生饼;", texts(list, 0, R.id.tv_title));
    }

    /**
     * The swipe list wraps the quick adapter, so the original adapter is unwrapped to reach its
     * data list.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) ((SwipeMenuRecyclerView) list).getOriginAdapter()).getData();
    }
}
