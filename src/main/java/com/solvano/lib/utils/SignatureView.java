/*
 * Records finger strokes: the view draws them and keeps every sample in a flat x,y float list,
 * where each ACTION_UP adds a (-1, 0) pair to separate strokes. The drawn Path and the point list
 * grow together in onTouchEvent. cache or easyCache turn the current points into a StrokeSegment
 * with shifted coordinates and bounds, then start a new list. assemble and easyAssemble draw all
 * stored segments into one Bitmap, getSignatureBitmap draws only the current points, and
 * getRecogPoints exports them as shorts; clear resets the drawing and current points, while
 * release also drops the segments.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 画布控件。
 */
public class SignatureView extends View {
	
	/**
	 * Serves as the stroke width and as the margin computeBounds adds on every side.
	 */
	private static final float PADDING=10F;
	
	/**
	 * Half the stroke width, so the dirty area still covers the round caps around each sample.
	 */
	private static final float INVALIDATE_PADDING = 5F;
	
	/**
	 * Gap easyAssemble leaves before, between and after segments, and above and below the tallest
	 * one.
	 */
	private static final float SPACING=20F;
	
	private Paint paint=new Paint();
	
	private Path path=new Path();
	
	private RectF frame=new RectF();
	
	/**
	 * Previous touch position, used so the dirty area of a move includes the line drawn from it.
	 */
	private float lastX;
	
	private float lastY;

	private List<StrokeSegment> segments=new ArrayList<SignatureView.StrokeSegment>();
	
	private List<Float> points=new ArrayList<Float>();
	
	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(PADDING);
	}
	
	/**
	 * 注意，每次调用该方法，都会把整个View上面的笔迹生成一个分割笔迹，添加到队列当中
	 * 也可以理解为添加一笔（这里所说的一笔，指的是在一个签名输入框内部，用户通过手指触碰产生笔迹的过程）
	 */
	public void cache(){
		// The first segment is shifted so its padded bounds start at (0, 0). Each later one is
		// shifted horizontally to begin at the previous segment's right edge and vertically to top
		// 0, so segments sit side by side. For example, with the previous right edge at 120 and
		// new bounds from 300 to 380, offsetX is 180, the points move left by 180 and the bounds
		// become 120 to 200.
		RectF rect=computeBounds(points);
		float left=rect.left;
		float top=rect.top;
		StrokeSegment segment=new StrokeSegment();
		if(segments.isEmpty()){
			 List<Float>pts=normalizePoints(points, left, top);
			 RectF bounds=new RectF(0, 0, rect.width(), rect.height());
			 segment.points=pts;
			 segment.bounds=bounds;
		}else{
			int lastIndex=segments.size()-1;
			float offsetX=left-segments.get(lastIndex).bounds.right;
			
			List<Float>dataPts=normalizePoints(points, offsetX, top);
			RectF bounds=new RectF(left-offsetX, 0, left-offsetX+rect.width(), rect.height());
			segment.points=dataPts;
			segment.bounds=bounds;
		}
		segments.add(segment);
		points=new ArrayList<Float>();
	}
	
	/**
	 * 注意，每次调用该方法，都会把整个View上面的笔迹生成一个分割笔迹，添加到队列当中
	 * 也可以理解为添加一笔（这里所说的一笔，指的是在一个签名输入框内部，用户通过手指触碰产生笔迹的过程）
	 * 注意与 cache() 不同，该函数以将笔迹对应的偏移量（相对于笔迹绘制声称的bitmap位置偏移量）保留，以便在多笔迹绘制的时候，支持各自偏移量的维护
	 */
	public void easyCache(){
		RectF bounds=computeBounds(points);
		// Points become relative to the padded bounds, while the bounds themselves stay in view
		// coordinates: a stroke spanning x 50 to 150 gets bounds 40 to 160 and points running from
		// 10 to 110.
		List<Float>pts=normalizePoints(points, bounds.left, bounds.top);
		RectF recTmp=new RectF(0, 0, bounds.width(), bounds.height());
		StrokeSegment segment = new StrokeSegment();
		segment.points = pts;
		segment.bounds = bounds;
		segments.add(segment);
		points=new ArrayList<Float>();
	}
	
	/**
	 * 将所有笔迹横向排列生成一个bitmap，笔迹之间及两侧间隔为SPACING，各笔迹纵向居中
	 */
	public Bitmap easyAssemble() {
		
		List<StrokeSegment> segs = new ArrayList<StrokeSegment>(segments);
		float width = 0F;
		float height = 0F;
		// Total width is the sum of segment widths plus one SPACING per gap and edge, and height
		// is the tallest segment plus SPACING above and below. Widths 100 and 60 with heights 50
		// and 80 give a 220 by 120 bitmap; with no segments the bitmap is a blank 20 by 40.
		for (StrokeSegment seg : segs) {
			width += seg.bounds.width();
			if (seg.bounds.height() > height) {
				height = seg.bounds.height();
			}
		}
		//这里使用一个固定间隔
		width += (segs.size() + 1) * SPACING;
		height += 2 * SPACING;
		RectF bounds = new RectF(0, 0, width, height);

		Bitmap bitmap = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		//设置白色背景
		canvas.drawColor(Color.WHITE);
		for (int i = 0; i < segs.size(); ++i) {
			// Each segment is centred vertically. offsetX chains off the previous entry, which has
			// already been replaced by its placed copy, so in the example above the second segment
			// starts at 20 + 100 + 20 = 140.
			float offsetY = (bounds.height() - segs.get(i).bounds.height()) / 2;
			float offsetX = 0F;
			if (i == 0) {
				offsetX = SPACING;
			} else {
				offsetX = segs.get(i - 1).bounds.right + SPACING;
			}
			List<Float> pts = translatePoints(segs.get(i).points, offsetX, offsetY);
			// A shifted copy takes the segment's place here, so the cached segments keep their
			// values for a later call.
			StrokeSegment placed = new StrokeSegment();
			placed.points = pts;
			placed.bounds = new RectF(offsetX, offsetY, offsetX + segs.get(i).bounds.width(), offsetY + segs.get(i).bounds.height());
			segs.set(i, placed);
		}
		
		Path path = new Path();
		for(StrokeSegment seg : segs){
			List<Float> pts=seg.points;
			// Each segment must hold at least one pair, since the first is read unconditionally.
			// After a (-1, 0) separator, the next point starts a new subpath instead of joining
			// the previous stroke.
			path.moveTo(seg.points.get(0).floatValue(), seg.points.get(1).floatValue());
			boolean moveTo = false;
			for (int i = 2; i < pts.size(); i += 2) {
				float x = pts.get(i).floatValue();
				float y = pts.get(i + 1).floatValue();
				if(x == -1 && y == 0){
					moveTo = true;
				}else if(moveTo){
					path.moveTo(x, y);
					moveTo = false;
				}else{
					path.lineTo(x, y);
				}
			}
		}
		canvas.drawPath(path, paint);
		return bitmap;
	}
	
	
	
	/**
	 * 将所有cache()过的笔迹生成一个bitmap，并为整体及每段笔迹绘制外框
	 */
	public Bitmap assemble(){
		List<StrokeSegment> segs=segments;
		List<Float> pts=new ArrayList<Float>();
		for(StrokeSegment seg:segs){
			pts.addAll(seg.points);
		}
		// The bitmap takes the size of the padded bounds of all stored points, which cache() has
		// already laid side by side. At least one segment is needed, because the outer frame reads
		// the first and last.
		RectF bounds=computeBounds(pts);
		
		Bitmap bitmap=Bitmap.createBitmap((int)bounds.width(), (int)bounds.height(), Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		//设置半透明底色
		canvas.drawColor(0x7D00FF00);
		
		RectF recTmp = new RectF(segs.get(0).bounds.left, segs.get(0).bounds.top,
				segs.get(segs.size() - 1).bounds.right, segs.get(segs.size() - 1).bounds.bottom);
		canvas.drawRect(recTmp, paint);
		
		Path path=new Path();
		for(StrokeSegment seg:segs){
			RectF bds=seg.bounds;
			canvas.drawRect(bds, paint);
			List<Float>pnts=seg.points;
			path.moveTo(seg.points.get(0).floatValue(), seg.points.get(1).floatValue());
			boolean moveTo=false;
			for(int i=2;i<pnts.size();i+=2){
				float x=pnts.get(i).floatValue();
				float y=pnts.get(i+1).floatValue();
				if(x==-1&&y==0){
					moveTo=true;
				}else if(moveTo){
					path.moveTo(x, y);
					moveTo=false;
				}else{
					path.lineTo(x, y);
				}
			}
		}
		canvas.drawPath(path, paint);
		return bitmap;
	}
	
	/**
	 * 快速获取签名bitmap
	 */
	public Bitmap getSignatureBitmap() {
		RectF bounds = computeBounds(points);
		
		List<Float> pts=normalizePoints(points,bounds.left,bounds.top);
		// Bounds are recomputed after normalizing so the bitmap keeps the margin: points spanning
		// x 50 to 150 give bounds 40 to 160, normalized points 10 to 110 and a bitmap 120 wide. At
		// least one point is required.
		RectF bdRet = computeBounds(pts);
		Bitmap bmp = Bitmap.createBitmap((int) bdRet.width(), (int) bdRet.height(), Config.ARGB_8888);
		Canvas canvas=new Canvas(bmp);
		//设置白色背景
		canvas.drawColor(Color.WHITE);
		Path path=new Path();
		path.moveTo(pts.get(0).floatValue(), pts.get(1).floatValue());
		boolean moveTo=false;
		for(int i=2;i<pts.size();i+=2){
			float x = pts.get(i).floatValue();
			float y = pts.get(i + 1).floatValue();
			if (x == -1 && y == 0) {
				moveTo = true;
			} else if (moveTo) {
				path.moveTo(x, y);
				moveTo = false;
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, paint);
		
		return bmp;
	}
	
	public void clear(){
		path.reset();
		frame.setEmpty();
		// Stored segments are kept; only the visible drawing, the frame and the current points are
		// reset.
		points=new ArrayList<Float>();
		invalidate();
	}
	
	public void release(){
		segments.clear();
		clear();
	}

	public void addFrame(){
		frame=computeBounds(points);
		invalidate((int)frame.left, (int)frame.top, (int)frame.right, (int)frame.bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
		canvas.drawRect(frame, paint);
	}
	
	private final RectF touchBounds = new RectF();

	@Override
	public boolean onTouchEvent(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Returning true for ACTION_DOWN is what makes the view receive the following move
				// and up events.
				path.moveTo(x, y);
				lastX = x;
				lastY = y;
				addPoint(x, y, event.getAction());
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				resetTouchBounds(x, y);
				//获取触摸事件触摸位置的原始历史记录
				final int N = event.getHistorySize();
				// Batched samples are added in order before the current one, so the path and point
				// list follow every reported position.
				for(int i = 0;i < N; i++){
					float histX = event.getHistoricalX(i);
					float histY = event.getHistoricalY(i);
					expandTouchBounds(histX, histY);
					path.lineTo(histX, histY);
					addPoint(histX, histY, event.getAction());

				}

				path.lineTo(x, y);
				addPoint(x, y, event.getAction());
				
				invalidate((int) (touchBounds.left - INVALIDATE_PADDING), (int) (touchBounds.top - INVALIDATE_PADDING),
						(int) (touchBounds.right + INVALIDATE_PADDING), (int) (touchBounds.bottom + INVALIDATE_PADDING));
				lastX=x;
				lastY=y;
				return true;
		}
		// Other actions, such as a cancel, are not consumed and add no separator.
		return false;
	}
	
	/**
	 * 目标：按照Bitmap的位置偏移对数据点进行地址偏移
	 */
	private List<Float> normalizePoints(List<Float> pnts,float offsetX,float offsetY){
		List<Float> points=new ArrayList<Float>(pnts.size());
		for(int i=0;i<pnts.size();i+=2){
			// The separator pair passes through unshifted, so it still marks where strokes end.
			if(pnts.get(i).floatValue()==-1&&pnts.get(i+1).floatValue()==0){
				points.add(pnts.get(i));
				points.add(pnts.get(i+1));
				
			}else{
				points.add(pnts.get(i).floatValue()-offsetX);
				points.add(pnts.get(i+1).floatValue()-offsetY);
			}
		}
		return points;
	}

	private List<Float> translatePoints(List<Float> pnts,float offsetX,float offsetY){
		List<Float> points=new ArrayList<Float>(pnts.size());
		for(int i=0;i<pnts.size();i+=2){
			if(pnts.get(i).floatValue()==-1&&pnts.get(i+1).floatValue()==0){
				points.add(pnts.get(i));
				points.add(pnts.get(i+1));

			}else{
				points.add(pnts.get(i).floatValue()+offsetX);
				points.add(pnts.get(i+1).floatValue()+offsetY);
			}
		}
		return points;
	}

	private RectF computeBounds(List<Float> points){
		if(points.isEmpty()){
			return new RectF();
		}else{
			int size=points.size();
			float left=points.get(0).floatValue();
			float top=points.get(1).floatValue();
			float right=left;
			float bottom=top;
			for(int i=0;i<size;i+=2){
				Float x=points.get(i);
				Float y=points.get(i+1);
				// Pairs with x equal to -1 or y equal to 0 are left out of the extent, which skips
				// the separators.
				if(x.floatValue()==-1||y.floatValue()==0){
					continue;
				}
				if(x>right){
					right=x;
				}
				if(x<left){
					left=x;
				}
				if(y>bottom){
					bottom=y;
				}
				if(y<top){
					top=y;
				}
			}
			return new RectF(left-PADDING, top-PADDING, right+PADDING, bottom+PADDING);
		}
	}
	
	private void addPoint(float x,float y,float ac){
		points.add(x);
		points.add(y);
		// ac is the event's action code; only an up event closes the stroke with the (-1, 0) pair.
		if(ac==MotionEvent.ACTION_UP){
			points.add(Float.valueOf(-1));
			points.add(Float.valueOf(0));
		}
	}
	
	public short[] getRecogPoints() {
		if(points.size() == 0)
			return null;
		
		// Appends the (-1, -1) terminator to a copy, so the drawn points stay as they are; values
		// are truncated to short.
		List<Float> points = new ArrayList<Float>(this.points);
		points.add(Float.valueOf(-1));
		points.add(Float.valueOf(-1));
		
		short[] ret = new short[points.size()];
		final int N = points.size();
		for(int i = 0; i < N; i++) {
			float tmp = points.get(i).floatValue();
			ret[i] = (short) tmp;
		}
		return ret;
		
	}
	
	/**
	 * 扩展触摸刷新区域，使其包含该点
	 */
	private void expandTouchBounds(float x, float y){
		// Since the box is never inverted, a point can lie beyond at most one side on each axis,
		// so else-if is enough.
		if(x < touchBounds.left){
			touchBounds.left = x;
		}else if(x > touchBounds.right){
			touchBounds.right = x;
		}
		if(y < touchBounds.top){
			touchBounds.top = y;
		}else if(y > touchBounds.bottom){
			touchBounds.bottom = y;
		}
	}
	
	private void resetTouchBounds(float x, float y){
		touchBounds.left = Math.min(lastX, x);
		touchBounds.right = Math.max(lastX, x);
		touchBounds.top = Math.min(lastY, y);
		touchBounds.bottom = Math.max(lastY, y);//这里要与lastX 而非touchBound中的left、right值对比
	}

	/**
	 * Points plus their bounds; cache() and easyCache() place them in different coordinate frames.
	 */
	private class StrokeSegment{
			List<Float>points;
		RectF bounds;
	}
}
