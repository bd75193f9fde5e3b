package net.zalvelix.smarthome;

import java.util.Comparator;

/**
 * Orders devices by ascending sortOrder, the stored sort value.
 */
class VerifyComparator implements Comparator  {
	final DeviceListAdapter2 adapter;
	
	VerifyComparator(DeviceListAdapter2 ad)	{
		adapter = ad;
	}
	
    public int compare(Object emp1, Object emp2) 
    {
        P2PDevice employee1 = (P2PDevice)emp1; 
        P2PDevice employee2 = (P2PDevice)emp2;

        // order by the stored sort value
        return adapter.compareInts(employee1.sortOrder,employee2.sortOrder);
    }
}
