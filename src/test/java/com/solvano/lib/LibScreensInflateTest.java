package com.solvano.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.CommonDialog;
import com.solvano.lib.view.IntroductionDialog;
import com.solvano.lib.view.LoadingDialog;
import com.solvano.lib.view.PwdEditText;
import com.solvano.lib.view.dialogs.ActionSheetDialog;
import com.solvano.lib.view.dialogs.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The dialogs and popups of com.solvano.lib that jobs open inflate their layouts, and the
 * bindings find the views they need (a missing or mistyped view throws at bind time).
 */
@RunWith(RobolectricTestRunner.class)
public class LibScreensInflateTest {

    private AppCompatActivity activity;

    @Before
    public void openHost() {
        // IntroductionDialog takes its arguments through ARouter's injection, as App sets it up.
        ARouter.init(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void dialogsInflateWithTheViewsTheyBind() {
        // Built as DialogUtils.showCustomDialog builds it (DialogUtils waits for RadioDialog).
        CommonDialog confirm = new CommonDialog.Builder(activity, R.style.Dialog).setTitle("提示")
                .setMessage("确定退出登录吗？").setNegativeButton("取消", null).setPositiveButton("确定", null).show();
        assertTrue(confirm.isShowing());
        assertEquals("确定退出登录吗？", ((TextView) confirm.findViewById(R.id.choose_content)).getText().toString());

        UpdateDialog update = new UpdateDialog.Builder(activity, R.style.Dialog).setMessage("修复已知问题")
                .setNegativeButton(null, null).setPositiveButton(null, null).setCancelable(false).show();
        assertTrue(update.isShowing());
        assertNotNull(update.getPositiveButton());

        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        assertTrue(((ImageView) loading.findViewById(R.id.loading_anim)).getDrawable() instanceof AnimationDrawable);

        IntroductionDialog.newFragment("额度说明", activity.getString(R.string.fragment_dialog_limit_introduction))
                .show(activity.getSupportFragmentManager(), "introduction");
        ActionSheetDialog sheet = ActionSheetDialog.newInstance(new String[]{"拍照", "从相册选择"}, null);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((LinearLayout) sheet.getView().findViewById(R.id.ll_item_parent)).getChildCount());
    }

    @Test
    public void tradePasswordPopupCarriesTheDigitKeyboard() {
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        PopupDialogUtils.showTradePwdPopup(activity, anchor, 100.0, null, null);
        View content = PopupDialogUtils.getPopupWindow().getContentView();

        assertTrue(content.findViewById(R.id.trade_edit) instanceof PwdEditText);
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_forget_password).getVisibility());
        Keyboard keyboard = ((KeyboardView) content.findViewById(R.id.keyboard_view)).getKeyboard();
        assertNotNull(keyboard);
        // 1-9, a blank key, 0 and delete: the helper gives keys 9 and 11 their icons by position.
        assertEquals(12, keyboard.getKeys().size());
        assertEquals('0', keyboard.getKeys().get(10).codes[0]);
        assertEquals(Keyboard.KEYCODE_DELETE, keyboard.getKeys().get(11).codes[0]);
    }
}
