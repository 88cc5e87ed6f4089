/*
 * Keeps the workspaces of one folder as a list mirrored in that folder's wspList.xml. The
 * constructor reads the file. hCreateWsp and deleteWsp change the list and rewrite the whole file
 * at once. reloadWspList rereads the file only when its modification date differs from the one
 * noted at the last read or write. A workspace with no content or gen source system uses the
 * code/content or code/gen subfolder of the provider's folder. The methods that change or reload
 * the list synchronize on the provider.
 */
package eu.velvevo.wspfs;

import com.scenari.src.ISrcNode;
import com.scenari.src.system.ISrcSystem;
import com.scenari.src.system.SrcSystemFactory.FsSrcSystem;

import eu.velvevo.commons.syntax.xml.XmlWriter;
import eu.velvevo.wsp.repos.IWspProvider;
import eu.velvevo.wsp.repos.Repository;
import eu.velvevo.wsp.repos.wspmeta.WspMeta;

import java.io.File;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

/**
 * Workspaces of a folder, listed in its wspList.xml. Default roots: &lt;code&gt;/content and /gen.
 */
public class FsWspProvider implements IWspProvider {

  protected File fFolder;
  protected File fWspListFile;

  /**
   * Live list in file order. getWspDefinitions hands it out as is, and readWspList clears and
   * refills it.
   */
  protected List<FsWspDefinition> fListWspDef = new ArrayList<>();

  // Date of wspList.xml when this provider last read or wrote it.
  protected long fWspListDate;

  public FsWspProvider(File pFolder) throws Exception {
    fFolder = pFolder;
    fWspListFile = new File(pFolder, "wspList.xml");
    readWspList();
  }

  @Override
  public List<FsWspDefinition> getWspDefinitions() {
    return fListWspDef;
  }

  public FsWspDefinition newWspDef(FsWspProvider pWspProvider, String pWspCode) {
    return new FsWspDefinition(pWspProvider, pWspCode);
  }

  public void appendWspDef(FsWspDefinition pWspDef) {
    fListWspDef.add(pWspDef);
  }

  public ISrcNode buildDefaultWspRootContent(String pWspCode) {
    return new FsSrcSystem(getDefaultFolder(pWspCode, "content")).getStartSrcNode();
  }

  public ISrcNode buildDefaultWspRootGen(String pWspCode) {
    return new FsSrcSystem(getDefaultFolder(pWspCode, "gen")).getStartSrcNode();
  }

  /**
   * Folder /d, code w1 and name gen give /d/w1/gen.
   */
  protected File getDefaultFolder(String pWspCode, String pName) {
    return new File(new File(fFolder, pWspCode), pName);
  }

  protected void readWspList() throws Exception {
    fListWspDef.clear();
    // Noted before parsing. For a missing file this is 0.
    fWspListDate = fWspListFile.lastModified();
    if (fWspListFile.isFile()) {
      // The handler compares the interned local names.
      SAXParserFactory vFactory = SAXParserFactory.newInstance();
      vFactory.setNamespaceAware(true);
      XMLReader vReader = vFactory.newSAXParser().getXMLReader();
      new WspListDefContentHandler(this).initSaxHandler(vReader);
      vReader.parse(fWspListFile.toURI().toString());
    }
  }

  /** Reads wspList.xml again if it changed on disk since. */
  public synchronized boolean reloadWspList() throws Exception {
    // With no file at either time both dates are 0, so false comes back and the list stays empty.
    if (fWspListFile.lastModified() == fWspListDate) {
      return false;
    }
    readWspList();
    return true;
  }

  public synchronized void saveWspList() {
    try (Writer vWriter = Files.newBufferedWriter(fWspListFile.toPath())) {
      WspListDefContentHandler.writeWspList(new XmlWriter(vWriter), this);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // Noting the date of this write keeps the next reloadWspList from rereading the provider's own
    // output. A failed write throws first and keeps the old date.
    fWspListDate = fWspListFile.lastModified();
  }

  public WspMeta lookForExistingWspType(Repository pRepository, String pWspCode, String pContentPath) throws Exception {
    // With no path, folder /d and code w2 give /d/w2/content/.wspmeta.
    File vMetaFile = new File(pContentPath != null ? new File(pContentPath) : getDefaultFolder(pWspCode, "content"), ".wspmeta");
    return vMetaFile.isFile() ? new WspMeta(vMetaFile) : null;
  }

  /** Files stay: callers only pass false. */
  public synchronized void deleteWsp(String pWspCode, boolean pDeleteContent, boolean pDeleteGen) {
    // Removes every definition with that code. For an unknown code the file is still rewritten.
    fListWspDef.removeIf(vWspDef -> vWspDef.getWspCode().equals(pWspCode));
    saveWspList();
  }

  /** Content and gen: null (default root), a folder path or an ISrcSystem. pOptions is only ever null. */
  public synchronized FsWspDefinition hCreateWsp(String pWspCode, Object pContent, Object pGen, Object pOptions) {
    FsWspDefinition vWspDef = newWspDef(this, pWspCode);
    // A null argument stays null, which selects the default roots below. A path such as /x/c
    // becomes an FsSrcSystem on that folder.
    vWspDef.fSrcSystemContent = xSrcSystem(pContent);
    vWspDef.fSrcSystemGen = xSrcSystem(pGen);
    vWspDef.setSrcRootContent(vWspDef.fSrcSystemContent != null ? vWspDef.fSrcSystemContent.getStartSrcNode() : buildDefaultWspRootContent(pWspCode));
    vWspDef.setSrcRootGen(vWspDef.fSrcSystemGen != null ? vWspDef.fSrcSystemGen.getStartSrcNode() : buildDefaultWspRootGen(pWspCode));
    // No check is made for an existing code: a code already listed is appended again.
    appendWspDef(vWspDef);
    saveWspList();
    return vWspDef;
  }

  protected static ISrcSystem xSrcSystem(Object pSrc) {
    // Any non-null argument other than a String must be an ISrcSystem, or the cast throws
    // ClassCastException.
    return pSrc instanceof String ? new FsSrcSystem(new File((String) pSrc)) : (ISrcSystem) pSrc;
  }
}
