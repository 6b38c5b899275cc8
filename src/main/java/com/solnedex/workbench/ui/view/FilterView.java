/*
 * An ImageView that draws its stored bitmap twice at the top-left corner: first unfiltered, then
 * through the color matrix held in array. Until setGray loads a grayscale matrix, the array is all
 * zeros, and that matrix gives fully transparent pixels, so the second pass leaves the first one
 * unchanged.
 */
package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FilterView extends ImageView{
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mBitmap;
	/**
	 * Twenty values form the four rows of five that ColorMatrix expects, one row each for red,
	 * green, blue and alpha.
	 */
	float[] array=new float[20];
	
	public FilterView(Context con,AttributeSet attr){
		super(con,attr);
		invalidate();
	}
	
	/**
	 * The three color rows share one set of weights, so every output channel is equal; pure red
	 * (255,0,0) becomes about 78 in each channel. The alpha row passes alpha through, and the view
	 * is not redrawn here.
	 */
	public void setGray()
	{
		//灰度效果的颜色矩阵
    	array = new float[] 
                {
    		0.308f, 0.609f, 0.082f, 0.0f, 0.0f,
			0.308f, 0.609f, 0.082f, 0.0f, 0.0f,
			0.308f, 0.609f, 0.082f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1f, 0.0f,
                };
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
	@Override
    protected void onDraw(Canvas canvas) {
			Paint p=mPaint;
			// The filter left over from the last draw is cleared so that the first pass is
			// unfiltered.
			p.setColorFilter(null);
			canvas.drawBitmap(mBitmap, 0, 0, p);
			ColorMatrix cm=new ColorMatrix();
			cm.set(array);
			p.setColorFilter(new ColorMatrixColorFilter(cm));
			canvas.drawBitmap(mBitmap, 0, 0, p);
    }

}
