package org.mivinor.earthcare.lidar_ret1.proxies;

import hla.rti1516.AttributeNotDefined;
import hla.rti1516.AttributeNotOwned;
import hla.rti1516.FederateNotExecutionMember;
import hla.rti1516.ObjectInstanceNotKnown;
import hla.rti1516.RTIinternalError;
import hla.rti1516.RestoreInProgress;
import hla.rti1516.SaveInProgress;

/**
 * Interface for a LidarRet1Par object with the attributes failureMode, verticalResolution and
 * horizontalResolution. Each attribute has two setters. The one-argument setter only stores the
 * value; it reaches other federates on the next updateAttributeValues(). The overload with a
 * user-supplied tag stores and sends at once, so it can fail with the RTI exceptions listed, for
 * example AttributeNotOwned when this federate does not own the attribute. Listeners come in two
 * kinds. Per-attribute listeners get one call per changed attribute. Passel listeners get the
 * whole passel in one call.
 */
public interface LidarRet1Par extends EarthCARE {

	// *******************************************************
	// M E T H O D S   U S E D   B Y   L I S T E N E R S
	// *******************************************************
	/**
	 * Add a listener for attribute value updates
	 * @param l the listener (a class implementing LidarRet1ParListener)
	 */
	public void addLidarRet1ParListener(final LidarRet1ParListener l);
	/**
	 * Remove the listener which was registered as parameter
	 * @param l the listener (a class implementing LidarRet1ParListener)
	 */
	public void removeLidarRet1ParListener(final LidarRet1ParListener l);
	/**
	 * Add a passel listener for attribute value updates
	 * @param l the listener (a class implementing LidarRet1ParPasselListener)
	 */
	public void addLidarRet1ParPasselListener(final LidarRet1ParPasselListener l);
	/**
	 * Remove the passel listener which was registered as parameter
	 * @param l the passel listener (a class implementing LidarRet1ParPasselListener)
	 */
	public void removeLidarRet1ParPasselListener(final LidarRet1ParPasselListener l);


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   failureMode
	// *******************************************************
    /** Set failureMode but doesn't communicate its value via RTI.
     *
     * The value of failureMode is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param failureMode the new failureMode.
     */
	public void setFailureMode(final FailureMode failureMode) ;
    /** Set failureMode.
     *
     * This method writes a new value for failureMode and communicates
     * its value via RTI to other federates.
     *
     * @param failureMode the new failureMode.
     */
	public void setFailureMode(final FailureMode failureMode, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get failureMode.
     * @return the failureMode.
     */
    public FailureMode getFailureMode() ;


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   verticalResolution
	// *******************************************************
    /** Set verticalResolution but doesn't communicate its value via RTI.
     *
     * The value of verticalResolution is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param verticalResolution the new verticalResolution.
     */
	public void setVerticalResolution(final float verticalResolution) ;
    /** Set verticalResolution.
     *
     * This method writes a new value for verticalResolution and communicates
     * its value via RTI to other federates.
     *
     * @param verticalResolution the new verticalResolution.
     */
	public void setVerticalResolution(final float verticalResolution, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get verticalResolution.
     * @return the verticalResolution.
     */
    public float getVerticalResolution() ;


	// *******************************************************
	// M E T H O D S   F O R   A T T R I B U T E   horizontalResolution
	// *******************************************************
    /** Set horizontalResolution but doesn't communicate its value via RTI.
     *
     * The value of horizontalResolution is not communicated via RTI. To
     * communicate the value, call updateAttributeValues().
     * 
     * @param horizontalResolution the new horizontalResolution.
     */
	public void setHorizontalResolution(final float horizontalResolution) ;
    /** Set horizontalResolution.
     *
     * This method writes a new value for horizontalResolution and communicates
     * its value via RTI to other federates.
     *
     * @param horizontalResolution the new horizontalResolution.
     */
	public void setHorizontalResolution(final float horizontalResolution, byte[] userSuppliedTag) throws ObjectInstanceNotKnown, 
		AttributeNotDefined, 
		AttributeNotOwned, 
		FederateNotExecutionMember, 
		SaveInProgress, 
		RestoreInProgress, 
		RTIinternalError ;
    /** Get horizontalResolution.
     * @return the horizontalResolution.
     */
    public float getHorizontalResolution() ;

}
