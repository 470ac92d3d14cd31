/*
 * End-to-end tests of the order list against the backend. Each test creates or changes orders with
 * call(), newOrder() or pickUpOrder(), opens Personal_MyOrderListActivity, picks tabs with tab()
 * and waits with waitFor() for each asynchronous reload. Orders are found by their number through
 * footer(), because the lists also hold the seed account's orders. Most outcomes are checked on
 * screen, and the cancel-and-delete test also asks the backend's order list afterwards.
 */
package com.belrimex.teablockchain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.CommonDialog;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.view.crh.Crh_CodeActivity;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.crh.Crh_RentActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
import com.belrimex.teablockchain.view.personal.Personal_OrderInfoActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders: the tabs, each order's rows and footer, and the actions that move an order between tabs. */
public class OrderJobsTest extends OrderBaseTest {

    /**
     * Opens the order list directly, without going through the "My" tab as fromMyTab does.
     */
    private Personal_MyOrderListActivity orders() {
        return start(Personal_MyOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), Personal_MyOrderListActivity.class));
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrder() {
        // Two units of product 2, so the footer's total is 2 × HK$980.00 = HK$1960.00.
        String num = newOrder(0, "2", 2);
        Personal_MyOrderListActivity activity = fromMyTab(2, Personal_MyOrderListActivity.class);
        RecyclerView all = tab(activity, 0);
        // The tab loads from the backend asynchronously, so the footer only appears after the
        // reply.
        waitFor(() -> footer(all, num) != null);
        assertTrue(listText(all).contains("已完成"));   // the seed account's finished order
        RecyclerView toPay = tab(activity, 1);
        waitFor(() -> footer(toPay, num) != null);
        String shown = listText(toPay);
        assertTrue(shown, shown.contains(num + " 待付款 \n2018年班章生饼 2018 357g/饼 HK$980.00 x 2 \n共计数量： 2 合计： HK$1960.00 取消订单 订单详情 去付款"));
        // The to-pay tab filters by state, so the seed's finished order must not appear there.
        assertFalse(shown, shown.contains("已完成"));
        // Row 0 is the first order's header, so row 1 is a goods row; its content area opens the
        // product screen with a GoodsInfoModel extra.
        tap(rowOrNull(toPay, 1).findViewById(R.id.ll_content));   // the goods row opens the product
        Intent goods = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Crh_GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", ((GoodsInfoModel) goods.getSerializableExtra("goodsInfo")).getId());

        View foot = footer(toPay, num);
        // Cancelling removes the order from the to-pay tab, which the wait below detects.
        tap(foot.findViewById(R.id.tv_cancel));
        waitFor(() -> footer(toPay, num) == null);
        tab(activity, 0);
        waitFor(() -> footer(all, num) != null && text(footer(all, num)).contains("删除"));   // the tab's reload has landed
        View closed = footer(all, num);
        // A closed order's footer ends with only delete and detail.
        assertEquals("删除订单 订单详情 ", text(closed).substring(text(closed).indexOf("删除")));

        tap(closed.findViewById(R.id.tv_delete));
        waitFor(() -> footer(all, num) == null);
        // The backend's full list (type 0) no longer names the order, so the delete reached the
        // server and not only the screen.
        assertFalse(call(token, ApiConfig.orderList, "page", "1", "limit", "20", "type", "0").toString().contains(num));
    }

    @Test
    public void payAnUnpaidOrderWithPasswordAndCode() {
        // One unit of product 2, so the password dialog shows HK$980.00.
        String num = newOrder(0, "2", 1);
        Personal_MyOrderListActivity activity = orders();
        RecyclerView toPay = tab(activity, 1);
        waitFor(() -> footer(toPay, num) != null);
        tap(footer(toPay, num).findViewById(R.id.tv_pay));
        waitFor(() -> latestDialog() instanceof InputPasswrodDialog);
        Dialog password = latestDialog();
        assertEquals("HK$980.00", text(password.findViewById(R.id.tv_price)).trim());
        EditText digits = password.findViewById(R.id.et_password);
        // Six wrong digits complete the field, which the dialog clears; no screen is started.
        digits.setText("111111");           // wrong: the field is cleared, nothing opens
        waitFor(() -> digits.length() == 0);
        assertNull(nextActivity(activity));
        digits.setText("123456");
        waitFor(() -> nextActivity(activity) != null);
        // The right digits close the dialog and open the SMS code screen.
        assertFalse(password.isShowing());

        Crh_CodeActivity code = follow(activity, Crh_CodeActivity.class);
        EditText et = code.findViewById(R.id.et_code);
        et.setText(sentCode(SEED_PHONE));    // the code the backend sent to the phone
        tap(code.findViewById(R.id.tv_sure));
        waitFor(() -> nextActivity(code) != null);
        assertEquals("支付成功", toast());

        Personal_MyOrderListActivity after = follow(code, Personal_MyOrderListActivity.class);
        waitFor(() -> dialog(CommonDialog.class) != null);   // the balance after paying
        assertTrue(text(dialog(CommonDialog.class).getWindow().getDecorView()).contains("HK$49020.00"));
        // The paid order moves to the paid tab, where its footer offers only the order detail.
        RecyclerView paid = tab(after, 2);
        waitFor(() -> footer(paid, num) != null);
        assertTrue(listText(paid).contains(num + " 已付款 "));
        assertEquals("共计数量： 1 合计： HK$980.00 订单详情 ", text(footer(paid, num)));
    }

    @Test
    public void payAsksForStorageRentWhenTheWarehouseIsFull() {
        // Four boxes against three free places leaves 4 − 3 = 1 place to rent, which the rent
        // screen shows as tv_size.
        String num = newOrder(1, "5", 4);   // 4 boxes kept in the warehouse, 3 free places rented
        Personal_MyOrderListActivity activity = orders();
        RecyclerView toPay = tab(activity, 1);
        waitFor(() -> footer(toPay, num) != null);
        tap(footer(toPay, num).findViewById(R.id.tv_pay));
        waitFor(() -> nextActivity(activity) != null);
        Crh_RentActivity rent = follow(activity, Crh_RentActivity.class);
        assertEquals("1", ((TextView) rent.findViewById(R.id.tv_size)).getText().toString());
        // The rent screen comes before payment, so no password dialog has been shown.
        assertFalse(latestDialog() instanceof InputPasswrodDialog);
    }

    @Test
    public void confirmReceiptAfterLookingAtTheLogistics() {
        // A pick-up order waits for receipt (state 3) and costs nothing, hence HK$0.00 in the
        // footer.
        String num = pickUpOrder();
        Personal_MyOrderListActivity activity = orders();
        RecyclerView toDeliver = tab(activity, 3);
        waitFor(() -> footer(toDeliver, num) != null);
        View foot = footer(toDeliver, num);
        assertEquals("共计数量： 1 合计： HK$0.00 查看物流 订单详情 确认收货 ", text(foot));

        tap(foot.findViewById(R.id.tv_logistics));
        Personal_WebViewActivity web = follow(activity, Personal_WebViewActivity.class);
        // The web page is the order's delivery page, addressed by the order number.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/page/delivery?num=" + num));

        // The footer view fetched before the web view opened is tapped again; confirming receipt
        // removes the order from the to-deliver tab.
        tap(foot.findViewById(R.id.tv_sure));
        waitFor(() -> footer(toDeliver, num) == null);
        RecyclerView finished = tab(activity, 4);
        // After confirmation the order appears in the finished tab with its one goods row.
        waitFor(() -> footer(finished, num) != null);
        assertTrue(listText(finished).contains(num + " 已完成 \n2010年勐海熟砖 2010 250g/砖 HK$560.00 x 1 \n"));
    }

    @Test
    public void orderDetailShowsTheOrderAndDeletesAClosedOne() {
        String num = newOrder(0, "4", 1);
        // The order is cancelled at the backend before the list opens, so it loads already closed
        // and its detail offers delete.
        call(token, ApiConfig.orderCancel, "orderNum", num);
        Personal_MyOrderListActivity activity = orders();
        RecyclerView all = tab(activity, 0);
        waitFor(() -> footer(all, num) != null);
        tap(footer(all, num).findViewById(R.id.tv_info));
        Personal_OrderInfoActivity info = follow(activity, Personal_OrderInfoActivity.class);
        View content = info.findViewById(R.id.fl_content);
        // The detail content stays hidden until the order has loaded.
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        String shown = text(content);
        assertTrue(shown, shown.contains("已关闭 ") && shown.contains(num + " ") && shown.contains("快递 "));
        // The address block joins name and phone with a tab and puts the address on its own line.
        assertTrue(shown, shown.contains("李小明\t+852 91234567\n香港九龙弥敦道100号5楼A室"));
        TextView delete = info.findViewById(R.id.right_title);
        assertEquals("删除订单", delete.getText().toString());

        tap(delete);
        // Deleting from the detail closes that screen, and the list behind it drops the order.
        waitFor(info::isFinishing);
        waitFor(() -> footer(all, num) == null);   // the list reloaded on EventCode(2)
    }

    @Test
    public void detailOfAnOrderKeptInTheWarehouseHasNoDelivery() {
        // The first order of type 4 is taken as the seed account's warehouse purchase.
        String num = call(token, ApiConfig.orderList, "page", "1", "limit", "20", "type", "4").getAsJsonArray()
                .get(0).getAsJsonObject().get("num").getAsString();   // the seed account's warehouse purchase
        // The detail screen takes the order number as its "ordernum" extra.
        Personal_OrderInfoActivity info = start(Personal_OrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Personal_OrderInfoActivity.class).putExtra("ordernum", num));
        View content = info.findViewById(R.id.fl_content);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertTrue(text(content).contains("交易成功 "));
        // A warehouse order has no delivery block, and its right title stays INVISIBLE, so no
        // delete is offered.
        assertEquals(View.GONE, info.findViewById(R.id.ly_buylayout).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.right_title).getVisibility());
    }
}
