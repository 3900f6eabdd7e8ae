/*
 * Carries one span tag's inner text and its raw style string, along with the style string parsed
 * into a key/value map. The constructor starts with empty content and an empty map, so
 * SpanAssemble can read both even when a tag has no text or no style attribute.
 */
package com.solvano.lib.view.spantextview;

import android.support.v4.util.ArrayMap;

import java.util.Map;

class SpanInfo {
    private String content;
    private String styles;
    private Map<String, String> stylesMapping;

    SpanInfo() {
        super();
        content = "";
        stylesMapping = new ArrayMap<>();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getStyles() {
        return styles;
    }


    public void setStyles(String styles) {
        this.styles = styles;
        // The map is rebuilt on every call, replacing any earlier mapping.
        stylesMapping = SpanParser.parseStyles(content, styles);
    }

    public Map<String, String> getStylesMapping() {
        return stylesMapping;
    }
}
