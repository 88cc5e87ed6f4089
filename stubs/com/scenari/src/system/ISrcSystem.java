// Stands in for the host server.
package com.scenari.src.system;

import com.scenari.src.ISrcNode;

import eu.velvevo.commons.syntax.xml.IXmlWriter;

public interface ISrcSystem {
  void publishDefinition(IXmlWriter pWriter) throws Exception;

  ISrcNode getStartSrcNode();
}
