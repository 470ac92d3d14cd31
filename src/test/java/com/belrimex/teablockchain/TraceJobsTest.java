/*
 * Robolectric tests that drive the traceability screens and compare what they render with data
 * fetched by direct API calls. The first test goes from an order in the order list to its boxes
 * and narrows them with the category and kind pickers. It then opens one box's detail and, from
 * the same box row, its trade history. The second adds orders until a page renders more rows than
 * orders and checks that loading stops. The third opens the box list from a product's detail page,
 * where the list runs in another mode.
 */
package com.belrimex.teablockchain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.personal.Personal_BlcktraceableDetailsActivity;
import com.belrimex.teablockchain.view.personal.Personal_BlockchainTraceableActivity;
import com.belrimex.teablockchain.view.personal.Personal_PieceDetailActivity;
import com.belrimex.teablockchain.view.personal.Personal_blcktraceableListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Blockchain traceability: finished orders, their boxes with the filters, a box's detail and trade history. */
public class TraceJobsTest extends OrderBaseTest {

    @Test
    public void finishedOrderToItsBoxesTheirDetailAndTradeHistory() {
        // The order number comes from the API reply, so the list checks can match whatever number
        // the backend issued.
        String num = call(token, ApiConfig.orderList, "page", "1", "limit", "20", "type", "4").getAsJsonArray()
                .get(0).getAsJsonObject().get("num").getAsString();   // the seed account's finished order
        Personal_BlockchainTraceableActivity trace = fromMyTab(1, Personal_BlockchainTraceableActivity.class);
        RecyclerView orders = trace.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for the footer row that carries this
        // order's number.
        waitFor(() -> footer(orders, num) != null);
        // An order renders as a header, one row per product and a footer; the footer totals are 2
        // + 1 = 3 units and 2 × 560.00 + 1 × 1280.00 = 2400.00.
        assertEquals("订单号： " + num + " \n2010年勐海熟砖 2010 250g/砖 HK$560.00 x 2 \n2015年易武古树生饼 2015 357g/饼 HK$1280.00 x 1 \n"
                + "共计数量： 3 合计： HK$2400.00 区块链溯源 \n", listText(orders));

        tap(footer(orders, num).findViewById(R.id.tv_blockchain));
        Personal_PieceDetailActivity boxes = follow(trace, Personal_PieceDetailActivity.class);
        RecyclerView list = boxes.findViewById(R.id.recyclerView);
        // Three box rows, one per unit ordered: two bricks and one cake.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Opened from an order, the box list shows its filter bar; opened from a product detail it
        // hides it, as the last test checks.
        assertEquals(View.VISIBLE, boxes.findViewById(R.id.ly_layout_top).getVisibility());
        assertTrue(listText(list).startsWith("箱码： PE2010MH01-011 区块链溯源 \n"));

        tap(boxes.findViewById(R.id.ly_allkind));
        pick(1, "确定");   // 普洱茶: all three boxes
        waitForReplies();   // the category's kinds and its boxes
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("普洱茶", ((TextView) boxes.findViewById(R.id.tv_allkind)).getText().toString());
        tap(boxes.findViewById(R.id.ly_kind));
        pick(1, "确定");   // 生普: the one box of product 1
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The one remaining box's code is kept for the detail and history checks.
        String box = ((TextView) rowOrNull(list, 0).findViewById(R.id.tv_num)).getText().toString();
        assertEquals("PE2015YW01-013", box);

        tap(rowOrNull(list, 0));
        Personal_BlcktraceableDetailsActivity detail = follow(boxes, Personal_BlcktraceableDetailsActivity.class);
        RecyclerView cakes = detail.findViewById(R.id.recyclerView);
        // Seven cake rows load for this box, the first coded as the box code plus -1.
        waitFor(() -> cakes.getAdapter().getItemCount() == 7);
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(box + " ") && shown.contains("2015年易武古树生饼 2015 357g/饼 HK$1280.00 "));
        assertTrue(listText(cakes), listText(cakes).startsWith("饼码： " + box + "-1 \n"));

        tap(rowOrNull(list, 0).findViewById(R.id.tv_topiece));
        Personal_blcktraceableListActivity trades = follow(boxes, Personal_blcktraceableListActivity.class);
        RecyclerView history = trades.findViewById(R.id.recyclerView);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        // The only transfer row names the seller, a masked buyer and HK$1280.00, the cake's price
        // in the order.
        assertTrue(listText(history), listText(history).startsWith("茶人荟 转让给 茶** HK$1280.00 "));
        assertEquals(View.VISIBLE, trades.findViewById(R.id.fl_layout).getVisibility());
    }

    @Test
    public void aPageOfFewerOrdersThanTheLimitIsTheLastHoweverManyRowsItShows() {
        // 29 more boxes of space, filled by four orders of all eight products kept in the warehouse
        String rentNum = call(token, ApiConfig.rent, "buyType", "0", "startDate", LocalDate.now().toString(), "rentMonths", "12",
                "rentSize", "29", "endDate", LocalDate.now().plusMonths(12).toString()).getAsJsonObject().get("num").getAsString();
        // 3480.00 is 29 boxes × 120.00 for the 12 months rented.
        call(token, ApiConfig.stockPay, "num", rentNum, "amount", "3480.00", "code", smsCode(token));
        StringBuilder all = new StringBuilder();
        for (int id = 1; id <= 8; id++) {
            // Builds [{"id":"1","num":1},…,{"id":"8","num":1}], one unit of each product; the
            // closing bracket is added when the string is sent.
            all.append(id == 1 ? "[" : ",").append("{\"id\":\"").append(id).append("\",\"num\":1}");
        }
        for (int i = 0; i < 4; i++) {
            String num = call(token, ApiConfig.userOrder, "buyType", "1", "productsArr", all + "]").getAsJsonObject().get("num").getAsString();
            call(token, ApiConfig.orderConfirm, "orderNum", num, "payPassword", MD5Utils.encode(PASSWORD), "code", smsCode(token));
        }
        Personal_BlockchainTraceableActivity trace = fromMyTab(1, Personal_BlockchainTraceableActivity.class);
        RecyclerView orders = trace.findViewById(R.id.recyclerView);
        // The seed order gives 1 header + 2 items + 1 footer = 4 rows, and each new order gives 1
        // + 8 + 1 = 10, so 4 + 4 × 10 = 44.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 44);   // 5 orders in 44 rows
        // Only five orders came back, so the page counts as the last and no further request
        // starts, even with 44 rows on screen.
        assertFalse(((SmartRefreshLayout) trace.findViewById(R.id.smartrefresh)).autoLoadMore());
    }

    @Test
    public void productDetailOpensTheBoxesHeldOfThatProduct() {
        GoodsInfoModel goods = new GoodsInfoModel();
        goods.setId("3");
        goods.setName("2010年勐海熟砖");
        Crh_GoodsDetailActivity product = start(Crh_GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Crh_GoodsDetailActivity.class).putExtra("goodsInfo", goods));
        tap(product.findViewById(R.id.tv_blcktraceable));
        Personal_PieceDetailActivity boxes = follow(product, Personal_PieceDetailActivity.class);
        // Type 1 is the product mode of the box list, in which the filter bar is hidden.
        assertEquals(1, boxes.getIntent().getIntExtra("type", 0));
        assertEquals(View.GONE, boxes.findViewById(R.id.ly_layout_top).getVisibility());
        RecyclerView list = boxes.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Both boxes belong to product 3, the two bricks of the seed order.
        assertEquals("箱码： PE2010MH01-011 区块链溯源 \n箱码： PE2010MH01-012 区块链溯源 \n", listText(list));
    }
}
