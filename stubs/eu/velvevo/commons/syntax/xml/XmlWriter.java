// Stands in for the host server.
package eu.velvevo.commons.syntax.xml;

import java.io.IOException;
import java.io.Writer;

public class XmlWriter implements IXmlWriter {
  protected final Writer fWriter;

  public XmlWriter(Writer pWriter) {
    fWriter = pWriter;
  }

  @Override
  public void writeHeaderXml(String pEncoding) throws IOException {
    fWriter.write("<?xml version=\"1.0\" encoding=\"" + pEncoding + "\"?>\n");
  }

  @Override
  public void writeOpenTag(String pTag) throws IOException {
    fWriter.write("<" + pTag + ">");
  }

  @Override
  public void writeStartTag(String pTag) throws IOException {
    fWriter.write("<" + pTag);
  }

  @Override
  public void writeAttribute(String pName, String pValue) throws IOException {
    fWriter.write(" " + pName + "=\"" + pValue.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"");
  }

  @Override
  public void writeEndOpenTag() throws IOException {
    fWriter.write(">");
  }

  @Override
  public void writeEndEmptyTag() throws IOException {
    fWriter.write("/>");
  }

  @Override
  public void writeCloseTag(String pTag) throws IOException {
    fWriter.write("</" + pTag + ">\n");
  }
}
