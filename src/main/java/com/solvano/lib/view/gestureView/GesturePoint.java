package com.solvano.lib.view.gestureView;

/**
 * One node of GestureContentView: the rect its ItemLock is laid out in, the ItemLock itself and
 * its number, 1 to 9 row by row.
 */
public class GesturePoint {

    private final int leftX;
    private final int rightX;
    private final int topY;
    private final int bottomY;
    private final ItemLock image;
    private final int num;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ItemLock image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        this.num = num;
    }

    boolean contains(int x, int y) {
        return x >= leftX && x < rightX && y >= topY && y < bottomY;
    }

    int getCenterX() {
        return (leftX + rightX) / 2;
    }

    int getCenterY() {
        return (topY + bottomY) / 2;
    }

    ItemLock getImage() {
        return image;
    }

    int getNum() {
        return num;
    }
}
