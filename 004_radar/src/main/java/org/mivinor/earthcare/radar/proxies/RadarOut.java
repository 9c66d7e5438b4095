/*
 * Write side of the radar's output object, which this federate owns and sends: a file's bytes go
 * out as chunks, each carrying its number, the total count and the file name.
 */
package org.mivinor.earthcare.radar.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/** Published radar output, sent in chunks. The tagged setters send the update at once. */
public interface RadarOut extends EarthCARE {

    /**
     * The untagged setters only store a value and mark it for sending, so several values can be
     * set and then go out together in the next update.
     */
    void setChunk( byte[] value );

    void setChunk( byte[] value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    void setChunkNr( int value );

    void setChunkNr( int value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    void setNrOfChunks( int value );

    void setNrOfChunks( int value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;

    void setFilename( String value );

    void setFilename( String value, byte[] tag ) throws ObjectInstanceNotKnown, AttributeNotDefined, AttributeNotOwned, FederateNotExecutionMember, SaveInProgress, RestoreInProgress, RTIinternalError;
}
