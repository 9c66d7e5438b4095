package org.mivinor.earthcare.sim_controller.proxies;

/**
 * Snapshot of one OrbitPropagatorPar update. Fields are package-private so that code in this
 * package can fill them. Each value has a paired validity flag, and both flags start false.
 */
public class OrbitPropagatorParPassel extends EarthCAREPassel {
    /**
     * Passel attribute: "SolarPos1"
     */
    double solarPos1;

    /**
     * Validity of passel attribute: "SolarPos1"
     */
    boolean solarPos1IsValid;

    /**
     * Passel attribute: "SolarPos2"
     */
    double solarPos2;

    /**
     * Validity of passel attribute: "SolarPos2"
     */
    boolean solarPos2IsValid;

    /**
     * Returns the value of passel attribute "SolarPos1"
     */
    public double getSolarPos1() {
        // Returns the Java default 0.0 when SolarPos1 was never filled in. That looks like a real
        // reading, so check solarPos1IsValid first.
        return solarPos1;
    }

    /**
     * Return true if the give attribute of this passel can be considered valid
     * <p>
     * Attributes in a passel might be uninitialized in the case where some
     * sender provided only some of the attributes of the passel when updating.
     * If this is the case for the given attribute, the valid flag is false.
     *
     * @return true if the attribute is valid, false otherwise
     */
    public boolean solarPos1IsValid() {
        return solarPos1IsValid;
    }

    /**
     * Returns the value of passel attribute "SolarPos2"
     */
    public double getSolarPos2() {
        // Same rule as SolarPos1: a 0.0 here means nothing unless solarPos2IsValid is true.
        return solarPos2;
    }

    /**
     * Return true if the give attribute of this passel can be considered valid
     * <p>
     * Attributes in a passel might be uninitialized in the case where some
     * sender provided only some of the attributes of the passel when updating.
     * If this is the case for the given attribute, the valid flag is false.
     *
     * @return true if the attribute is valid, false otherwise
     */
    public boolean solarPos2IsValid() {
        return solarPos2IsValid;
    }
}
