/*
 * Unit tests of the order list's data rules, with models built by Gson from short JSON literals.
 * split() turns an order into an OrderListModel the way the order screens do, OrderDataHelper
 * flattens those models into header, goods and footer rows, and the adapter's view types follow
 * that layout. show() binds headers and footers for several states into the same two holders and
 * records what each one shows, including which type icon the footer carries.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrimex.teablockchain.adapter.MyOrderListAdapter;
import com.belrimex.teablockchain.adapter.OrderDataHelper;
import com.belrimex.teablockchain.model.OrderGoodsModel;
import com.belrimex.teablockchain.model.OrderListModel;
import com.belrimex.teablockchain.model.OrderPayInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The rules the order lists rest on: OrderDataHelper's flattening and MyOrderListAdapter's state-to-buttons rule. */
public class OrderRulesTest extends AppTestBase {

    /**
     * Gson reads these relaxed literals, with unquoted names and single quotes, into the model.
     */
    private static OrderGoodsModel order(String json) {
        return new Gson().fromJson(json, OrderGoodsModel.class);
    }

    /** As the order screens split a reply's order: its goods, the order without them as header, pay info as footer. */
    private static OrderListModel split(OrderGoodsModel model) {
        OrderListModel split = new OrderListModel();
        split.setOrderGoodsJsons(model.getItems());
        // The goods list is taken before the order's items are nulled, so the header model carries
        // no goods while the split keeps them.
        model.setItems(null);
        split.setOrderGoodsModel(model);
        // The pay info is built after the items are cleared, from the same model object the header
        // holds.
        split.setOrderPayInfo(new OrderPayInfo(model));
        return split;
    }

    @Test
    public void eachOrderBecomesHeaderThenItsGoodsThenFooter() {
        OrderGoodsModel a = order("{num:'A',state:1,items:[{productName:'x'},{productName:'y'}]}");
        OrderGoodsModel b = order("{num:'B',state:4,items:[{productName:'z'}]}");
        // References to the goods are kept before split() clears the orders' items, for the
        // identity checks below.
        Object x = a.getItems().get(0), y = a.getItems().get(1), z = b.getItems().get(0);
        List<Object> rows = OrderDataHelper.getDataAfterHandle(Arrays.asList(split(a), split(b)));
        // Order A gives 1 + 2 + 1 rows and order B 1 + 1 + 1, so 7 in all.
        assertEquals(7, rows.size());
        assertEquals(Arrays.asList(a, x, y), rows.subList(0, 3));
        // The footer wraps the very model used as the header, not a copy.
        assertSame(a, ((OrderPayInfo) rows.get(3)).getOrderGoodsModel());
        assertEquals(Arrays.asList(b, z), rows.subList(4, 6));
        assertSame(b, ((OrderPayInfo) rows.get(6)).getOrderGoodsModel());
        // An empty list of orders flattens to no rows.
        assertEquals(0, OrderDataHelper.getDataAfterHandle(new ArrayList<>()).size());

        MyOrderListAdapter adapter = new MyOrderListAdapter(Robolectric.buildActivity(Activity.class).setup().get(), rows, 0);
        int[] kinds = new int[rows.size()];
        for (int i = 0; i < kinds.length; i++) kinds[i] = adapter.getItemViewType(i);
        // View type 1 marks a header, 2 a goods row and 3 a footer, matching the flattened order.
        assertEquals("[1, 2, 2, 3, 1, 2, 3]", Arrays.toString(kinds));
    }

    /** Binds each order's footer in turn into one recycled row, then its header; returns what the row shows. */
    private static String[] show(int type, OrderGoodsModel... orders) {
        // One adapter, with its row list changed in place, and two holders created once, so each
        // order is bound over what the previous one left in the same views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> rows = new ArrayList<>();
        MyOrderListAdapter adapter = new MyOrderListAdapter(activity, rows, type);
        FrameLayout parent = new FrameLayout(activity);
        // Type 3 creates a footer holder and type 1 a header holder, as getItemViewType reports
        // them.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, 3), header = adapter.onCreateViewHolder(parent, 1);
        String[] shown = new String[orders.length];
        for (int i = 0; i < orders.length; i++) {
            // Each pass leaves exactly the header at position 0 and its pay info at 1, the
            // positions bound below.
            rows.clear();
            rows.add(orders[i]);
            rows.add(new OrderPayInfo(orders[i]));
            adapter.onBindViewHolder(header, 0);
            adapter.onBindViewHolder(footer, 1);
            // The footer's icon is read back by resource id and shown as a warehouse or pick-up
            // marker, with "?" for anything else.
            int icon = shadowOf(((ImageView) footer.itemView.findViewById(R.id.iv_typeic)).getDrawable()).getCreatedFromResId();
            shown[i] = OrderBaseTest.text(header.itemView) + "| " + OrderBaseTest.text(footer.itemView)
                    + (icon == R.mipmap.wddd_ck ? "仓库" : icon == R.mipmap.wddd_th ? "提货" : "?");
        }
        return shown;
    }

    @Test
    public void theStateDecidesTheLabelAndButtons() {
        // State 3 comes first, so later states bind over a footer that showed the most buttons and
        // must hide what they do not use.
        String[] shown = show(0,
                order("{num:'N3',state:3,buyType:0,totalQuantity:1,amount:'0.00'}"),
                order("{num:'N0',state:0,buyType:0,totalQuantity:2,amount:'10.00'}"),
                order("{num:'N1',state:1,buyType:1,totalQuantity:3,amount:'20.00'}"),
                order("{num:'N2',state:2,buyType:0,totalQuantity:4,amount:'30.00'}"),
                order("{num:'N4',state:4,buyType:1,totalQuantity:5,amount:'40.00'}"));
        // Buy type 1 gets the warehouse icon and buy type 0 the pick-up icon; each state brings
        // its own label and buttons.
        assertEquals("订单号： N3 待收货 | 共计数量： 1 合计： HK$0.00 查看物流 订单详情 确认收货 提货", shown[0]);
        assertEquals("订单号： N0 已关闭 | 共计数量： 2 合计： HK$10.00 删除订单 订单详情 提货", shown[1]);
        assertEquals("订单号： N1 待付款 | 共计数量： 3 合计： HK$20.00 取消订单 订单详情 去付款 仓库", shown[2]);
        assertEquals("订单号： N2 已付款 | 共计数量： 4 合计： HK$30.00 订单详情 提货", shown[3]);
        assertEquals("订单号： N4 已完成 | 共计数量： 5 合计： HK$40.00 订单详情 仓库", shown[4]);
    }

    @Test
    public void theTraceabilityListHidesTheStateAndOffersOnlyTraceabilityForFinishedOrders() {
        // List type 1 is the traceability list: headers show no state.
        String[] shown = show(1,
                order("{num:'N4',state:4,buyType:1,totalQuantity:5,amount:'40.00'}"),
                order("{num:'N3',state:3,buyType:0,totalQuantity:1,amount:'0.00'}"));
        // A finished order there offers only the traceability button.
        assertEquals("订单号： N4 | 共计数量： 5 合计： HK$40.00 区块链溯源 仓库", shown[0]);
        // An order awaiting receipt keeps the same buttons it has on the order list.
        assertEquals("订单号： N3 | 共计数量： 1 合计： HK$0.00 查看物流 订单详情 确认收货 提货", shown[1]);
    }
}
