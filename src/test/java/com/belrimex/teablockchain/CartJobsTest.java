/*
 * Robolectric tests of the cart tab against the test backend. Each test calls openCart first: it
 * logs in, adds products by direct backend calls, opens the main screen on the cart tab, and sets
 * the main, cart and rows fields that the helpers and later steps share. The tests then drive
 * quantities, edit mode and settling by taps, reading results from the rows, the totals, toasts
 * and the backend.
 */
package com.belrimex.teablockchain;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.fragment.ShoppingCartFragment;
import com.belrimex.teablockchain.view.crh.Crh_CodeActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
import com.belrimex.teablockchain.view.shoppingcart.ShoppingCart_ConfirmOrderActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab, quantities, edit mode and settling the cart. */
public class CartJobsTest extends ShopBaseTest {

    private MainActivity main;
    private View cart;
    private RecyclerView rows;

    /** Logs in, fills the cart as the add buttons do, and opens the cart tab of the main screen. */
    private void openCart(String... productsAndNums) {
        storeLogin();
        for (int i = 0; i < productsAndNums.length; i += 2) {
            // Arguments come in id and count pairs, each posted as the add buttons post it.
            call(storedToken(), ApiConfig.add, "id", productsAndNums[i], "num", productsAndNums[i + 1], "type", "1");
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 of the bottom bar is the cart tab.
        showTab(3);
        // The cart's view is taken from its fragment among those attached, since the tab hosts it
        // rather than the activity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) {
                cart = f.getView();
            }
        }
        rows = cart.findViewById(R.id.recyclerView);
        // One row is expected per pair, so four arguments give two rows.
        waitFor(() -> rows.getAdapter().getItemCount() == productsAndNums.length / 2);
    }

    private void showTab(int index) {
        // A real tap on the bar's child, so the tab's show handling runs as for a user.
        tap(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(index));
    }

    private void waitTotal(String total) {
        waitFor(() -> total.equals(text(cart, R.id.tv_fixprice)));
    }

    @Test
    public void cartRowsAndTotalReloadWhenTheTabShows() {
        openCart("1", "2", "5", "3");
        assertEquals("2015年易武古树生饼;2020年古树滇红;", texts(rows, 0, R.id.tv_title));
        assertEquals("2;3;", texts(rows, 0, R.id.tv_num));
        assertEquals("HK$1280.00;HK$268.00;", texts(rows, 0, R.id.tv_price));
        // 2 x 1280 + 3 x 268 = 2560 + 804 = 3364.
        waitTotal("HK$3364.00");
        assertEquals("编辑", text(cart, R.id.right_title));

        // added elsewhere (as from a product page), then back to the tab
        call(storedToken(), ApiConfig.add, "id", "8", "num", "1", "type", "1");
        showTab(0);
        showTab(3);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        waitTotal("HK$3822.00");
    }

    /** Plus stops at the stock, minus at 1, a typed count may reach the stock but not pass it. */
    @Test
    public void quantityByPlusMinusAndTypingBoundedByStock() {
        // Product 7 x4 plus product 5 x1 is 6988. One plus adds 8668 - 6988 = 1680, the unit price
        // of product 7, whose stock is 5.
        openCart("7", "4", "5", "1");
        waitTotal("HK$6988.00");
        tap(row(rows, 0).findViewById(R.id.iv_jia));
        waitFor(() -> "5;1;".equals(texts(rows, 0, R.id.tv_num)));
        waitTotal("HK$8668.00");
        tap(row(rows, 0).findViewById(R.id.iv_jia));
        // At the stock, plus is refused with the shortage toast and the count stays.
        assertEquals("库存不足", toast());
        // Minus on a row already at 1 changes nothing.
        tap(row(rows, 1).findViewById(R.id.iv_jian));
        assertEquals("5;1;", texts(rows, 0, R.id.tv_num));

        tap(row(rows, 0).findViewById(R.id.iv_jian));
        waitFor(() -> "4;1;".equals(texts(rows, 0, R.id.tv_num)));
        // typed: the stock itself is taken, one more is refused
        for (String typed : new String[]{"5", "6"}) {
            tap(row(rows, 0).findViewById(R.id.tv_num));
            Dialog input = latestDialog();
            ((TextView) input.findViewById(R.id.et_edit)).setText(typed);
            tap(input.findViewById(R.id.tv_sure));
            waitFor(() -> "5;1;".equals(texts(rows, 0, R.id.tv_num)));
        }
        assertEquals("库存不足", toast());
        waitTotal("HK$8668.00");
        assertEquals("2022年明前西湖龙井 x5;2020年古树滇红 x1;", cart());
    }

    @Test
    public void editModeSelectRowsOrAllAndDelete() {
        openCart("1", "1", "2", "1", "3", "1");
        CheckBox all = cart.findViewById(R.id.cb_selectall);
        tap(cart.findViewById(R.id.right_title));
        assertEquals("完成", text(cart, R.id.right_title));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_settle).getVisibility());

        // In edit mode a row tap toggles its box. Select-all is checked only once all three rows
        // are, and it clears again when one is unticked.
        tap(row(rows, 0));
        tap(row(rows, 2));
        assertFalse(all.isChecked());
        tap(row(rows, 1));
        assertTrue(all.isChecked());
        tap(row(rows, 1));
        assertFalse(all.isChecked());
        assertTrue(((CheckBox) row(rows, 2).findViewById(R.id.cb_edit)).isChecked());
        // Rows 0 and 2 are still checked, so only row 1 survives, and the tab leaves edit mode.
        tap(cart.findViewById(R.id.tv_delete));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("2018年班章生饼 x1;", cart());
        assertEquals("编辑", text(cart, R.id.right_title));

        tap(cart.findViewById(R.id.right_title));
        // Select-all ticks every row, so the delete empties the cart.
        tap(all);
        waitFor(() -> ((CheckBox) row(rows, 0).findViewById(R.id.cb_edit)).isChecked());
        tap(cart.findViewById(R.id.tv_delete));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("", cart());
        // With no rows, the edit bar is hidden and the edit title is made invisible.
        assertEquals(View.GONE, cart.findViewById(R.id.ly_edit).getVisibility());
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.right_title).getVisibility());
    }

    @Test
    public void settleTheCartIntoTheWarehouse() {
        // Product 2 x1 and product 6 x2 make the 1756 total checked below.
        openCart("2", "1", "6", "2");
        call(storedToken(), ApiConfig.userAddrEdit, "id", "0", "receiver", "陈大文", "prefix", "852", "receiverPhone", "61234567",
                "receiverAddress", "香港中环皇后大道中1号");
        waitForReplies();
        Hawk.delete(ApiConfig.spKey_web_Info);   // as on a first run: the settle screen fetches the page info
        tap(cart.findViewById(R.id.tv_settle));
        // The settle screen is built from the intent the tap started. Its controller is kept so
        // the test can destroy it at the end.
        ActivityController<ShoppingCart_ConfirmOrderActivity> controller = Robolectric.buildActivity(
                ShoppingCart_ConfirmOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShoppingCart_ConfirmOrderActivity settle = controller.get();
        View page = settle.getWindow().getDecorView();
        RecyclerView list = settle.findViewById(R.id.recyclerView);
        // Four rows: a header, one row per product, and the delivery row at 3. The count 3 is the
        // summed quantities, 1 + 2.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "3".equals(text(page, R.id.tv_count)));
        assertEquals("已选商品(2):", text(row(list, 0), R.id.tv_title));
        waitFor(() -> "香港九龙弥敦道100号5楼A室".equals(text(row(list, 3), R.id.tv_address)));
        assertEquals("2018年班章生饼;2021年桐木关正山小种;", texts(list, 1, R.id.tv_title));
        assertEquals("HK$1756.00", text(page, R.id.tv_fixprice));
        // Minus on product 6 takes it from 2 to 1, and 1756 - 1368 = 388 is its unit price.
        tap(row(list, 2).findViewById(R.id.iv_jian));
        waitFor(() -> "HK$1368.00".equals(text(page, R.id.tv_fixprice)));
        assertEquals("2", text(page, R.id.tv_count));

        // another address picked while pick-up is chosen, then back to consign
        check(row(list, 3).findViewById(R.id.rb_pickup));
        // With pick-up chosen, the address field opens the book for picking.
        tap(row(list, 3).findViewById(R.id.tv_address));
        Personal_AddressListActivity addresses = follow(settle, Personal_AddressListActivity.class);
        RecyclerView picks = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> picks.getAdapter().getItemCount() >= 2);
        tap(row(picks, 1));
        // giveResult passes the book's chosen address back to the settle screen.
        giveResult(settle, addresses);
        assertEquals("香港中环皇后大道中1号", text(row(list, 3), R.id.tv_address));
        // Switching to consignment hides the address block.
        check(row(list, 3).findViewById(R.id.rb_consign));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.ly_address).getVisibility());

        tap(settle.findViewById(R.id.tv_submit));
        // Confirming the submit dialog leads to the password dialog, which shows the amount to
        // pay.
        tap(latestDialog().findViewById(R.id.tv_sure));
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.et_password) != null);
        Dialog password = latestDialog();
        assertEquals("HK$1368.00", ((TextView) password.findViewById(R.id.tv_price)).getText().toString());
        Crh_CodeActivity code = pay(settle, password, PASSWORD);
        assertTrue(settle.isFinishing());
        assertEquals("48632.00", balance());
        // The newest order from the backend confirms the amount and both items, and its number
        // must appear on the order list screen.
        JsonObject paid = call(storedToken(), ApiConfig.orderList, "type", "0", "page", "1", "limit", "20").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("1368.00", paid.get("amount").getAsString());
        assertEquals(2, paid.get("items").getAsJsonArray().size());
        Personal_MyOrderListActivity orders = follow(code, Personal_MyOrderListActivity.class);
        waitFor(() -> shows(orders.getWindow().getDecorView(), paid.get("num").getAsString()));

        // the cart tab reloads when the settle screen is gone: empty
        controller.pause().stop().destroy();
        // With the settle screen gone, the tab reloads and finds the settled products removed.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, cart.findViewById(R.id.ly_edit).getVisibility());
        assertEquals("", cart());
    }
}
