// Stand-in for the IEEE 1516 Java API type of this name: hands out RTIambassadors that talk to the
// stand-in RTI server (stubs.rti.RtiServer) at the settings rti.host (default localhost) and rti.port.
package hla.rti1516.jlc;

import stubs.rti.RemoteRTIambassador;

public class RtiFactoryFactory {
  public static RtiFactory getRtiFactory() {
    return RemoteRTIambassador::new;
  }
}
