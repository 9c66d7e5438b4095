/*
 * Declares the FederateInfo proxy with four attributes: name, model version, failure mode and
 * execution status. Each has a getter and two setters: one takes only the value and throws no RTI
 * exceptions, and the other also takes a tag and declares the RTI update exceptions.
 * RadarFederateImpl uses the plain setters followed by updateAttributeValues for its first
 * publication, and the tagged setters alone for later changes.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

public interface FederateInfo extends EarthCARE {

    void addFederateInfoListener( FederateInfoListener listener );
    void removeFederateInfoListener( FederateInfoListener listener );

    void addFederateInfoPasselListener( FederateInfoPasselListener passelListener );

    void removeFederateInfoPasselListener( FederateInfoPasselListener passelListener );


    void setName( String value );

    void setName( String value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    String getName();

    void setModelVersion( String value );

    void setModelVersion( String value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    String getModelVersion();

    void setFailureMode( FailureMode value );

    void setFailureMode( FailureMode value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    FailureMode getFailureMode();

    void setExecStatus( ExecStatus value );

    void setExecStatus( ExecStatus value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    ExecStatus getExecStatus();


}
