package com.bratetix.commonapp.module.personal;

import static com.bratetix.commonapp.module.message.SocialTestUsers.layout;
import static com.bratetix.commonapp.module.message.SocialTestUsers.waitFor;
import static com.bratetix.commonapp.module.personal.Me.login;
import static com.bratetix.commonapp.module.personal.WalletTest.shows;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.shop.ShopSingleActivity;
import com.bratetix.commonapp.module.zuojia.BuyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Part F jobs 8 to 10: the store, my items, VIP and nobility. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void aBoughtMountCostsItsPriceAndIsInMyItemsButTooFewCoinsAreRefused() {
        Map<String, Object> u = login("Buyer");
        u.put("balance", "600");
        ShopSingleActivity shop = Robolectric.buildActivity(ShopSingleActivity.class).setup().get();
        ViewGroup mounts = shop.findViewById(R.id.rv_zuojia);
        waitFor(() -> { layout(shop.getWindow().getDecorView()); return mounts.getChildCount() == 2; });
        buy(shop, mounts, 0);
        waitFor(() -> shop.getString(R.string.Shop_tip_2).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", u.get("balance"));
        buy(shop, mounts, 1);
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", u.get("balance"));

        shop.findViewById(R.id.tv_wode).performClick();
        waitFor(() -> shows(shop, "跑车") && !shows(shop, "游艇"));
    }

    /** Opens the buy dialog of the i-th row of a store page and buys one month for oneself. */
    static void buy(ShopSingleActivity shop, ViewGroup rows, int i) {
        layout(shop.getWindow().getDecorView());
        rows.getChildAt(i).performClick();
        waitFor(() -> BuyDialog.getInstance().getView() != null && BuyDialog.getInstance().isResumed());
        BuyDialog.getInstance().getView().findViewById(R.id.tvSubmit).performClick();
    }
}
