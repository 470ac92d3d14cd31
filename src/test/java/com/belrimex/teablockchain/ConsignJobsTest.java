/*
 * Drives the warehouse screens under Robolectric against the backend reached through call(). Stock
 * is set up with direct API calls, then each test checks what the screens show and what the
 * backend stores afterwards. shelve puts units on the goods shelf, stored reads stored units back
 * from the goods list, and open and tab start screens and switch tabs. Every test logs in with
 * storeLogin before its calls and screens, so both act for the same account. The counts checked
 * rest on that account's starting stock, e.g. product 3 (2010年勐海熟砖) starts with 2 stored units at
 * 560.00.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.BailmentInputNumDialog;
import com.belrimex.teablockchain.dialog.InputNumDialog;
import com.belrimex.teablockchain.dialog.InputPriceDialog;
import com.belrimex.teablockchain.dialog.NormalDialog;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_Bailment_ShelfActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_GoodsShelfActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyBailmentListActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyGoodsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My goods, the goods shelf, consigning shelf goods, my consignments and sold records. */
public class ConsignJobsTest extends WarehouseBaseTest {

    /**
     * Puts num units of a product on the goods shelf through the add endpoint, the shelf that
     * Warehouse_GoodsShelfActivity and Warehouse_Bailment_ShelfActivity list; the type value is
     * passed as is.
     */
    private static void shelve(String token, String productId, int num) {
        call(token, ApiConfig.add, "id", productId, "num", String.valueOf(num), "type", "2");
    }

    /** The units of a product stored in the warehouse (not consigned, not on sale), by my goods' list. */
    private static int stored(String token, String name) {
        // Walks the categories, then their sonsList kinds, then each kind's goodList, and returns
        // quantityLeft of the first product whose name matches exactly.
        for (JsonElement cate : call(token, ApiConfig.goodList).getAsJsonArray()) {
            for (JsonElement kind : cate.getAsJsonObject().getAsJsonArray("sonsList")) {
                for (JsonElement goods : kind.getAsJsonObject().getAsJsonArray("goodList")) {
                    if (goods.getAsJsonObject().get("name").getAsString().equals(name)) {
                        return goods.getAsJsonObject().get("quantityLeft").getAsInt();
                    }
                }
            }
        }
        // A name that is not found gives 0, the same as a product with no units left, so a test
        // cannot tell the two apart.
        return 0;
    }

    private static String openConsignment(String token) {
        // Asks for the first page (up to 20) of type 1 consignments and returns the num of the
        // first one, which consignConfirm takes as consignNum; an empty list makes get(0) throw
        // and fails the test.
        JsonArray open = call(token, ApiConfig.consignList, "page", "1", "limit", "20", "type", "1").getAsJsonArray();
        return open.get(0).getAsJsonObject().get("num").getAsString();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Starts the screen with a plain explicit intent carrying no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps the title of a tab in the screen's magic indicator and returns that tab's list. */
    private static RecyclerView tab(Activity screen, String title) {
        tap(find(screen.findViewById(R.id.magic_indicator), TextView.class, title));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The list belongs to the fragment at the pager's current item, so the tab tap above must
        // land first.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerView);
    }

    private static void confirm(int textRes) {
        // Waits for the yes/no dialog, checks its message against the given string resource and
        // accepts it.
        NormalDialog sure = awaitDialog(NormalDialog.class);
        assertEquals(sure.getContext().getString(textRes), text(sure.findViewById(android.R.id.content), R.id.tv_text));
        tap(sure.findViewById(R.id.tv_sure));
    }

    @Test
    public void myGoodsByKindPutsAProductOnTheShelf() {
        storeLogin();
        Activity goods = open(Warehouse_MyGoodsActivity.class);
        // The shelf badge starts at x 0, so nothing is on the shelf before the add tap below.
        waitFor(() -> "x 0".equals(text(goods, R.id.tv_goodsnum)));
        assertNotNull(find(goods.findViewById(R.id.magic_indicator), TextView.class, "普洱茶"));
        RecyclerView kinds = goods.findViewById(R.id.recyclerView);
        RecyclerView products = goods.findViewById(R.id.recyclerView_right);
        waitFor(() -> count(kinds) == 2);
        assertEquals("生普", text(row(kinds, 0), R.id.tv_title));
        // Each product row joins its price and stored count, here 1 unit at 1280.00 for the first
        // kind.
        assertEquals("HK$1280.00 x 1", text(row(products, 0), R.id.tv_price) + " " + text(row(products, 0), R.id.tv_num));
        tap(row(kinds, 1));
        assertEquals("HK$560.00 x 2", text(row(products, 0), R.id.tv_price) + " " + text(row(products, 0), R.id.tv_num));
        // One tap on add moves the product's 2 stored units onto the shelf, taking the badge from
        // x 0 to x 2 and giving the shelf row its count of 2.
        tap(row(products, 0).findViewById(R.id.iv_add));
        waitFor(() -> "x 2".equals(text(goods, R.id.tv_goodsnum)));
        tap(goods.findViewById(R.id.iv_toshelf));
        Activity shelf = follow(goods, Warehouse_GoodsShelfActivity.class);
        RecyclerView rows = shelf.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) == 1);
        assertEquals("2010年勐海熟砖 2", text(row(rows, 0), R.id.tv_title) + " " + text(row(rows, 0), R.id.tv_num));
    }

    @Test
    public void shelfChangesQuantitiesDeletesAndPicksUpToAnAddress() {
        String token = storeLogin().getToken();
        // Product 3 comes back as row 0: it keeps that place after the other row is deleted below.
        shelve(token, "3", 1);
        shelve(token, "1", 1);
        Activity shelf = open(Warehouse_GoodsShelfActivity.class);
        RecyclerView rows = shelf.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) == 2);
        // Plus raises row 0 from 1 to 2, the product's whole stock, so a second plus is refused
        // with the understock toast.
        tap(row(rows, 0).findViewById(R.id.iv_jia));
        waitFor(() -> text(row(rows, 0), R.id.tv_num).equals("2"));
        tap(row(rows, 0).findViewById(R.id.iv_jia));
        assertEquals(shelf.getString(R.string.toast_understock), toast());
        // Tapping the count opens a number dialog that sets it directly, here back to 1.
        tap(row(rows, 0).findViewById(R.id.tv_num));
        InputNumDialog input = awaitDialog(InputNumDialog.class);
        ((EditText) input.findViewById(R.id.et_edit)).setText("1");
        tap(input.findViewById(R.id.tv_sure));
        waitFor(() -> text(row(rows, 0), R.id.tv_num).equals("1"));
        // The sale button on this screen answers with the toast_waiting message.
        tap(shelf.findViewById(R.id.tv_salesubmit));
        assertEquals(shelf.getString(R.string.toast_waiting), toast());

        // edit: select the second row and delete it
        tap(shelf.findViewById(R.id.right_title));
        tap(row(rows, 1));
        tap(shelf.findViewById(R.id.tv_delete));
        waitFor(() -> count(rows) == 1);
        assertEquals("2010年勐海熟砖", text(row(rows, 0), R.id.tv_title));

        tap(shelf.findViewById(R.id.tv_submit));
        NormalDialog sure = awaitDialog(NormalDialog.class);
        assertEquals("确认提货吗？", text(sure.findViewById(android.R.id.content), R.id.tv_text));
        tap(sure.findViewById(R.id.tv_sure));
        // The address list is started for a result, and Robolectric does not return results on its
        // own. peekNextStartedActivity keeps the request intent without consuming it, so follow
        // still finds the screen. The intent is later handed back through receiveResult with the
        // address list's result.
        Intent pick = Shadows.shadowOf(shelf).peekNextStartedActivity();
        Activity addresses = follow(shelf, Personal_AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 1);
        tap(row(list, 0));
        // Picking a row finishes the address list with its result.
        assertTrue(addresses.isFinishing());
        Shadows.shadowOf(shelf).receiveResult(pick, Shadows.shadowOf(addresses).getResultCode(), Shadows.shadowOf(addresses).getResultIntent());
        waitFor(() -> nextActivity(shelf) != null);
        assertEquals(Personal_MyOrderListActivity.class.getName(), nextActivity(shelf));
        assertEquals(shelf.getString(R.string.toast_pickup), toast());
        // one unit left the warehouse, the deleted row's product stayed
        assertEquals(1, stored(token, "2010年勐海熟砖"));
        assertEquals(1, stored(token, "2015年易武古树生饼"));
    }

    @Test
    public void shelfGoodsAreConsignedAtMyPrices() {
        String token = storeLogin().getToken();
        shelve(token, "3", 2);
        Activity bailment = open(Warehouse_Bailment_ShelfActivity.class);
        RecyclerView rows = bailment.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) == 1);
        // The bailment shelf lists the 2 shelved units with 560.00 as the starting price.
        assertEquals("x 2 560.00", text(row(rows, 0), R.id.tv_num) + " " + text(row(rows, 0), R.id.tv_inprice));
        tap(row(rows, 0).findViewById(R.id.tv_inprice));
        InputPriceDialog price = awaitDialog(InputPriceDialog.class);
        ((EditText) price.findViewById(R.id.et_edit)).setText("500.5");
        // The entered 500.5 comes back formatted to two decimals, 500.50.
        tap(price.findViewById(R.id.tv_sure));
        assertEquals("500.50", text(row(rows, 0), R.id.tv_inprice));
        tap(bailment.findViewById(R.id.tv_submit));
        waitFor(() -> nextActivity(bailment) != null);
        assertEquals(bailment.getString(R.string.toast_submitok), toast());
        Activity mine = follow(bailment, Warehouse_MyBailmentListActivity.class);
        // The waiting tab lays one consignment out as three rows: a state row, one row per item
        // with my price and count, and a closing row with the count and total.
        RecyclerView waiting = tab(mine, "待确认");
        waitFor(() -> count(waiting) == 3);
        assertEquals(mine.getString(R.string.warehouse_mybailment_waitsell), text(row(waiting, 0), R.id.tv_state));
        assertEquals("我的出价：HK$500.50 x 2", text(row(waiting, 1), R.id.tv_price) + " " + text(row(waiting, 1), R.id.tv_num));
        // The total, HK$1120.00, is 2 × 560.00 at the list price, not 2 × 500.50 at my price.
        assertEquals("2 HK$1120.00", text(row(waiting, 2), R.id.tv_num) + " " + text(row(waiting, 2), R.id.tv_price));
    }

    @Test
    public void oneItemThenTheWholeConsignmentIsCancelled() {
        String token = storeLogin().getToken();
        shelve(token, "3", 2);
        shelve(token, "1", 1);
        // Submits both shelved products as one consignment through the API, giving four rows:
        // state, product 3, product 1 and the closing row.
        call(token, ApiConfig.consignSubmit, "productsArr", "[{\"productId\":\"3\",\"price\":\"500.00\"},{\"productId\":\"1\",\"price\":\"1200.00\"}]");
        Activity mine = open(Warehouse_MyBailmentListActivity.class);
        RecyclerView waiting = tab(mine, "待确认");
        waitFor(() -> count(waiting) == 4);
        // Cancelling row 2 cancels product 1 only. Its row then shows the canceled state where its
        // cancel button was. Product 3's row keeps its button, and product 1's single unit returns
        // to storage.
        tap(row(waiting, 2).findViewById(R.id.tv_cancel));
        confirm(R.string.toast_warehouse_mybailment_cancelpiece);
        String canceled = mine.getString(R.string.warehouse_mybailment_canceled);
        waitFor(() -> text(row(waiting, 2), R.id.tv_state).equals(canceled));
        assertEquals(View.VISIBLE, row(waiting, 2).findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, row(waiting, 2).findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.VISIBLE, row(waiting, 1).findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(1, stored(token, "2015年易武古树生饼"));

        // Cancel-all on the closing row empties the waiting tab and moves all four rows to the
        // done tab, whose closing row reads canceled; both units of product 3 are stored again.
        tap(row(waiting, 3).findViewById(R.id.tv_cancelall));
        confirm(R.string.toast_warehouse_mybailment_cancelall);
        waitFor(() -> count(waiting) == 0);
        waitForReplies();   // every tab reloads on the cancel: the done tab's first load must not overlap its reload
        RecyclerView done = tab(mine, "已完成");
        waitFor(() -> count(done) == 4);
        assertEquals(canceled, text(row(done, 3), R.id.tv_state));
        assertEquals(2, stored(token, "2010年勐海熟砖"));
    }

    @Test
    public void confirmedConsignmentGoesOnSaleAndUnitsAreWithdrawn() {
        String token = storeLogin().getToken();
        shelve(token, "3", 2);
        // One product, 2 units at 500.00, so the waiting tab holds three rows.
        call(token, ApiConfig.consignSubmit, "productsArr", "[{\"productId\":\"3\",\"price\":\"500.00\"}]");
        Activity mine = open(Warehouse_MyBailmentListActivity.class);
        RecyclerView waiting = tab(mine, "待确认");
        waitFor(() -> count(waiting) == 3);
        // Sell-all on the closing row confirms the consignment with no dialog and moves it to the
        // done tab with the sellok state.
        tap(row(waiting, 2).findViewById(R.id.tv_sellall));
        waitFor(() -> count(waiting) == 0);
        waitForReplies();   // every tab reloads on the sale: the done tab's first load must not overlap its reload
        RecyclerView done = tab(mine, "已完成");
        waitFor(() -> count(done) == 3);
        assertEquals(mine.getString(R.string.warehouse_mybailment_sellok), text(row(done, 2), R.id.tv_state));
        RecyclerView onSale = tab(mine, "寄售中");
        waitFor(() -> count(onSale) == 1);
        // The on-sale price is the line total: 2 × 500.00 = 1000.00.
        assertEquals("x 2 HK$1000.00", text(row(onSale, 0), R.id.tv_snum) + " " + text(row(onSale, 0), R.id.tv_price));
        tap(row(onSale, 0).findViewById(R.id.tv_reback));
        // Withdrawing offers 1 unit by default; accepting leaves x 1 on sale at 1 × 500.00 and
        // brings that unit back to storage.
        BailmentInputNumDialog units = awaitDialog(BailmentInputNumDialog.class);
        assertEquals("1", ((EditText) units.findViewById(R.id.et_edit)).getText().toString());
        tap(units.findViewById(R.id.tv_sure));
        waitFor(() -> text(row(onSale, 0), R.id.tv_snum).equals("x 1"));
        assertEquals("HK$500.00", text(row(onSale, 0), R.id.tv_price));
        assertEquals(1, stored(token, "2010年勐海熟砖"));
    }

    @Test
    public void soldRecordsLoadPageByPage() {
        // I consign 20 units of one product and 1 of another at my prices and put them on sale
        String token = storeLogin().getToken();
        // Rents storage with rentSize 20 for 12 months from today and pays 2400.00 for it with a
        // fresh SMS code. This comes before 20 units of product 5 are bought into the warehouse.
        String rentNum = call(token, ApiConfig.rent, "buyType", "0", "startDate", LocalDate.now().toString(), "rentMonths", "12",
                "rentSize", "20", "endDate", LocalDate.now().plusMonths(12).toString()).getAsJsonObject().get("num").getAsString();
        call(token, ApiConfig.stockPay, "num", rentNum, "amount", "2400.00", "code", smsCode(token));
        buy(token, "1", "5", 20, null);
        shelve(token, "5", 20);
        shelve(token, "3", 1);
        call(token, ApiConfig.consignSubmit, "productsArr", "[{\"productId\":\"5\",\"price\":\"250.00\"},{\"productId\":\"3\",\"price\":\"500.00\"}]");
        // Confirming the open consignment puts its items on sale to other accounts.
        call(token, ApiConfig.consignConfirm, "consignNum", openConsignment(token));
        // another account buys them: 20 single orders, then one that empties the shop's stock of the other
        String buyer = storeLogin("86", "13800138000", PASSWORD).getToken();
        // The buyer's first saved address receives every delivered order.
        String address = call(buyer, ApiConfig.userAddrList).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 0; i < 20; i++) {
            buy(buyer, "0", "5", 1, address);
        }
        buy(buyer, "0", "3", 11, address);

        // Logs back in as the consigner, so the screen shows the consigner's sold records.
        storeLogin();
        Activity mine = open(Warehouse_MyBailmentListActivity.class);
        RecyclerView sold = tab(mine, "已卖出");
        // The first page holds 20 of the 21 sold records; row 0 is the product 3 sale made last,
        // so the newest record comes first.
        waitFor(() -> count(sold) == 20);
        View last = row(sold, 0);
        // Row 0 reads count 1, sale price 560.00, my price 500.00, fee rate 5% and fee 25.00,
        // which is 5% of 500.00.
        assertEquals("1 HK$560.00 HK$500.00 5% HK$25.00 HK$500.00", text(last, R.id.tv_numt) + " " + text(last, R.id.tv_sprice) + " "
                + text(last, R.id.tv_price) + " " + text(last, R.id.tv_pee_rate) + " " + text(last, R.id.tv_pee) + " " + text(last, R.id.tv_myprice));
        // The first autoLoadMore brings the 21st record, product 5 sold at 268.00; the second
        // returns false, as no more pages remain.
        SmartRefreshLayout more = (SmartRefreshLayout) sold.getParent();
        assertTrue(more.autoLoadMore());
        waitFor(() -> count(sold) == 21);
        assertEquals("HK$268.00", text(row(sold, 20), R.id.tv_sprice));
        assertFalse(more.autoLoadMore());
    }

    /** Places and pays an order (1 kept in the warehouse, 0 delivered to the address). */
    private static void buy(String token, String buyType, String productId, int num, String address) {
        // addressId goes out as an empty string when no address is given, as for orders kept in
        // the warehouse; in productsArr, id is a JSON string and num a JSON number.
        String order = call(token, ApiConfig.userOrder, "buyType", buyType, "addressId", address == null ? "" : address,
                "productsArr", "[{\"id\":\"" + productId + "\",\"num\":" + num + "}]").getAsJsonObject().get("num").getAsString();
        // Payment takes the order num, the MD5 of PASSWORD as pay password and a fresh SMS code.
        call(token, ApiConfig.orderConfirm, "orderNum", order, "payPassword", MD5Utils.encode(PASSWORD), "code", smsCode(token));
    }
}
