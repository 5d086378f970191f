/*
 * Sets the menu layout first and lays a full-screen MyMainView over it, then reads the display
 * size once. It registers itself as the one click listener of four menu pictures. The width and
 * height it read are handed unchanged to whichever game view a tap builds.
 */
package synolio.vicp.env;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

/**
 * 主菜单，加载main.xml。A tap on a menu picture opens its game, made with the screen's width and
 * height, or the settings screen.
 */
public class MainActivity extends Activity implements OnClickListener {

	// 屏幕宽度，高度
	int x, y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, or Android throws, so it comes
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		// 加载main.xml
		setContentView(R.layout.main);
		// It is added after the layout, so MyMainView becomes the content frame's second child and
		// draws on top of main.xml.
		addContentView(new MyMainView(this), new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These are display pixels, not dp. The games get them exactly as read.
		x = dm.widthPixels;
		y = dm.heightPixels;

		findViewById(R.id.iv01).setOnClickListener(this);
		findViewById(R.id.iv02).setOnClickListener(this);
		findViewById(R.id.ivsub).setOnClickListener(this);
		findViewById(R.id.ivsb).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv01:// 加法
			// setContentView replaces the menu in this same activity, dropping its pictures and
			// MyMainView. The settings tap instead starts SetPlay as a new activity.
			setContentView(new MyGameViewTwo(this, x, y));
			break;
		case R.id.iv02:// 乘法
			setContentView(new MyGameViewThree(this, x, y));
			break;
		case R.id.ivsub:// 减法
			setContentView(new SubPlay(this, x, y));
			break;
		case R.id.ivsb:// 设置
			startActivity(new Intent(this, SetPlay.class));
			break;
		}
	}
}
