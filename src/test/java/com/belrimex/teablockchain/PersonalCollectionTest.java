/*
 * Drives the favourites and balance-log screens against the backend, with a page size shrunk so
 * that results span pages. The favourites test seeds three favourites through the API and opens
 * the screen from the My tab. It then loads more, narrows the list with the two kind pickers, and
 * uncollects the last product from its detail screen, checking both the list and the backend. The
 * balance-log test pages one entry at a time, buys a product, and refreshes to see the payment
 * above the top-up. It also confirms that an empty page stops loading.
 */
package com.belrimex.teablockchain;

import android.support.v7.widget.RecyclerView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_CollectionActivity;
import com.belrimex.teablockchain.view.personal.Personal_FinancialDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites (filters, load more, detail, uncollect) and the balance log. */
public class PersonalCollectionTest extends PersonalBaseTest {

    /**
     * Product titles that the favourites rows are expected to show, in the order the screen lists
     * them.
     */
    private static final String ZSXZ = "2021年桐木关正山小种", DH = "2020年古树滇红", YW = "2015年易武古树生饼";

    /**
     * The three favourites are seeded through the API before the screen opens, so the first load
     * already sees all of them.
     */
    @Test
    public void favouritesFilterPageOnAndDropAnUncollectedProduct() {
        String token = storeLogin().getToken();
        for (String id : new String[]{"1", "5", "6"}) {
            call(token, ApiConfig.productCollect, "productId", id);
        }
        MainActivity main = mainOnTab(4);
        // Row 7 of the My tab opens the favourites screen; its intent is picked up below instead
        // of being followed.
        tap(row(myList(main), 7));
        // two products a page, so the three favourites span pages
        ActivityController<Personal_CollectionActivity> screen = Robolectric.buildActivity(Personal_CollectionActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity());
        // The page size is set on the activity instance before setup() creates it, so the first
        // request already asks for two items.
        screen.get().limit = 2;
        Personal_CollectionActivity favourites = screen.setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        // First page: two of the three favourites.
        waitFor(() -> texts(list, R.id.tv_title).equals(asList(ZSXZ, DH)));
        assertEquals(asList("HK$388.00", "HK$268.00"), texts(list, R.id.tv_price));
        ((SmartRefreshLayout) favourites.findViewById(R.id.smartrefresh)).autoLoadMore();
        // Loading more adds the third favourite as a page of one, which is shorter than the limit
        // of two.
        waitFor(() -> texts(list, R.id.tv_title).equals(asList(ZSXZ, DH, YW)));
        // A page holding fewer items than the limit ends paging, so a further load-more request
        // starts nothing.
        assertFalse("a part page is the last", ((SmartRefreshLayout) favourites.findViewById(R.id.smartrefresh)).autoLoadMore());

        // Choosing entry 2 in the top-level kind picker narrows the list to the two black teas and
        // drops the third product.
        tap(favourites.findViewById(R.id.ly_allkind));
        pick(2, str(R.string.sure));
        assertEquals("红茶", text(favourites, R.id.tv_allkind));
        waitFor(() -> texts(list, R.id.tv_title).equals(asList(ZSXZ, DH)));
        // The second picker refines within the first choice; entry 1 keeps only the single 滇红
        // product.
        tap(favourites.findViewById(R.id.ly_kind));
        pick(1, str(R.string.sure));
        assertEquals("滇红", text(favourites, R.id.tv_kind));
        waitFor(() -> texts(list, R.id.tv_title).equals(asList(DH)));

        // The detail screen opens from the one remaining row and first shows the product as
        // collected.
        tap(row(list, 0));
        Crh_GoodsDetailActivity detail = follow(favourites, Crh_GoodsDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_collect).equals(str(R.string.crh_goodsdetail_collected)));
        // Tapping collect again uncollects the product; the favourites list, still filtered to 滇红,
        // then empties.
        tap(detail.findViewById(R.id.tv_collect));
        waitFor(() -> text(detail, R.id.tv_collect).equals(str(R.string.crh_goodsdetail_collect)));
        waitFor(() -> texts(list, R.id.tv_title).isEmpty());
        // With a limit of 20 one page holds every favourite, so the backend count of 2 is the full
        // remaining set: three seeded minus the one removed.
        assertEquals(2, call(token, ApiConfig.getProductCollectList, "page", "1", "limit", "20").getAsJsonArray().size());
    }

    /**
     * Opens the balance log with one entry per page, so the seed top-up and a new shop payment
     * land on separate pages.
     */
    @Test
    public void balanceLogShowsAShopPaymentAndPagesOn() {
        String token = storeLogin().getToken();
        MainActivity main = mainOnTab(4);
        tap(row(myList(main), 3));
        // one entry a page, so the top-up and the payment span pages
        ActivityController<Personal_FinancialDetailsActivity> screen = Robolectric.buildActivity(
                Personal_FinancialDetailsActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        screen.get().limit = 1;
        Personal_FinancialDetailsActivity log = screen.setup().get();
        RecyclerView list = log.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = log.findViewById(R.id.smartrefresh);
        // Before any purchase the log holds only the top-up, with a running balance of
        // HK$50000.00.
        waitFor(() -> texts(list, R.id.tv_balance).equals(asList("HK$50000.00")) && texts(list, R.id.tv_title).size() == 1);
        assertEquals(asList("+HK$50000.00"), texts(list, R.id.tv_price));

        // Buying product 5 at HK$268.00 gives 50000.00 − 268.00 = 49732.00, the balance that the
        // new top entry must show after a refresh.
        String order = buy(token, "5");
        refresh.autoRefresh();
        waitFor(() -> texts(list, R.id.tv_balance).equals(asList("HK$49732.00")));
        waitFor(() -> texts(list, R.id.tv_title).equals(asList("购买商品  " + order)));
        assertEquals(asList("-HK$268.00"), texts(list, R.id.tv_price));
        // The second page brings in the older top-up entry, so the payment stays first and the
        // top-up follows.
        refresh.autoLoadMore();
        waitFor(() -> texts(list, R.id.tv_title).equals(asList("购买商品  " + order, "账户充值  R1")));
        // The last page was full (one of one), so another load may still start; settle lets its
        // empty reply arrive before the next check.
        assertTrue(refresh.autoLoadMore());
        settle();
        assertFalse("an empty page ends loading", refresh.autoLoadMore());
    }
}
