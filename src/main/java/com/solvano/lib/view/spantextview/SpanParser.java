/*
 * Pulls span tags out of a string with regular expressions. parseText returns one SpanInfo per tag
 * in source order, holding the tag's inner text and its style string. parseStyles splits a style
 * string into a map.
 */
package com.solvano.lib.view.spantextview;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SpanParser {

    /**
     * The lazy match ends each tag at the first closing tag, so nested spans are not separated.
     * Because "." skips newlines, a tag that spans lines is never found.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("<span.+?</span>");
    /**
     * The style value is captured up to the first quote or ">", so style must be the first
     * attribute after "<span ".
     */
    private static final Pattern SPAN_ATTRS_PATTERN = Pattern.compile("<span style=\"?(.*?)([\">])");
    /**
     * The greedy group takes everything from the first ">" to the last "</" in the tag.
     */
    private static final Pattern SPAN_CONTENT_PATTERN = Pattern.compile(">(.*)</");

    /**
     * @param html html
     * @return list spanInfos
     */
    static List<SpanInfo> parseText(String html) {
        List<SpanInfo> spanList = new ArrayList<>();
        Matcher spanTagMatcher = TAG_PATTERN.matcher(html);

        while (spanTagMatcher.find()) {
            SpanInfo spanInfo = new SpanInfo();
            String tag = spanTagMatcher.group();
            Matcher attrsMatcher = SPAN_ATTRS_PATTERN.matcher(tag);
            Matcher tagMatcher = SPAN_CONTENT_PATTERN.matcher(tag);
            if (tagMatcher.find()) {
                spanInfo.setContent(tagMatcher.group(1));
            }

            if (attrsMatcher.find()) {
                spanInfo.setStyles(attrsMatcher.group(1));
            }
            spanList.add(spanInfo);
        }

        return spanList;
    }


    /**
     * @param styles span styles
     * @return the Map of span styles
     */
    static Map<String, String> parseStyles(String content, String styles) {
        Map<String, String> stylesMap = new ArrayMap<>();
        if (styles == null || "".equals(styles))
            return stylesMap;

        String[] styleArr = styles.split(";");
        for (String style : styleArr) {
            // Empty entries, such as one after a trailing ";", and entries with no colon are
            // skipped.
            if (style == null || "".equals(style) || !style.contains(":"))
                continue;
            // A value that itself contains ":" is cut short, so "a:b:c" stores "b".
            String[] keyValue = style.split(":");
            if (keyValue.length < 2) {
                throw new IllegalArgumentException("syntax error! xxx:aaa;)");
            }
            // For a repeated key, the later entry overwrites the earlier one.
            stylesMap.put(keyValue[0], keyValue[1]);
        }

        return stylesMap;
    }


}
