/*
 * Declares the EarthCARE proxy interface, which adds registration of plain and passel listeners on
 * top of HLAobjectRoot.
 */
package org.mivinor.earthcare.radar.proxies;

public interface EarthCARE extends HLAobjectRoot {

    void addEarthCAREListener( EarthCAREListener listener );
    void removeEarthCAREListener( EarthCAREListener listener );

    void addEarthCAREPasselListener( EarthCAREPasselListener passelListener );

    void removeEarthCAREPasselListener( EarthCAREPasselListener passelListener );


}
