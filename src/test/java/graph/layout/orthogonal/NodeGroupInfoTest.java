/*
 * NodeGroupInfo as a hash key.
 */
package graph.layout.orthogonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class NodeGroupInfoTest {
   @Test
   public void equalInfosAreEqualKeysAndEachFieldTells() {
      // The three-argument form is expected to equal the four-argument form with fixed false, with
      // the same hash code. A different group ID or a different fixed flag each breaks equality.
      NodeGroupInfo info = new NodeGroupInfo("n1", false, "A", "B");
      NodeGroupInfo same = new NodeGroupInfo("n1", "A", "B");
      assertEquals(info, same);
      assertEquals(info.hashCode(), same.hashCode());
      assertNotEquals(info, new NodeGroupInfo("n1", false, "A", "C"));
      assertNotEquals(info, new NodeGroupInfo("n1", true, "A", "B"));
      // The one-argument form equals the form with null group IDs. toString joins the group IDs
      // with commas.
      assertEquals(new NodeGroupInfo("n1"), new NodeGroupInfo("n1", null, null));
      assertEquals("[ID=n1 groupIDs=A,B fixed=false]", info.toString());
   }
}
