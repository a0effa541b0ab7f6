/*
 * Draws, while its surface exists, on a background thread that fills the whole surface with white
 * or blue every half second. surfaceCreated clears the volatile exit flag and starts the thread.
 * surfaceDestroyed sets the flag, and the loop stops at its next check.
 */
package com.PrireZa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class SimpleView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	volatile boolean exit;
	SurfaceHolder mSurfaceHolder = null;
	Paint mPaint = new Paint();
	long count = 0;

	public SimpleView(Context context) {
		super(context);
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);
		setFocusable(true);
	}

	protected void onDoFrame() {
		Canvas mCanvas = mSurfaceHolder.lockCanvas();
		if (mSurfaceHolder != null && mCanvas != null) {
			// count picks the color by parity: the first frame, at count 0, is white, and the next
			// is blue.
			if (count % 2 == 0) {
				mCanvas.drawColor(Color.WHITE);
			} else {
				mCanvas.drawColor(Color.BLUE);//0xFF0000FF
			}
			mSurfaceHolder.unlockCanvasAndPost(mCanvas);
		} else {
			System.out.println("Null");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each surfaceCreated call starts a new render thread. exit is cleared first, as an earlier
		// surfaceDestroyed set it.
		exit = false;
		new Thread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		exit = true;
	}

	@Override
	public void run() {
		while (!exit) {
			onDoFrame();
			count++;
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

}
