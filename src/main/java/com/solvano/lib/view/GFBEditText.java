/*
 * Builds a form row from layout_common_edit: an optional title icon and title, an EditText, and a
 * right-hand FrameLayout. At most one child of that FrameLayout is visible at a time: the icon,
 * button, progress bar or verification image. init reads the styled attributes and applies each
 * one through the public setters. The title width is held back until the first global layout. A
 * lazily created count-down timer drives the right button and is cancelled on detach. The nested
 * InputFilters cap Chinese input or insert separators into digit input while it is typed.
 */
package com.solvano.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnGlobalLayoutListener only to apply the stored title width after the title view has
 * been laid out; see onGlobalLayout.
 */
public class GFBEditText extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.iv_tag)
    ImageView mIvEditTitleIcon;

    @BindView(R.id.tv_tag)
    TextView mTvEditTitle;

    @BindView(R.id.et_input)
    EditText mEtText;

    /**
     * 周边功能，可以检测数据的
     */
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;

    /**
     * 周边功能，一般为右边的按钮
     */
    @BindView(R.id.tv_right_button)
    TextView mTvRightButton;

    @BindView(R.id.pb_verify_code)
    ProgressBar mPbLoading;

    @BindView(R.id.iv_verify_code)
    ImageView mIvVerifyCode;

    /**
     * Parent of the right-side views; showWhichView toggles its children so only the chosen one
     * stays visible.
     */
    @BindView(R.id.fl_right_layout)
    FrameLayout mFlRightLayout;

    /**
     * -1 means no title icon; mRightIcon uses the same sentinel.
     */
    private int mEditTitleIcon;
    private String mEditTitle;
    private String mEditTextHint;
    private String mEditTextContent;
    /**
     * 周边功能图标资源
     */
    private int mRightIcon;
    /**
     * Title width in pixels from the editTitleWidth attribute, rounded; 0 keeps the width set by
     * the layout.
     */
    private float mEditTitleWidth;

    private View.OnClickListener mRightButtonClickLis;
    private boolean mHasRightButton;

    /**
     * Number of right-layout children after inflation; showWhichView walks only this many, so it
     * must be set before any setter that calls showWhichView.
     */
    private int mRightLayoutChildCount;

    /**
     * Created on the first startCountDown and reused afterwards.
     */
    private VerifyCodeCountDownTimer mCountDownTimer;

    private String mDigits;

    private String mInputType;

    /**
     * Bitwise OR of the InputType flags named in the attribute, or -1 when no input type was
     * given.
     */
    private int mInputTypeValue;

    /**
     * Forwards the click only when a listener has been set; otherwise the click does nothing.
     */
    @OnClick(R.id.tv_right_button)
    void clickRightButton(View view) {
        if (mRightButtonClickLis != null) {
            mRightButtonClickLis.onClick(view);
        }
    }

    public GFBEditText(Context context) {
        this(context, null);
    }

    public GFBEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GFBEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GFBEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stops a running count-down so it no longer updates the button of a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }

    /**
     * The timer writes the remaining seconds into the right button and keeps it disabled until the
     * count ends.
     */
    public void startCountDown() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new VerifyCodeCountDownTimer(mTvRightButton);
        }
        mCountDownTimer.start();
    }

    /**
     * Cancels only while not finished; mIsFinish is false until onFinish, so a timer that has not
     * yet ticked is cancelled too.
     */
    public void cancelCountDown() {
        if (mCountDownTimer != null && !mCountDownTimer.isFinish()) {
            mCountDownTimer.cancel();
        }
    }

    public ImageView getVerifyCodeImageView() {
        return mIvVerifyCode;
    }

    public ImageView getIvEditTitleIcon() {
        return mIvEditTitleIcon;
    }

    public TextView getTvEditTitle() {
        return mTvEditTitle;
    }

    public EditText getEtText() {
        return mEtText;
    }

    public ImageView getIvRightIcon() {
        return mIvRightIcon;
    }

    public TextView getTvRightButton() {
        return mTvRightButton;
    }

    public int getEditTitleIcon() {
        return mEditTitleIcon;
    }

    public String getEditTitle() {
        return mEditTitle;
    }

    public String getEditTextHint() {
        return mEditTextHint;
    }

    public String getEditTextContent() {
        return mEditTextContent;
    }

    public int getRightIcon() {
        return mRightIcon;
    }

    /**
     * -1 hides the icon view; any other value is used as a drawable resource id.
     */
    public void setEditTitleIcon(int editTitleIcon) {
        mEditTitleIcon = editTitleIcon;
        if (mEditTitleIcon != -1) {
            mIvEditTitleIcon.setImageResource(mEditTitleIcon);
            setVisibility(mIvEditTitleIcon, View.VISIBLE);
        } else {
            setVisibility(mIvEditTitleIcon, View.GONE);
        }
    }

    /**
     * A null or empty title hides the title view instead of showing blank text.
     */
    public void setEditTitle(String editTitle) {
        mEditTitle = editTitle;
        if (!TextUtils.isEmpty(mEditTitle)) {
            mTvEditTitle.setText(mEditTitle);
            setVisibility(mTvEditTitle, View.VISIBLE);
        } else {
            setVisibility(mTvEditTitle, View.GONE);
        }
    }

    /**
     * Empty input leaves the EditText's current hint unchanged, though the stored field is
     * overwritten.
     */
    public void setEditTextHint(String editTextHint) {
        mEditTextHint = editTextHint;
        if (!TextUtils.isEmpty(mEditTextHint)) {
            mEtText.setHint(mEditTextHint);
        }
    }

    /**
     * Empty input leaves the EditText's current text unchanged, though the stored field is
     * overwritten.
     */
    public void setEditTextContent(String editTextContent) {
        mEditTextContent = editTextContent;
        if (!TextUtils.isEmpty(mEditTextContent)) {
            mEtText.setText(mEditTextContent);
        }
    }

    /**
     * A set icon replaces whichever right-side view was showing, because showWhichView hides every
     * other child.
     */
    public void setRightIcon(int rightIcon) {
        mRightIcon = rightIcon;
        if (mRightIcon != -1) {
            mIvRightIcon.setImageResource(mRightIcon);
            showWhichView(R.id.iv_right_icon);
        } else {
            setVisibility(mIvRightIcon, View.GONE);
        }
    }

    /**
     * The bitmap becomes the view's background, not its image source; null is ignored and the
     * current right-side view stays.
     */
    public void setVerifyCodeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            ViewCompat.setBackground(mIvVerifyCode, new BitmapDrawable(getResources(), bitmap));
            showWhichView(R.id.iv_verify_code);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener rightButtonClickLis) {
        mRightButtonClickLis = rightButtonClickLis;
    }

    /**
     * false only stores the flag; it does not hide a button that is already showing.
     */
    public void setHasRightButton(boolean hasRightButton) {
        mHasRightButton = hasRightButton;
        if (mHasRightButton) {
            showWhichView(R.id.tv_right_button);
        }
    }

    public void showLoading() {
        showWhichView(R.id.pb_verify_code);
    }

    /**
     * Removes every space, so text shaped by the formatting filters comes back bare. For example,
     * '138 1234 5678' becomes '13812345678'.
     */
    public CharSequence getText() {
        return getEtText().getText().toString().replace(" ", "");
    }

    /**
     * The live Editable, including any separators the filters inserted.
     */
    public Editable getSourceText() {
        return getEtText().getText();
    }

    /**
     * Casts to RelativeLayout.LayoutParams, which holds as long as the title sits in a
     * RelativeLayout; the width is rounded to whole pixels.
     */
    public void setEditTitleWidth(float editTitleWidth) {
        mEditTitleWidth = editTitleWidth;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTvEditTitle.getLayoutParams();
        layoutParams.width = Math.round(mEditTitleWidth);
        mTvEditTitle.setLayoutParams(layoutParams);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflates with this view as the parent so the layout's children are added to it, and
        // binding then fills the @BindView fields. Both must finish before any setter touches a
        // view.
        inflate(context, R.layout.layout_common_edit, this);
        ButterKnife.bind(this);

        mRightLayoutChildCount = mFlRightLayout.getChildCount();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GFBEditText, defStyleAttr,
                defStyleRes);
        // Setters run in this order. When both a right button and a right icon are given, the icon
        // is applied last and hides the button.
        setEditTitleIcon(a.getResourceId(R.styleable.GFBEditText_editTitleIcon, -1));
        setEditTitle(getStringAttr(R.styleable.GFBEditText_editTitleText, a));
        setEditTextHint(getStringAttr(R.styleable.GFBEditText_editHint, a));
        setEditTextContent(getStringAttr(R.styleable.GFBEditText_editContentText, a));
        setHasRightButton(a.getBoolean(R.styleable.GFBEditText_editHasRightButton, false));
        setRightIcon(a.getResourceId(R.styleable.GFBEditText_editRightIcon, -1));
        // Only stored here; onGlobalLayout applies it after the first layout pass.
        mEditTitleWidth = a.getDimension(R.styleable.GFBEditText_editTitleWidth, 0);
        mEditTitleWidth = Math.round(mEditTitleWidth);
        mTvEditTitle.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mInputType = a.getString(R.styleable.GFBEditText_editTextInputType);

        // Only positive results are applied. A missing attribute (-1) or names that all fail to
        // resolve (0) leave the layout's input type in place.
        mInputTypeValue = readInputType(mInputType);
        if (mInputTypeValue > 0) {
            mEtText.setInputType(mInputTypeValue);
        }

        mDigits = getStringAttr(R.styleable.GFBEditText_editDigits, a);
        if (!TextUtils.isEmpty(mDigits)) {
            // TextView takes its input type from the key listener, so getInputType returns the
            // parsed value. Only characters listed in the editDigits string are accepted.
            mEtText.setKeyListener(new DigitsKeyListener() {
                @Override
                public int getInputType() {
                    return mInputTypeValue;
                }

                @Override
                protected char[] getAcceptedChars() {
                    return mDigits.toCharArray();
                }
            });
        }

        // Without focusability the field takes no keyboard input, but text can still be set from
        // code.
        boolean inhibitInput = a.getBoolean(R.styleable.GFBEditText_inhibitInput, false);
        if (inhibitInput) {
            mEtText.setFocusable(false);
        }

        // Recycled after every attribute read, including those made inside getStringAttr.
        a.recycle();
    }

    /**
     * 将以"|"分隔的 InputType 字段名合并为输入类型标志
     */
    private int readInputType(String inputType) {
        // A null or empty attribute yields -1, which init treats as unset.
        if (TextUtils.isEmpty(inputType)) {
            return -1;
        }
        CommonUtils.log(GFBEditText.class, String.format("flags is %s", Arrays.toString(inputType.split("\\|"))));
        int flags = 0x00;

        // Each name is resolved by reflection as a static field of InputType. For example,
        // 'TYPE_CLASS_NUMBER|TYPE_NUMBER_FLAG_DECIMAL' gives 2 | 8192 = 8194; unknown names print
        // a stack trace and are skipped.
        for (String flag : inputType.split("\\|")) {
            try {
                flags = flags | InputType.class.getField(flag).getInt(null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return flags;
    }

    /**
     * Shows the child whose id matches and hides the others; an id matching no child hides them
     * all.
     */
    private void showWhichView(@IdRes int showViewId) {
        View view;
        for (int i = 0; i < mRightLayoutChildCount; i++) {
            view = mFlRightLayout.getChildAt(i);
            setVisibility(view, view.getId() == showViewId ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls setVisibility only when the state actually changes.
     */
    private void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Falls back to reading the attribute as a string resource id when getString yields nothing;
     * returns null or empty text when neither gives a value.
     */
    private String getStringAttr(int id, TypedArray typedArray) {
        String value = typedArray.getString(id);
        if (TextUtils.isEmpty(value)) {
            int resourceId = typedArray.getResourceId(id, -1);
            if (resourceId > 0) {
                value = getContext().getString(resourceId);
            }
        }
        return value;
    }

    /**
     * Removes itself first so the width is applied once. Below API 16 nothing is removed, so the
     * width is set again on every layout.
     */
    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 16) {
            mTvEditTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Zero keeps the layout's width; requestLayout makes the new width take effect.
        if (mEditTitleWidth > 0) {
            setEditTitleWidth(mEditTitleWidth);
            requestLayout();
        }
    }

    // 中文输入长度过滤
    public static class ChineseFilter implements InputFilter {
        /**
         * Maximum length of the whole field, in chars.
         */
        private int mMax;
        public ChineseFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only source text that VerifyUtils.isChinese accepts is inserted; any other source is
            // replaced with empty text.
            if (VerifyUtils.isChinese(source)) {
                // Free room counts the replaced range as freed. For example, max 10, an 8-char
                // dest with nothing selected and a 4-char source give blank 2, so the first 2
                // chars are kept.
                int blank = mMax - (dest.length() - (dend - dstart));

                if (blank <= 0) {
                    return "";
                }

                if (blank >= end - start) {
                    return null;
                } else {
                    // If the cut would keep a high surrogate without its pair, one fewer char is
                    // kept; when that leaves nothing, the insert is refused.
                    if (Character.isHighSurrogate(source.charAt(start + blank - 1))) {
                        if (--blank == 0) {
                            return "";
                        }
                    }

                    return source.subSequence(start, start + blank);
                }
            }
            return "";
        }
    }

    // 手机格式化
    public static class MobileFormatFilter implements InputFilter {
        /**
         * Set when a deletion happened while the text ended with a space, so a later typed digit
         * can put the space back in front of itself.
         */
        private boolean mLastBackIsSpace = false;
        /**
         * Digits counted so far, excluding spaces. The grouping decisions depend on it matching
         * the field's content.
         */
        private int mInputCount;
        /**
         * True once the space after the third digit is placed; until then only that first gap is
         * handled.
         */
        private boolean mIsFirstAddChar;
        /**
         * Maximum number of digits; the count is clamped to it.
         */
        private int mLength;

        public MobileFormatFilter(int length) {
            mLength = length;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            final CharSequence originalSource = source;
            // An empty source replacing a range is a deletion; when the text ends with a space,
            // the digit count is not decreased.
            if (TextUtils.isEmpty(source)) {
                int del = dend - dstart;

                if (del > 0) {
                    mLastBackIsSpace = dest.toString().endsWith(" ");
                    if (!mLastBackIsSpace) {
                        --mInputCount;
                    }

                    // Three digits left after the space was deleted sends typing back through the
                    // first-gap branch, so the next digit restores the space in front of itself.
                    if (mInputCount == 3 && mLastBackIsSpace) {
                        mIsFirstAddChar = false;
                    }

                    // Deleting from position 0 (dstart 0, so del equals dend) or down to zero
                    // digits starts over.
                    if (mInputCount == 0 || del == dend) {
                        mIsFirstAddChar = false;
                        mLastBackIsSpace = false;
                        mInputCount = 0;
                    }
                }
            }

            // Multi-character input (a paste) is reformatted after the digits before it, and the
            // count covers the digits already in the field.
            if (end > 1) {
                // Example: dest '138 ', cursor at 4, paste '12345678'. before is '138' and skip is
                // 4; formatting '13812345678' gives '138 1234 5678 ', so source becomes '1234 5678
                // ' and the count becomes 11.
                String before = dest.subSequence(0, dstart).toString().replace(" ", "");
                int after = dest.subSequence(dend, dest.length()).toString().replace(" ", "").length();
                int skip = formatText(before, before.length()).length();
                source = formatText(before + source, before.length() + end).toString().substring(skip);
                mInputCount += after;
            }

            // An empty replacement at position 0 over an empty range resets all state.
            if (TextUtils.isEmpty(originalSource) && end == 0 && dend == 0 && start == 0 && dstart == 0) {
                mIsFirstAddChar = false;
                mLastBackIsSpace = false;
                mInputCount = 0;
            }

            // Handles a single typed char inserted without replacing anything.
            if (end == 1 && (dend - dstart) == 0) {
                ++mInputCount;
                if (mIsFirstAddChar) {
                    // After the first gap, a space follows digits 7, 11 and so on, but not once
                    // the count reaches the limit. With length 11, typing yields '138 1234 5678'.
                    if (mInputCount < mLength && (mInputCount - 3) % 4 == 0) {
                        source = String.format("%s%s", source, " ");
                    } else {
                        // If a deleted space must be restored and the digits after the first three
                        // fill whole groups of four, the space goes before the new digit.
                        if (mLastBackIsSpace && (dest.toString().replace(" ", "").substring(3).length()) % 4 == 0) {
                            source = String.format("%s%s", " ", source);
                            mLastBackIsSpace = false;
                        }
                    }
                } else {
                    // The third digit gets the first space appended.
                    if (mInputCount == 3) {
                        source = String.format("%s%s", source, " ");
                        mIsFirstAddChar = true;
                    }

                    if (mInputCount == 4 && mLastBackIsSpace) {
                        source = String.format("%s%s", " ", source);
                        mLastBackIsSpace = false;
                        mIsFirstAddChar = true;
                    }
                }
            }

            // Beyond the limit the input is refused and the count is clamped back.
            if (mInputCount > mLength) {
                mInputCount = mLength;
                Log.i("AmoiuntEditText", String.format("count %s, source %s, start %s, end %s, dest %s, dstart %s, dend %s", mInputCount, originalSource, start, end, dest, dstart, dend));
                return "";
            }

            // At the limit a multi-char source loses its last char; in the paste example above,
            // that is the trailing space.
            if (mInputCount == mLength) {
                if (source.length() > 1) {
                    source = String.valueOf(source).substring(0, source.length() - 1);
                } else {
                    source = String.valueOf(source);
                }
            }
            Log.i("AmoiuntEditText", String.format("count %s, source %s, start %s, end %s, dest %s, dstart %s, dend %s", mInputCount, originalSource, start, end, dest, dstart, dend));
            return source;
        }

        /**
         * Strips spaces and rebuilds the grouping with a space after the third char and after
         * every fourth char after that, trailing space included: '13812345678' becomes '138 1234
         * 5678 '. Also sets mInputCount to the char count and marks the first gap as placed.
         */
        private CharSequence formatText(CharSequence source, int end) {
            String charSequence = String.valueOf(source).replace(" ", "");

            mInputCount = charSequence.length();

            mIsFirstAddChar = true;

            List<Character> characterList = new ArrayList<>();

            int j = 0;
            for (int i = 0; i < mInputCount; i++) {
                characterList.add(charSequence.charAt(i));

                if (i == 2) {
                    characterList.add(' ');
                } else if (i > 2) {
                    ++j;
                    if (j % 4 == 0) {
                        characterList.add(' ');
                    }
                }
            }
            char[] chars = new char[characterList.size()];
            for (int i = 0; i < characterList.size(); i++) {
                chars[i] = characterList.get(i);
            }

            return String.valueOf(chars);
        }
    }

    // 自定义间隔过滤
    public static class SeparatorFilter implements InputFilter {
        /**
         * Chars per group.
         */
        private final int mSplitCount;
        private final char mSeparator;
        /**
         * Maximum chars, separators excluded.
         */
        private int mLength;
        private boolean mLastBackIsSpace = false;
        private int mInputCount;

        public SeparatorFilter(int splitCount, int length, char separator) {
            mSplitCount = splitCount;
            mSeparator = separator;
            mLength = length;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            final CharSequence originalSource = source;
            // Deletions decrease the count unless the text ended with the separator; deleting from
            // position 0 or reaching zero resets it.
            if (TextUtils.isEmpty(source)) {
                int del = dend - dstart;

                if (del > 0) {
                    mLastBackIsSpace = dest.toString().endsWith(String.valueOf(mSeparator));
                    if (!mLastBackIsSpace) {
                        --mInputCount;
                    }

                    if (mInputCount == 0 || del == dend) {
                        mLastBackIsSpace = false;
                        mInputCount = 0;
                    }
                }
            }

            if (end > 1) {
                // Pasted text is grouped from its own first char. The count becomes the kept chars
                // outside the replaced range, separators removed, plus the pasted length: split 4
                // and '12345678' into an empty field give '1234 5678 ' with a space separator and
                // count 8.
                source = formatSource(source, end);
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                mInputCount = kept.replace(String.valueOf(mSeparator), "").length() + end;
            }

            if (end == 1 && (dend - dstart) == 0) {
                ++mInputCount;
                // Typed input gets mSeparator after every mSplitCount chars, as pasted text does in
                // formatSource.
                if (mInputCount < mLength && mInputCount % mSplitCount == 0) {
                    source = String.format("%s%s", source, mSeparator);
                } else {
                    // A separator removed by the last deletion is restored before the new char
                    // when the existing chars fill whole groups.
                    if (mLastBackIsSpace && (dest.toString().replace(String.valueOf(mSeparator), "").length()) % mSplitCount == 0) {
                        source = String.format("%s%s", mSeparator, source);
                        mLastBackIsSpace = false;
                    }
                }
            }

            // Beyond the limit the input is refused and the count is clamped back.
            if (mInputCount > mLength) {
                mInputCount = mLength;
                Log.i("AmoiuntEditText", String.format("count %s, source %s, start %s, end %s, dest %s, dstart %s, dend %s", mInputCount, originalSource, start, end, dest, dstart, dend));
                return "";
            }
            Log.i("AmoiuntEditText", String.format("count %s, source %s, start %s, end %s, dest %s, dstart %s, dend %s", mInputCount, originalSource, start, end, dest, dstart, dend));
            return source;
        }

        /**
         * Clears the deletion flag and the count so counting restarts from zero.
         */
        public void reset() {
            mLastBackIsSpace = false;
            mInputCount = 0;
        }

        /**
         * Appends mSeparator after every mSplitCount-th char of the first end chars, including one
         * at the end when the last group is full.
         */
        private CharSequence formatSource(CharSequence source, int end) {
            List<Character> characterList = new ArrayList<>();
            for (int i = 0; i < end; i++) {
                characterList.add(source.charAt(i));
                if ((i + 1) % mSplitCount == 0) {
                    characterList.add(mSeparator);
                }
            }
            char[] chars = new char[characterList.size()];
            for (int i = 0; i < characterList.size(); i++) {
                chars[i] = characterList.get(i);
            }
            return String.valueOf(chars);
        }
    }

    // 格式化身份证号码
    public static class IDCardFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions pass through unchanged. The filter holds no state and looks only at the
            // current length, not at the cursor position.
            if (TextUtils.isEmpty(source) && (dend - dstart) > 0) {
                return source;
            }
            // The length after adding one char decides the gaps: a space follows the 6th and the
            // 15th char, so 18 digits typed at the end read '123456 12345678 1234'.
            int count = dest.length() + 1;
            if (count == 6) {
                source = source + " ";
            } else if (count == 15) {
                source = source + " ";
            }

            return source;
        }
    }

    /**
     * Counts 60 seconds in one-second ticks, driving the right button's text and enabled state.
     */
    private static class VerifyCodeCountDownTimer extends CountDownTimer {

        private final TextView mTvVerifyCode;
        /**
         * false until onFinish runs; cancelCountDown checks it.
         */
        private boolean mIsFinish;
        VerifyCodeCountDownTimer(TextView tvVerifyCode) {
            super(60000, 1000);
            mTvVerifyCode = tvVerifyCode;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mIsFinish = false;
            // Shows whole seconds left, e.g. 59500 ms shows '59s'; the button stays disabled while
            // counting.
            mTvVerifyCode.setText(String.format("%ss", millisUntilFinished / 1000));
            mTvVerifyCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the button with a retry label once the count ends.
            mIsFinish = true;
            mTvVerifyCode.setText("重新获取");
            mTvVerifyCode.setEnabled(true);
        }

        public boolean isFinish() {
            return mIsFinish;
        }
    }
}
