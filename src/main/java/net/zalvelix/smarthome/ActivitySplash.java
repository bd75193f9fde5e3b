/*
 * Shows the splash view with the app's version name and then branches on wiflyhome.buildType. For
 * type 0 it starts MqttInitActivity at once and schedules SplashToMainRunnable; otherwise it
 * schedules SplashFallbackRunnable after 1000 ms. The static isFirstLaunch gives only the first
 * splash in a process the longer 2500 ms delay, and the fade animations are applied to the
 * transition.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import net.zalvelix.liveview.ViewSplash;
import net.zalvelix.mqtt.MqttInitActivity;

public class ActivitySplash extends Activity {
	private static boolean isFirstLaunch = true;
	/**
	 * Public and static, so other classes can read it after the splash has run; it keeps its
	 * previous value when the package lookup fails.
	 */
	public static String versionName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_splash);

		getWindow().addFlags(   WindowManager.LayoutParams.FLAG_FULLSCREEN );
		getWindow().clearFlags(   WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
		System.out.println("Parse.initialize");
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}

		Toast.makeText(this, "isFirstLaunch:" + isFirstLaunch, Toast.LENGTH_LONG);

		ViewSplash splashView = (ViewSplash) this.findViewById(R.id.splash);
		splashView.setVersion(versionName);
		if(wiflyhome.buildType == 0) {
			startActivity(new Intent(ActivitySplash.this, MqttInitActivity.class));

			// The first launch keeps the splash on screen longer
			new Handler().postDelayed(new SplashToMainRunnable(this), (isFirstLaunch) ? 2500 : 1000);

			isFirstLaunch = false;
		} else {
			new Handler().postDelayed(new SplashFallbackRunnable(this), 1000);
			isFirstLaunch = false;
		}
		this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
