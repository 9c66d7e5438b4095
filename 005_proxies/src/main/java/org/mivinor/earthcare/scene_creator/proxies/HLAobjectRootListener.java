/*
 * Declares no callbacks; HLAobjectRootProxy only stores these listeners.
 */
package org.mivinor.earthcare.scene_creator.proxies;

public interface HLAobjectRootListener {

}
