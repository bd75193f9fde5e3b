/*
 * Supplies the control pager with a new LiveControlSecondaryFragment for each page and passes the
 * page number in the "index" argument. The page count is read from the static
 * ActivityLiveView_v3.layoutModeQuad on every call, so the pager follows that field whenever it
 * asks again.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

public class ControlPagerAdapter extends FragmentStatePagerAdapter { 
    
    final ActivityLiveView_v3 activity;
    
    public ControlPagerAdapter(ActivityLiveView_v3 activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;

    }

    /**
     * Reporting every fragment as gone makes notifyDataSetChanged drop and rebuild all pages, so
     * they pick up a changed count.
     */
    @Override
    public int getItemPosition(Object object) {
        Log.i("CtrlPagerAdapter", "getItemPosition return -2");
        // POSITION_NONE
        return -2;
    }

	@Override
	public Fragment getItem(int position) {
        Fragment fragment = new LiveControlSecondaryFragment();
        Bundle args = new Bundle();
        
        args.putInt("index", position);
                          
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public int getCount() {
		return ActivityLiveView_v3.layoutModeQuad;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "CTRL " + position;
	}
}
