/*
 * Plays an arithmetic catching game: the scoreboard shows "result－add01", four stars carrying
 * numbers fall, and the player drags a catcher along the bottom to catch the star equal to the
 * missing addend. A thread started in surfaceCreated calls drawView about every 50 ms. drawView
 * paints, moves the stars down and calls rush to detect a catch or a miss. A catch starts a good
 * or error thread and a miss starts a down thread. Each of these blanks the stars, plays sounds,
 * swaps the catcher picture and then calls setbit for a new round. The flags and bitmaps are
 * written from several of these threads.
 */
package synolio.vicp.env;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class SubPlay extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	/**
	 * Size of the drawing area passed in by the caller; positions and bitmap sizes are all derived
	 * from it.
	 */
	int x;
	int y;
	SurfaceHolder surfaceHolder = null;

	MediaPlayer play01 = null;
	MediaPlayer play02 = null;
	MediaPlayer play03 = null;
	MediaPlayer play04 = null;

	/**
	 * Read once in the constructor; when Iapple is absent the speed here is 2.
	 */
	boolean musicEnabled = true;
	boolean soundEnabled = true;
	int iapple = 1;
	SharedPreferences save = null;

	int hx;
	int hy;
	boolean sb = true;
	Paint paint = null;
	Bitmap bitmap01 = null;
	Canvas canvas01 = null;
	Rect rect = null;
	Rect rect02 = null;
	volatile Thread thread = null;
	Context con = null;

	Bitmap bitmap02 = null;
	Canvas canvas02 = null;
	/**
	 * Top-left corner of the catcher; stry stays at three quarters of the height, and strx follows
	 * touches.
	 */
	int strx = 0;
	int stry = 0;
	/**
	 * animation picks the next catcher frame, checking enables rush, animating keeps SetAnimation
	 * looping, and moving lets drawView advance the stars.
	 */
	boolean animation = true;
	boolean checking = true;
	boolean animating = true;
	boolean moving = true;

	Bitmap bitmap03 = null;
	int a1x = 0;
	int a1y = 0;
	int sx1;
	int sy1;
	Canvas canvas03 = null;

	Bitmap bitmap04 = null;
	int a2x = 0;
	int a2y = 0;
	int sx2;
	int sy2;
	Canvas canvas04 = null;

	Bitmap bitmap05 = null;
	int a3x = 0;
	int a3y = 0;
	int sx3;
	int sy3;
	Canvas canvas05 = null;

	Bitmap bitmap06 = null;
	int a4x = 0;
	int a4y = 0;
	int sx4;
	int sy4;
	Canvas canvas06 = null;

	Bitmap bitmap07 = null;
	Canvas canvas07 = null;
	/**
	 * numok is the star slot holding the answer, num holds the four star values, and numgood and
	 * numerror are the counters drawn on the scoreboard.
	 */
	int numok;
	int[] num = null;
	int numgood;
	int numerror;
	int add01;
	int add02;
	int result;

	public SubPlay(Context context, int x, int y) {
		super(context);
		con = context;
		save = con.getSharedPreferences("save", Activity.MODE_PRIVATE);
		musicEnabled = save.getBoolean("IM", true);
		soundEnabled = save.getBoolean("IP", true);
		iapple = save.getInt("Iapple", 2);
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

		num = new int[4];
		this.x = x;
		this.y = y;

		this.setFocusable(true);
		// surfaceView的初始化
		canvas03 = new Canvas();
		canvas01 = new Canvas();
		canvas02 = new Canvas();
		canvas04 = new Canvas();
		canvas05 = new Canvas();
		canvas06 = new Canvas();
		canvas07 = new Canvas();
		surfaceHolder = this.getHolder();

		paint = new Paint();
		paint.setColor(Color.WHITE);

		// For example, x=480 and y=800 put the catcher at (120, 600) at the start.
		strx = x / 4;
		stry = y / 4 * 3;
		surfaceHolder.addCallback(this);
		// setbit needs the paint and canvases created above; it builds the first round.
		setbit();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 开启线程
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The frame loop ends before the surface goes, so it never locks a canvas after this.
		Thread drawing = thread;
		thread = null;
		try {
			// Clearing thread makes run's loop test fail, and join waits for the frame in progress
			// to finish.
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
		// The frame loop runs about every 50 ms, roughly 20 frames per second. With speed 3, items
		// fall about 60 pixels per second. It runs until the surface is destroyed.
		while (Thread.currentThread() == thread) {
			// 刷新view
			drawView();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void drawView() {
		Canvas canvas = surfaceHolder.lockCanvas();
		// Maps the whole background bitmap onto the full view, stretching it to x by y.
		rect = new Rect(0, 0, bitmap01.getWidth(), bitmap01.getHeight());
		rect02 = new Rect(0, 0, x, y);
		canvas.drawBitmap(bitmap01, rect, rect02, null);
		canvas.drawBitmap(bitmap02, strx, stry, null);
		canvas.drawBitmap(bitmap03, sx1, sy1, null);

		canvas.drawBitmap(bitmap04, sx2, sy2, null);

		canvas.drawBitmap(bitmap05, sx3, sy3, null);

		canvas.drawBitmap(bitmap06, sx4, sy4, null);
		// The scoreboard bitmap is drawn last, at the top-left, over the stars.
		canvas.drawBitmap(bitmap07, 0, 0, null);
		// The stars move after they are drawn, so the next frame shows them iapple pixels lower.
		if (moving) {
			sy1 += iapple;
			sy2 += iapple;
			sy3 += iapple;
			sy4 += iapple;

		}

		// 判断是哪个对象被接住
		if (checking)
			rush();

		surfaceHolder.unlockCanvasAndPost(canvas);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获得手指触控点坐标
		// The view takes the whole gesture, so a drag keeps moving the catcher.
		if ((int) event.getY() > stry) {
			strx = (int) event.getX();
			strx -= bitmap02.getWidth() / 2;
		}
		return true;
	}

	// 绘图
	public void setbit() {
		ran();
		// Splits the width into fifths; x=500 gives columns 100, 200, 300 and 400, and the second
		// and fourth stars start 20 px higher.
		sx1 = x / 5;
		sx2 = sx1 * 2;
		sx3 = sx1 * 3;
		sx4 = sx1 * 4;
		sy1 = 0;
		sy2 = -20;
		sy3 = 0;
		sy4 = -20;

		// These locals shadow the fields until they are assigned further down.
		Bitmap bitmap01 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.subback);
		Bitmap bitmap02 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.a01);
		// Bitmaps decoded from resources are immutable, and a Canvas can only draw into a mutable
		// copy.
		bitmap02 = bitmap02.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap bitmap03 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.xing);
		bitmap03 = bitmap03.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap bitmap04 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.xing);
		bitmap04 = bitmap04.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap bitmap05 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.xing);
		bitmap05 = bitmap05.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap bitmap06 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.xing);
		bitmap06 = bitmap06.copy(Bitmap.Config.ARGB_8888, true);
		// A new blank scoreboard each round, so the previous round's text does not remain.
		bitmap07 = Bitmap.createBitmap(x / 4, y / 3,
				Bitmap.Config.ARGB_8888);
		this.bitmap01 = bitmap01;
		this.bitmap02 = bitmap02;
		this.bitmap03 = bitmap03;
		this.bitmap04 = bitmap04;
		this.bitmap05 = bitmap05;
		this.bitmap06 = bitmap06;
		this.canvas07.setBitmap(bitmap07);

		// Places the number a third across and four fifths down the star; a 60×50 star gives (20,
		// 40).
		a1x = bitmap03.getWidth() / 6 * 2;
		a1y = bitmap03.getHeight() / 5 * 4;

		canvas02.setBitmap(bitmap02);
		canvas03.setBitmap(bitmap03);
		canvas04.setBitmap(bitmap04);
		canvas05.setBitmap(bitmap05);
		canvas06.setBitmap(bitmap06);

		paint.setAntiAlias(true);

		// Star numbers and the question use half the star height as their size; the counters use a
		// quarter and sit one and one and a half star heights down.
		paint.setTextSize(bitmap03.getHeight() / 2);
		canvas03.drawText(num[0] + "", a1x, a1y, paint);
		canvas04.drawText(num[1] + "", a1x, a1y, paint);
		canvas05.drawText(num[2] + "", a1x, a1y, paint);
		canvas06.drawText(num[3] + "", a1x, a1y, paint);
		canvas07.drawText(result + "－" + add01, 0, bitmap03.getHeight() / 2,
				paint);
		paint.setTextSize(bitmap03.getHeight() / 4);
		canvas07.drawText("答对" + numgood + "题", 0, bitmap03.getHeight() / 2 * 2, paint);
		canvas07.drawText("答错" + numerror + "题", 0, bitmap03.getHeight() / 2 * 3,
				paint);

		// The previous animation loop has ended, because the outcome thread kept animating false
		// for longer than its 200 ms sleep.
		new Thread(new SetAnimation()).start();

	}

	/**
	 * An item counts as caught when it overlaps the right half of the catcher and its lower half
	 * has reached the catcher's row. Only the first item caught in a frame is counted.
	 */
	public void rush() {
		if (sx1 + bitmap03.getWidth() > strx + bitmap02.getWidth() / 2
				&& sy1 + bitmap03.getHeight() / 2 > stry
				&& sx1 < strx + bitmap02.getWidth()
				&& sy1 < stry + bitmap02.getHeight()) {
			System.out.println("A");
			moving = false;
			if (num[0] == add02) {
				numgood++;
				new Thread(new good()).start();
			} else {
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;

		}
		if (checking && sx2 + bitmap04.getWidth() > strx + bitmap02.getWidth() / 2
				&& sy2 + bitmap04.getHeight() / 2 > stry
				&& sx2 < strx + bitmap02.getWidth()
				&& sy2 < stry + bitmap02.getHeight()) {
			System.out.println("sy1=" + (sy1 + bitmap03.getHeight()) + "sy2="
					+ (sy2 + bitmap04.getHeight()) + "     stry=" + (stry));
			moving = false;
			if (num[1] == add02) {
				numgood++;
				new Thread(new good()).start();
			} else {
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;
		}
		if (checking && sx3 + bitmap05.getWidth() > strx + bitmap02.getWidth() / 2
				&& sy3 + bitmap05.getHeight() / 2 > stry
				&& sx3 < strx + bitmap02.getWidth()
				&& sy3 < stry + bitmap02.getHeight()) {
			System.out.println("C");
			moving = false;
			if (num[2] == add02) {
				numgood++;
				new Thread(new good()).start();
			} else {
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;
		}
		if (checking && sx4 + bitmap06.getWidth() > strx + bitmap02.getWidth() / 2
				&& sy4 + bitmap06.getHeight() / 2 > stry
				&& sx4 < strx + bitmap02.getWidth()
				&& sy4 < stry + bitmap02.getHeight()) {
			System.out.println("D");
			moving = false;
			if (num[3] == add02) {
				numgood++;
				new Thread(new good()).start();
			} else {
				numerror++;
				new Thread(new error()).start();
			}
			checking = false;
		}
		// The second and fourth stars always stay 20 px behind the others, so this fires only once
		// the whole row has passed the bottom; it counts as a wrong answer.
		if (sy2 > y || sy4 > y) {
			new Thread(new down()).start();
			moving = false;// 停止移动

			numerror++;
			checking = false;
		}

	}

	public void ran() {
		Random r = new Random();

		Random r01 = new Random();
		Random r02 = new Random();
		// Builds a question whose answer is 0–9; for example add01=4 and add02=7 give result 11,
		// shown as "11－4".
		add01 = r.nextInt(10);
		add02 = r.nextInt(10);
		result = add01 + add02;
		add02 = result - add01;
		// The other slots get random values from 0 to 19 and may repeat the answer; a catch is
		// scored by value, so catching any such star counts as correct.
		numok = r01.nextInt(4);
		for (int i = 0; i < 4; i++) {
			num[i] = r02.nextInt(20);
		}

		num[numok] = add02;
	}

	/**
	 * Switches the catcher between frames a01 and a02 every 200 ms until animating turns false.
	 */
	public class SetAnimation implements Runnable {
		// 动画方法，显示动画
		public void run() {
			// 标志变量
			while (animating) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (animation) {// 如果标记为true
					bitmap02 = BitmapFactory.decodeResource(
							SubPlay.this.getResources(), R.drawable.a01);
					animation = false;
				} else {
					bitmap02 = BitmapFactory.decodeResource(
							SubPlay.this.getResources(), R.drawable.a02);
					animation = true;
				}
			}
		}

	}

	/**
	 * Correct-catch sequence of about 2.3 s: it blanks the stars, plays play02 and then play03
	 * while showing goods and then good, and finally starts the next round.
	 */
	public class good implements Runnable {
		public void run() {

			animating = false;
			moving = false;
			// 1×1 blank bitmaps replace the stars so they vanish until setbit redraws them.
			bitmap03 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap04 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap05 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap06 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			sy1 = 0;
			sy2 = -50;
			sy3 = 0;
			sy4 = -50;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (soundEnabled)
				play02.start();
			bitmap02 = BitmapFactory.decodeResource(
					SubPlay.this.getResources(), R.drawable.goods);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (soundEnabled)
				play03.start();
			bitmap02 = BitmapFactory.decodeResource(
					SubPlay.this.getResources(), R.drawable.good);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The flags are restored before setbit, so the new round moves and is checked right
			// away.
			animating = true;
			checking = true;
			moving = true;
			setbit();
		}
	}

	/**
	 * Same sequence as good, but with 10×10 blanks, play04 as the second sound and the error
	 * picture.
	 */
	public class error implements Runnable {
		public void run() {

			animating = false;
			moving = false;
			bitmap03 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap04 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap05 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap06 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			sy1 = 0;
			sy2 = -50;
			sy3 = 0;
			sy4 = -50;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (soundEnabled)
				play02.start();
			bitmap02 = BitmapFactory.decodeResource(
					SubPlay.this.getResources(), R.drawable.goods);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (soundEnabled)
				play04.start();
			bitmap02 = BitmapFactory.decodeResource(
					SubPlay.this.getResources(), R.drawable.error);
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
	 * Miss sequence of about 1.3 s: it skips play02 and the goods frame. numerror was already
	 * incremented in rush.
	 */
	public class down implements Runnable {
		public void run() {
			animating = false;
			moving = false;
			bitmap03 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap04 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap05 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			bitmap06 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
			sy1 = 0;
			sy2 = -50;
			sy3 = 0;
			sy4 = -50;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			if (soundEnabled)
				play04.start();
			bitmap02 = BitmapFactory.decodeResource(
					SubPlay.this.getResources(), R.drawable.error);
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
}
