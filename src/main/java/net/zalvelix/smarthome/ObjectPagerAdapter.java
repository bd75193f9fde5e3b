/*
 * Builds the object pager's pages, each a new ObjectFragment given the activity and its page
 * number under the "object1" argument. The count comes from the activity's pageCount field, read
 * anew whenever the pager asks.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ObjectPagerAdapter extends FragmentStatePagerAdapter { 
    
    final ActivityLiveView_v3 activity;
    
    public ObjectPagerAdapter(ActivityLiveView_v3 activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;

    }

    /**
     * Marking every fragment as gone lets notifyDataSetChanged rebuild all pages after pageCount
     * changes.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }

	@Override
	public Fragment getItem(int position) {
        Fragment fragment = new ObjectFragment(activity);
        Bundle args = new Bundle();
        
        args.putInt("object1", position);
                          
        fragment.setArguments(args);
        return fragment;
	}

	@Override
	public int getCount() {
		return activity.pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "OBJECT " + position;
	}
}
