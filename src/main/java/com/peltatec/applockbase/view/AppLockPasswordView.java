/*
 * Shows a numeric keypad as a three-column GridView of twelve square cells: digits 1 to 9, then a
 * blank, 0 and another blank. KeyAdapter binds each cell, storing its digit as the view tag and
 * drawing either the default icon or a caller-supplied drawable. The item click listener hands
 * that tag to KeyInputListener, and blank cells carry a null tag, so taps on them send nothing.
 */
package com.peltatec.applockbase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.peltatec.applockbase.R2;

public class AppLockPasswordView extends GridView {

	/**
	 * Indexed by digit; setKeyIcon reads indexes 0 to 9.
	 */
	public static int[] keyIcons = new int[] { R2.Drawable.num_button0,
			R2.Drawable.num_button1, R2.Drawable.num_button2, R2.Drawable.num_button3,
			R2.Drawable.num_button4, R2.Drawable.num_button5, R2.Drawable.num_button6,
			R2.Drawable.num_button7, R2.Drawable.num_button8, R2.Drawable.num_button9 };

	KeyAdapter keyAdapter;
	KeyInputListener keyInputListener;
	/**
	 * When this array is non-null and non-empty it replaces the defaults. It must hold at least
	 * ten drawables indexed by digit, or setKeyIcon throws ArrayIndexOutOfBoundsException.
	 */
	private Drawable[] keyboardDrawables;

	public AppLockPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Each key is a fifth of the screen width, e.g. 1080 / 5 = 216 px square, so the three
		// columns take 648 px.
		int keySize = dm.widthPixels / 5;
		keyAdapter = new KeyAdapter(keySize);
		setAdapter(keyAdapter);
		setNumColumns(3);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (keyInputListener != null) {
					Integer value = (Integer) view.getTag();
					if (value != null) {
						keyInputListener.onKeyPressed(value);
					}
				}

			}
		});

	}

	public void setKeyboardNumDrawableArr(Drawable[] drawables) {
		this.keyboardDrawables = drawables;
		// Makes the grid rebind its cells so the new drawables appear.
		keyAdapter.notifyDataSetChanged();
	}

	public void setKeyInputListener(KeyInputListener keyInputListener) {
		this.keyInputListener = keyInputListener;
	}

	@SuppressLint("NewApi")
	private void setKeyIcon(ImageView iv, int index) {

		// The defaults are set as the image while custom drawables are set as background, with the
		// image cleared so that a default drawn before does not cover them.
		if (keyboardDrawables == null || keyboardDrawables.length <= 0) {
			iv.setImageResource(keyIcons[index]);
		} else {
			Drawable background = keyboardDrawables[index];
			iv.setImageDrawable(null);
			if (Build.VERSION.SDK_INT >= 16) {
				iv.setBackground(background);
			} else {
				iv.setBackgroundDrawable(background);
			}
		}

	}

	class KeyAdapter extends BaseAdapter {

		int keySize;

		public KeyAdapter(int keySize) {
			this.keySize = keySize;
		}

		@Override
		public int getCount() {
			return 12;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R2.Layout.applock_password_key_item, null);
				// Inflating without a parent drops the layout's own size, so the cell's size is
				// set here once; recycled cells keep it.
				convertView.setLayoutParams(new AbsListView.LayoutParams(keySize, keySize));
			}

			ImageView iv_key = (ImageView) convertView.findViewById(R2.Id.password_key);

			// Positions 0 to 8 map to the digit position + 1, e.g. position 4 becomes tag 5 with
			// icon index 5.
			if (position < 9) {
				convertView.setTag(position + 1);
				iv_key.setVisibility(View.VISIBLE);
				setKeyIcon(iv_key, position + 1);
			} else {
				if (position != 9 && position != 11) {
					// 数字0键
					setKeyIcon(iv_key, 0);
					convertView.setTag(0);
					iv_key.setVisibility(View.VISIBLE);
				} else { // 0键两侧的空位

					// A recycled cell loses its old tag, so a tap on a blank cell enters nothing.
					convertView.setTag(null);
					// A zero alpha byte gives a transparent background, replacing any custom
					// drawable a recycled cell had.
					iv_key.setBackgroundColor(0x00FFFFFF);
					iv_key.setVisibility(View.INVISIBLE);
				}

			}

			return convertView;
		}
	}

	public static interface KeyInputListener {

		public int onKeyPressed(int key);
	}

}
