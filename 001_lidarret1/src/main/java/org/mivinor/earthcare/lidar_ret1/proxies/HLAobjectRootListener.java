/*
 * Empty listener interface for the root object class.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

public interface HLAobjectRootListener {

}
