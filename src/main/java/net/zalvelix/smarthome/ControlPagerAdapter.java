package net.zalvelix.smarthome;

import android.os.Bundle;
import android.support.v4.a.am;
import android.support.v4.a.n;
import android.support.v4.a.z;
import android.util.Log;

public class ControlPagerAdapter extends am { 
    
    final ActivityLiveView_v3 activity;
    
    public ControlPagerAdapter(ActivityLiveView_v3 activity, z fm) {
        super(fm);
        this.activity = activity;

    }

    @Override
    public int a(Object object) {
        // Returns the same value for every object, whatever page it holds.
        Log.i("CtrlPagerAdapter", "getItemPosition return -2");
        // POSITION_NONE
        return -2;
    }

	@Override
	public n a(int position) {
        // Creates a new fragment on each call. The position reaches the fragment only through the
        // "index" argument.
        n fragment = new LiveControlSecondaryFragment();
        Bundle args = new Bundle();
        
        args.putInt("index", position);
                          
        fragment.b(args);
        return fragment;
	}

	@Override
	public int b() {
		// The count comes from a static field on ActivityLiveView_v3, not from the activity passed
		// to the constructor.
		return ActivityLiveView_v3.controlPageCount;
	}

	@Override
	public CharSequence b(int position) {
		return "CTRL " + position;
	}
}
