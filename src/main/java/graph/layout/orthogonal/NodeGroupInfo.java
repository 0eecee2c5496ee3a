/*
 * Holds the grouping data for one node: its id, a fixed flag and two group ids. Null group ids are
 * replaced by a shared default marker. equals and hashCode use all four values, so instances can
 * serve as hash keys as long as they are not changed while stored.
 */
package graph.layout.orthogonal;

public class NodeGroupInfo {
   private Object nodeId;
   private boolean fixed;
   private Object firstGroupId;
   private Object secondGroupId;
   /**
    * Shared marker stored in place of a null group id; one instance is used, so all defaulted
    * infos compare equal on their group ids.
    */
   private static final Object defaultGroupId = "DEFAULT_EDGE_GROUP_ID";
   private static final long hashSeed = com.jetbrains.python.psi.c.a(8997471131409721899L, 4492097643390153356L, null).a(93894145909509L);

   public NodeGroupInfo(Object nodeId) {
      this(nodeId, false, defaultGroupId, defaultGroupId);
   }

   public NodeGroupInfo(Object nodeId, Object firstGroupId, Object secondGroupId) {
      this(nodeId, false, firstGroupId, secondGroupId);
   }

   public NodeGroupInfo(Object nodeId, boolean fixed) {
      this(nodeId, fixed, defaultGroupId, defaultGroupId);
   }

   /**
    * Every other constructor delegates here; group ids go through the setters so that null gets
    * the default treatment.
    */
   public NodeGroupInfo(Object nodeId, boolean fixed, Object firstGroupId, Object secondGroupId) {
      this.nodeId = nodeId;
      this.fixed = fixed;
      this.setFirstGroupId(firstGroupId);
      this.setSecondGroupId(secondGroupId);
   }

   /**
    * The same class is required, not just instanceof, so a subclass instance never equals a
    * NodeGroupInfo. nodeId must be non-null here, because its equals is called directly.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other != null && this.getClass() == other.getClass()) {
            NodeGroupInfo info = (NodeGroupInfo)other;
            return this.fixed == info.fixed && this.nodeId.equals(info.nodeId) && this.firstGroupId.equals(info.firstGroupId) && this.secondGroupId.equals(info.secondGroupId);
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Combines the four fields with the usual factor 31: for node hash h, fixed true and group
    * hashes a and b the result is ((h*31+1)*31+a)*31+b. A null nodeId throws here.
    */
   public int hashCode() {
      int hash = this.nodeId.hashCode();
      hash = 31 * hash + (this.fixed ? 1 : 0);
      hash = 31 * hash + this.firstGroupId.hashCode();
      hash = 31 * hash + this.secondGroupId.hashCode();
      return hash;
   }

   public Object getNodeId() {
      return this.nodeId;
   }

   public void setNodeId(Object nodeId) {
      this.nodeId = nodeId;
   }

   public Object getFirstGroupId() {
      return this.firstGroupId;
   }

   /**
    * A null argument stores the default group id in place of null.
    */
   public void setFirstGroupId(Object firstGroupId) {
      if (firstGroupId == null) {
         this.firstGroupId = defaultGroupId;
         if (Flags.value == 0) {
            return;
         }
      }

      this.firstGroupId = firstGroupId;
   }

   public Object getSecondGroupId() {
      return this.secondGroupId;
   }

   /**
    * Treats null the same way as setFirstGroupId.
    */
   public void setSecondGroupId(Object secondGroupId) {
      if (secondGroupId == null) {
         this.secondGroupId = defaultGroupId;
         if (Flags.value == 0) {
            return;
         }
      }

      this.secondGroupId = secondGroupId;
   }

   public boolean isFixed() {
      return this.fixed;
   }

   public void setFixed(boolean fixed) {
      this.fixed = fixed;
   }

   /**
    * Produces text like "[ID=n1 groupIDs=A,B fixed=false]".
    */
   public String toString() {
      long mask = hashSeed ^ 0x1a92f3da9e3L;
      return (new StringBuffer()).append("[ID=").append(this.nodeId).append(" groupIDs=").append(this.firstGroupId).append(",").append(this.secondGroupId).append(" fixed=").append(this.fixed).append("]").toString();
   }
}
