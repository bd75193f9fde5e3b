package net.zalvelix.smarthome;

import android.os.Bundle;
import android.support.v4.a.am;
import android.support.v4.a.n;
import android.support.v4.a.z;

public class ObjectPagerAdapter extends am { 
    
    final ActivityLiveView_v3 activity;
    
    public ObjectPagerAdapter(ActivityLiveView_v3 activity, z fm) {
        super(fm);
        this.activity = activity;

    }

    @Override
    public int a(Object object) {
        // POSITION_NONE
        return -2;
    }

	@Override
	public n a(int position) {
        // Creates a new fragment on each call, with the position stored under the key "object1".
        n fragment = new ObjectFragment(activity);
        Bundle args = new Bundle();
        
        args.putInt("object1", position);
                          
        fragment.b(args);
        return fragment;
	}

	@Override
	public int b() {
		// The count is read on each call from the activity given to the constructor.
		return activity.objectPageCount;
	}

	@Override
	public CharSequence b(int position) {
		return "OBJECT " + position;
	}
}
