/*
 * Draws a grid of straight lines over square cells. The measured width is split into vColumns
 * equal cells, each row is made as tall as a cell is wide, and the view's height becomes that row
 * height times hColumns. The two counts, the line colour and the line width come from XML
 * attributes in the constructor. onMeasure derives the cell size and onDraw reads it, so the grid
 * is placed correctly only after a measure pass.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.scustom.janren.R;

public class NineRectangleView extends View {
	/**纵向几份**/
	private int vColumns;
	/**横向向几份**/
	private int hColumns;
	/**平均分配的行高**/
	private float mAverageRowH;
	private float mAverageColumnW;
	private Paint paint;
	private int lineColor;
	private int lineWidth;

	public NineRectangleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	public NineRectangleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if(attrs!=null){
			// Attributes not set in XML fall back to the theme attribute NineRectangleView; when
			// attrs is null, the colour and width keep their zero field values.
			TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.NineRectangleView,  R.attr.NineRectangleView, 0);
			lineColor=typedArray.getColor(R.styleable.NineRectangleView_nine_lineColor, lineColor);
			lineWidth=(int) typedArray.getDimension(R.styleable.NineRectangleView_nine_lineWidth, lineWidth);
			vColumns=typedArray.getInteger(R.styleable.NineRectangleView_nine_vColumns, 0);
			hColumns=typedArray.getInteger(R.styleable.NineRectangleView_nine_hColumns, 0);
			typedArray.recycle();
		}
		paint=new Paint();
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);//控件的宽
		if(vColumns>0){
			// For example, width 300 with vColumns 3 gives 100-pixel cells; with hColumns 2 the
			// measured height is 200.
			mAverageColumnW=1.0f*width/vColumns;
			mAverageRowH=mAverageColumnW;
			setMeasuredDimension(width, (int) (mAverageRowH*hColumns));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < hColumns; i++) {
			// Each horizontal line sits at the bottom of a row, raised by lineWidth: with
			// 100-pixel rows and lineWidth 4, y is 96 and 196.
			canvas.drawLine(0, mAverageRowH*(i+1)-lineWidth, getWidth(), mAverageRowH*(i+1)-lineWidth, paint);
		}
		for (int i = 0; i < vColumns; i++) {
			// lineWidth/2 is integer division, so a width of 3 shifts each vertical line left by
			// 1.
			canvas.drawLine(mAverageColumnW*(i+1)-lineWidth/2, 0, mAverageColumnW*(i+1)-lineWidth/2, getHeight(), paint);
		}
	}
}
