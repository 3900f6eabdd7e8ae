/*
 * Builds and shows the app's popups and dialogs: message, two-button choice, update notice, photo
 * source pick, trade-password entry, radio lists and order confirmations. Each builder subclasses
 * AbsBasePopupWindow or AbsBaseDialog anonymously, fills the layout in initView through a
 * WindowViewHolder, and wires the buttons. A typical button closes the window, calls the caller's
 * listener if one was given, and reports the tap to SensorsDataAutoTrackHelper. The latest popup
 * and dialog are kept in two static fields, which dismissAll, the getters and the setters share.
 * Popups are placed with showAtLocation or showAsDropDown; some dialog builders call show() on the
 * underlying Dialog.
 */
package com.solvano.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.base.AbsBaseDialog;
import com.solvano.lib.base.AbsBasePopupWindow;
import com.solvano.lib.base.WindowViewHolder;
import com.solvano.lib.keyboard.KeyboardHelper;
import com.solvano.lib.view.PwdEditText;
import com.solvano.lib.view.RadioListAdapter;
import com.solvano.lib.view.badgeview.BadgeTextView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.List;

public class PopupDialogUtils {
    /**
     * Most recently built popup, shared by every popup builder, dismissAll, getPopupWindow and
     * setPopupWindow. Assigning a new one drops the old reference without dismissing it, so
     * dismissAll only reaches the latest popup.
     */
    private static AbsBasePopupWindow popupWindow;
    /**
     * Most recently built dialog. showConfirmDialog and setDialog will not replace it while its
     * Dialog is showing; the other dialog builders overwrite it unconditionally.
     */
    private static AbsBaseDialog dialog;

    /**
     * 创建一个带有消息内容的Dialog
     *
     * @param msg 提示内容
     */
    public static void showMessageDialog(Activity context, View view, @NonNull final String msg, final View.OnClickListener listener) {
        // Passes an empty sureMsg, which the isEmpty check skips, so the confirm button keeps the
        // label defined in the ppw_msg_verify layout.
        showMessageDialog(context, view, msg, "", listener);
    }

    /**
     * 创建一个带有消息内容的Dialog
     *
     * @param msg     提示内容
     * @param sureMsg 确定按钮上的提示消息
     */
    public static void showMessageDialog(Activity context, View view, @NonNull final String msg, final String sureMsg, final View.OnClickListener listener) {
        // Passes an empty title, which the isEmpty check skips, so the title view keeps its layout
        // text.
        showMessageDialog(context, view, "", msg, sureMsg, listener);
    }

    /**
     * 创建一个带有消息内容的Dialog
     *
     * @param msg     提示内容
     * @param sureMsg 确定按钮上的提示消息
     */
    public static void showMessageDialog(Activity context, View view, final String title, @NonNull final String msg, final String sureMsg, final View.OnClickListener listener) {
        // The new dialog is stored in the shared static field, so dismissAll or getDialog can
        // reach it from elsewhere.
        dialog = new AbsBaseDialog(R.layout.ppw_msg_verify, context, false) {
            @Override
            public void initView(final WindowViewHolder holder) {
                // Each text is applied only when it is non-empty; null or "" leaves the text that
                // the layout defines for that view.
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.content_msg, msg);
                }
                if (!TextUtils.isEmpty(sureMsg)) {
                    holder.findViewAndSetText(R.id.btn_sure, sureMsg);
                }
                if (!TextUtils.isEmpty(title)) {
                    holder.findViewAndSetText(R.id.ppw_title, title);
                }
                holder.findViewWithClick(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Inside this anonymous subclass, getDialog() resolves to the inherited
                        // AbsBaseDialog method, so it closes this dialog only. The static field
                        // still points at it afterwards, and the listener runs after the dialog is
                        // gone.
                        getDialog().dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
    }

    public static void showMessagePopup(Activity context, @NonNull final String msg, final String sureMsg, final View.OnClickListener listener) {
        // A null title is skipped by the isEmpty check, so the title view keeps its layout text.
        showMessagePopup(context, msg, sureMsg, null, listener);
    }

    public static void showMessagePopup(final Activity context, @NonNull final String msg, final String sureMsg, final String title, final View.OnClickListener listener) {
        // Uses the same layout and the same empty-text rules as showMessageDialog, but builds a
        // PopupWindow.
        popupWindow = new AbsBasePopupWindow(context, R.layout.ppw_msg_verify) {
            @Override
            public void initView(final WindowViewHolder holder) {
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.content_msg, msg);
                }
                if (!TextUtils.isEmpty(sureMsg)) {
                    holder.findViewAndSetText(R.id.btn_sure, sureMsg);
                }
                if (!TextUtils.isEmpty(title)) {
                    holder.findViewAndSetText(R.id.ppw_title, title);
                }
                holder.findViewWithClick(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // getPopupWindow() here is the inherited AbsBasePopupWindow method, not
                        // this class's static getter. It therefore always targets this popup, even
                        // if the static field has since been replaced.
                        getPopupWindow().dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // Anchored to the activity's decor view, so no caller view is needed. CENTER with zero
        // offsets centres the popup in the window.
        popupWindow.getPopupWindow().showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Title variant of the choice popup. Both button labels are set unconditionally, so a null
     * positiveMsg or negationMsg shows an empty button instead of keeping the layout label.
     */
    public static void showChoicePopup(Activity context, View view, @NonNull final String title, @NonNull final String msg, final String positiveMsg, final String negationMsg, final View.OnClickListener positiveListener, final View.OnClickListener negationListener) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.dialog_select) {
            @Override
            public void initView(final WindowViewHolder holder) {
                if (!TextUtils.isEmpty(title)) {
                    holder.findViewAndSetText(R.id.tv_title, title);
                    // tv_title is only made visible when a title is given. With an empty title,
                    // its layout visibility is left as it is.
                    holder.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.choose_content, msg);
                }
                ((TextView) holder.findViewById(R.id.positive)).setText(positiveMsg);
                ((TextView) holder.findViewById(R.id.negation)).setText(negationMsg);
                // Both buttons follow the same order: close this popup, call their listener if it
                // is non-null, then record the tap for analytics.
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (negationListener != null) {
                            negationListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // showAtLocation uses view only to reach its window. The popup is centred in that window,
        // not next to the view.
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Same as the titled variant, except that tv_title is never touched.
     */
    public static void showChoicePopup(Activity context, View view, @NonNull final String msg, final String positiveMsg, final String negationMsg, final View.OnClickListener positiveListener, final View.OnClickListener negationListener) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.dialog_select) {
            @Override
            public void initView(final WindowViewHolder holder) {
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.choose_content, msg);
                }
                ((TextView) holder.findViewById(R.id.positive)).setText(positiveMsg);
                ((TextView) holder.findViewById(R.id.negation)).setText(negationMsg);
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (negationListener != null) {
                            negationListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Only the message is set, so both button labels come from the dialog_select layout.
     */
    public static void showChoicePopup(Activity context, View view, @NonNull final String msg, final View.OnClickListener positiveListener, final View.OnClickListener negationListener) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.dialog_select) {
            @Override
            public void initView(final WindowViewHolder holder) {
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.choose_content, msg);
                }
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (negationListener != null) {
                            negationListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 更新提示框
     */
    public static void showUpdateDialog(Context context, final String version, final String msg, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        // The dialog goes into the shared field and is shown at the end of this method.
        dialog = new AbsBaseDialog(R.layout.ppw_app_update, context, false) {
            @Override
            public void initView(final WindowViewHolder holder) {
                if (!TextUtils.isEmpty(version)) {
                    holder.findViewAndSetText(R.id.tv_version, version);
                }
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.choose_content, msg);
                }
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // dismissAll runs before the listener. It closes this dialog and any
                        // tracked popup and clears both static fields, so a dialog or popup that
                        // the listener opens through this class is not closed by this tap.
                        dismissAll();
                        if (confirmListener != null) {
                            confirmListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismissAll();
                        if (cancelListener != null) {
                            cancelListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // The dialog is shown only after initView has wired the buttons inside the constructor
        // chain.
        dialog.getDialog().show();
    }

    public static void showColoredChoicePopup(final Activity context, View view, @NonNull final String msg, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.dialog_select) {
            @Override
            public void initView(final WindowViewHolder holder) {
                if (!TextUtils.isEmpty(msg)) {
                    holder.findViewAndSetText(R.id.choose_content, msg);
                }
                // The cancel text and its gray colour go on the view whose id is positive, and the
                // confirm text and its red colour go on negation. The listeners below follow the
                // same mapping, so callers pass confirm and cancel by meaning, not by view id.
                TextView tvCancel = (TextView) holder.findViewAndSetText(R.id.positive, "取消");
                TextView tvConfirm = (TextView) holder.findViewAndSetText(R.id.negation, "确定");
                tvCancel.setTextColor(context.getResources().getColor(R.color.font_gray_66));
                tvConfirm.setTextColor(context.getResources().getColor(R.color.font_red_b01));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Each button closes this popup before its listener runs; a null listener
                        // makes the button close-only.
                        getPopupWindow().dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                        if (confirmListener != null) {
                            confirmListener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Title and content are passed to the holder without an empty check, unlike the message
     * builders above. The dialog is stored in the shared field.
     */
    public static void showIdentitySelectDialog(Context context, final String title, final String content, final View.OnClickListener confirmListener,
                                                final View.OnClickListener cancelListener) {
        dialog=new AbsBaseDialog(R.layout.ppw_identity_select, context, false) {
            @Override
            public void initView(WindowViewHolder holder) {
                holder .findViewAndSetText(R.id.verify_title,title);
                holder .findViewAndSetText(R.id.verify_content,content);
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Here the listener runs before dismissAll, so a dialog or popup that the
                        // listener opens through this class is closed and cleared by the
                        // dismissAll that follows.
                        if (confirmListener != null) {
                            confirmListener.onClick(v);
                        }
                        dismissAll();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The same listener-then-dismissAll order applies to the cancel button.
                        if (cancelListener != null) {
                            cancelListener.onClick(v);
                        }
                        dismissAll();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
    }

    public static void showImageEventPopup(Activity context, View view, final AbsBasePopupWindow.OnClickListener listener) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.ppw_imgevent_select) {
            @Override
            public void initView(final WindowViewHolder holder) {
                // The positive button hands this popup's PopupWindow to the listener and leaves
                // dismissal to it. The listener is called without a null check, so it must be
                // non-null.
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onClick(getPopupWindow(), v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The negative button only closes the popup; there is no callback for it.
                        getPopupWindow().dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Show photo choose popup.
     */
    public static void showPhotoChoosePopup(Activity context, View view,
                                            final View.OnClickListener takePhotoListener,
                                            final View.OnClickListener albumListener) {
        // MATCH_PARENT width with WRAP_CONTENT height lets the photo-choice sheet span the full
        // screen width and size its height to its content.
        popupWindow = new AbsBasePopupWindow(context, R.layout.ppw_choose_photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
            @Override
            public void initView(final WindowViewHolder holder) {
                holder.findViewWithClick(R.id.photo_album, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Each choice calls its listener first and then closes the popup. Neither
                        // listener is null-checked, so both must be supplied.
                        albumListener.onClick(v);
                        holder.getPopupWindow().dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.take_photo, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        takePhotoListener.onClick(v);
                        holder.getPopupWindow().dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Cancel only closes the popup.
                        holder.getPopupWindow().dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // BOTTOM gravity with zero offsets places the sheet at the bottom edge of the anchor's
        // window.
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static void showTradePwdPopup(final Activity context,
                                         View view,
                                         final double amount,
                                         final PwdEditText.OnInputFinishListener inputFinishListener,
                                         final View.OnClickListener forgetPwd) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.ppw_trade_pwd) {
            @Override
            public void initView(final WindowViewHolder holder) {
                // Groups the integer part in threes and always prints two decimals. For example,
                // 1234.5 gives "¥ 1,234.50" and 1234567.8 gives "¥ 1,234,567.80".
                final DecimalFormat format = new DecimalFormat("¥ ##,###.00"); // 金额格式化
                // amount + "" turns the double into its Java string form, for example 1234.5
                // becomes "1234.5", which VerifyUtils.isValidAmount checks. The money view is
                // filled only when that check passes; otherwise it keeps its layout text.
                if (VerifyUtils.isValidAmount(amount + "")) {
                    holder.findViewAndSetText(R.id.money, format.format(amount));
                }
                holder.findViewWithClick(R.id.trade_window_close_icon, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The close icon dismisses this popup directly through the holder.
                        holder.getPopupWindow().dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 输入密码
                PwdEditText pwdEditText = (PwdEditText) holder.findViewById(R.id.trade_edit);
                // KeyboardHelper is given the password field and this popup's PopupWindow; the
                // helper instance is not kept by this method.
                new KeyboardHelper(context, pwdEditText, holder.getPopupWindow());
                // The caller's listener receives the completed password input from PwdEditText.
                pwdEditText.setOnInputFinishListener(inputFinishListener);
                // This variant shows the forgot-password link. INVISIBLE keeps the tips view's
                // space in the layout, so the layout height does not change.
                holder.findViewById(R.id.tv_forget_password).setOnClickListener(forgetPwd);
                holder.findViewById(R.id.tv_forget_password).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.tv_tips).setVisibility(View.INVISIBLE);
            }
        };
        popupWindow.getPopupWindow().showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static void showTradePwdPopup(final Activity context,
                                         final String title,
                                         final String tips,
                                         final double amount,
                                         final PwdEditText.OnInputFinishListener inputFinishListener) {
        popupWindow = new AbsBasePopupWindow(context, R.layout.ppw_trade_pwd) {
            @Override
            public void initView(final WindowViewHolder holder) {
                // The animation style is set on the window inside initView, before showAtLocation
                // below runs.
                holder.getPopupWindow().setAnimationStyle(R.anim.keyboard_show);
                final DecimalFormat format = new DecimalFormat("¥ ##,###.00"); // 金额格式化
                // Uses the same format and validity check as the other trade-password variant: a
                // valid amount of 99.9 shows "¥ 99.90".
                if (VerifyUtils.isValidAmount(amount + "")) {
                    holder.findViewAndSetText(R.id.money, format.format(amount));
                }
                // 输入密码
                PwdEditText pwdEditText = (PwdEditText) holder.findViewById(R.id.trade_edit);
                new KeyboardHelper(context, pwdEditText, holder.getPopupWindow());
                pwdEditText.setOnInputFinishListener(inputFinishListener);
                // Title and tips are set without an empty check. This variant has no
                // forgot-password handler and leaves tv_tips visibility as the layout defines it.
                TextView textView = (TextView) holder.findViewById(R.id.ppw_title);
                TextView tv_tips = (TextView) holder.findViewById(R.id.tv_tips);
                tv_tips.setText(tips);
                textView.setText(title);
                holder.findViewWithClick(R.id.trade_window_close_icon, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Close goes through the activity's onBackPressed. Nothing in this method
                        // dismisses the popup directly, so closing depends on how the activity
                        // handles back.
                        context.onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // Anchored to the activity's decor view, so no caller view is needed; BOTTOM gravity
        // places it at the bottom of the window.
        popupWindow.getPopupWindow().showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void showRadioPopup(final Activity activity, final View anchor, final String title, final BaseAdapter adapter) {
        popupWindow = new AbsBasePopupWindow(activity, R.layout.ppw_radio_group, true) {

            @Override
            public void initView(WindowViewHolder holder) {
                ListView listView = (ListView) holder.findViewById(R.id.ppw_lv);
                // The caller owns the adapter and its items; this method only attaches it and
                // reads its items.
                listView.setAdapter(adapter);
                // 初始化选中项
                int checkPosition = 0;
                // Picks the first String item equal to the anchor's displayed text; non-String
                // items, including null ones, are skipped. For example, items "A","B","C" with an
                // anchor showing "B" give checkPosition 1. With no match, an empty adapter, or an
                // anchor that is not a TextView, it stays 0.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    if (item instanceof String) {
                        String itemTxt = ConvertUtils.castTo(item, String.class);
                        String anchorTxt = null;
                        // BadgeTextView is excluded here because its text is taken from its mark
                        // painter in the next check.
                        if (anchor instanceof TextView && !(anchor instanceof BadgeTextView)) {
                            anchorTxt = ConvertUtils.castTo(anchor, TextView.class).getText().toString();
                        }
                        if (anchor instanceof BadgeTextView) {
                            anchorTxt = ((BadgeTextView) anchor).getMarkPainter().getMarkText();
                        }
                        // itemTxt is non-null because it passed the instanceof test, so equals
                        // simply returns false when anchorTxt is null.
                        if (itemTxt.equals(anchorTxt)) {
                            checkPosition = i;
                            break;
                        }
                    }
                }

                // setSelection positions the list at the chosen row. It does not mark any row as
                // checked.
                listView.setSelection(checkPosition);
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) holder.findViewById(R.id.title)).setText(title);
                }
            }
        };
        // The popup is centred in the anchor's window; the anchor is used here for the window and
        // for the text comparison above.
        popupWindow.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public static void showRadioPopup(Activity activity, View anchor, BaseAdapter adapter) {
        // A null title is skipped by the isEmpty check, so the title view keeps its layout text.
        showRadioPopup(activity, anchor, null, adapter);
    }

    public static PopupWindow showRadioListPopup(final Activity activity, final View anchor,
                                                 final List<String> datas, final RadioListAdapter.OnCheckedListener checkedListener,
                                                 final int currentPosition) {
        popupWindow = new AbsBasePopupWindow(activity, R.layout.ppw_radio_group) {
            @Override
            public void initView(WindowViewHolder holder) {
                ListView listView = (ListView) holder.findViewById(R.id.ppw_lv);
                // Single-choice mode allows at most one checked row. RadioListAdapter receives the
                // starting position and the callback for later checks.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                RadioListAdapter adapter = new RadioListAdapter(activity, datas);
                adapter.setOnCheckedListener(checkedListener);
                adapter.setCurrentPosition(currentPosition);
                listView.setAdapter(adapter);
            }
        };
        // On KitKat (API 19) and above, the list drops down directly under the anchor with no
        // offset. Older versions get it centred in the anchor's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.getPopupWindow().showAsDropDown(anchor, 0, 0);
        } else {
            popupWindow.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        // Returns the underlying PopupWindow so the caller can dismiss or query it; the static
        // field holds the same window.
        return popupWindow.getPopupWindow();
    }

    public static PopupWindow showRadioListPopup(final Activity activity, final View anchor, final String title,
                                                 final List<String> datas, final RadioListAdapter.OnCheckedListener checkedListener,
                                                 final int currentPosition) {
        popupWindow = new AbsBasePopupWindow(activity, R.layout.ppw_radio_group) {
            @Override
            public void initView(WindowViewHolder holder) {
                // The title is set without an empty check, unlike showRadioPopup.
                holder.findViewAndSetText(R.id.title, title);
                ListView listView = (ListView) holder.findViewById(R.id.ppw_lv);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                RadioListAdapter adapter = new RadioListAdapter(activity, datas);
                adapter.setOnCheckedListener(checkedListener);
                adapter.setCurrentPosition(currentPosition);
                listView.setAdapter(adapter);
            }
        };
        // This variant always centres the popup, whatever the API level.
        popupWindow.getPopupWindow().showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow.getPopupWindow();
    }

    public static void showIdentityCardDialog(Context context, boolean cancelable, boolean isCor, final View.OnClickListener clickListener) {
        dialog = new AbsBaseDialog(R.layout.ppw_identity_card, context, cancelable) {
            @Override
            public void initView(WindowViewHolder holder) {
                // isCor selects both the idfront image with its hint text and the idback image
                // with its hint text. Glide loads the image resource into iv_hint.
                Glide.with(context).load(isCor ? R.mipmap.idfront : R.mipmap.idback).into((ImageView) holder.findViewById(R.id.iv_hint));
                holder.findViewAndSetText(R.id.tv_hint, isCor ? "请保持身份证号码清晰完整可见" : "请保持身份证有效期清晰完整可见");
                holder.findViewWithClick(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The listener runs before dismissAll, so anything it opens through this
                        // class is closed right after.
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        dismissAll();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
    }

    public static void showConfirmDialog(Context context, final String title, final String content, final String negationStr, final String confirmStr, final View.OnClickListener confirmListener,
                                         final View.OnClickListener cancelListener) {
        // While the tracked dialog is showing, a new request is dropped and its listeners never
        // fire. This stops repeated calls from stacking confirmation dialogs; once dismissAll
        // clears the field, the next call goes through.
        if (dialog != null && dialog.getDialog().isShowing()) {
            return;
        }
        dialog = new AbsBaseDialog(R.layout.dialog_select, context, true) {
            @Override
            public void initView(WindowViewHolder holder) {
                TextView tvTitle = (TextView) holder.findViewById(R.id.tv_title);
                // The title is always made visible and coloured red, regardless of the layout
                // defaults.
                tvTitle.setTextColor(context.getResources().getColor(R.color.font_red_b11));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                holder.findViewAndSetText(R.id.choose_content, content);
                // The negation view gets negationStr and cancelListener; the positive view gets
                // confirmStr and confirmListener.
                holder.findViewAndSetText(R.id.negation, negationStr);
                holder.findViewAndSetText(R.id.positive, confirmStr);
                holder.findViewWithClick(R.id.negation, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Both buttons call their listener before dismissAll. A null listener
                        // makes that button close-only.
                        if (cancelListener != null) {
                            cancelListener.onClick(v);
                        }
                        dismissAll();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.findViewWithClick(R.id.positive, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (confirmListener != null) {
                            confirmListener.onClick(v);
                        }
                        dismissAll();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        // Shown immediately; the guard above sees it as showing until one of its buttons runs
        // dismissAll.
        dialog.getDialog().show();
    }

    /**
     * 删除订单
     */
    public static void showDeleteOrderDialog(Context context, View.OnClickListener confirmListener) {
        // The cancel listener is null, so the cancel button only closes the dialog.
        showConfirmDialog(context, "删除订单", "是否确认删除该订单", "取消", "确认", confirmListener, null);
    }

    /**
     * 延长收货
     */
    public static void showExtendReceiptDialog(Context context, View.OnClickListener confirmListener) {
        // The content contains a line break, so the message shows on two lines.
        showConfirmDialog(context, "延长收货时间", "延长3天收货时间\n每笔订单只能延长一次哦", "取消", "确认", confirmListener, null);
    }

    /**
     * 确认收货
     */
    public static void showConfirmReceiptDialog(Context context, View.OnClickListener confirmListener) {
        // The button labels differ from the defaults, but the mapping is unchanged:
        // confirmListener stays on the positive view.
        showConfirmDialog(context, "确认收货", "您已经收到商品了么?", "还没有", "收到啦", confirmListener, null);
    }

    /**
     * 取消订单
     */
    public static void showCancelOrderDialog(Context context, View.OnClickListener confirmListener) {
        // The caller's listener is passed as cancelListener, so it fires from the negation view
        // labelled "不想要". The positive view labelled "我再想想" only closes the dialog.
        showConfirmDialog(context, "取消订单", "好货不等人\n您真的不要本宝宝了么?", "不想要", "我再想想", null, confirmListener);
    }

    /**
     * Replaces the tracked popup without dismissing the previous one or checking whether it is
     * showing.
     */
    public static void setPopupWindow(AbsBasePopupWindow popupWindow) {
        PopupDialogUtils.popupWindow = popupWindow;
    }

    public static void setDialog(AbsBaseDialog customDialog) {
        // A custom dialog is adopted only when none is tracked or the tracked one is hidden.
        // Otherwise the call is silently ignored, matching showConfirmDialog's guard.
        if (dialog == null || !dialog.getDialog().isShowing()) {
            dialog = customDialog;
        }
    }

    @Nullable
    public static PopupWindow getPopupWindow() {
        // Returns null when no popup is tracked, for example after dismissAll; otherwise it
        // returns the wrapped PopupWindow, whether or not it is showing.
        if (popupWindow == null) {
            return null;
        } else {
            return popupWindow.getPopupWindow();
        }
    }

    public static Dialog getDialog() {
        // Returns null when no dialog is tracked, for example after dismissAll or before any
        // dialog has been built.
        if (dialog == null) {
            return null;
        } else {
            return dialog.getDialog();
        }
    }

    public static void dismissAll() {
        // Each window is dismissed only if it is showing, and its reference is cleared either way.
        // Later getters then return null, and showConfirmDialog's guard lets the next dialog
        // through.
        if (null != popupWindow) {
            if (popupWindow.getPopupWindow().isShowing()) {
                popupWindow.getPopupWindow().dismiss();
            }
            popupWindow = null;
        }

        // The dialog is handled after the popup, so one call closes both kinds of tracked window.
        if (dialog != null) {
            if (dialog.getDialog().isShowing()) {
                dialog.getDialog().dismiss();
            }
            dialog = null;
        }
    }

}
