/*
 * Callback receiving either a coded result or a loaded bitmap.
 */
package net.zalvelix.smarthome;

import android.graphics.Bitmap;

public interface ImageLoadListener{
	public void onResult(int what,Object obj,int arg1,int arg2);
	
	public void onBitmap(Bitmap bm);
}
