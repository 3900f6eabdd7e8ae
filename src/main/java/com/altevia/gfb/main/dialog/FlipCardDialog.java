/*
 * Shows a dialog of cards from a SignListWai in a two-column grid and draws each card according to
 * its status and type. Tapping a card hands its SignList item to the listener. The close button
 * records a RapidWithdrawalBouncedOver event, tells the listener whether every card still has
 * status "0", and then dismisses. Revealed cards whose type is not "0" flip in once per day,
 * tracked by a boolean flag in the "fanpai" SpUtils store.
 */
package com.altevia.gfb.main.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.entity.SignList;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.TimeFormatUtils;
import com.solvano.lib.view.recyclerview.decration.GridRecyclerSpace;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.entities.SignListWai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlipCardDialog extends BaseDialog {

    /**
     * Optional: without it, card taps only log the item and the close button only dismisses.
     */
    private FlipCardDialog.OnClickListener listener;

    public void setListener(FlipCardDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * signListWai is stored before initViews because binding the views reads its sign list at once
     * to fill the grid; both it and its list must be non-null.
     */
    public FlipCardDialog(Context context, SignListWai signListWai) {
        super(context, R.style.dialog_tran_50);
        this.signListWai = signListWai;
        initViews();
    }

    SignListWai signListWai;

    private void initViews() {
        this.setContentView(R.layout.dialog_flipcard);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog; the iv_close handler is where completion is
        // reported to the listener.
        setCanceledOnTouchOutside(false);
        this.setWidthDialogdp(-1);
        this.setHeightDialogdp(-1);
        initOnCreate();
        bindViews();
    }

    RecyclerView recyclerView;

    BaseQuickAdapter adapter;

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_);
        setupRecyclerView();
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    trackWithdrawalEvent("");
                    // true only when every card still has status "0"
                    boolean isSuccess = true;
                    // Stops at the first card whose status is not "0", including a null status,
                    // and an empty list leaves isSuccess true. For example, statuses 0, 0, 2 set
                    // it to false at index 2.
                    for (int i = 0; i < signListWai.getSignList().size(); i++) {
                        if (!"0".equals(signListWai.getSignList().get(i).getStatus())) {
                            isSuccess = false;
                            break;
                        }
                    }
                    listener.onSignComplete(isSuccess);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupRecyclerView() {
        // Two columns with dp_5 spacing. The adapter starts empty and is filled by setNewData only
        // after the child click listener is attached.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridRecyclerSpace((int) context.getResources().getDimension(R.dimen.dp_5)));
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<SignList, BaseViewHolder>(R.layout.item_flipcard,
                new ArrayList<SignList>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, SignList signList) {
                // Statuses "0" and "2" show the front face with a pulsing click or continue
                // button. Status "1" shows an empty back for type "0" and the amount back
                // otherwise. Any other status changes no views on the holder.
                if ("0".equals(signList.getStatus())) {
                    baseViewHolder.getView(R.id.rl_state1).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.rl_state2).setVisibility(View.GONE);
                    ((ImageView) baseViewHolder.getView(R.id.iv_bg)).setImageResource(R.mipmap.card_first);
                    ((ImageView) baseViewHolder.getView(R.id.iv_btn)).setImageResource(R.mipmap.card_click_btn);
                    animateScale(baseViewHolder.getView(R.id.iv_btn));
                } else if ("2".equals(signList.getStatus())) {
                    baseViewHolder.getView(R.id.rl_state1).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.rl_state2).setVisibility(View.GONE);
                    ((ImageView) baseViewHolder.getView(R.id.iv_bg)).setImageResource(R.mipmap.card_first);
                    ((ImageView) baseViewHolder.getView(R.id.iv_btn)).setImageResource(R.mipmap.card_continue_btn);
                    animateScale(baseViewHolder.getView(R.id.iv_btn));
                } else if ("1".equals(signList.getStatus())) {
                    if ("0".equals(signList.getType())) {
                        baseViewHolder.getView(R.id.rl_state1).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.rl_state2).setVisibility(View.GONE);
                        ((ImageView) baseViewHolder.getView(R.id.iv_bg)).setImageResource(R.mipmap.card_null);
                    } else {
                        baseViewHolder.getView(R.id.rl_state1).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.rl_state2).setVisibility(View.VISIBLE);
                        ((ImageView) baseViewHolder.getView(R.id.iv_bg)).setImageResource(R.mipmap.card_get);
                        ((TextView) baseViewHolder.getView(R.id.tv_money)).setText(signList.getSignAmount() + "");
                        // The key joins the user's phone, today's date as yyyy-MM-dd and the card
                        // location with underscores, so each user and card gets its own flag and a
                        // new date starts unflagged.
                        String key = UserSession.getInstance().getPhone() + "_" + TimeFormatUtils.formatNow("yyyy-MM-dd") + "_" + signList.getLocation();
                        // play the flip animation only once per card per day
                        if (!SpUtils.getInstance("fanpai").getBoolean(key, false)) {
                            animateFlip(baseViewHolder.getView(R.id.rl_card));
                            // The flag is stored right after the flip starts, so rebinding the
                            // same card later that day shows it face-up without flipping again.
                            SpUtils.getInstance("fanpai").putBoolean(key, true);
                        }
                    }
                }
                // Registered for every status, so taps on rl_card reach onItemChildClick below
                // whatever state the card is in.
                baseViewHolder.addOnClickListener(R.id.rl_card);
            }

            private void animateScale(View view) {
                // Pulses 1 → 1.06 → 1 over 600 ms. A repeat count of -1 means infinite, and
                // REVERSE plays alternate cycles backward; X and Y start together in one set.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.06f, 1f);
                scaleX.setDuration(600).setRepeatCount(-1);
                scaleX.setRepeatMode(ObjectAnimator.REVERSE);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.06f, 1f);
                scaleY.setDuration(600).setRepeatCount(-1);
                scaleY.setRepeatMode(ObjectAnimator.REVERSE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.start();
            }

            private void animateFlip(View view) {
                // Turning rotationY from 270 to 360 degrees in 500 ms brings the card in from
                // edge-on to facing forward.
                ObjectAnimator flip = ObjectAnimator.ofFloat(view, "rotationY", 270f, 360f);
                flip.setDuration(500);
                flip.start();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position and handed to the listener; with no
                // listener, only the JSON log line runs.
                SignList signListBean = (SignList) adapter.getItem(position);
                LogUtils.e(new Gson().toJson(signListBean));
                if (listener != null) {
                    listener.onSignItemClick(signListBean);
                    String buttonName = "";
                    if ("0".equals(signListBean.getStatus()) || "2".equals(signListBean.getStatus())) {
                        buttonName = "";
                    } else if ("1".equals(signListBean.getType())) {
                        buttonName = "";
                    }
                    if (!TextUtils.isEmpty(buttonName)) {
                        trackWithdrawalEvent(buttonName);
                    }
                }
            }
        });
        // Fills the grid from signListWai's sign list after the adapter and its listeners are in
        // place.
        adapter.setNewData(signListWai.getSignList());
    }

    //RapidWithdrawalBouncedOver
    public void trackWithdrawalEvent(String buttonName) {
        // getToDayAmount must parse as a float, because Float.parseFloat throws on null or
        // non-numeric text and then no event is sent.
        Map map = new HashMap<String, Object>();
        map.put("today_flipCards", signListWai.getHasOpenCard());
        map.put("is_withdrawal_amount", Float.parseFloat(signListWai.getToDayAmount()) > 0 ? "" : "");
        map.put("today_withdrawal_amount", signListWai.getToDayAmount());
        map.put("button_name", buttonName);
        SensorsTracker.trackMap("RapidWithdrawalBouncedOver", map);
    }

    /**
     * onSignItemClick fires on each card tap and onSignComplete on the close button, each only
     * when a listener is set.
     */
    public interface OnClickListener {
        void onSignItemClick(SignList bean);

        void onSignComplete(boolean isSuccess);
    }
}
