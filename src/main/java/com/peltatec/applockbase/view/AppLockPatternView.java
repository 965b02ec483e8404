/*
 * Turns touch drags over a square grid into an ordered list of dot indices and draws that list.
 * onTouchEvent hit-tests each touch point with dotAt, appends newly reached dots to the shared
 * path and records the finger position. onDraw reads the same path to join the chosen dots, trail
 * a line to the finger while drawing is set, and paint each dot as selected or normal. When the
 * finger lifts, the path goes to the listener, and its answer decides whether the path stays on
 * screen.
 */
package com.peltatec.applockbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltatec.applockbase.R2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Pattern lock: a 3 x 3 grid of dots, numbered 0 to 8 row by row. A drag through the dots draws a
 * path, reported when the finger lifts.
 */
public class AppLockPatternView extends View {

	public interface OnPointPathListener {
		/**
		 * Gets the dots in the order drawn; answering false clears the path for the next try.
		 */
		boolean onPointPath(Queue<Integer> path);
	}

	private static final int SIZE = 3;

	/**
	 * Dots in the order they were first reached; no dot is added twice, so this holds at most nine
	 * entries.
	 */
	private final LinkedList<Integer> path = new LinkedList<Integer>();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable dotNormal;
	private Drawable dotSelected;
	private OnPointPathListener pointPathListener;
	private boolean drawing;
	private float fingerX;
	private float fingerY;

	public AppLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(0xCCFFFFFF);
		// Six density-independent pixels turned into real pixels, so the line keeps its look
		// across screen densities.
		linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		prepare(context);
	}

	/**
	 * Loads the dot images.
	 */
	public void prepare(Context context) {
		dotNormal = context.getResources().getDrawable(R2.Drawable.pattern_dot_normal);
		dotSelected = context.getResources().getDrawable(R2.Drawable.pattern_dot_selected);
	}

	public void setPointPathListener(OnPointPathListener listener) {
		this.pointPathListener = listener;
	}

	public void clearPath() {
		path.clear();
		drawing = false;
		invalidate();
	}

	private float cellSize() {
		// The grid is square and sized by the shorter side; a 300 x 450 view gives cells of 100.
		return Math.min(getWidth(), getHeight()) / (float) SIZE;
	}

	private float centerX(int dot) {
		// The offset centres the square grid in the view. For 300 x 450 and dot 5 (column 2, row
		// 1): x = 0 + 2.5 * 100 = 250, and y = (450 - 300) / 2 + 1.5 * 100 = 225.
		return (getWidth() - cellSize() * SIZE) / 2 + (dot % SIZE + 0.5f) * cellSize();
	}

	private float centerY(int dot) {
		return (getHeight() - cellSize() * SIZE) / 2 + (dot / SIZE + 0.5f) * cellSize();
	}

	/**
	 * The dot within a third of a cell of the point, or -1.
	 */
	private int dotAt(float x, float y) {
		for (int dot = 0; dot < SIZE * SIZE; dot++) {
			// The hit radius is a third of a cell, so with 100-pixel cells a touch 30 away from a
			// centre hits and one 40 away misses. Centres are a whole cell apart, so at most one
			// dot can match.
			if (Math.hypot(x - centerX(dot), y - centerY(dot)) <= cellSize() / 3) {
				return dot;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts a fresh path, dropping whatever the last attempt left behind.
			clearPath();
			drawing = true;
			// fall through: the first touch may already be on a dot
		case MotionEvent.ACTION_MOVE:
			int dot = dotAt(event.getX(), event.getY());
			// A drag back across a dot already in the path passes over it without adding it again.
			if (dot >= 0 && !path.contains(dot)) {
				path.add(dot);
			}
			fingerX = event.getX();
			fingerY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			drawing = false;
			// A tap that touched no dot is never reported. With no listener set, the drawn path
			// stays on screen until the next touch.
			if (!path.isEmpty() && pointPathListener != null && !pointPathListener.onPointPath(path)) {
				clearPath();
			}
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 1; i < path.size(); i++) {
			canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)), centerX(path.get(i)), centerY(path.get(i)), linePaint);
		}
		// The line to the finger shows only mid-drag; after the lift only the dot-to-dot segments
		// remain.
		if (drawing && !path.isEmpty()) {
			canvas.drawLine(centerX(path.getLast()), centerY(path.getLast()), fingerX, fingerY, linePaint);
		}
		// Each dot image is half a cell wide and centred on its dot.
		int half = (int) (cellSize() / 4);
		for (int dot = 0; dot < SIZE * SIZE; dot++) {
			Drawable image = path.contains(dot) ? dotSelected : dotNormal;
			int x = (int) centerX(dot);
			int y = (int) centerY(dot);
			image.setBounds(x - half, y - half, x + half, y + half);
			image.draw(canvas);
		}
	}
}
