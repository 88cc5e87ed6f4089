/*
 * Reads and writes the XML list of workspaces kept by a file-system workspace provider.
 * writeWspList emits one wsp element per definition. Each carries the code, optional srcContent
 * and srcGeneration blocks holding each source system's own published definition, and one empty
 * user element per account-role pair. Parsing is the reverse, as a SAX fragment handler. A wsp
 * start creates and appends a definition with default content and generation roots. A srcContent
 * or srcGeneration start hands the children to a generic source system loader, and the matching
 * end replaces the default root with the loaded system's start node. Parsing state lives in two
 * fields that end tags clear.
 */
package eu.velvevo.wspfs;

import com.scenari.src.system.ISrcSystemLoader;
import com.scenari.src.system.SrcSystemFactory;

import eu.velvevo.commons.syntax.xml.IXmlWriter;
import eu.velvevo.commons.util.xml.FragmentSaxHandlerBase;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class WspListDefContentHandler extends FragmentSaxHandlerBase {
  
  public static final String TAG_WSPLIST = "wspList";
  
  public static final String TAG_WSP = "wsp";
    public static final String TAG_SRCCONTENT = "srcContent";
    public static final String TAG_SRCGENERATION = "srcGeneration";

    public static final String ATT_XXX_CODE = "code";
    public static final String ATT_XXX_TITLE = "title";

    public static final String TAG_USER = "user";
    public static final String ATT_USER_ACCOUNT = "account";
    public static final String ATT_USER_ROLE= "role";
    
  public static void writeWspList(IXmlWriter pWriter, FsWspProvider pWspProv) throws Exception {
    pWriter.writeHeaderXml("UTF-8");
    pWriter.writeOpenTag(TAG_WSPLIST);
    for (FsWspDefinition vWspDef : pWspProv.fListWspDef) {
      pWriter.writeStartTag(TAG_WSP);
        pWriter.writeAttribute(ATT_XXX_CODE, vWspDef.getWspCode());
      pWriter.writeEndOpenTag();
      
      // A block is written only when its source system is set, so on reading an absent block
      // leaves the default root built at the wsp start.
      if(vWspDef.fSrcSystemContent != null) {
        pWriter.writeOpenTag(TAG_SRCCONTENT);
          vWspDef.fSrcSystemContent.publishDefinition(pWriter);
        pWriter.writeCloseTag(TAG_SRCCONTENT);
      }
      if(vWspDef.fSrcSystemGen != null) {
        pWriter.writeOpenTag(TAG_SRCGENERATION);
        vWspDef.fSrcSystemGen.publishDefinition(pWriter);
        pWriter.writeCloseTag(TAG_SRCGENERATION);
      }

      // With no map, no user element is written, and the map stays null after reading.
      if(vWspDef.fMapUsers != null) {
        for (Map.Entry<String, String> vEntry : vWspDef.fMapUsers.entrySet()) {
          pWriter.writeStartTag(TAG_USER);
          pWriter.writeAttribute(ATT_USER_ACCOUNT, vEntry.getKey());
          pWriter.writeAttribute(ATT_USER_ROLE, vEntry.getValue());
          pWriter.writeEndEmptyTag();
        }
      }

      pWriter.writeCloseTag(TAG_WSP);
      }
    pWriter.writeCloseTag(TAG_WSPLIST);
  }
  
  // Diverses références.
  
  protected FsWspProvider fWspProvider;
  
  public WspListDefContentHandler(FsWspProvider pWspProvider){
    fWspProvider = pWspProvider;
  }

  // Etat en cours.
  
  protected FsWspDefinition fCurrentWspDef = null;
  /**
   * Set at a srcContent or srcGeneration start and consumed and cleared at the matching end; both
   * blocks share this single field.
   */
  protected ISrcSystemLoader fCurrentSrcSystemLoader = null;

  @Override
  protected boolean xStartElement(String pUri, String pLocalName, String pQName, Attributes pAttributes) throws Exception {
    boolean vResult = true;

    if (pLocalName == TAG_WSP) {
      String vCode = pAttributes.getValue(ATT_XXX_CODE);
      
      // The definition is appended to the provider as soon as the wsp tag opens, before any of its
      // children are read.
      fCurrentWspDef = fWspProvider.newWspDef(fWspProvider, vCode);
      fWspProvider.appendWspDef(fCurrentWspDef);
      
      // Defaults are set first, so a wsp element with no source blocks still has both roots; the
      // end handlers for srcContent and srcGeneration overwrite them.
      fCurrentWspDef.setSrcRootContent(fWspProvider.buildDefaultWspRootContent(fCurrentWspDef.getWspCode()));
      fCurrentWspDef.setSrcRootGen(fWspProvider.buildDefaultWspRootGen(fCurrentWspDef.getWspCode()));

    } else if (pLocalName == TAG_SRCCONTENT) {
      fCurrentSrcSystemLoader = SrcSystemFactory.newGenericSourceSystemLoader(fCurrentWspDef, null, fContext);
      // The loader is attached to the same XML reader so that it receives the nested elements of
      // the block.
      fCurrentSrcSystemLoader.initSaxHandlerForChildren(getXMLReader());

    } else if (pLocalName == TAG_SRCGENERATION) {
      fCurrentSrcSystemLoader = SrcSystemFactory.newGenericSourceSystemLoader(fCurrentWspDef, null, fContext);
      fCurrentSrcSystemLoader.initSaxHandlerForChildren(getXMLReader());

    } else if (pLocalName == TAG_USER) {
      // A user element relies on an enclosing wsp having set fCurrentWspDef. A repeated account
      // overwrites the earlier role, so the last one wins.
      if(fCurrentWspDef.fMapUsers == null) {
        fCurrentWspDef.fMapUsers = new HashMap<String, String>();
      }
      fCurrentWspDef.fMapUsers.put(pAttributes.getValue(ATT_USER_ACCOUNT), pAttributes.getValue(ATT_USER_ROLE));
    }else {
      // Any other element is reported as not handled.
      vResult = false;
    }

    return vResult;
  }

  @Override
  protected void xEndElement(String pNamespaceURI, String pLocalName, String pQName) throws Exception {

    if (pLocalName == TAG_WSP) {
       // Ends the scope of the current definition, so later source blocks or users need a new wsp
       // element.
       fCurrentWspDef = null;

    } else if (pLocalName == TAG_SRCCONTENT) {
      // The loaded system is kept so writeWspList can publish it again, and its start node becomes
      // the content root.
      fCurrentWspDef.fSrcSystemContent = fCurrentSrcSystemLoader.getSrcSystem();
      fCurrentWspDef.setSrcRootContent(fCurrentWspDef.fSrcSystemContent.getStartSrcNode());
      fCurrentSrcSystemLoader = null;

    } else if (pLocalName == TAG_SRCGENERATION) {
      fCurrentWspDef.fSrcSystemGen = fCurrentSrcSystemLoader.getSrcSystem();
      fCurrentWspDef.setSrcRootGen(fCurrentWspDef.fSrcSystemGen.getStartSrcNode());
      fCurrentSrcSystemLoader = null;
    }
  }
}
