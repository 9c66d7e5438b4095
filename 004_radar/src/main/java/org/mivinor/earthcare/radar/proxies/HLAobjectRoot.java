/*
 * Root of the proxy interface hierarchy that EarthCARE extends; it extends ObjectClassInstance so
 * discovery listeners receive its instances, and adds plain and passel listener registration.
 */
package org.mivinor.earthcare.radar.proxies;

import org.mivinor.wrapper.hla.ObjectClassInstance;

public interface HLAobjectRoot extends ObjectClassInstance {

    void addHLAobjectRootListener( HLAobjectRootListener listener );
    void removeHLAobjectRootListener( HLAobjectRootListener listener );

    void addHLAobjectRootPasselListener( HLAobjectRootPasselListener passelListener );

    void removeHLAobjectRootPasselListener( HLAobjectRootPasselListener passelListener );


}
