package com.altevia.gfb.main.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.GoodsList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solvano.lib.entity.GoodsBanner;
import com.solvano.lib.utils.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The goods feed of the coin page (MakeCashFragment): each GoodsList row picks the goods or the
 * banner layout by its type, and a tap on a goods row reaches the fragment's child-click listener
 * with that row's entity.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAdapterTest {

    @Test
    public void rowsTakeTheLayoutOfTheirTypeAndGoodsTapsReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        GoodsList goods = new GoodsList();
        goods.setGoodsTitle("Tea");
        goods.setUserType("淘宝");
        goods.setOurVipPrice("9.90");
        goods.setThirdMallPrice("12.00");
        GoodsList banner = new GoodsList();
        banner.setType("banner");
        banner.setBannerList(Collections.singletonList(new Gson().fromJson("{\"imgUrl\":\"\"}", GoodsBanner.class)));
        List<GoodsList> rows = new ArrayList<>();
        rows.add(goods);
        rows.add(banner);

        GoodsAdapter adapter = new GoodsAdapter(new ArrayList<>());
        final List<Object> tapped = new ArrayList<>();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                tapped.add(a.getItem(position));
            }
        });
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        adapter.setNewData(rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(2, list.getChildCount());
        View goodsRow = list.getChildAt(0);
        View bannerRow = list.getChildAt(1);
        // A goods row without a type is bound as "product" and shows its title and price.
        assertEquals("product", goods.getType());
        // The title follows the mall's icon.
        assertTrue(((TextView) goodsRow.findViewById(R.id.tv_goodsname)).getText().toString().endsWith(" Tea"));
        assertEquals("9.90", ((TextView) goodsRow.findViewById(R.id.tv_price)).getText().toString());
        assertNull(goodsRow.findViewById(R.id.banner_));
        assertNotNull(bannerRow.findViewById(R.id.banner_));
        assertNull(bannerRow.findViewById(R.id.tv_goodsname));

        goodsRow.findViewById(R.id.ll_root).performClick();
        assertEquals(1, tapped.size());
        assertSame(goods, tapped.get(0));
    }
}
