package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.fragment.MyOrderListFragment;
import com.belrimex.teablockchain.fragment.PersonalFragment;
import com.belrimex.teablockchain.view.main.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Shared by the order, traceability and NFC tests: the seed user logged in, orders made at the backend, the "My" tab, order tabs and row texts. */
public abstract class OrderBaseTest extends AppTestBase {
    protected String token;

    @Before
    public void login() {
        token = storeLogin().getToken();
    }

    protected String addressId() {
        return call(token, ApiConfig.userAddrList, "page", "1", "limit", "1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
    }

    /** An unpaid order of one product, as the confirm-order screens submit it; returns its number. */
    protected String newOrder(int buyType, String productId, int num) {
        return call(token, ApiConfig.userOrder, "buyType", String.valueOf(buyType), "addressId", addressId(), "remark", "快递",
                "productsArr", "[{\"id\":\"" + productId + "\",\"num\":" + num + "}]").getAsJsonObject().get("num").getAsString();
    }

    /** A warehouse pick-up of one stored box of product 3: an order awaiting receipt (state 3) with a delivery page. */
    protected String pickUpOrder() {
        call(token, ApiConfig.add, "id", "3", "num", "1", "type", "2");
        return call(token, ApiConfig.orderStockPick, "addressId", addressId()).getAsJsonObject().get("num").getAsString();
    }

    /** MainActivity with its "My" tab chosen by a tap on the bottom bar; returns that tab's view. */
    protected static View myTab(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.bbl);
        tap(bar.getChildAt(bar.getChildCount() - 1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return f.getView();
        }
        throw new AssertionError("no My tab");
    }

    /** From the "My" tab, taps row i (1 traceability, 2 my orders) and builds the screen it opens. */
    protected static <T extends Activity> T fromMyTab(int i, Class<T> type) {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView rows = myTab(main).findViewById(R.id.recyclerView);
        tap(rowOrNull(rows, i));
        return follow(main, type);
    }

    private static final String[] TABS = {"全部", "待付款", "已付款", "待收货", "已完成"};

    /** Taps the title of order tab i (0 all, 1 to pay, 2 paid, 3 to deliver, 4 finished) and returns its list. */
    protected static RecyclerView tab(FragmentActivity activity, int index) {
        ArrayList<View> titles = new ArrayList<>();
        activity.findViewById(R.id.magic_indicator).findViewsWithText(titles, TABS[index], View.FIND_VIEWS_WITH_TEXT);
        tap(titles.get(0));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && f.getArguments().getInt("index") == index) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** The shown texts of the row's visible TextViews, space separated. */
    protected static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The shown texts of every row, a line each. */
    protected static String listText(RecyclerView list) {
        for (int attempt = 0; attempt < 5; attempt++) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (View row; (row = rowOrNull(list, i)) != null; i++) sb.append(text(row)).append('\n');
            if (i == list.getAdapter().getItemCount()) return sb.toString();
        }
        throw new AssertionError("rows not laid out");
    }

    /** The footer row of the order with this number, or null when the list does not show it. */
    protected static View footer(RecyclerView list, String num) {
        boolean inOrder = false;
        View row;
        for (int i = 0; (row = rowOrNull(list, i)) != null; i++) {
            TextView n = row.findViewById(R.id.tv_num);
            if (row.findViewById(R.id.tv_state) != null) inOrder = n.getText().toString().equals(num);
            else if (inOrder && row.findViewById(R.id.tv_info) != null) return row;
        }
        return null;
    }
}
