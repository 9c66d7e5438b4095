/*
 * Proxy for an EarthCARE object instance that extends the HLAobjectRoot proxy with two listener
 * lists. Its constructors cover three cases: an existing instance handle, which requests current
 * attribute values at once, and new instances, either unnamed or named. EarthCARE defines no
 * attributes of its own, so the update, passel and attribute hooks defer to the base class.
 * notifyListeners waits for some listener to be attached before delivering a passel, then calls
 * the passel listeners and the base-class notification.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandleValueMap;
import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.AttributeNotRecognized;
import hla.rti1516.FederateInternalError;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.IllegalName;
import hla.rti1516.InvalidObjectClassHandle;
import hla.rti1516.NameNotFound;
import hla.rti1516.ObjectClassHandle;
import hla.rti1516.ObjectClassNotDefined;
import hla.rti1516.ObjectClassNotPublished;
import hla.rti1516.ObjectInstanceHandle;
import hla.rti1516.ObjectInstanceNameInUse;
import hla.rti1516.RTIambassador;
import hla.rti1516.RTIexception;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class EarthCAREProxy extends org.mivinor.earthcare.radar.proxies.HLAobjectRootProxy implements org.mivinor.earthcare.radar.proxies.EarthCARE {

    /**
     * Copy-on-write lists let listeners be added or removed from other threads while
     * notifyListeners iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<EarthCAREListener> listeners = 
    	new CopyOnWriteArrayList<EarthCAREListener>();

    private final CopyOnWriteArrayList<EarthCAREPasselListener> passelListeners = 
    	new CopyOnWriteArrayList<EarthCAREPasselListener>();


    /**
     * Used for an existing instance handle. After initialization it asks the RTI for values of an
     * empty attribute handle set with an empty tag; any RTI exception is rethrown as
     * RTIinternalError carrying its text.
     */
    protected EarthCAREProxy( 
            final RTIambassador pRTIAmbassador,
            final ObjectInstanceHandle pInstanceHandle,
            final ObjectClassHandle pClassHandle,
            final String pName
            ) throws RTIinternalError {

        super( pRTIAmbassador, pInstanceHandle, pClassHandle, pName );

        try {
            initializeAttributes();
            AttributeHandleSet ahs = 
                rtiAmbassador.getAttributeHandleSetFactory().create();
            rtiAmbassador.requestAttributeValueUpdate( 
                    getObjectInstanceHandle(), ahs, new byte[]{} );
        } catch( RTIexception rtie ) {
            throw new RTIinternalError( rtie.toString() );
        }
    }


    protected EarthCAREProxy( 
            final RTIambassador pRTIAmbassador,
            final ObjectClassHandle pClassHandle
            ) throws ObjectClassNotDefined, ObjectClassNotPublished, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {

        super( pRTIAmbassador, pClassHandle );

        try {
            initializeAttributes();
        } catch( RTIexception rtie ) {
            throw new RTIinternalError( rtie.toString() );
        }
    }


    protected EarthCAREProxy( 
            final RTIambassador pRTIAmbassador,
            final ObjectClassHandle pClassHandle,
            final String pName
            ) throws ObjectClassNotDefined, ObjectClassNotPublished, IllegalName, ObjectInstanceNameInUse, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {

        super( pRTIAmbassador, pClassHandle, pName );

        try {
            initializeAttributes();
        } catch( RTIexception rtie ) {
            throw new RTIinternalError( rtie.toString() );
        }
    }


    /**
     * EarthCARE has no attributes of its own, so there are no handles to look up here.
     */
    private void initializeAttributes(
            ) throws InvalidObjectClassHandle, NameNotFound, ObjectClassNotDefined, AttributeNotDefined, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError {
    }


    @Override
    public void notifyProvideAttributeValueUpdate(
            AttributeHandleSet theAttributes,
            byte[] userSuppliedTag
            ) throws AttributeNotRecognized, AttributeNotOwned, FederateInternalError {

        super.notifyProvideAttributeValueUpdate( theAttributes, userSuppliedTag );
    }


    @Override
    protected void getAttributeValuesToUpdate( 
            AttributeHandleValueMap ahvm,
            boolean updateAll
            ) throws RTIinternalError {

        super.getAttributeValuesToUpdate( ahvm, updateAll );
    }


    public void addEarthCAREListener( EarthCAREListener l ) {

        // resetWaitForListener is called before the listener is added; the same happens for passel
        // listeners.
        resetWaitForListener();
        listeners.add( l );
    }


    public void removeEarthCAREListener( EarthCAREListener l ) {

        listeners.remove( l );
    }


    public void addEarthCAREPasselListener( EarthCAREPasselListener l ) {

        resetWaitForListener();
        passelListeners.add( l );
    }

    
    public void removeEarthCAREPasselListener( EarthCAREPasselListener l ) {

        passelListeners.remove( l );
    }


    @Override
    protected Object createPassel() {
        return new EarthCAREPassel();
    }

    
    @Override
    protected void setPasselValues( Object passel, AttributeHandleValueMap attributeHandleValueMap ) {
        super.setPasselValues( passel, attributeHandleValueMap );
    }

    
    @Override
    protected void notifyListeners( Object passel, AttributeHandleValueMap attributeHandleValueMap ) {
        EarthCAREPassel localPassel = (EarthCAREPassel) passel;

        // The wait applies only while both lists are empty. After 300 seconds without a listener
        // it throws an Error; an interrupt restores the thread's flag and delivery continues.
        if( listeners.isEmpty() && passelListeners.isEmpty() ) {
            try {
                if( !listenerLatch.await( 300, TimeUnit.SECONDS ) ) {
                    throw new Error( "Nobody attached a listener during objectInstanceDiscovered." );
                }
            } catch( InterruptedException e ) {
                Thread.currentThread().interrupt();
            }
        }

        // Only passel listeners are called at this level, since EarthCAREListener declares no
        // callbacks; the base-class listeners are notified afterwards.
        for( EarthCAREPasselListener listener : passelListeners ) {
            listener.passelUpdated( this, localPassel );
        }

        super.notifyListeners( passel, attributeHandleValueMap );
    }
}
