/*
 * Robolectric tests of the warehouse tab and the screens behind it, checked against fixed seed
 * data. An unverified login meets the real-name gate on the tab and on each entry, and once
 * verified without space or goods, both entries only toast. The longest test selects one box,
 * changes the relet term, pays with password and SMS code, then checks the reloaded dates and the
 * balance dialog shown on resume. The last rents more space so the use detail list needs a second
 * page.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.AuthenticationDialog;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_RealnameMembershipActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyGoodsActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyWoarehouseActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belrimex.teablockchain.dialog.CommonDialog;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.view.crh.Crh_CodeActivity;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyWoarehouseInfoActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_ReletActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_UseDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The warehouse tab's real-name gate, my warehouse, relet and pay, warehouse use detail. */
public class WarehouseJobsTest extends WarehouseBaseTest {

    /** Opens MainActivity's warehouse tab (bottom bar item 1). */
    private static Activity warehouseTab() {
        // setup() takes the activity through create, start and resume, so the bottom bar is built
        // and tappable.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 1 of the bottom bar is the warehouse tab; opening it brings up the real-name gate
        // for an unverified account.
        tap(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1));
        return main;
    }

    @Test
    public void unverifiedAccountIsSentToRealNameAndNeedsToBuyAfterwards() {
        // Logs in with this phone and password rather than as the seed account; the token is
        // needed later to verify this account.
        String token = storeLogin("86", "13800138000", PASSWORD).getToken();
        Activity main = warehouseTab();
        AuthenticationDialog gate = awaitDialog(AuthenticationDialog.class);
        tap(gate.findViewById(R.id.tv_cancel));
        // my goods asks again and gets the gate again, opening nothing
        tap(main.findViewById(R.id.tv_mygoods));
        gate = awaitDialog(AuthenticationDialog.class);
        assertNull(nextActivity(main));
        tap(gate.findViewById(R.id.tv_sure));
        assertEquals(Personal_RealnameMembershipActivity.class.getName(), nextActivity(main));
        // Takes the real-name intent off Robolectric's started-activity queue so it cannot be
        // mistaken for a later start.
        Shadows.shadowOf(main).getNextStartedActivity();

        // verified (upload + apply), but with no space and no goods: both entries say "buy first"
        verify(token);
        main = warehouseTab();
        settle();
        tap(main.findViewById(R.id.tv_mywharehouse));
        assertEquals(main.getString(R.string.warehouse_needbuy), toast());
        // Clears the recorded toasts, so the next check sees only the toast from tapping my goods.
        ShadowToast.reset();
        tap(main.findViewById(R.id.tv_mygoods));
        assertEquals(main.getString(R.string.warehouse_needbuy), toast());
        assertNull(nextActivity(main));
    }

    @Test
    public void verifiedAccountWithSpaceAndGoodsOpensBoth() {
        storeLogin();
        Activity main = warehouseTab();
        settle();
        assertNull(dialog(AuthenticationDialog.class));
        tap(main.findViewById(R.id.tv_mywharehouse));
        assertEquals(Warehouse_MyWoarehouseActivity.class.getName(), nextActivity(main));
        Shadows.shadowOf(main).getNextStartedActivity();
        tap(main.findViewById(R.id.tv_mygoods));
        assertEquals(Warehouse_MyGoodsActivity.class.getName(), nextActivity(main));
    }

    @Test
    public void myWarehouseListsSpaceAndBoxesAndSelectedBoxesAreReletAndPaid() {
        storeLogin();
        // The controller is kept so this screen can be paused and resumed around the relet.
        ActivityController<Warehouse_MyWoarehouseActivity> home = Robolectric.buildActivity(Warehouse_MyWoarehouseActivity.class).setup();
        Activity mine = home.get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 4);
        // six boxes rented: three hold goods, three are free
        String[] rows = {"已租空间 6", "2010年勐海熟砖 2", "2015年易武古树生饼 1", "空闲仓位 3"};
        for (int i = 0; i < rows.length; i++) {
            // Name and number are joined with a space: 6 boxes rented, of which 2 + 1 = 3 hold
            // goods and 3 are free.
            assertEquals(rows[i], text(row(list, i), R.id.tv_name) + " " + text(row(list, i), R.id.tv_number));
        }
        // Row 1 is the brick, so its box screen lists its two boxes.
        tap(row(list, 1));
        Activity info = follow(mine, Warehouse_MyWoarehouseInfoActivity.class);
        RecyclerView boxes = info.findViewById(R.id.recyclerView);
        waitFor(() -> count(boxes) == 2);
        LocalDate today = LocalDate.now();
        assertEquals("PE2010MH01-011", text(row(boxes, 0), R.id.tv_code));
        // The seed boxes were rented from today for 12 months.
        assertEquals("开始：" + today + "\n结束：" + today.plusMonths(12), text(row(boxes, 0), R.id.tv_date));
        tap(info.findViewById(R.id.tv_torelet));
        assertEquals("请选择需要续租的仓库", toast());
        assertNull(nextActivity(info));
        // all, then the second one off again: only the first box is relet
        tap(info.findViewById(R.id.iv_check_all));
        // ddg is the ticked image and ddwg the unticked one; unticking a single box also unticks
        // select-all.
        assertEquals(R.drawable.ddg, image(info.findViewById(R.id.iv_check_all)));
        tap(row(boxes, 1));
        assertEquals(R.drawable.ddwg, image(info.findViewById(R.id.iv_check_all)));
        assertEquals(R.drawable.ddg, image(row(boxes, 0).findViewById(R.id.iv_check)));
        assertEquals(R.drawable.ddwg, image(row(boxes, 1).findViewById(R.id.iv_check)));
        tap(info.findViewById(R.id.tv_torelet));
        // Pausing my warehouse now lets the later resume run its resume work again, which is when
        // the balance dialog appears.
        home.pause();

        Activity relet = follow(info, Warehouse_ReletActivity.class);
        // The default term is 6 months: one box at 120.00 a year is 10.00 a month, so 6 × 10.00 =
        // 60.00, and the end moves from 12 to 18 months ahead.
        waitFor(() -> text(relet, R.id.tv_price).equals("HK$60.00"));
        assertEquals(today.plusMonths(18).toString(), text(relet, R.id.tv_endTime));
        tap(relet.findViewById(R.id.tv_time));
        // The term picker is a popup window, found as the application's latest popup.
        PopupWindow terms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(terms.getContentView().findViewById(R.id.recyclerview), 1));
        waitFor(() -> text(relet, R.id.tv_price).equals("HK$120.00"));
        assertEquals("1年", text(relet, R.id.tv_time));
        // Row 1 is a one-year term: 12 × 10.00 = 120.00, and the end moves from 12 to 24 months
        // ahead.
        assertEquals(today.plusMonths(24).toString(), text(relet, R.id.tv_endTime));
        tap(relet.findViewById(R.id.tv_sure));
        InputPasswrodDialog pay = awaitDialog(InputPasswrodDialog.class);
        assertEquals("HK$120.00", text(pay.findViewById(android.R.id.content), R.id.tv_price));
        ((EditText) pay.findViewById(R.id.et_password)).setText(PASSWORD);
        waitFor(() -> nextActivity(relet) != null);
        Activity code = follow(relet, Crh_CodeActivity.class);
        type(code, R.id.et_code, sentCode(SEED_PHONE));
        tap(code.findViewById(R.id.tv_sure));
        // Payment finishes both the code screen and the relet screen, then toasts success.
        waitFor(() -> relet.isFinishing());
        assertTrue(code.isFinishing());
        assertEquals(code.getString(R.string.toast_payok), toast());
        // the box list reloads: the first box ends a year later, the other keeps its date
        waitFor(() -> text(row(boxes, 0), R.id.tv_date).endsWith(today.plusMonths(24).toString()));
        assertTrue(text(row(boxes, 1), R.id.tv_date).endsWith(today.plusMonths(12).toString()));
        // back on my warehouse, the balance after paying
        home.resume();
        CommonDialog balance = awaitDialog(CommonDialog.class);
        assertEquals("HK$49880.00", text(balance.findViewById(android.R.id.content), R.id.tv_text));
    }

    @Test
    public void useDetailPagesThroughTheBoxesAndOpensAProduct() {
        String token = storeLogin().getToken();
        // 18 more boxes of space, filled by a purchase kept in the warehouse: 21 boxes in use
        String rentNum = call(token, ApiConfig.rent, "buyType", "0", "startDate", LocalDate.now().toString(), "rentMonths", "12",
                "rentSize", "18", "endDate", LocalDate.now().plusMonths(12).toString()).getAsJsonObject().get("num").getAsString();
        // 2160.00 is 18 boxes × 120.00 for a year, the same rate as the relet prices above.
        call(token, ApiConfig.stockPay, "num", rentNum, "amount", "2160.00", "code", smsCode(token));
        // Eighteen units of product 5 are kept in the warehouse, filling the new space; with the 3
        // seed boxes in use, that makes 21.
        String num = call(token, ApiConfig.userOrder, "buyType", "1", "productsArr", "[{\"id\":\"5\",\"num\":18}]")
                .getAsJsonObject().get("num").getAsString();
        call(token, ApiConfig.orderConfirm, "orderNum", num, "payPassword", MD5Utils.encode(PASSWORD), "code", smsCode(token));

        Activity detail = Robolectric.buildActivity(Warehouse_UseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Warehouse_UseDetailActivity.class)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        SmartRefreshLayout more = detail.findViewById(R.id.smartrefresh);
        // The first page holds 20 rows, so the 21st box needs a second page.
        waitFor(() -> count(list) == 20);
        assertEquals("HC2020DH01-001", text(row(list, 0), R.id.tv_text));
        // A full page came back, so autoLoadMore returns true and requests the second page.
        assertTrue(more.autoLoadMore());
        waitFor(() -> count(list) == 21);
        assertEquals("PE2015YW01-013", text(row(list, 20), R.id.tv_text));
        // a short page was the last one: no further request
        assertFalse(more.autoLoadMore());
        tap(row(list, 20));
        Intent open = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Crh_GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        GoodsInfoModel goods = (GoodsInfoModel) open.getSerializableExtra("goodsInfo");
        // The opened product carries id 1, the name, the batch number PE2015YW01 (the box code
        // without -013) and the warehouse flag set.
        assertEquals("1 2015年易武古树生饼 PE2015YW01 true", goods.getId() + " " + goods.getName() + " " + goods.getBatchNo() + " " + goods.isWarehouse());
    }
}
