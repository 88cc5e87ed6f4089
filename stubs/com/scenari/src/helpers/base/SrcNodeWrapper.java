// Stands in for the host server.
package com.scenari.src.helpers.base;

import com.scenari.src.ISrcNode;
import com.scenari.src.aspect.ISrcAspectDef;

public abstract class SrcNodeWrapper implements ISrcNode {

  public final ISrcNode fSubNode;

  public SrcNodeWrapper(ISrcNode pSubNode) {
    fSubNode = pSubNode;
  }

  @Override
  public Object getAspect(ISrcAspectDef pDefinition) {
    return getAspectForThis(pDefinition);
  }

  protected Object getAspectForThis(ISrcAspectDef pDefinition) {
    return fSubNode.getAspect(pDefinition);
  }

  @Override
  public ISrcNode findNodeByUri(String pUri) {
    return xCreateSrcNode(fSubNode.findNodeByUri(pUri));
  }

  protected abstract ISrcNode xCreateSrcNode(ISrcNode pSubNode);
}
