/*
 * Counts every node beneath a scene group, not the group itself, by adding its direct children and
 * then recursing into each child whose type is GROUP.
 */
package Editor.tools.methods;

import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;

public class FunctionsSceneTree
{
   public static int getTotalNodeCount(SceneNodeGroup sngroup)
   {
       int count = 0;
       
       SceneNode[] snds = sngroup.getSceneNodes();
       if(snds.length > 0)
       {
	   count += snds.length;
	   for (int i = 0; i < snds.length; i++)
	   {
	       if(snds[i].getType() == SNTYPE.GROUP)
	       {
		       count += getTotalNodeCount((SceneNodeGroup)snds[i]); 
	       }
	   }
       }
       
       return count;
   }
}
