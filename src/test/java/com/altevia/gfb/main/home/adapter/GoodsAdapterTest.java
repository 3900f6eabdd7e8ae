/*
 * Loads the first goods page through CashPresenter for a logged-in test account and waits until
 * the recording view gets showGoodsList. It then splices a hand-made banner row in at position 1
 * and feeds all rows to a GoodsAdapter inside a RecyclerView. Measuring and laying the list out
 * binds every row, so the test can check the layout and texts each row got. A click on the first
 * goods row must reach the child-click listener with that row's own entity.
 */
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

import com.altevia.Presenters;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.GoodsList;
import com.altevia.gfb.main.wallet.CashContract;
import com.altevia.gfb.main.wallet.CashPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solvano.lib.entity.GoodsBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * H4, the goods feed of the coin page (MakeCashFragment): the rows the server's feed sends
 * (CashPresenter.loadGoodsPage) take the goods layout and show their title, price and mall, a
 * banner row takes the banner layout, and a tap on a goods row reaches the fragment's child-click
 * listener with that row's entity.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsAdapterTest {

    @Test
    public void feedRowsTakeTheLayoutOfTheirTypeAndGoodsTapsReachTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Presenters.login("13900000105");
        final Map<String, Object[]> calls = Presenters.calls();
        new CashPresenter(Presenters.view(CashContract.View.class, calls), ApiFactory.getMainHomeApi()).loadGoodsPage(1, false);
        // Blocks until the presenter has called showGoodsList on the view proxy; the page's rows
        // are read as that call's second argument.
        Presenters.await(() -> calls.containsKey("showGoodsList"));
        @SuppressWarnings("unchecked")
        List<GoodsList> rows = new ArrayList<>((List<GoodsList>) calls.get("showGoodsList")[1]);
        // Kept so the final assertSame can check that the tap reports this very object, not an
        // equal copy.
        GoodsList goods = rows.get(0);
        GoodsList banner = new GoodsList();
        banner.setType("banner");
        // One banner entry parsed from JSON gives the banner row something to bind.
        banner.setBannerList(Collections.singletonList(new Gson().fromJson("{\"imgUrl\":\"\"}", GoodsBanner.class)));
        // Index 1 puts the banner between the first two goods rows, so children 0, 1 and 2 are
        // goods, banner and goods.
        rows.add(1, banner);

        // Starts empty; setNewData fills it after the list is attached.
        GoodsAdapter adapter = new GoodsAdapter(new ArrayList<>());
        final List<Object> tapped = new ArrayList<>();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Records the adapter's item at the tapped position, so the test compares entities
                // rather than views.
                tapped.add(a.getItem(position));
            }
        });
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        adapter.setNewData(rows);
        // An 8000-pixel exact height leaves room for every row, which the child-count check below
        // relies on: a shorter list would lay out fewer children than rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);

        assertEquals(rows.size(), list.getChildCount());
        View goodsRow = list.getChildAt(0);
        View bannerRow = list.getChildAt(1);
        // The title follows the mall's icon.
        assertTrue(((TextView) goodsRow.findViewById(R.id.tv_goodsname)).getText().toString().endsWith(" 夏季防晒衣 轻薄透气"));
        assertEquals("95.00", ((TextView) goodsRow.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("淘宝售价", ((TextView) goodsRow.findViewById(R.id.tv_malltype)).getText().toString());
        // Each layout lacks the other's views: the goods row has no banner and the banner row has
        // no title.
        assertNull(goodsRow.findViewById(R.id.banner_));
        assertNotNull(bannerRow.findViewById(R.id.banner_));
        assertNull(bannerRow.findViewById(R.id.tv_goodsname));
        assertNotNull(list.getChildAt(2).findViewById(R.id.tv_goodsname));

        // A click on ll_root is what the adapter turns into a child click. performClick runs the
        // listener at once, so tapped can be checked on the next line.
        goodsRow.findViewById(R.id.ll_root).performClick();
        assertEquals(1, tapped.size());
        assertSame(goods, tapped.get(0));
    }
}
