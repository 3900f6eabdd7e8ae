package com.altevia.zxing.scanner;

/** Where a scan request came from; the scan screen only ever opens on its own. */
public enum IntentSource {
    NONE
}
