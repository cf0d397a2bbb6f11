/* Stand-in for the Baidu location SDK (not served by any registry): the callback a LocationClient reports to. */
package com.baidu.location;

/** Receives each location report; a null report means the fix failed outright. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
