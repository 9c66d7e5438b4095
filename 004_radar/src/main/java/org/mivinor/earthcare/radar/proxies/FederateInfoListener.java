/*
 * Receives one callback per FederateInfo attribute, each with the source proxy, the update's
 * passel and that attribute's new value.
 */
package org.mivinor.earthcare.radar.proxies;

public interface FederateInfoListener {

    void nameUpdated( FederateInfo source, FederateInfoPassel passel, String name );
    void modelVersionUpdated( FederateInfo source, FederateInfoPassel passel, String modelVersion );
    void failureModeUpdated( FederateInfo source, FederateInfoPassel passel, FailureMode failureMode );
    void execStatusUpdated( FederateInfo source, FederateInfoPassel passel, ExecStatus execStatus );

}
