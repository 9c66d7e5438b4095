/*
 * Checks over a local stub RTI that the lidar_ret1 federate exchanges data in both directions. It
 * receives a radar chunk from a real RadarFederate, plus a LidarRet1Par update and a
 * RegisterFederate interaction from a plain peer federate; its own FederateInfo and LidarRet1Out
 * updates must reach that peer. Listener and peer callbacks push what they see onto two blocking
 * queues. Each step polls with a 10-second limit, so the test waits for asynchronous callbacks in
 * order and fails instead of hanging when one never comes. The server's port reaches the RTI
 * factory through the rti.port system property.
 */
package org.mivinor.earthcare.lidar_ret1.proxies;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hla.rti1516.*;
import hla.rti1516.jlc.HLAfloat32BE;
import hla.rti1516.jlc.HLAhandle;
import hla.rti1516.jlc.HLAopaqueData;
import hla.rti1516.jlc.HLAunicodeString;
import hla.rti1516.jlc.RtiFactoryFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.mivinor.earthcare.common.util.WrapperUtil;
import org.mivinor.earthcare.radar.proxies.RadarFederate;

import stubs.rti.RtiServer;

public class LidarRet1FederateTest {
  /**
   * Holds two kinds of items: strings from the lidar_ret1 listeners and AttributeHandleValueMaps
   * reflected to the peer. The polls and casts below depend on which kind arrives next.
   */
  private final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
  /** The radar federate may send its update twice: once more when asked for the values. */
  private final BlockingQueue<String> radarGot = new LinkedBlockingQueue<String>();

  /** The federate that sets LidarRet1Par and subscribes what lidar_ret1 sends: it keeps what is reflected to it. */
  private final FederateAmbassador peer = new FederateAmbassador() {
    public void announceSynchronizationPoint(String label, byte[] tag) {}
    public void federationSynchronized(String label) {}
    public void discoverObjectInstance(ObjectInstanceHandle o, ObjectClassHandle c, String name) {}
    // The peer keeps only reflected attribute maps; every other callback is ignored.
    public void reflectAttributeValues(ObjectInstanceHandle o, AttributeHandleValueMap values, byte[] tag, OrderType s, TransportationType t) {
      got.add(values);
    }
    public void receiveInteraction(InteractionClassHandle i, ParameterHandleValueMap p, byte[] tag, OrderType s, TransportationType t) {}
    public void provideAttributeValueUpdate(ObjectInstanceHandle o, AttributeHandleSet a, byte[] tag) {}
  };

  /**
   * Looks up each name on class c and collects the handles; a name not defined for the class makes
   * the RTI call throw.
   */
  private static AttributeHandleSet set(RTIambassador rti, ObjectClassHandle c, String... names) throws RTIexception {
    AttributeHandleSet set = rti.getAttributeHandleSetFactory().create();
    for(String name : names) {
      set.add(rti.getAttributeHandle(c, name));
    }
    return set;
  }

  @Test
  public void exchangesWithTheRadarAndAnotherFederate() throws Exception {
    // Port 0 lets the server choose a free port, which getPort then reports.
    RtiServer server = RtiServer.start(0);
    System.setProperty("rti.port", String.valueOf(server.getPort()));
    try {
      LidarRet1Federate federate = new LidarRet1Federate(RtiFactoryFactory.getRtiFactory().getRtiAmbassador());
      federate.addObjectClassDiscoveryListener(o -> {
        // Any discovered object that is not a RadarOut is cast to LidarRet1Par, so the test counts
        // on these being the only two classes discovered.
        if(o instanceof RadarOut) {
          ((RadarOut) o).addRadarOutListener(new RadarOutListener() {
            public void chunkUpdated(RadarOut r, RadarOutPassel p, byte[] chunk) { radarGot.add(new String(chunk)); }
            public void chunkNrUpdated(RadarOut r, RadarOutPassel p, int chunkNr) {}
            public void nrOfChunksUpdated(RadarOut r, RadarOutPassel p, int nrOfChunks) {}
            public void filenameUpdated(RadarOut r, RadarOutPassel p, String filename) {}
          });
          ((RadarOut) o).addRadarOutPasselListener((r, p) -> radarGot.add(p.getFilename() + " " + p.getChunkNr() + "/" + p.getNrOfChunks()));
        } else {
          ((LidarRet1Par) o).addLidarRet1ParPasselListener((par, p) -> got.add(par.getVerticalResolution() + " " + par.getHorizontalResolution()));
        }
      });
      // Records the interaction's handle bytes as a string; the RegisterFederate sent below
      // carries "peer".
      federate.addInteractionListener((handle, tag, s, t) -> got.add(new String(handle)));
      // The lidar_ret1 federate is started before the peer joins and before the radar is started.
      WrapperUtil.mivinorStart(federate);

      RTIambassador rti = RtiFactoryFactory.getRtiFactory().getRtiAmbassador();
      // The peer joins the same "EarthCARE" federation with its own ambassador and callback
      // object.
      rti.joinFederationExecution("peer", "EarthCARE", peer, new MobileFederateServices());
      ObjectClassHandle parClass = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidarRet1Par");
      ObjectClassHandle infoClass = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.FederateInfo");
      ObjectClassHandle outClass = rti.getObjectClassHandle("HLAobjectRoot.EarthCARE.LidarRet1Out");
      InteractionClassHandle register = rti.getInteractionClassHandle("HLAinteractionRoot.Mivinor.RegisterFederate");
      // The peer publishes the two resolutions lidar_ret1 reads and subscribes only to
      // FederateInfo.name and LidarRet1Out.chunk and filename, so reflected maps hold at most
      // those attributes.
      rti.publishObjectClassAttributes(parClass, set(rti, parClass, "verticalResolution", "horizontalResolution"));
      rti.publishInteractionClass(register);
      rti.subscribeObjectClassAttributes(infoClass, set(rti, infoClass, "name"));
      rti.subscribeObjectClassAttributes(outClass, set(rti, outClass, "chunk", "filename"));

      // A real radar federate in the same JVM; its updates reach lidar_ret1 through the RTI, not
      // through direct calls.
      RadarFederate radar = new RadarFederate(RtiFactoryFactory.getRtiFactory().getRtiAmbassador());
      WrapperUtil.mivinorStart(radar);
      org.mivinor.earthcare.radar.proxies.RadarOut radarOut = radar.newRadarOut();
      radarOut.setFilename("radar.out");
      // Chunk 1 of 2 is the only chunk sent, so this checks that a single chunk is forwarded, not
      // that chunks are reassembled.
      radarOut.setNrOfChunks(2);
      radarOut.setChunkNr(1);
      radarOut.setChunk("1 10000".getBytes(), WrapperUtil.NULL_BYTE);
      // The per-attribute chunk callback is expected before the passel callback; any later
      // duplicate left in radarGot is never polled.
      assertEquals("1 10000", radarGot.poll(10, SECONDS));
      assertEquals("radar.out 1/2", radarGot.poll(10, SECONDS));

      // Values are encoded as big-endian 32-bit floats, the form the proxies decode.
      AttributeHandleValueMap par = rti.getAttributeHandleValueMapFactory().create(2);
      par.put(rti.getAttributeHandle(parClass, "verticalResolution"), new HLAfloat32BE(0.25f).toByteArray());
      par.put(rti.getAttributeHandle(parClass, "horizontalResolution"), new HLAfloat32BE(2.5f).toByteArray());
      // A new instance is registered and updated at once. lidar_ret1 discovers it and its passel
      // listener prints "0.25 2.5", which is exactly how 0.25f and 2.5f convert to text.
      rti.updateAttributeValues(rti.registerObjectInstance(parClass), par, WrapperUtil.NULL_BYTE);
      assertEquals("0.25 2.5", got.poll(10, SECONDS));

      ParameterHandleValueMap parameters = rti.getParameterHandleValueMapFactory().create(1);
      // The federate handle is the HLAhandle encoding of the bytes of "peer".
      parameters.put(rti.getParameterHandle(register, "federateHandle"), new HLAhandle("peer".getBytes()).toByteArray());
      rti.sendInteraction(register, parameters, WrapperUtil.NULL_BYTE);
      assertEquals("peer", got.poll(10, SECONDS));

      // The federate's own FederateInfo is reflected to the peer as a map; its name is compared
      // with the HLAunicodeString encoding.
      federate.newFederateInfo().setName("lidar_ret1", WrapperUtil.NULL_BYTE);
      AttributeHandleValueMap info = (AttributeHandleValueMap) got.poll(10, SECONDS);
      assertArrayEquals(new HLAunicodeString("lidar_ret1").toByteArray(), info.get(rti.getAttributeHandle(infoClass, "name")));
      LidarRet1Out out = federate.newLidarRet1Out();
      // The filename is set without a tag, and one reflection carrying both filename and chunk is
      // polled after the tagged setChunk call.
      out.setFilename("lidar_ret1.out");
      out.setChunk("1 75.95".getBytes(), WrapperUtil.NULL_BYTE);
      AttributeHandleValueMap chunk = (AttributeHandleValueMap) got.poll(10, SECONDS);
      assertArrayEquals(new HLAunicodeString("lidar_ret1.out").toByteArray(), chunk.get(rti.getAttributeHandle(outClass, "filename")));
      assertArrayEquals(new HLAopaqueData("1 75.95".getBytes()).toByteArray(), chunk.get(rti.getAttributeHandle(outClass, "chunk")));
    } finally {
      // The server is closed even when an assertion or a poll fails.
      server.close();
    }
  }
}
