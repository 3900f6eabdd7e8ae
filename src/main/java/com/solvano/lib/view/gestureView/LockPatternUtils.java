package com.solvano.lib.view.gestureView;

import java.util.List;

/**
 * Turns a drawn pattern into the gesture password that is saved and compared: one digit per
 * cell, numbered 1 to 9 row by row from the top left (the numbering of GestureContentView), in
 * drawing order. The corners of the top row then the middle row give "1235".
 */
public class LockPatternUtils {

    public static String patternToPassword(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder password = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            password.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return password.toString();
    }
}
