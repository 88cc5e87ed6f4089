// Stands in for the host server.
package eu.velvevo.commons.util.xml;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public abstract class FragmentSaxHandlerBase extends DefaultHandler {

  protected Object fContext = null;
  protected XMLReader fXmlReader;
  protected ContentHandler fPreviousHandler;
  // Elements open since this handler was installed.
  protected int fDepth;

  public void initSaxHandler(XMLReader pReader) {
    fXmlReader = pReader;
    fPreviousHandler = pReader.getContentHandler();
    fDepth = 0;
    pReader.setContentHandler(this);
  }

  public XMLReader getXMLReader() {
    return fXmlReader;
  }

  /** false: the element is not taken, its children are still read. */
  protected abstract boolean xStartElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) throws Exception;

  protected void xEndElement(String pUri, String pLocalName, String pQName) throws Exception {
  }

  @Override
  public void startElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) throws SAXException {
    fDepth++;
    try {
      xStartElement(pUri, pLocalName, pQName, pAttributes);
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }

  @Override
  public void endElement(String pUri, String pLocalName, String pQName) throws SAXException {
    if (fDepth-- == 0) {
      // End of the element this handler was installed in: the previous handler takes it.
      fXmlReader.setContentHandler(fPreviousHandler);
      fPreviousHandler.endElement(pUri, pLocalName, pQName);
      return;
    }
    try {
      xEndElement(pUri, pLocalName, pQName);
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }
}
