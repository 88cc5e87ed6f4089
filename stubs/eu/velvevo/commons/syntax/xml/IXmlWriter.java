// Stands in for the host server.
package eu.velvevo.commons.syntax.xml;

import java.io.IOException;

public interface IXmlWriter {
  void writeHeaderXml(String pEncoding) throws IOException;

  void writeOpenTag(String pTag) throws IOException;

  void writeStartTag(String pTag) throws IOException;

  void writeAttribute(String pName, String pValue) throws IOException;

  void writeEndOpenTag() throws IOException;

  void writeEndEmptyTag() throws IOException;

  void writeCloseTag(String pTag) throws IOException;
}
