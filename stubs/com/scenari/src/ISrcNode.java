// Stands in for the host server.
package com.scenari.src;

import com.scenari.src.aspect.ISrcAspectDef;

public interface ISrcNode {
  Object getAspect(ISrcAspectDef pDefinition);

  ISrcNode findNodeByUri(String pUri);
}
