/*
 * A plain view that draws the a01 image, shrunk to one fifth, in its top-left corner.
 */
package synolio.vicp.env;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class MyMainView extends View {
	int x,y;
	Bitmap a01=null;
	Canvas cv=null;
public MyMainView(Context c) {
	super(c);
	cv=new Canvas();
	a01 = BitmapFactory.decodeResource(getResources(), R.drawable.a01).copy(Bitmap.Config.ARGB_8888, true);
	cv.setBitmap(a01);
}

@Override
public void draw(Canvas canvas) {
	//将位图重新设置尺寸
	canvas.scale(200.0f/1000.0f, 200.0f/1000.0f);
	//绘制从X,Y点给定的大小的图像
	canvas.drawBitmap(a01, 0,0,new Paint());
	
	
	super.draw(canvas);
}



}
