/*
 * Turns a string containing span tags with a style attribute into a styled Spannable. assemble
 * asks SpanParser for one SpanInfo per tag and wraps each tag's inner text in its own
 * SpannableString. Each style key/value pair is turned into a CharacterStyle by switchSpanned, and
 * the pieces are appended in tag order. Only text inside span tags is appended, so text between or
 * around tags does not appear in the result. Style values may be hex colors, @color/ or @drawable/
 * resource references, or sizes with units.
 */
package com.solvano.lib.view.spantextview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanAssemble {
    /**
     * The class has no instance fields, so this one shared instance can serve every caller.
     */
    private static SpanAssemble sInstance = new SpanAssemble();

    // reg exp
    private static final String REX_DIGIT = "[^0-9]";
    /**
     * This strips everything except digits and dots, so "4.5dp" becomes "4.5".
     */
    private static final String REX_NUMBER = "[^0-9.]";
    /**
     * This strips digits, leaving the unit, so "14sp" becomes "sp".
     */
    private static final String REX_TEXT = "[\\d]";
    /**
     * The number must start with 1 to 9, so "0px" and "0.5px" never match. Because callers use
     * find(), the pattern may also match inside a longer token.
     */
    private static final Pattern REX_UNIT_PX = Pattern.compile("[1-9]\\d*(\\.\\d+)?px");
    private static final Pattern REX_UNIT_DP = Pattern.compile("[1-9]\\d*(\\.\\d+)?dp");
    /**
     * This is anchored and accepts only #RRGGBB or #AARRGGBB, so "#fff" is not treated as a color.
     */
    private static final Pattern REX_COLOR = Pattern.compile("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$"
    );
    private static final Pattern REX_RES = Pattern.compile("@\\w+/\\w+");

    private static final Pattern REX_RES_TYPE = Pattern.compile("(?<=@)\\w+(?=/)");
    private static final Pattern REX_RES_NAME = Pattern.compile("(?<=/)\\w+");


    // tag
    private static final String ATTR_BG = "bg"; // background
    /**
     * Keys are compared exactly and case-sensitively against the style names, and parseStyles does
     * not trim them. For example, " size" with a leading space matches no key.
     */
    private static final String ATTR_COLOR = "color";
    private static final String ATTR_SIZE = "size";
    private static final String ATTR_RL_SIZE = "rlSize";
    private static final String ATTR_STRIKE = "strike";
    private static final String ATTR_UNDER_LINE = "underLine";
    private static final String ATTR_TEXT_STYLE = "textStyle";

    public static SpanAssemble getInstance() {
        return sInstance;
    }

    /**
     * @param content text with html span tag.
     * @return Spannable.
     */
    public Spannable assemble(Context context, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Each SpanInfo already carries its content and parsed style map.
        List<SpanInfo> spanList = SpanParser.parseText(content);

        for (SpanInfo spanInfo : spanList) {
            final SpannableString ss = new SpannableString(spanInfo.getContent());
            Map<String, String> stylesMapping = spanInfo.getStylesMapping();
            // A tag with no styles still contributes its text, just unstyled.
            if (!stylesMapping.isEmpty()) {

                for (Map.Entry m : stylesMapping.entrySet()) {
                    CharacterStyle span = switchSpanned(context, (String) m.getKey(), (String) m
                            .getValue());
                    // Every style covers the whole piece. EXCLUSIVE_EXCLUSIVE stops text inserted
                    // at either edge from picking up the style.
                    ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            ssb.append(ss);
        }

        return ssb;
    }

    /**
     * This returns null for any key it does not recognize. For "rlSize", a non-numeric value makes
     * Float.parseFloat throw.
     */
    private CharacterStyle switchSpanned(Context context, String key, String value) {
        CharacterStyle style = null;
        switch (key) {
            case ATTR_COLOR:
                style = createForegroundColorStyle(context, value);
                break;
            case ATTR_BG:
                style = createBgStyle(context, value);
                break;
            case ATTR_SIZE:
                style = createSizeStyle(context, value);
                break;
            case ATTR_RL_SIZE:
                style = new RelativeSizeSpan(Float.parseFloat(value));
                break;
            case ATTR_STRIKE:
                style = new StrikethroughSpan();
                break;
            case ATTR_UNDER_LINE:
                style = new UnderlineSpan();
                break;
            case ATTR_TEXT_STYLE:
                style = createTextStyle(value);
                break;
        }

        return style;
    }

    /**
     * @param context context
     * @param value   eg: #ff666666, @color/xxxx,  @drawable/xxxx, #ff000000 @drawable/xx
     */
    private CharacterStyle createBgStyle(Context context, String value) {
        // The value is split on single spaces and the tokens are applied in order, so a later
        // token overrides an earlier one. For example, "#ff000000 @color/x" ends with the resource
        // color. At draw time, a drawable takes precedence over any color.
        BackgroundSpan span = new BackgroundSpan();
        String[] values = value.split(" ");
        Resources res = context.getResources();
        for (String str : values) {
            // Only the number of the radius is kept. "8px" gives 8 raw pixels, while "4dp" is
            // scaled by display density: 4 at density 2.0 gives 8.
            if (REX_UNIT_PX.matcher(str).find()) {
                span.setRound(Float.valueOf(str.replaceAll(REX_NUMBER, "")));
            }

            if (REX_UNIT_DP.matcher(str).find()) {
                DisplayMetrics dm = res.getDisplayMetrics();
                span.setRound(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float
                        .valueOf(str.replaceAll(REX_NUMBER, "")), dm));
            }

            if (REX_COLOR.matcher(str).find()) {
                span.setColor(Color.parseColor(str));
            }

            if ("stroke".equalsIgnoreCase(str)) {
                span.setStyle(Paint.Style.STROKE);
            }

            if ("fill".equalsIgnoreCase(str)) {
                span.setStyle(Paint.Style.FILL);
            }

            // The type and name are looked up in the app's own package. Any type other than color
            // or drawable throws.
            if (REX_RES.matcher(str).find()) {
                Matcher resTypeMatcher = REX_RES_TYPE.matcher(str);
                Matcher resNameMatcher = REX_RES_NAME.matcher(str);
                if (!resTypeMatcher.find() || !resNameMatcher.find()) {
                    // If either part cannot be extracted, the span built so far is returned and
                    // the remaining tokens are ignored.
                    return span;
                }
                String resType = resTypeMatcher.group(0);
                String resName = resNameMatcher.group(0);
                // getIdentifier returns 0 when no resource has this name and type, and the
                // ContextCompat lookup below then fails.
                int id = res.getIdentifier(resName, resType, context.getPackageName());
                switch (resType) {
                    case "color":
                        span.setColor(ContextCompat.getColor(context, id));
                        break;
                    case "drawable":
                        span.setDrawable(ContextCompat.getDrawable(context, id));
                        break;
                    default:
                        throw new IllegalArgumentException("syntax error! Only drawable and " +
                                "color are allowed.");
                }

            }

        }

        return span;
    }

    private CharacterStyle createSizeStyle(Context context, String value) {
        // Every non-digit is removed, so "14sp" gives "14".
        String sizeStr = value.replaceAll(REX_DIGIT, "");
        String unit = value.replaceAll(REX_TEXT, "");
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AbsoluteSizeSpan span = null;

        if (unit.equalsIgnoreCase("sp")) {
            // sp is scaled by the font scale and then truncated to int. For example, 14sp at a
            // scaled density of 2.0 gives 28 pixels.
            float spValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat
                    (sizeStr), dm);
            span = new AbsoluteSizeSpan((int) spValue);
        } else if (unit.equalsIgnoreCase("dp")) {
            // Passing true makes AbsoluteSizeSpan treat the number as dp and scale it itself.
            span = new AbsoluteSizeSpan(Integer.parseInt(sizeStr), true);
        } else {
            // Any other unit, including px, is rejected.
            throw new IllegalArgumentException("syntax error! Only sp and dp are allowed.");
        }
        return span;
    }

    private CharacterStyle createForegroundColorStyle(Context context, String value) {
        // This is the fallback when the value is neither a hex color nor a resource reference.
        // Color 0 is fully transparent, so the text becomes invisible.
        ForegroundColorSpan span = new ForegroundColorSpan(0);
        if (REX_COLOR.matcher(value).find()) {
            span = new ForegroundColorSpan(Color.parseColor(value));
        } else if (REX_RES.matcher(value).find()) {
            Matcher resTypeMatcher = REX_RES_TYPE.matcher(value);
            Matcher resNameMatcher = REX_RES_NAME.matcher(value);
            if (!resTypeMatcher.find()) return span;
            if (!resNameMatcher.find()) return span;
            String resType = resTypeMatcher.group(0);
            // The type check ignores case, but getIdentifier below receives the type exactly as
            // written.
            if (!"color".equalsIgnoreCase(resType))
                throw new IllegalArgumentException("syntax error! Only color are allowed.");

            String resName = resNameMatcher.group(0);
            Resources res = context.getResources();
            int id = res.getIdentifier(resName, resType, context.getPackageName());
            span = new ForegroundColorSpan(ContextCompat.getColor(context, id));

        }
        return span;
    }

    private CharacterStyle createTextStyle(String value) {
        StyleSpan span = null;
        // Only these four exact, case-sensitive values map to a style; anything else returns null.
        switch (value) {
            case "normal":
                span = new StyleSpan(Typeface.NORMAL);
                break;
            case "bold":
                span = new StyleSpan(Typeface.BOLD);
                break;
            case "italic":
                span = new StyleSpan(Typeface.ITALIC);
                break;
            case "boldItalic":
                span = new StyleSpan(Typeface.BOLD_ITALIC);
                break;
        }
        return span;
    }

}
