/*
 * Draws a circular progress ring and animates its value with messages on a Handler. onDraw paints
 * three layers around a centre taken from the view's width: a full background circle, a track arc
 * covering ringPersent of the circle, and an arc proportional to progress/max on top. setProgress
 * clamps the value and requests a redraw through postInvalidate. Two message loops share the
 * handler: WHAT_RANDOM bounces the value between 0 and max every 50 ms, and WHAT_REAL, started by
 * setSlow, steps progress toward a target and reports each step through OnProgressFreshEnd.
 * Detaching pauses the bouncing loop and re-attaching restarts it.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.scustom.janren.R;

/**
 * 圆环进度条
 */

public class RoundProgressBar extends View {
    private Paint paint;
    private int roundColor;
    private int roundProgressColor;
    private int roundUnprogressColor;
    private float ringWidth;
    /**
     * Extra stroke width added to both arcs, so they are drawn wider than the background circle.
     */
    private int ringWidthMore=3;
    private long max;
    private long progress;
    /**
     * Gap in pixels between the background circle's outer edge and the view's left edge.
     */
    private int ringPadding=3;
    private int pointPadding=3;
    private int defaultColor=Color.RED;
    /**圆弧所占比例，范围0-1**/
    private float ringPersent=1;
    /**
     * Start angle in degrees for both arcs; Canvas.drawArc measures clockwise from 3 o'clock, so
     * the default -180 starts at 9 o'clock.
     */
    private int startPosition;
    private float lineonepaddingtop;
    /** 绘制样式：空心或实心 **/
    public final static int STROKE = 0;
    public final static int FILL = 1;
    private int style;
    /**
     * Holds one of the two PROGRESS_TYPE constants declared below.
     */
    private int progressType=PROGRESS_TYPE_PERCENT;
    public static final int PROGRESS_TYPE_PERCENT = 1;
    public static final int PROGRESS_TYPE_NET_SPEED = 2;
	
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		// The roundColor default -1 is opaque white as ARGB.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, -1);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		// The unfilled track defaults to the background colour.
		roundUnprogressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundUnprogressColor, roundColor);
		lineonepaddingtop = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundLineOnePaddingTop, 10);
		ringWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundRingWidth, 1);
		startPosition = mTypedArray.getInt(R.styleable.RoundProgressBar_roundStartPosition, -180);
		ringPersent = mTypedArray.getFloat(R.styleable.RoundProgressBar_roundRingPersent, 1);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_roundStyle, 0);
		progress = mTypedArray.getInt(R.styleable.RoundProgressBar_roundProgress, 0);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		/**
		 * 画最外层的大圆环
		 */
		int centre = getWidth()/2; //获取圆心的x坐标
		// For example, width 100, ringWidth 4 and ringPadding 3 give centre 50 and radius 50 - 2 -
		// 3 = 45, so the circle's outer edge lands 3 pixels inside the view.
		int radius = (int) (centre - ringWidth/2.0f -ringPadding); //圆环的半径
		
		paint.setColor(roundColor); //设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); //设置空心
		paint.setStrokeWidth(ringWidth); //设置圆环的宽度
		paint.setAntiAlias(true);  //消除锯齿 
		// Only the width is used, so the ring sits at (centre, centre) and fits fully only when
		// the height is at least the width.
		canvas.drawCircle(centre, centre, radius, paint);  //画出圆环
		
		/**
		 * 画未进度的进度圆环
		 */
		paint.setStrokeWidth(ringWidth+ringWidthMore); //设置圆环的宽度
		paint.setColor(roundUnprogressColor);  //设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// Track arc: with ringPersent 0.75 it spans 270 degrees from startPosition.
			canvas.drawArc(oval, startPosition, 360*ringPersent, false, paint);  //根据进度画圆弧		
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// In FILL mode both the track wedge and the progress wedge are skipped while progress
			// is 0.
			if(progress !=0)
				canvas.drawArc(oval, startPosition, 360*ringPersent, true, paint);  //根据进度画圆弧
			break;
		}
		}
		/**
		 * 画进度圆环
		 */
		paint.setStrokeWidth(ringWidth+ringWidthMore); //设置圆环的宽度
		paint.setColor(roundProgressColor);  //设置进度的颜色
		oval = new RectF(centre-radius, centre-radius, centre+radius, centre+radius);  //用于定义的圆弧的形状和大小的界限

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// The sweep is 360*ringPersent*progress/max plus 1 degree: ringPersent 1, progress 25
			// and max 100 give 91 degrees. At progress 0, STROKE mode still shows a 1-degree
			// sliver.
			canvas.drawArc(oval, startPosition, 360*ringPersent*progress/(max)+1, false, paint);  //根据进度画圆弧		
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if(progress !=0)
				canvas.drawArc(oval, startPosition, 360*ringPersent*progress/(max)+1, true, paint);  //根据进度画圆弧
			break;
		}
		}
	}
	
	/**
	 * The max and progress accessors and setProgress are synchronized on this view, so concurrent
	 * callers of these methods run one at a time.
	 */
	public synchronized long getMax() {
		return max;
	}

	public synchronized void setMax(long max) {
		// Zero is accepted; only negative values throw.
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized long getProgress() {
		return progress;
	}
	
	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	 * 刷新界面调用postInvalidate()能在非UI线程刷新
	 * @param progress
	 */
	public synchronized void setProgress(long progress) {
		// Negative values throw; values above max are clamped, so 150 with max 100 stores 100.
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			if(progressType==PROGRESS_TYPE_NET_SPEED){
				String s=progress+"B";
				progress=progress/1024;
				if(progress>0){
					s=progress+"KB";
					progress=progress/1024;
					if(progress>0){
						s=progress+"MB";
						progress=progress/1024;
						if(progress>0){
							s=progress+"GB";
						}
					}
				}
			}else if(progressType==PROGRESS_TYPE_PERCENT){
				
			}
			postInvalidate();
		}
		
	}
	
    private final int WHAT_RANDOM=21;
    private final int WHAT_REAL=11;
	
	/**
	 * 让进度条走起来
	 */
	public void randomProgress(){
		// max is assigned directly, bypassing setMax, so the bounce runs over 0 to 100.
		max=100;
        // A pending WHAT_RANDOM message means the loop is already running; this check keeps a
        // second loop from starting.
        boolean hasMessages=handler.hasMessages(WHAT_RANDOM);
		if(!hasMessages){
			setProgressType(PROGRESS_TYPE_NET_SPEED);
			Message msg=new Message();
			msg.what=WHAT_RANDOM;
			msg.arg1=0;
			msg.arg2=0;
			// The first message starts at progress 0 with direction 0, which the handler turns
			// into upward movement.
			handler.sendMessage(msg);
		}
	}
	
	public void stopRandom(){
		// Clearing the flag here means a later attach will not restart the loop.
		randomDetached=false;
		handler.removeMessages(WHAT_RANDOM);
	}

	/** 离开窗口时随机进度是否在运行，重新附着时据此继续 **/
	private boolean randomDetached=false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(randomDetached){
			randomDetached=false;
			// The loop restarts from 0, not from where it stopped.
			randomProgress();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The flag is read before stopRandom removes the messages, and it is written back
		// afterwards because stopRandom resets it.
		boolean running=handler.hasMessages(WHAT_RANDOM);
		stopRandom();
		randomDetached=running;
		super.onDetachedFromWindow();
	}
	
	
	
	public int getRoundColor() {
		return roundColor;
	}

	public int getRoundProgressColor() {
		return roundProgressColor;
	}

	public int getRoundUnprogressColor() {
		return roundUnprogressColor;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public float getRingPersent() {
		return ringPersent;
	}

	public float getRingWidth() {
		return ringWidth;
	}

	public float getLineonepaddingtop() {
		return lineonepaddingtop;
	}

	public int getStyle() {
		return style;
	}

	public int getRingPadding() {
		return ringPadding;
	}

	public int getRingWidthMore() {
		return ringWidthMore;
	}

	public int getPointPadding() {
		return pointPadding;
	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
		postInvalidate();
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
		postInvalidate();
	}

	public void setRoundUnprogressColor(int roundUnprogressColor) {
		this.roundUnprogressColor = roundUnprogressColor;
		postInvalidate();
	}

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
		postInvalidate();
	}

	public void setRingPersent(float ringPersent) {
		this.ringPersent = ringPersent;
		postInvalidate();
	}

	public void setRingWidth(float ringWidth) {
		this.ringWidth = ringWidth;
		postInvalidate();
	}

	public void setLineonepaddingtop(float lineonepaddingtop) {
		this.lineonepaddingtop = lineonepaddingtop;
		postInvalidate();
	}

	public void setStyle(int style) {
		this.style = style;
		postInvalidate();
	}

	public void setRingPadding(int ringPadding) {
		this.ringPadding = ringPadding;
		postInvalidate();
	}

	public void setRingWidthMore(int ringWidthMore) {
		this.ringWidthMore = ringWidthMore;
		postInvalidate();
	}

	public void setPointPadding(int pointPadding) {
		this.pointPadding = pointPadding;
		postInvalidate();
	}

	public int getProgressType() {
		return progressType;
	}

	public void setProgressType(int progressType) {
		this.progressType = progressType;
	}

	private boolean isSlow=false;
	
	/**
	 * Delay between WHAT_REAL steps, in milliseconds.
	 */
	private long delayMillis=50;
	/**有效时间**/
	private long totalMillis=5000;
	
	/**倍数步长**/
	private int stepLenth=3;
	/**
	 * 真实速度的倍数处理,比如每秒传输1M的数据，在进度条上面只有1KB,这里用来代表1M
	 */
	private int doubleStep=1;
	public boolean isSlow() {
		return isSlow;
	}
	/**
	 * 显示过程要不要缓冲过程
	 * @param isSlow
	 * @param currentPro
	 */
	public void setSlow(boolean isSlow,long currentPro) {
		// Only true starts stepping; passing false does not cancel steps already queued.
		this.isSlow = isSlow;
		if(isSlow){
			Message msg=handler.obtainMessage();
			msg.what=WHAT_REAL;
			msg.obj=new Values(currentPro);
			handler.sendMessageDelayed(msg, delayMillis);
		}
		
	}
	public long getDelayMillis() {
		return delayMillis;
	}
	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	/**
	 * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
	 * that constructs the view, and every step runs there.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what==WHAT_REAL){
				//缓冲目标值
				long taget=((Values)msg.obj).tagetValue;
				long temp=progress/1024;
				if(temp>1024){
					doubleStep=10;
					temp=temp/1024;
					if(temp>1024){
						doubleStep=100;
						temp=temp/1024;
						if(temp>1024){
							doubleStep=1000;
						}
					}
				}
				// The step per tick uses integer division: max 100, delay 50 and total 5000 give
				// 100*50/5000 = 1. With max 50 the result is 0, and the step falls back to 10.
				stepLenth=(int) (max*delayMillis/(totalMillis));
				if(stepLenth==0){
					stepLenth=10;
				}
				// Moves one step toward the target and queues the next step; once within one step,
				// it snaps to the target. For example, progress 0, target 3 and step 1 report
				// false at 1 and 2, then set 3 and report true. When progress already equals the
				// target, nothing happens and nothing is reported.
				if(progress<taget){
					if(progress+stepLenth<taget){
						long pr= progress+stepLenth;
						setProgress(pr);
						if(freshEndCallBack!=null)
							freshEndCallBack.getOnProgressFreshEnd(false);
						Message msg1=handler.obtainMessage();
						msg1.what=WHAT_REAL;
						msg1.obj=new Values(taget);
						handler.sendMessageDelayed(msg1,getDelayMillis() );
					}else{
						// Also drops any other queued WHAT_REAL messages before the final step.
						handler.removeMessages(WHAT_REAL);
						long pr= taget;
						setProgress(pr);
						if(freshEndCallBack!=null)
							freshEndCallBack.getOnProgressFreshEnd(true);
					}
				}else if(progress>taget){
					if(progress-stepLenth>taget){
						long pr= progress-stepLenth;
						setProgress(pr);
						if(freshEndCallBack!=null)
							freshEndCallBack.getOnProgressFreshEnd(false);
						Message msg1=handler.obtainMessage();
						msg1.what=WHAT_REAL;
						msg1.obj=new Values(taget);
						handler.sendMessageDelayed(msg1,getDelayMillis() );
					}else{
						long pr= taget;
						setProgress(pr);
						if(freshEndCallBack!=null)
							freshEndCallBack.getOnProgressFreshEnd(true);
					}
				}
			}else if(msg.what==WHAT_RANDOM){
				int currentPro=msg.arg1;
				int direction=msg.arg2;
				// The direction flips at either end, and the initial 0 becomes +1. With max 100,
				// one sweep from 0 to 100 takes 100 ticks of 50 ms, about 5 seconds.
				if(currentPro==max||currentPro==0){
					if(direction==0){
						direction=1;
					}else if(direction>0){
						direction=-1;
					}else if(direction<0){
						direction=1;
					}
				}
				if(direction>0){
					// Post-increment: the current value is shown, then the next message carries
					// the value one higher.
					setProgress(currentPro++);
				}else if(direction<0){
					setProgress(currentPro--);
				}
				Message msg1=new Message();
				msg1.what=WHAT_RANDOM;
				msg1.arg1=currentPro;
				msg1.arg2=direction;
				handler.sendMessageDelayed(msg1, 50);
			}
		};
	};
	
	/**
	 * Holds the WHAT_REAL target in the message's obj field.
	 */
	private class Values{
		public Values(long tagetValue) {
			this.tagetValue = tagetValue;
		}
		long tagetValue;
	}
	
	/**
	 * Receives false after each intermediate step and true when the target is reached.
	 */
	public interface OnProgressFreshEnd{
		void getOnProgressFreshEnd(boolean isEnd);
	}

	private OnProgressFreshEnd freshEndCallBack;

	public OnProgressFreshEnd getOnProgressFreshEnd() {
		return freshEndCallBack;
	}

	public void setOnProgressFreshEnd(OnProgressFreshEnd freshEndCallBack) {
		this.freshEndCallBack = freshEndCallBack;
	}
}
