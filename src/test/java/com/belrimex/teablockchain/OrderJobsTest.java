package com.belrimex.teablockchain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My orders: the tabs, each order's rows and footer, and the actions that move an order between tabs. */
public class OrderJobsTest extends OrderBaseTest {

    private Personal_MyOrderListActivity orders() {
        return start(Personal_MyOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), Personal_MyOrderListActivity.class));
    }

    @Test
    public void cancelThenDeleteAnUnpaidOrder() {
        String num = newOrder(0, "2", 2);
        Personal_MyOrderListActivity activity = orders();
        RecyclerView all = tab(activity, 0);
        waitFor(() -> footer(all, num) != null);
        assertTrue(text(all).contains("已完成"));   // the seed account's finished order
        RecyclerView toPay = tab(activity, 1);
        waitFor(() -> footer(toPay, num) != null);
        String shown = text(toPay);
        assertTrue(shown, shown.contains(num + " 待付款 \n2018年班章生饼 2018 357g/饼 HK$980.00 x 2 \n共计数量： 2 合计： HK$1960.00 取消订单 订单详情 去付款"));
        assertFalse(shown, shown.contains("已完成"));
        View foot = footer(toPay, num);

        tap(foot.findViewById(R.id.tv_cancel));
        waitFor(() -> footer(toPay, num) == null);
        tab(activity, 0);
        View closed = footer(all, num);
        assertEquals("删除订单 订单详情 ", text(closed).substring(text(closed).indexOf("删除")));

        tap(closed.findViewById(R.id.tv_delete));
        waitFor(() -> footer(all, num) == null);
        assertFalse(api("/api/order/orderList", "page", "1", "limit", "20", "type", "0").toString().contains(num));
    }
}
