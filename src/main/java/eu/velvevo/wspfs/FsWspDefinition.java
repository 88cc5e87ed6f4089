/*
 * Holds one workspace of a FsWspProvider: its code, its optional content and gen source systems,
 * the root nodes built from them, and its account-to-role map. The provider creates and fills it.
 * reload goes back to the provider, which rereads its whole list rather than this one definition.
 */
package eu.velvevo.wspfs;

import com.scenari.src.ISrcNode;
import com.scenari.src.system.ISrcSystem;

import eu.velvevo.wsp.repos.IWspDefinition;

import java.util.Map;

/**
 * A workspace of a FsWspProvider: its roots, their source systems, one role per account.
 */
public class FsWspDefinition implements IWspDefinition {

  protected FsWspProvider fWspProvider;
  protected String fWspCode;

  /**
   * Maps each account to its single role. The content root's role aspects read it; the tests show
   * alice's author role this way.
   */
  protected Map<String, String> fMapUsers;

  // null pour les racines par défaut.
  protected ISrcSystem fSrcSystemContent;
  protected ISrcSystem fSrcSystemGen;

  protected ISrcNode fSrcRootContent;
  protected ISrcNode fSrcRootGen;

  public FsWspDefinition(FsWspProvider pWspProvider, String pWspCode) {
    fWspProvider = pWspProvider;
    fWspCode = pWspCode;
  }

  @Override
  public String getWspCode() {
    return fWspCode;
  }

  /** Wrapped: the content root answers the role aspects. */
  public void setSrcRootContent(ISrcNode pSrcRoot) {
    // The stored root is the WspFsRoot wrapper, not the given node. That node stays reachable as
    // the wrapper's fSubNode, which is what the test compares.
    fSrcRootContent = new WspFsRoot(this, pSrcRoot);
  }

  public ISrcNode getSrcRootContent() {
    return fSrcRootContent;
  }

  public void setSrcRootGen(ISrcNode pSrcRoot) {
    fSrcRootGen = pSrcRoot;
  }

  public ISrcSystem getSrcSystemRootContent() {
    return fSrcSystemContent;
  }

  public ISrcSystem getSrcSystemRootGen() {
    return fSrcSystemGen;
  }

  @Override
  public boolean reload() throws Exception {
    return fWspProvider.reloadWspList();
  }
}
