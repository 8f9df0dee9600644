package wang.relish.widget.multilevelpicker;

import java.util.List;

public interface Node {

   long id();

   /**
    * Id of the highlighted child; -1 is written to mean none.
    */
   long selectedChild();

   void setSelectedChild(long selectedChild);

   /**
    * @return the child nodes, may be null.
    */
   List<? extends Node> children();

   String text();

   /**
    * Expected to return the child whose id equals selectedChild(), or null when none matches.
    */
   Node getSelectedChild();
}
