/*
 * A multiplication quiz game drawn on a SurfaceView: a question a X b is shown in a corner panel
 * while four tiles, each carrying a candidate number, fall toward a player sprite that the finger
 * slides along the bottom. The constructor reads music, sound and fall-speed settings from the
 * "save" preferences, creates the players and calls setbit() to build the first round. Once the
 * surface exists, a render thread calls drawView() every 50 ms; it draws, moves the tiles and
 * calls rush() to detect a catch or a miss. A catch or miss starts a good, error or down thread
 * that hides the tiles, plays feedback, restores the flags and calls setbit() for the next round.
 * The render, touch, animation and feedback threads all share the flags, positions and bitmaps
 * through plain fields.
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

/**
 * Serves as its own surface callback and as the Runnable of the render thread.
 */
public class MyGameViewThree extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	SurfaceHolder surfaceHolder = null;
	
	/**
	 * Width and height given by the caller; they scale the background, the tile columns, the
	 * player row and the panel.
	 */
	int x;
	int y;
	
	MediaPlayer play01 = null;
	MediaPlayer play02 = null;
	MediaPlayer play03 = null;
	MediaPlayer play04 = null;

	boolean musicEnabled = true;
	boolean soundEnabled = true;
	/**
	 * Pixels each tile falls per frame. With the default of 2 and 50 ms frames, a tile falls 40 px
	 * per second.
	 */
	int iapple = 1;
	SharedPreferences save = null;

	
	Paint paint = null;
	
	Bitmap bitmap01 = null;
	Canvas canvas01 = null;
	
	Rect rect = null;
	Rect rect02 = null;
	
	/**
	 * Volatile so the loop in run() sees the null written by surfaceDestroyed and stops.
	 */
	volatile Thread thread = null;

	Context con = null;
	
	Bitmap bitmap02 = null;
	Canvas canvas02 = null;

	/**
	 * Top-left corner of the player sprite; only strx changes, on touch.
	 */
	int strx = 0;
	int stry = 0;

	/**
	 * Top-left corners of the four falling tiles, in column order.
	 */
	int sx1;
	int sy1;

	int sx2;
	int sy2;
	
	int sx3;
	int sy3;

	int sx4;
	int sy4;
	
	/**
	 * The two factors, their product, the index of the tile holding the product, and the counts of
	 * right and wrong answers.
	 */
	int add01;
	int add02;
	int result;
	int numok;
	int numgood;
	int numerror;
	
	/**
	 * animation picks the next player frame, checking enables rush(), animating keeps the
	 * SetAnimation loop alive, and moving lets the tiles fall.
	 */
	boolean animation = true;
	boolean checking = true;
	boolean animating = true;
	boolean moving = true;

	Bitmap bitmap03 = null;
	/**
	 * Baseline where each tile's number is drawn inside its own bitmap; set in setbit().
	 */
	int a1x = 0;
	int a1y = 0;
	Canvas canvas03 = null;

	Bitmap bitmap04 = null;
	int a2x = 0;
	int a2y = 0;
	Canvas canvas04 = null;

	Bitmap bitmap05 = null;
	int a3x = 0;
	int a3y = 0;
	Canvas canvas05 = null;

	Bitmap bitmap06 = null;
	int a4x = 0;
	int a4y = 0;
	Canvas canvas06 = null;
	

	Bitmap bitmap07 = null;
	Canvas canvas07 = null;
	

	/**
	 * The four candidate answers, one per tile column.
	 */
	int[] num = null;



	int hx;
	int hy;

	//构造函数
	public MyGameViewThree(Context context,int x,int y) {
		super(context);

		con = context;

		save = con.getSharedPreferences("save", Context.MODE_PRIVATE); 
		musicEnabled = save.getBoolean("IM", true);
		soundEnabled = save.getBoolean("IP", true);
		iapple = save.getInt("Iapple", 2);

		// play01 is the looping background track; the other three are feedback sounds started by
		// the good, error and down threads.
		play01 = MediaPlayer.create(con, R.raw.a01);
		play01.setLooping(true);
		play02 = MediaPlayer.create(con, R.raw.jie);
		play03 = MediaPlayer.create(con, R.raw.aok);
		play04 = MediaPlayer.create(con, R.raw.ero);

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
		if (musicEnabled)
			play01.start();

		

		// Must exist before setbit(), because ran() fills it.
		num = new int[4];
		
		this.x = x;
		this.y = y;

		this.setFocusable(true);

		canvas03 = new Canvas();
		canvas01 = new Canvas();
		canvas02 = new Canvas();
		canvas04 = new Canvas();
		canvas05 = new Canvas();
		canvas06 = new Canvas();
		canvas07 = new Canvas();

		// The 480x320 source area of the background is stretched onto the whole view.
		rect = new Rect(0,0,480,320);
		rect02 = new Rect(0,0,x,y);

		surfaceHolder = this.getHolder();		
		paint = new Paint();
		paint.setColor(Color.WHITE);

		// For an 800x480 view the player starts at (200, 360).
		strx = x/4;
		stry = y/4*3;

		surfaceHolder.addCallback(this);
				
		// Runs last because it needs x, y, the canvases and the paint set up above.
		setbit();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The thread starts only after the surface exists, because drawView() locks its canvas.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The render loop ends before the surface goes, so it never locks a canvas after this.
		Thread drawing = thread;
		thread = null;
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

	@Override//线程
	public void run() {		
		// The loop runs until the surface is destroyed. Each pass draws one frame and then sleeps
		// 50 ms.
		while(Thread.currentThread() == thread){
			
			drawView();
			
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		
	}
	
	public void drawView(){
		
			
		Canvas canvas = surfaceHolder.lockCanvas();
		
		// The panel is drawn last so it stays on top of the tiles.
		canvas.drawBitmap(bitmap01, rect , rect02 , null);
		canvas.drawBitmap(bitmap02, strx, stry, null);
		canvas.drawBitmap(bitmap03, sx1, sy1, null);
		canvas.drawBitmap(bitmap04, sx2, sy2, null);
		canvas.drawBitmap(bitmap05, sx3, sy3, null);
		canvas.drawBitmap(bitmap06, sx4, sy4, null);
		canvas.drawBitmap(bitmap07, 0, 0, null);
	
		
		if(moving){
			sy1+=iapple;
			sy2+=iapple;
			sy3+=iapple;
			sy4+=iapple;
		}
		
		// Runs after the tiles move, so the test sees this frame's positions.
		if(checking)
		rush();
		
		surfaceHolder.unlockCanvasAndPost(canvas);
		
			
	}

	
	
	public boolean onTouchEvent(MotionEvent event) {
	
		
		// Only touches below the top of the player move it. The sprite is centred horizontally
		// under the finger. The view takes the whole gesture, so a drag keeps moving it.
		if((int)event.getY()>stry)
		{
		strx = (int)event.getX();
		strx -= bitmap02.getWidth()/2;
		} 
		

		return true;
	}

	public void setbit(){
		
		ran();
		
		// The columns sit at 1/5 to 4/5 of the width, e.g. 160, 320, 480 and 640 for 800 px. Tiles
		// 2 and 4 start 20 px higher, so the row is staggered.
		sx1 = x/5;
		sx2 = sx1*2;
		sx3 = sx1*3;
		sx4 = sx1*4;		
	
		sy1 = 0;
		sy2 = -20;
		sy3 = 0;
		sy4 = -20;
				
		Bitmap bitmap01 = BitmapFactory.decodeResource(this.getResources(), R.drawable.gameback);
		// The copy with true is mutable, which Canvas.setBitmap needs. Each tile decodes its own
		// copy so each can carry a different number.
		Bitmap bitmap02 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a01).copy(Config.ARGB_8888,true);
		Bitmap bitmap03 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a81).copy(Config.ARGB_8888,true);
		Bitmap bitmap04 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a81).copy(Config.ARGB_8888,true);
		Bitmap bitmap05 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a81).copy(Config.ARGB_8888,true);
		Bitmap bitmap06 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a81).copy(Config.ARGB_8888,true);
		
		// The panel is recreated each round, so the old question and scores vanish.
		bitmap07 = Bitmap.createBitmap(x/4,y/3, Config.ARGB_8888);
		canvas07.setBitmap(bitmap07);
		
		this.bitmap01 = bitmap01;
		this.bitmap02 = bitmap02;
		this.bitmap03 = bitmap03;
		this.bitmap04 = bitmap04;
		this.bitmap05 = bitmap05;
		this.bitmap06 = bitmap06;
		
		
		// For a 60x50 tile the number's baseline is at (20, 40).
		a1x = bitmap03.getWidth()/6*2;
		a1y = bitmap03.getHeight()/5*4;
		
		
		canvas03.setBitmap(bitmap03);
		canvas04.setBitmap(bitmap04);
		canvas05.setBitmap(bitmap05);
		canvas06.setBitmap(bitmap06);

		canvas02.setBitmap(bitmap02);
		
		// The text size is half the tile height. The panel lines sit at textSize, 2*textSize and
		// 3*textSize, so a 50 px tile gives baselines 25, 50 and 75.
		int textSize = bitmap03.getHeight()/2;
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);//抗锯齿		
		canvas03.drawText(num[0]+"",a1x,a1y,paint);
		canvas04.drawText(num[1]+"",a1x,a1y,paint);
		canvas05.drawText(num[2]+"",a1x,a1y,paint);
		canvas06.drawText(num[3]+"",a1x,a1y,paint);
		
		
		canvas07.drawText(add01+"X"+add02, 0, textSize, paint);
		paint.setTextSize(textSize/2);
		canvas07.drawText("答对"+numgood+"题", 0, textSize*2, paint);
		canvas07.drawText("答错"+numerror+"题", 0, textSize*3, paint);
	
		// Starts the loop that swaps the player image every 200 ms for this round.
		new Thread(new SetAnimation()).start();
				
	}

	// Checks whether a falling answer touches the player, or the answers fell off the screen
	public void rush(){

		// A catch needs four things: the tile's right edge past the player's middle, the tile's
		// vertical middle below the player's top, the tile's left edge before the player's right
		// edge, and the tile's top above the player's bottom.
		if((sx1+bitmap03.getWidth())>(strx+bitmap02.getWidth()/2)&&(sy1+bitmap03.getHeight()/2)>stry&&sx1<(strx+bitmap02.getWidth())&&sy1<(stry+bitmap02.getHeight())){
			System.out.println("A");
			moving = false;
			// The number on the tile is compared with the product, so a decoy that equals the
			// product also scores as right.
			if(num[0]==result){
				numgood++;
			new Thread(new good()).start();
			}
			else
			{
				numerror++;
				
				
			new Thread(new error()).start();	
			}
			// Turning checking off skips the later tests of this call and stops rush() from running
			// on later frames, so one catch is scored once. Only the good, error or down threads turn
			// it back on.
			checking = false;
		}

		// The checking guard means only the first overlapping tile in column order is scored.
		if(checking&&(sx2+bitmap04.getWidth())>(strx+bitmap02.getWidth()/2)&&(sy2+bitmap04.getHeight()/2)>stry&&sx2<(strx+bitmap02.getWidth())&&sy2<(stry+bitmap02.getHeight())){
			System.out.println("sy1="+(sy1+bitmap03.getHeight())+"sy2="+(sy2+bitmap04.getHeight())+"     stry="+stry);
			moving = false;
			if(num[1]==result){
				numgood++;
				new Thread(new good()).start();
					}
			else
			{
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;
		}

		if(checking&&(sx3+bitmap05.getWidth())>(strx+bitmap02.getWidth()/2)&&(sy3+bitmap05.getHeight()/2)>stry&&sx3<(strx+bitmap02.getWidth())&&sy3<(stry+bitmap02.getHeight())){
			System.out.println("C");
			moving = false;
			if(num[2]==result){
				numgood++;
				new Thread(new good()).start();
					}
			else
			{
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;
		}

		if(checking&&(sx4+bitmap06.getWidth())>(strx+bitmap02.getWidth()/2)&&(sy4+bitmap06.getHeight()/2)>stry&&sx4<(strx+bitmap02.getWidth())&&sy4<(stry+bitmap02.getHeight())){
			System.out.println("D");
			moving = false;
			if(num[3]==result){
				numgood++;
				new Thread(new good()).start();
					}
			else
			{
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;
		}
		

		// Tiles 2 and 4 start highest and all tiles fall at the same rate, so this fires once
		// every tile has passed the bottom edge. A miss counts as a wrong answer.
		if(sy2>y||sy4>y){
			new Thread(new down()).start();
			System.out.println("add01="+add01+"   add02="+add02+"    result="+result+"     numok"+numok);
			moving = false;
			numerror++;
			checking = false;
		}
				
		
	}

	
	public void ran(){
		
		Random ran = new Random();
		Random ranok = new Random();
		Random ranerror = new Random();
		// Factors are 0 to 9, so the product is 0 to 81. Decoys are 0 to 89 and may repeat.
		add01 = ran.nextInt(10);
		add02 = ran.nextInt(10);
		
		result = add01*add02;
		
		numok = ranok.nextInt(4);
		
		for(int i = 0 ; i<4 ;i++){
			num[i] = ranerror.nextInt(90);
		}
		
		// The product overwrites one randomly chosen slot, so at least one tile is right.
		num[numok] = result;
		
		
	}
	
	/**
	 * Alternates the player image between frames a01 and a02.
	 */
	public class SetAnimation implements Runnable{
		
		
		@Override
		public void run() {
			// Feedback threads keep animating false for at least 1.3 s. That is longer than one
			// 200 ms pass, so the old loop ends before setbit() starts a new one.
			while(animating)
			{
				try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				if(animation)
				{
					bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.a01);
					animation = false; 
				}
				else
				{
					bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.a02);
					animation = true;
				}
				
			}
		}	
	}

///////////////反应线程///////////	
	public class good implements Runnable{

		@Override
		public void run() {
			animating = false;
			moving = false;
			
			// Swapping in 1x1 blanks hides the tiles while drawView keeps drawing every frame.
			bitmap03 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap04 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap05 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap06 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			sy1 = 0;
			sy2 = -50;
			sy3 = 0;
			sy4 = -50;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			if(soundEnabled)
			play02.start();
			bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.goos);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if(soundEnabled)
			play03.start();
			bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.good);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The flags are restored before setbit(), so its new animation loop runs and the next
			// frames check for catches again.
			animating = true;
			checking = true;
			moving = true;
			setbit();
			
		}
		
	}
	
	/**
	 * Wrong-answer feedback on the same timeline as good, but it plays ero and shows the error
	 * image in the second step.
	 */
	public class error implements Runnable{

		@Override
		public void run() {
			animating = false;
			moving = false;
			bitmap03 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap04 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap05 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap06 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			
			sy1 = 0;
			sy2 = -50;
			sy3 = 0;
			sy4 = -50;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			if(soundEnabled)
			play02.start();
			bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.goos);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			if(soundEnabled)
			play04.start();
			bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.error);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			
			animating = true;
			checking = true;
			moving = true;
			setbit();
			
		}
		
	}
	
	/**
	 * Miss feedback, shorter than error: after 300 ms it plays ero with the error image for 1 s,
	 * then starts the next round.
	 */
	public class down implements Runnable{

		@Override
		public void run() {
			animating = false;
			moving = false;
			
			bitmap03 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap04 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap05 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			bitmap06 = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
			
			sy1 = 0;
			sy2 = -50;
			sy3 = 0;
			sy4 = -50;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			
			if(soundEnabled)
			play04.start();
			bitmap02 = BitmapFactory.decodeResource(getResources(), R.drawable.error);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			animating = true;
			checking = true;
			moving = true;
			setbit();
			
		}
		
	}	
	
}
