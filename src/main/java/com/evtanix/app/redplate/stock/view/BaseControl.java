/*
 * Base for custom-drawn views: onDraw delegates to paint, which subclasses override and which does
 * nothing here. Subclasses share a Paint, rise, fall and neutral colours, a landscape flag and an
 * AppOper listener. repaint can be called from another thread; it posts a message whose handler
 * calls postInvalidate. Helpers draw dotted lines and pick a colour from comparing two values.
 */
package com.evtanix.app.redplate.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.app.redplate.stock.page.AppOper;

public class BaseControl extends View implements AppOper
{

   public AppOper appOper;
   public Paint	  g		  = null;
   public final int TOUCH_OFFSET	  = 30;
   /**
    * Only assigned by the two-argument constructor; the other constructors leave it null.
    */
   public Context	mContext;
   protected int	red;
   protected int	green;
   protected int	white;
   protected boolean landFlag = false;			// 横竖屏标志

   public BaseControl(Context context)
   {
      super(context);
      g = new Paint();
   }
   public BaseControl(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      mContext = context;
      g = new Paint();
   }
   public BaseControl(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      g = new Paint();
   }
   @Override
   public void OnAction(BaseControl button, int command, Object op)
   {
   }
   public void setRiseFallColor(int red, int green, int white ){
      this.red = red;
      this.green = green;
      this.white = white;
   }
   public void setScreenLandFlag(boolean flag){
      landFlag = flag;
   }
   public void setListener(AppOper op)
   {
      this.appOper = op;
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      paint(canvas);
   }

   public void paint(Canvas canvas)
   {
   }




   /**
    * The no-argument Handler binds to the Looper of the thread that constructs the view.
    */
   private Handler repaintHandler = new Handler()
		   {
      public void handleMessage(Message msg)
      {
         postInvalidate();
      }
		   };
		   public void repaint()
		   {
      Message msg = new Message();
      repaintHandler.sendMessage(msg);
		   }

		   /*****
		    * 画垂直方向的虚线
		    * @param canvas
		    * @param p
		    * @param x	画笔起始点的x坐标
		    * @param y	画笔起始点的y坐标
		    * @param height 高度
		    */
		   public void drawPointColLine(Canvas canvas, Paint p, int x, int y, int height){
      // Draws a 2-pixel segment starting at each i where i % 6 == 1, so the pattern follows
      // absolute coordinates rather than y. Example: y 0, height 13 draws segments starting at 1
      // and 7.
      for (int i = y; i < height+y; i++) {
         if (i % 6 ==1){
            canvas.drawLine(x, i, x, i + 2, p);
         }
      }
		   }
		   /*****
		    * 画水平方向的虚线
		    * @param canvas
		    * @param p
		    * @param x 画笔起始点的x坐标
		    * @param y 画笔起始点的y坐标
		    * @param width 线的长度
		    */
		   public void drawPointRowLine(Canvas canvas, Paint p, int x, int y, int width){
      // Same dash rule as the vertical version, applied along x.
      for (int i = x; i < width+x; i++) {
         if (i % 6 ==1){
            canvas.drawLine(i, y, i + 2, y, p);
         }
      }
		   }

		   /**
		    * 判断颜色 红 绿 白。
		    * @param f1
		    * @param f2
		    * @return
		    */
		   public int getUpDownColor(float f1,float f2){
      // Returns green when f1 < f2, red when f1 > f2, and white when they are equal. Example: f1
      // 10.5, f2 10.2 gives red. These colours are 0 until setRiseFallColor is called.
      if(f1 != f2)
         return f1<f2?green:red;
      else
         return white;
		   }

		   /**
		    * Same comparison as the float version, for whole-number values.
		    */
		   public int getUpDownColor(long f1,long f2){
      if(f1 != f2)
         return f1<f2?green:red;
      else
         return white;
		   }

}
