/*
 * Opens the My tab for a verified and for an unverified account and checks the profile summary
 * row, the menu rows' states and where each row leads. The list is read through its adapter and
 * rows by index, so the expected screens are listed in row order. A null entry marks a row that
 * opens nothing. Started intents are taken one at a time from the main activity's shadow, so each
 * tap is checked against only its own intent. It also covers pull to refresh, the dial intent of
 * the contact row and the share sheet.
 */
package com.belrimex.teablockchain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.PersonalPageModel;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The "My" tab's profile summary, refresh, menu rows, contact us and share. */
public class PersonalTabTest extends PersonalBaseTest {

    @Test
    public void myTabShowsTheProfileAndOpensEachRow() {
        String token = storeLogin().getToken();
        MainActivity main = mainOnTab(4);
        RecyclerView list = myList(main);

        View head = row(list, 0);
        assertEquals("茶友小李", text(head, R.id.tv_name));
        // The head row's model, read through the swipe list's original adapter, carries the seeded
        // head-image value.
        assertEquals("avatar1", ((PersonalPageModel) ((com.chad.library.adapter.base.BaseQuickAdapter) ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).getOriginAdapter())
                .getData().get(0)).getObject());
        // Verified accounts get the hy badge; the unverified test expects fhy.
        assertEquals(R.mipmap.hy, Shadows.shadowOf(((android.widget.ImageView) head.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        // Row 4 is real-name authentication and shows whether the account is verified.
        assertEquals(str(R.string.presonal_verified), text(row(list, 4), R.id.tv_subtitle));
        assertEquals("the seed message is unread", View.VISIBLE, row(list, 6).findViewById(R.id.iv_point).getVisibility());
        // Row 9 shows the contact number that tapping it dials.
        assertEquals("+852 2345 6789", text(row(list, 9), R.id.tv_subtitle));

        // pull to refresh shows what changed at the backend
        call(token, ApiConfig.userInfoModify, "nickName", "品茶人");
        ((SmartRefreshLayout) ((View) list.getParent()).findViewById(R.id.smartrefresh)).autoRefresh();
        // The nickname is changed through the API, not the UI, so only the refresh can bring it to
        // the head row.
        waitFor(() -> text(row(list, 0), R.id.tv_name).equals("品茶人"));

        // Indexed by row: index i is the screen row i must open, with null for row 4, which a
        // verified user cannot open.
        List<Class<?>> screens = Arrays.asList(Personal_InfoActivity.class, Personal_BlockchainTraceableActivity.class,
                Personal_MyOrderListActivity.class, Personal_FinancialDetailsActivity.class, null,
                Personal_PaymentCodeActivity.class, Personal_MessageActivity.class, Personal_CollectionActivity.class,
                Personal_AddressListActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            tap(row(list, i));
            // Taking the intent removes it, so the next tap's check reads only that tap's own
            // intent.
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            if (screens.get(i) == null) {
                assertNull("a verified user's real-name row opens nothing", next);
            } else {
                assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            }
        }
        tap(row(list, 11));
        assertEquals(Personal_SettingActivity.class.getName(), nextActivity(main));
        // The settings intent is taken here so that the dial check below reads the intent of the
        // tap on row 9.
        Shadows.shadowOf(main).getNextStartedActivity();

        tap(row(list, 9));
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number shown on row 9 as a tel: URI, space included.
        assertEquals("tel:+852 2345 6789", dial.getData().toString());

        // Row 10 opens a share window; its WeChat entry leads to the success toast.
        tap(row(list, 10));
        tap(window(R.id.ll_share_weichat).findViewById(R.id.ll_share_weichat));
        waitFor(() -> "分享成功".equals(toast()));
    }

    /**
     * For the 86 account the badge is fhy, the row reads unverified, there is no unread dot, and
     * row 4 opens real-name authentication.
     */
    @Test
    public void unverifiedUserIsSentToRealNameAuthentication() {
        storeLogin("86", "13800138000", PASSWORD);
        MainActivity main = mainOnTab(4);
        RecyclerView list = myList(main);
        assertEquals(R.mipmap.fhy, Shadows.shadowOf(((android.widget.ImageView) row(list, 0).findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        assertEquals(str(R.string.presonal_unverified), text(row(list, 4), R.id.tv_subtitle));
        assertEquals(View.GONE, row(list, 6).findViewById(R.id.iv_point).getVisibility());
        tap(row(list, 4));
        assertEquals(Personal_RealnameMembershipActivity.class.getName(), nextActivity(main));
    }
}
