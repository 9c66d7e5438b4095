package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * Interface for a RadarOut object with the attributes chunk (byte array), chunkNr and nrOfChunks
 * (int) and filename (String). The one-argument setters only store the value locally; other
 * federates see it only after updateAttributeValues(). The overloads taking a user-supplied tag
 * store and send in one step. They therefore throw the listed RTI exceptions, such as
 * AttributeNotOwned if this federate does not own the attribute, or SaveInProgress and
 * RestoreInProgress during federation save or restore. Listener registration has two forms.
 * RadarOutListener is called per changed attribute; RadarOutPasselListener is called once per
 * update with every value. A listener added twice or removed without being added is governed by
 * the implementing class.
 */
public interface RadarOut extends EarthCARE {

	// *******************************************************
	// M E T H O D S   U S E D   B Y   L I S T E N E R S
	// *******************************************************
	/**
	 * Add a listener for attribute value updates
	 * @param l the listener (a class implementing RadarOutListener)
	 */
	public void addRadarOutListener(final RadarOutListener l);
	/**
	 * Remove the listener which was registered as parameter
	 * @param l the listener (a class implementing RadarOutListener)
	 */
	public void removeRadarOutListener(final RadarOutListener l);
	/**
	 * Add a passel listener for attribute value updates
	 * @param l the listener (a class implementing RadarOutPasselListener)
	 */
	public void addRadarOutPasselListener(final RadarOutPasselListener l);
	/**
	 * Remove the passel listener which was registered as parameter
	 * @param l the passel listener (a class implementing RadarOutPasselListener)
	 */
	public void removeRadarOutPasselListener(final RadarOutPasselListener l);


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   chunk
	// *******************************************************
    /** Set chunk but doesn't communicate its value via RTI.
     *
     * The value of chunk is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param chunk the new chunk.
     */
	public void setChunk(final byte[] chunk);
    /** Set chunk.
     *
     * This method writes a new value for chunk and communicates
     * its value via RTI to other federates.
     *
     * @param chunk the new chunk.
     */
	public void setChunk(final byte[] chunk, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get chunk.
     * @return the chunk.
     */
    public byte[] getChunk() ;


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   chunkNr
	// *******************************************************
    /** Set chunkNr but doesn't communicate its value via RTI.
     *
     * The value of chunkNr is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param chunkNr the new chunkNr.
     */
	public void setChunkNr(final int chunkNr);
    /** Set chunkNr.
     *
     * This method writes a new value for chunkNr and communicates
     * its value via RTI to other federates.
     *
     * @param chunkNr the new chunkNr.
     */
	public void setChunkNr(final int chunkNr, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get chunkNr.
     * @return the chunkNr.
     */
    public int getChunkNr() ;


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   nrOfChunks
	// *******************************************************
    /** Set nrOfChunks but doesn't communicate its value via RTI.
     *
     * The value of nrOfChunks is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param nrOfChunks the new nrOfChunks.
     */
	public void setNrOfChunks(final int nrOfChunks);
    /** Set nrOfChunks.
     *
     * This method writes a new value for nrOfChunks and communicates
     * its value via RTI to other federates.
     *
     * @param nrOfChunks the new nrOfChunks.
     */
	public void setNrOfChunks(final int nrOfChunks, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get nrOfChunks.
     * @return the nrOfChunks.
     */
    public int getNrOfChunks() ;


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   filename
	// *******************************************************
    /** Set filename but doesn't communicate its value via RTI.
     *
     * The value of filename is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param filename the new filename.
     */
	public void setFilename(final String filename);
    /** Set filename.
     *
     * This method writes a new value for filename and communicates
     * its value via RTI to other federates.
     *
     * @param filename the new filename.
     */
	public void setFilename(final String filename, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get filename.
     * @return the filename.
     */
    public String getFilename() ;

}
