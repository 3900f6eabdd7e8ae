/*
 * Declares an empty public class with no fields or methods.
 */
package com.altevia.gfb.main.wallet;

public class WalletPlaceholder {
}
