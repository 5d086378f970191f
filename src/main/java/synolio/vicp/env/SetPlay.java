/*
 * Runs the settings screen for music, sound and fall speed, using the same "save" preferences file
 * that SubPlay reads. onCreate loads the stored values into fields, checks the matching radio
 * buttons through setM, then group registers listeners. Each radio change updates only a field.
 * bt01 writes the fields to the preferences, opens MainActivity and ends the process; bt02 does
 * the same without writing anything.
 */
package synolio.vicp.env;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * 设置界面，加载play.xml
 * 
 */
public class SetPlay extends Activity {

	/**
	 * The "save" file and its editor; keys IM, IP and Iapple are the ones SubPlay reads back in
	 * its constructor.
	 */
	SharedPreferences save = null;
	SharedPreferences.Editor editor = null;

	/**
	 * Working copies of the choices; the listeners change them, and they reach storage only when
	 * bt01 is pressed.
	 */
	boolean musicEnabled = true;
	boolean soundEnabled = true;
	/**
	 * Fall speed in pixels per frame; the buttons only produce 1, 3 or 5.
	 */
	int iapple = 1;

	// 声明Button对象
	Button bt01 = null;
	Button bt02 = null;

	// 声明7个RadioButton对象
	RadioButton m_Radio1;
	RadioButton m_Radio2;
	RadioButton m_Radio3;
	RadioButton m_Radio4;
	RadioButton m_Radio5;
	RadioButton m_Radio6;
	RadioButton m_Radio7;

	// 声明RadioGroup对象
	RadioGroup m_RadioGroup01;
	RadioGroup m_RadioGroup02;
	RadioGroup m_RadioGroup03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		// 加载play.xml
		setContentView(R.layout.play);
		save = this.getSharedPreferences("save", Activity.MODE_PRIVATE);
		editor = save.edit();

		bt01 = findViewById(R.id.bt01);// 查找按钮
		bt02 = findViewById(R.id.bt02);// 查找按钮

		m_RadioGroup01 = findViewById(R.id.eRadioGroup01);
		m_RadioGroup02 = findViewById(R.id.eRadioGroup02);
		m_RadioGroup03 = findViewById(R.id.eRadioGroup03);
		m_Radio1 = findViewById(R.id.eRadioButton1);
		m_Radio2 = findViewById(R.id.eRadioButton2);
		m_Radio3 = findViewById(R.id.eRadioButton3);
		m_Radio4 = findViewById(R.id.eRadioButton4);
		m_Radio5 = findViewById(R.id.eRadioButton5);
		m_Radio6 = findViewById(R.id.eRadioButton6);
		m_Radio7 = findViewById(R.id.eRadioButton7);

		// Missing keys give music on, sound on and speed 1.
		musicEnabled = save.getBoolean("IM", true);
		soundEnabled = save.getBoolean("IP", true);
		iapple = save.getInt("Iapple", 1);

		// setM runs before group registers the listeners, so the initial checks never go through
		// the handlers.
		setM();
		group();
	}

	/**
	 * Maps each stored value to its button; an iapple other than 1, 3 or 5 leaves the speed group
	 * with nothing checked.
	 */
	public void setM() {
		if (musicEnabled)
			m_Radio1.setChecked(true);
		else
			m_Radio2.setChecked(true);

		if (soundEnabled)
			m_Radio3.setChecked(true);
		else
			m_Radio4.setChecked(true);

		if (iapple == 1)
			m_Radio5.setChecked(true);

		if (iapple == 3)
			m_Radio6.setChecked(true);

		if (iapple == 5)
			m_Radio7.setChecked(true);

	}

	/**
	 * Registers the radio listeners, which only update fields, and the two buttons, which both
	 * leave this screen.
	 */
	private void group() {
		m_RadioGroup01.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == m_Radio1.getId()) {
					musicEnabled = true;
				}

				if (checkedId == m_Radio2.getId()) {
					musicEnabled = false;
				}
			}
		});
		m_RadioGroup02.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == m_Radio3.getId()) {
					soundEnabled = true;
				}

				if (checkedId == m_Radio4.getId()) {
					soundEnabled = false;
				}
			}
		});
		m_RadioGroup03.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == m_Radio5.getId()) {
					iapple = 1;
				}
				if (checkedId == m_Radio6.getId()) {
					iapple = 3;
				}

				if (checkedId == m_Radio7.getId()) {
					iapple = 5;
				}
			}
		});

		bt01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// commit writes synchronously, so the values are stored before System.exit ends
				// the process below.
				editor.putBoolean("IM", musicEnabled);
				editor.putBoolean("IP", soundEnabled);
				editor.putInt("Iapple", iapple);
				editor.commit();

				Intent intent = new Intent(SetPlay.this, MainActivity.class);
				startActivity(intent);
				System.exit(0);

			} // 重写的方法结束
		}); // 注册监听器结束

		// Leaves without saving, so any radio changes made since onCreate are lost.
		bt02.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SetPlay.this, MainActivity.class);
				startActivity(intent);
				System.exit(0);

			} // 重写的方法结束
		}); // 注册监听器结束
	}

}
