/*
 * Shows three commission cards in a looping ViewPager with five pages. Pages 1–3 hold the real
 * cards, while page 0 repeats the third card and page 4 repeats the first. Swiping onto either
 * copy jumps without animation to the matching real page, and three indicator dots track the
 * current card. onCreate inflates the layout and builds the pager, and initComponentHostView
 * returns that layout. The JS method init fills the five pages from a three-item list, using the
 * same index mapping that setSelectImage applies to the dots.
 */
package com.solvano.weex.extend.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ResourceUtils;
import com.solvano.weex.R;
import com.solvano.weex.extend.view.WxCommissionCardView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.List;

public class WXCommissionCard extends WXComponent {
    private WxCommissionCardView[] views;
    private ImageView[] images;
    private ViewPager viewpager;

    RelativeLayout layout;

    public WXCommissionCard(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected void onCreate() {
        // Five page views for three cards, since indices 0 and 4 are loop copies; there is one
        // indicator image per real card.
        views = new WxCommissionCardView[5];
        images = new ImageView[3];
        // Inflated without a parent, so the pager's layout params are set later in initViewPager.
        layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.weex_card_commission, null);
        viewpager = layout.findViewById(R.id.viewpager);
        images[0] = layout.findViewById(R.id.imageview0);
        images[1] = layout.findViewById(R.id.imageview1);
        images[2] = layout.findViewById(R.id.imageview2);

        initViewPager(getInstance().getContext());

    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return layout;
    }


    @JSMethod
    public void init(List<JSONObject> data) {

        if (data != null) {
            // Maps page i to data index: i=0 gives 2, i=1..3 give 0..2, and i=4 gives 0. The list
            // therefore needs at least three entries, and page 0 shows the same data as page 3.
            for (int i = 0; i < views.length; i++) {
                int idx;
                if (i == 0) {
                    idx = 2;
                } else if (i == 4) {
                    idx = 0;
                } else {
                    idx = i - 1;
                }

                views[i].setTitle(data.get(idx).getString("title"));
                views[i].setContent(data.get(idx).getString("desc"));
                // imgurl is treated as a resource name looked up by ResourceUtils, not a
                // downloaded image.
                views[i].setImage(ResourceUtils.getMipmapId(getContext(), data.get(idx).getString("imgurl")));
            }
        }

    }

    private void initViewPager(Context context) {
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
        // The 40dp side margins plus setClipChildren(false) let the pager draw outside its bounds
        // into the margins.
        params.leftMargin = CommonUtils.dp2px(getInstance().getContext(), 40F);
        params.rightMargin = CommonUtils.dp2px(getInstance().getContext(), 40F);
        viewpager.setLayoutParams(params);
        viewpager.setClipChildren(false);

        // Keeps up to three pages on each side of the current one attached, so with five pages the
        // neighbours and loop copies stay laid out.
        viewpager.setOffscreenPageLimit(3);/// 重要


        for (int i = 0; i < 5; i++) {

            WxCommissionCardView pv = new WxCommissionCardView(getInstance().getContext());
            pv.setBackgroundResource(R.drawable.ic_commission_card);

            views[i] = pv;
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

                // Dots update before any jump. Landing on page 4 selects dot 0, and the jump to
                // page 1 maps to dot 0 as well.
                setSelectImage(arg0);  //改变点的状态
                //控制viewpager跳转
                if (views.length <= 1) { // 只有pageView一张不循环显示的
                    return;
                }

                // Page 4 and page 1 both show data[0], and page 0 and page 3 both show data[2].
                // Passing false skips the animation, so the swap between copy and real page is not
                // visible.
                if (arg0 == views.length - 1) { // 如果滑到了最右边一页
                    viewpager.setCurrentItem(1, false);
                } else if (arg0 == 0) {//如果滑到了第一页
                    viewpager.setCurrentItem(views.length - 2, false);
                } else {
                    viewpager.setCurrentItem(arg0);
                }
            }

        });

        viewpager.setPageTransformer(true, new ViewPager.PageTransformer() {
            private static final float MAX_SCALE = 1f;
            private static final float MIN_SCALE = 0.85f;

            @Override
            public void transformPage(View page, float position) {

                // position is the page's offset from the centre in page widths. ScaleY goes from 1
                // at 0 down to a floor of 0.85, e.g. 0.1 gives 0.9 and 0.5 gives 0.85. Alpha is
                // max(1, x) with x ≤ 1, so it always ends up 1 and only the height changes.
                if (position < -1) {
                    page.setScaleY(MIN_SCALE);
                    page.setAlpha(1f);
                } else if (position <= 1) {
                    if (position < 0) {
                        page.setScaleY(Math.max(MIN_SCALE, 1.0f - Math.abs(position)));
                        page.setAlpha(Math.max(MAX_SCALE, 1.0f - Math.abs(position)));
                    } else if (position == 0) {
                        page.setScaleY(1);
                        page.setAlpha(1);
                    } else {
                        page.setScaleY(Math.max(MIN_SCALE, 1.0f - position));
                        page.setAlpha(Math.max(MAX_SCALE, 1.0f - position));
                    }
                } else { // (1,+Infinity]
                    page.setScaleY(MIN_SCALE);
                    page.setAlpha(1f);
                }
            }
        });

        // The adapter holds the same views array that init later fills. Opening on page 1 shows
        // the first real card.
        viewpager.setAdapter(new CommissionCardPagerAdapter(views));
        viewpager.setCurrentItem(1, false);
    }

    private void setSelectImage(int index) { // 当前选择的索引
        // Uses the same mapping as init, so each copy page lights the dot of the real card it
        // repeats.
        int idx;
        if (index == 0) {
            // 当前第一页，则选择第3卡片
            idx = 2;
        } else if (index == 4) {
            // 当前是第五页卡片，则选择第1个
            idx = 0;
        } else {
            idx = index - 1;
        }

        // Exactly one dot gets the selected image; the other two get the plain circle.
        for (int i = 0; i < 3; i++) {
            if (i == idx) {
                images[i].setImageResource(R.mipmap.ic_card_select);
            } else {
                images[i].setImageResource(R.drawable.shape_circular_5dp);
            }
        }
    }

    /**
     * Serves the prebuilt page views, one fixed view per position. instantiateItem adds the view
     * and returns it as its own key, which isViewFromObject checks by identity. destroyItem
     * removes the view so it can be added again later.
     */
    private class CommissionCardPagerAdapter extends PagerAdapter {
        private View[] views;

        public CommissionCardPagerAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
