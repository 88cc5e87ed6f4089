// Stands in for the host server.
package com.scenari.src.system;

import com.scenari.src.ISrcNode;
import com.scenari.src.aspect.ISrcAspectDef;

import eu.velvevo.commons.syntax.xml.IXmlWriter;
import eu.velvevo.commons.util.xml.FragmentSaxHandlerBase;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

public class SrcSystemFactory {

  public static ISrcSystemLoader newGenericSourceSystemLoader(Object pOwner, Object pParent, Object pContext) {
    return new FsSrcSystemLoader();
  }

  /** A folder on disk, published as an fsSystem element. */
  public record FsSrcSystem(File fRoot) implements ISrcSystem {
    @Override
    public void publishDefinition(IXmlWriter pWriter) throws Exception {
      pWriter.writeStartTag("fsSystem");
      pWriter.writeAttribute("path", fRoot.getPath());
      pWriter.writeEndEmptyTag();
    }

    @Override
    public ISrcNode getStartSrcNode() {
      return new FsSrcNode(fRoot);
    }
  }

  /** A file under the folder; it answers no aspect. */
  public record FsSrcNode(File fFile) implements ISrcNode {
    @Override
    public Object getAspect(ISrcAspectDef pDefinition) {
      return null;
    }

    @Override
    public ISrcNode findNodeByUri(String pUri) {
      return new FsSrcNode(new File(fFile, pUri));
    }
  }

  protected static class FsSrcSystemLoader extends FragmentSaxHandlerBase implements ISrcSystemLoader {
    protected ISrcSystem fSrcSystem;

    @Override
    public void initSaxHandlerForChildren(XMLReader pReader) {
      initSaxHandler(pReader);
    }

    @Override
    public ISrcSystem getSrcSystem() {
      return fSrcSystem;
    }

    @Override
    protected boolean xStartElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) {
      if (!"fsSystem".equals(pLocalName)) {
        return false;
      }
      fSrcSystem = new FsSrcSystem(new File(pAttributes.getValue("path")));
      return true;
    }
  }
}
