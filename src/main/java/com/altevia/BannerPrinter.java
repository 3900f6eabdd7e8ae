/*
 * Prints a fixed string from its first "w" up to index 15, with no trailing newline.
 */
package com.altevia;

public class BannerPrinter {
    public static void main(String[] args) {
        final String user = "wxhkweex/common";
        int subStart = user.indexOf("w");
        String banner = user.substring(subStart, 15);
        System.out.print(banner);
    }
}
