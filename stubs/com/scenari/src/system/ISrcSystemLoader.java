// Stands in for the host server.
package com.scenari.src.system;

import org.xml.sax.XMLReader;

public interface ISrcSystemLoader {
  void initSaxHandlerForChildren(XMLReader pReader);

  ISrcSystem getSrcSystem();
}
