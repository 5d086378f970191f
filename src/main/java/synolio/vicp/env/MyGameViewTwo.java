/*
 * A math quiz drawn on a SurfaceView: ran picks two addends and four candidate answers, setbit
 * paints them onto four falling box bitmaps and a score panel, and the surface thread redraws
 * through drawView every 50 ms while the boxes drop. The player drags the bee sideways, and rush
 * turns a box touching the bee into a right or wrong answer, or a box passing the bottom into a
 * miss. The outcome threads good, error and down hide the boxes, play a sound, show a result frame
 * and then call setbit for the next round. The flags falling, collisionCheck and animating are
 * shared by the draw thread, these outcome threads and SetAnimation.
 */
package synolio.vicp.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Random;

public class MyGameViewTwo extends SurfaceView implements SurfaceHolder.Callback,Runnable {
/**
 * The view size passed in; the background is stretched to it and the boxes and bee are placed by
 * it.
 */
int x,y;//屏幕宽度，高度
/**
 * Shown on the score panel; a box that falls past the bottom also adds to numerror.
 */
int numerror,numgood;
int sx1,sy1,sx2,sy2,sx3,sy3,sx4,sy4;//掉落A，B的坐标选择器
/**
 * result is always add01+add02, and numok is the index in num that holds it.
 */
int add01,add02,result,numok;//产生的第1个数，第2个数,答案,正确答案的运算框
int hx,hy;//碰撞块的中心坐标
SurfaceHolder surfaceHolder=null;
MediaPlayer play01=null,play02=null,play03=null,play04=null;
boolean musicEnabled=true,soundEnabled=true;
/**
 * Fall step in pixels per frame, read from preference "Iapple" with a default of 2.
 */
int iapple=1;
SharedPreferences save=null;

Paint paint=null;
Bitmap bitmap01= null;
Canvas canvas01= null;
Rect rect=null,rect02=null;
volatile Thread thread=null;
Context con=null;


Bitmap bitmap02=null;//小蜜蜂
Canvas canvas02=null;
/**
 * Bee's top-left corner; stry stays at three quarters of the height and only strx follows touches.
 */
int strx=0, stry=0;
boolean animation=true;//控制是动画 false 第1图 true 第2张图
boolean collisionCheck=true;//碰撞检测开关，true 打开 false 关闭
/**
 * While true SetAnimation keeps swapping bee frames; the outcome threads clear it to end that
 * loop.
 */
boolean animating = true;
/**
 * When false, drawView stops moving the boxes down.
 */
boolean falling = true ;

Bitmap bitmap03= null;
int a1x=0,a1y=0;//掉落的框的坐标
Canvas canvas03= null;

Bitmap bitmap04= null;
int a2x=0,a2y=0;//掉落的框的坐标
Canvas canvas04= null;

Bitmap bitmap05= null;
int a3x=0,a3y=0;//掉落的框的坐标
Canvas canvas05= null;

Bitmap bitmap06= null;
int a4x=0,a4y=0;//掉落的框的坐标
Canvas canvas06= null;

Bitmap bitmap07= null;
Canvas canvas07= null;
/**
 * The four candidate answers, one per box in the order of bitmap03 to bitmap06.
 */
int[] num=null;


public MyGameViewTwo(Context c, int x, int y) {
	super(c);con=c;
	// "IM" turns the background music on or off and "IP" the sound effects; both default to on.
	save=con.getSharedPreferences("save", Context.MODE_PRIVATE);
	musicEnabled=save.getBoolean("IM", true);
	soundEnabled=save.getBoolean("IP", true);
	iapple=save.getInt("Iapple", 2);
	// play01 loops as background music; the other three are one-shot effects for the outcome
	// threads.
	play01 = MediaPlayer.create(con, R.raw.a01);
	play01.setLooping(true);//循环播放
	play02 = MediaPlayer.create(con, R.raw.jie);
	play03 = MediaPlayer.create(con, R.raw.aok);
	play04 = MediaPlayer.create(con, R.raw.ero);
	// Failures here are only logged, and construction goes on.
	try {
		play01.prepare();
		play02.prepare();
		play03.prepare();
		play04.prepare();
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	if(musicEnabled){
		play01.start();//播放音乐
	}
	 // num must exist before setbit runs, since setbit calls ran, which fills it.
	 num = new int[4];
	 this.x=x;this.y=y;
	 this.setFocusable(true);
	 canvas03 = new Canvas();
	 canvas01 = new Canvas();
	 canvas02 = new Canvas();
	 canvas04 = new Canvas();
	 canvas05 = new Canvas();
	 canvas06 = new Canvas();
	 canvas07 = new Canvas();
	 // drawView stretches the 480x320 top-left area of the background onto the whole view.
	 rect=new Rect(0, 0, 480, 320);rect02=new Rect(0, 0, x, y);
	 surfaceHolder=this.getHolder();
	 paint = new Paint();
	 paint.setColor(Color.WHITE);
	 // Example: an 800x480 view puts the bee's corner at (200, 360).
	 strx=x/4;stry=y/4*3;
	 // Once registered, surfaceCreated starts the draw loop when the surface exists.
	 surfaceHolder.addCallback(this);
	 // The first round is built before any drawing, so every bitmap drawView uses is set.
	 this.setbit();
}


@Override
public void surfaceChanged(SurfaceHolder holder, int format, int width,
		int height) {
}
@Override
public void surfaceCreated(SurfaceHolder holder) {
	// Each surface gets one draw loop, which runs until the surface is destroyed.
	thread=new Thread(this);
	thread.start();
}
@Override
public void surfaceDestroyed(SurfaceHolder holder) {
	// The draw loop ends before the surface goes, so it never locks a canvas after this.
	Thread drawing=thread;
	thread=null;
	try {
		drawing.join();
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
}
@Override
protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	// The game is left: the looping music stops.
	play01.release();
}
@Override
public void run() {
	// Comparing with the field lets the loop end when surfaceDestroyed nulls it or a newer thread
	// replaces it.
	while (Thread.currentThread()==thread) {
		drawView();
		try {
			// With this pause there are at most 20 frames a second, so at the default step of 2
			// the boxes fall at most 40 px per second.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

public void drawView(){
		Canvas canvas = surfaceHolder.lockCanvas();//获取控制图
		// Background first, then the bee and boxes, then the sum and score panel on top in the
		// corner.
		canvas.drawBitmap(bitmap01, rect, rect02, null);//背景图
		canvas.drawBitmap(bitmap02, strx, stry, null);//蜜蜂
		canvas.drawBitmap(bitmap03, sx1, sy1, null);
		canvas.drawBitmap(bitmap04, sx2, sy2, null);
		canvas.drawBitmap(bitmap05, sx3, sy3, null);
		canvas.drawBitmap(bitmap06, sx4, sy4, null);//a，b盒子坐标
		canvas.drawBitmap(bitmap07, 0, 0, null);//运算数
		// Positions move after drawing, so rush tests the new positions before the next frame
		// shows them.
		if(falling){sy1+=iapple;sy2+=iapple;sy3+=iapple;sy4+=iapple;};//掉落框坐标下降高度
		if(collisionCheck){rush();}//碰撞检测
		surfaceHolder.unlockCanvasAndPost(canvas);//解锁画布提交画好的图像
	}

public boolean onTouchEvent(MotionEvent event) {//触摸事件
	// Only touches below the bee's top edge move it, and only sideways. The offset centres the bee
	// on the finger. The view takes the whole gesture, so a drag keeps moving it.
	if ((int)event.getY()>stry) {
		strx=(int)event.getX();
		// Example: a touch at x=300 with a 60 px wide bee sets strx to 270.
		strx = strx-bitmap02.getWidth()/2;//为了便于瞄准
	}
	return true;
}

/**
 * Starts a new round: new numbers, boxes back at the top, fresh bitmaps with the numbers painted
 * in. It also starts the round's SetAnimation thread.
 */
public void setbit(){
	 ran();//生成随机数
	 // Boxes sit at one to four fifths of the width; a width of 800 gives 160, 320, 480 and 640.
	 sx1=x/5;sx2=sx1*2;sx3=sx1*3;sx4=sx1*4;
	 // Boxes 2 and 4 start 20 px higher, so they trail boxes 1 and 3; the off-screen test in rush
	 // watches these two.
	 sy1=0;sy2=-20;sy3=0;sy4=-20;
	// Locals are decoded first and copied to mutable ARGB_8888 so their canvases can paint numbers
	// on them; the fields change only once all are ready.
	Bitmap bitmap01 = BitmapFactory.decodeResource(getResources(), R.drawable.gameback);//背景图
	Bitmap bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.a01).copy(Config.ARGB_8888, true);//小蜜蜂
	Bitmap bitmap03 = BitmapFactory.decodeResource(getResources(), R.drawable.a81).copy(Config.ARGB_8888, true);
	Bitmap bitmap04 = BitmapFactory.decodeResource(getResources(), R.drawable.a81).copy(Config.ARGB_8888, true);
	Bitmap bitmap05 = BitmapFactory.decodeResource(getResources(), R.drawable.a81).copy(Config.ARGB_8888, true);
	Bitmap bitmap06 = BitmapFactory.decodeResource(getResources(), R.drawable.a81).copy(Config.ARGB_8888, true);
	// A new panel each round, a quarter of the width by a third of the height, so last round's
	// text is gone.
	bitmap07=Bitmap.createBitmap(x/4, y/3, Config.ARGB_8888);
	canvas07.setBitmap(bitmap07);
	this.bitmap01=bitmap01;this.bitmap02=bitmap02;this.bitmap03=bitmap03;
	this.bitmap04=bitmap04;this.bitmap05=bitmap05;this.bitmap06=bitmap06;
	//设置掉落框的运算内容的位置
	a1x=bitmap03.getWidth()/6*2;
	a1y=bitmap03.getHeight()/5*4;

	canvas03.setBitmap(bitmap03);
	canvas04.setBitmap(bitmap04);
	canvas05.setBitmap(bitmap05);
	canvas06.setBitmap(bitmap06);
	canvas02.setBitmap(bitmap02);
	
	// Font size follows the box height; the panel lines sit at baselines textSize, 2*textSize and
	// 3*textSize, the score lines at half size.
	int textSize=bitmap03.getHeight()/2;
	paint.setTextSize(textSize);//设置运算字体大小
	paint.setAntiAlias(true);//去锯齿设置
	canvas03.drawText(num[0]+"", a1x, a1y, paint);//设置字符，绘制位置
	canvas04.drawText(num[1]+"", a1x, a1y, paint);
	canvas05.drawText(num[2]+"", a1x, a1y, paint);
	canvas06.drawText(num[3]+"", a1x, a1y, paint);
	canvas07.drawText(add01+"+"+add02, 0, textSize,paint);
	paint.setTextSize(textSize/2);
	canvas07.drawText("答对"+numgood+"题", 0, textSize*2,paint);
	canvas07.drawText("答错"+numerror+"题", 0, textSize*3,paint);
	
	// Each round gets a fresh animation thread, while the outcome threads end the last one by
	// clearing animating.
	new Thread(new SetAnimation()).start();//启动动画设置
}

/**
 * Switches the bee between two frames every 200 ms until animating is cleared. Each round starts
 * a new one from setbit.
 */
public class SetAnimation implements Runnable{
	@Override
	public void run() {
		while(animating) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(animation){
				bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.a01);
				animation=false;
			}else{
				bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.a02);
				animation=true;
			}
		}
	}
}

/**
 * A box hits when it passes the bee's horizontal midpoint and its vertical half reaches the bee's
 * top. Whichever box matches first clears collisionCheck, so later boxes in the same call are not
 * checked.
 */
public void rush(){//碰撞检测
//检测碰撞1
	if((sx1+bitmap03.getWidth()> (strx+bitmap02.getWidth()/2))&&(sy1+bitmap03.getHeight()/2>stry)){
	// Second test: box left of the bee's right edge and box top above the bee's bottom; with strx
	// 270 and a 60 px bee, box 1 must have sx1+width > 300 and sx1 < 330.
	if((sx1<(strx+bitmap02.getWidth()))&&(sy1<(stry+bitmap02.getHeight()))){
		System.out.println("A");
		// Boxes freeze at once, before the outcome thread starts.
		falling=false;
		// Only the box's number is compared, so a random box that happens to equal result also
		// counts as right.
		if(num[0]==result){
			numgood++;
			new Thread(new good()).start();
		}else{
			numerror++;
			new Thread(new error()).start();
		}collisionCheck=false;
		
	}
}
    //检测碰撞2
	if(collisionCheck&&(sx2+bitmap04.getWidth()> (strx+bitmap02.getWidth()/2))&&(sy2+bitmap04.getHeight()/2>stry)){
		if((sx2<(strx+bitmap02.getWidth()))&&(sy2<(stry+bitmap02.getHeight()))){
			System.out.println("sy1="+(sy1+bitmap03.getHeight())+"sy2="+(sy2+bitmap04.getHeight())+"     "+"stry="+stry);
			falling=false;
			if(num[1]==result){
				numgood++;
				new Thread(new good()).start();
			}else{
				numerror++;
				new Thread(new error()).start();
			}collisionCheck=false;
			
		}
		
	}	
	 //检测碰撞3
	if(collisionCheck&&(sx3+bitmap05.getWidth()> (strx+bitmap02.getWidth()/2))&&(sy3+bitmap05.getHeight()/2>stry)){
		if((sx3<(strx+bitmap02.getWidth()))&&(sy3<(stry+bitmap02.getHeight()))){
			System.out.println("C");
			falling=false;
			if(num[2]==result){
				numgood++;
				new Thread(new good()).start();
			}else{
				numerror++;
				new Thread(new error()).start();
			}collisionCheck=false;
			
		}
		
	}	
	 //检测碰撞4
	if(collisionCheck&&(sx4+bitmap06.getWidth()> (strx+bitmap02.getWidth()/2))&&(sy4+bitmap06.getHeight()/2>stry)){
		if((sx4<(strx+bitmap02.getWidth()))&&(sy4<(stry+bitmap02.getHeight()))){
			System.out.println("D");
			falling=false;
			if(num[3]==result){
				numgood++;
				new Thread(new good()).start();
			}else{
				numerror++;
				new Thread(new error()).start();
			}collisionCheck=false;
			
		}
		
	}	
	// A miss counts as wrong and starts down; rush is not called again until that thread turns
	// collisionCheck back on.
	if(sy2>y||sy4>y){//当下降框下降到屏幕高度以下
		new Thread(new down()).start();//启动播放下降动画的线程
		System.out.println("add01="+add01+"   "+"add02="+add02+"    "+"result="+result+"     "+"numok"+numok);
		falling=false;//关闭框的下坠开关
		numerror++;
		collisionCheck=false;
	}
	
	
}

public class good implements Runnable{
	@Override
	public void run() {
		// Boxes become 1x1 bitmaps so they vanish, and the bee stops animating so its result
		// frames are not swapped out.
		animating=false;
		falling=false;
		bitmap03 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap04 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap05 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap06 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);		
		sy1=0;sy2=-50;sy3=0;sy4=-50;
		try {
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// About 2.3 s in all: 300 ms pause, the jie sound with the goos frame for 1 s, then aok
		// with the good frame for 1 s.
		if(soundEnabled){
			play02.start();
		}
		bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.goos);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(soundEnabled){
			play03.start();
		}
		bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.good);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Flags come back on just before setbit builds the next round and resets the box
		// positions.
		animating = true;
		collisionCheck=true;
		falling=true;
		setbit();
	}
}

/**
 * Same steps as good, but after the goos frame it plays ero and shows the error frame.
 */
public class error implements Runnable{
	@Override
	public void run() {
		animating=false;
		falling=false;
		bitmap03 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap04 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap05 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap06 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);		
		sy1=0;sy2=-50;sy3=0;sy4=-50;
		try {
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if(soundEnabled){
			play02.start();
		}
		bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.goos);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(soundEnabled){
			play04.start();
		}
		bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.error);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		animating = true;
		collisionCheck=true;
		falling=true;
		setbit();
	}
}
/**
 * Outcome for a box that fell off screen: after 300 ms it plays ero and shows the error frame for
 * 1 s, then starts the next round.
 */
public class down implements Runnable{
	@Override
	public void run() {
		animating=false;
		falling=false;
		bitmap03 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap04 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap05 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		bitmap06 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);		
		sy1=0;sy2=-50;sy3=0;sy4=-50;
		
		try {
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if(soundEnabled){
			play04.start();
		}
		bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.error);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		animating = true;
		collisionCheck=true;
		falling=true;
		setbit();
	}
}

/**
 * Each addend is 0 to 19, so result is 0 to 38; the other boxes get 0 to 39. Example: 7+12 with
 * numok 2 puts 19 in box 3.
 */
public void ran() {
	Random ran=new Random();
	Random ok=new Random();
	Random cs=new Random();
	add01=ran.nextInt(20);
	add02=ran.nextInt(20);
	result=add01+add02;
	numok=ok.nextInt(4);//正确数在4个运算框中的哪一个
	for(int i=0;i<4;i++){
		num[i]=cs.nextInt(40);
	}
	num[numok]=result;
}

}
