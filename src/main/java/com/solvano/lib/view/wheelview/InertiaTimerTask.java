/*
 * Runs a wheel fling as repeated timer steps. Each run moves totalScrollY by the distance covered
 * in 10 ms at the current velocity, brings the velocity 20 closer to zero and posts message 1000
 * to the wheel's handler. Once the speed is 20 or less, the run cancels the scheduled work and
 * posts 2000 instead.
 */
package com.solvano.lib.view.wheelview;

import java.util.TimerTask;

/**
 * 惯性滑动
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    /*
     *当前速度
     */
    float currentVelocity;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet clamped velocityY.
        currentVelocity =Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        if(currentVelocity == Integer.MAX_VALUE){
            /*即最大速度大于2000(哪来这么大的滑动速度),限制他的最大速度为2000
             * 如果当前速度在 -2000~2000范围内就直接赋值,不再这个范围就赋值最大值
             */
            if(Math.abs(velocityY) > 2000F){
                if(velocityY>0.0F){
                     currentVelocity = 2000F;
                } else{
                     currentVelocity = -2000F;
                }
            }else {
                currentVelocity = velocityY;
            }
        }


        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }

        /*
         * 用当前的速度，计算重绘间隔时间(10毫秒)内的移动距离
         */
        int dy = (int) ((currentVelocity * 10.0F) / 1000.0F);

        /*
         *最开始位置-移动了多长距离
         */
        loopView.totalScrollY = loopView.totalScrollY - dy;

        // Without looping, the offset stays between top (first item) and bottom (last item), both
        // measured from initPosition. When it reaches one, it is clamped there and the velocity
        // becomes 40 away from that edge. After the step below that leaves 20, so the next run
        // ends the fling.
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            double d = loopView.totalScrollY;
            final double limitLowerUnit = 0.25;//用于限制最小边界的常量
            double limitLower = (double) itemHeight * limitLowerUnit;
            if (d - limitLower < top) {
                top = loopView.totalScrollY + dy;
            } else if (loopView.totalScrollY + limitLower > bottom) {
                bottom = loopView.totalScrollY + dy;
            }

            //如果当前滚动的距离小于最顶部
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40;
            }
        }

        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
