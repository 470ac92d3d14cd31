/*
 * Tests of rules the warehouse and consignment screens depend on, using the seed account and its
 * data wherever a screen is involved. Arith takes doubles and returns two-decimal strings. The
 * consignment list flattens each consignment into three rows, and the shelf keeps each quantity
 * between one and the units stored. Select-all in a product's box list follows the boxes ticked
 * one by one.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.InputNumDialog;
import com.belrimex.teablockchain.dialog.NormalDialog;
import com.belrimex.teablockchain.utils.Arith;
import com.belrimex.teablockchain.view.warehouse.Warehouse_GoodsShelfActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyBailmentListActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyWoarehouseActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyWoarehouseInfoActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The rules the warehouse and consignment screens rest on: money arithmetic, order grouping, quantity bounds, selection. */
public class WarehouseRulesTest extends WarehouseBaseTest {

    @Test
    public void arithWorksOnThePricesAsWrittenAndCutsToCents() throws Exception {
        // 3 units at HK$19.99
        assertEquals("59.97", Arith.mul(3, 19.99));
        assertEquals("0.29", Arith.mul(1, 0.29));
        // A whole result still gets two decimals: 20 becomes 20.00.
        assertEquals("20.00", Arith.add(19.99, 0.01));
        assertEquals("19.98", Arith.sub(19.99, 0.01));
        // further decimals are cut, not rounded
        assertEquals("1.23", Arith.mul(1, 1.239));
        assertEquals("3.33", Arith.div(10, 3, 2));
    }

    @Test
    public void consignmentsAreGroupedAsHeaderItemsFooterAndEachFooterActsOnItsOwn() {
        String token = storeLogin().getToken();
        // Two consignments are made one after the other, the brick first, so the cake one is the
        // newer.
        call(token, ApiConfig.add, "id", "3", "num", "2", "type", "2");
        call(token, ApiConfig.consignSubmit, "productsArr", "[{\"productId\":\"3\",\"price\":\"500.00\"}]");
        call(token, ApiConfig.add, "id", "1", "num", "1", "type", "2");
        call(token, ApiConfig.consignSubmit, "productsArr", "[{\"productId\":\"1\",\"price\":\"1200.00\"}]");
        // The open list (type 1) returns the newest first: index 0 is the cake consignment and
        // index 1 the brick one.
        JsonArray open = call(token, ApiConfig.consignList, "page", "1", "limit", "20", "type", "1").getAsJsonArray();
        String newer = open.get(0).getAsJsonObject().get("num").getAsString();
        String older = open.get(1).getAsJsonObject().get("num").getAsString();

        Activity mine = Robolectric.buildActivity(Warehouse_MyBailmentListActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) == 6);
        // Each consignment takes three rows: a header with its number, an item row with the
        // product name, and a footer with quantity and amount; 1120.00 is 2 × 560.00, the brick's
        // price in the order list, not the 500.00 submitted.
        String[] shown = {newer, "2015年易武古树生饼", "1 HK$1280.00", older, "2010年勐海熟砖", "2 HK$1120.00"};
        for (int i = 0; i < 6; i++) {
            // i % 3 gives the row's place in its group of three, and so which fields to read.
            String line = i % 3 == 0 ? text(row(rows, i), R.id.tv_num)
                    : i % 3 == 1 ? text(row(rows, i), R.id.tv_title) : text(row(rows, i), R.id.tv_num) + " " + text(row(rows, i), R.id.tv_price);
            assertEquals(shown[i], line);
        }
        // cancelling the older one's only item cancels that consignment, not the newer one
        tap(row(rows, 4).findViewById(R.id.tv_cancel));
        tap(awaitDialog(NormalDialog.class).findViewById(R.id.tv_sure));
        // Only the newer consignment's three rows remain.
        waitFor(() -> count(rows) == 3);
        assertEquals(newer, text(row(rows, 0), R.id.tv_num));
    }

    @Test
    public void shelfQuantityGoesFromOneUpToTheUnitsStored() {
        String token = storeLogin().getToken();
        call(token, ApiConfig.add, "id", "3", "num", "1", "type", "2");
        Activity shelf = Robolectric.buildActivity(Warehouse_GoodsShelfActivity.class).setup().get();
        RecyclerView rows = shelf.findViewById(R.id.recyclerView);
        waitFor(() -> count(rows) == 1);
        // two units are stored: typing 2 is taken, 3 is too many, and minus stops at 1
        typeQuantity(row(rows, 0), "2");
        waitFor(() -> text(row(rows, 0), R.id.tv_num).equals("2"));
        typeQuantity(row(rows, 0), "3");
        // 3 exceeds the 2 stored, so only the understock toast follows; the minus tap below then
        // goes from 2 to 1.
        assertEquals(shelf.getString(R.string.toast_understock), toast());
        tap(row(rows, 0).findViewById(R.id.iv_jian));
        waitFor(() -> text(row(rows, 0), R.id.tv_num).equals("1"));
        tap(row(rows, 0).findViewById(R.id.iv_jian));
        // A second minus at 1 leaves the quantity at 1, the lower bound.
        settle();
        assertEquals("1", text(row(rows, 0), R.id.tv_num));
        // The backend's type-2 shelf total agrees with the 1 now shown.
        assertEquals(1, call(token, ApiConfig.getStockGoodShelvesQuantity, "type", "2").getAsJsonObject().get("totalNum").getAsInt());
    }

    /**
     * Opens the number dialog by tapping the quantity, fills in the value and confirms it.
     */
    private static void typeQuantity(android.view.View row, String num) {
        tap(row.findViewById(R.id.tv_num));
        InputNumDialog input = awaitDialog(InputNumDialog.class);
        ((EditText) input.findViewById(R.id.et_edit)).setText(num);
        tap(input.findViewById(R.id.tv_sure));
    }

    @Test
    public void selectAllFollowsBoxesTickedOneByOne() {
        storeLogin();
        Activity mine = Robolectric.buildActivity(Warehouse_MyWoarehouseActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 4);
        tap(row(list, 1));
        Activity info = follow(mine, Warehouse_MyWoarehouseInfoActivity.class);
        RecyclerView boxes = info.findViewById(R.id.recyclerView);
        waitFor(() -> count(boxes) == 2);
        tap(row(boxes, 0));
        tap(row(boxes, 1));
        // Ticking both boxes by hand ticks select-all too.
        assertEquals(R.drawable.ddg, image(info.findViewById(R.id.iv_check_all)));
        // every box is ticked, so select-all now clears them
        tap(info.findViewById(R.id.iv_check_all));
        assertEquals(R.drawable.ddwg, image(info.findViewById(R.id.iv_check_all)));
        assertEquals(R.drawable.ddwg, image(row(boxes, 0).findViewById(R.id.iv_check)));
        // With every box cleared again, relet has nothing to act on and only toasts.
        tap(info.findViewById(R.id.tv_torelet));
        assertEquals("请选择需要续租的仓库", toast());
    }
}
