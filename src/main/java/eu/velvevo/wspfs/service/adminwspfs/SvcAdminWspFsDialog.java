/*
 * Extends the workspace administration dialog with three actions for file-system workspaces.
 * Unless the exec frame declares its own, it uses the file-system reader and sender.
 * CheckWspOnPath runs only when no definition exists for the requested code; it looks for a
 * workspace type recognizable from the files at the given content path and keeps it for the
 * sender. ChangePaths, refused in server mode, deletes the workspace and creates it again on the
 * new paths, reusing the current source systems for any path not given. ScanFsUpdates reloads the
 * definition or refreshes the workspace instance. Any exception is logged and kept as the message,
 * and the dialog is returned.
 */
package eu.velvevo.wspfs.service.adminwspfs;

import com.scenari.src.system.ISrcSystem;

import eu.velvevo.commons.log.LogMgr;
import eu.velvevo.commons.security.ScSecurityError;
import eu.velvevo.core.dialog.IDialog;
import eu.velvevo.core.dialog.SafeCdAction;
import eu.velvevo.core.execframe.IExecFrame;
import eu.velvevo.wsp.repos.wspmeta.WspMeta;
import eu.velvevo.wsp.service.adminwsp.SvcAdminWspDialog;
import eu.velvevo.wspfs.FsWspDefinition;
import eu.velvevo.wspfs.FsWspProvider;

public class SvcAdminWspFsDialog extends SvcAdminWspDialog {

  @SafeCdAction
  public static final String CDACTION_CHECK_WSP_ONPATH ="CheckWspOnPath";

  /**
   * Change les chemins physiques du wsp : suppression puis recréation du wsp sur les nouveaux chemins.
   */
  public static final String CDACTION_CHANGE_PATHS = "ChangePaths";
  
  @SafeCdAction
  public static final String CDACTION_ScanFsUpdates = "ScanFsUpdates";
  
  /**
   * Request parameters for ChangePaths and CheckWspOnPath; null means the path was not given.
   */
  protected String fParamContentPath = null;
  protected String fParamGenPath = null;

  // Utilisé par le sender.
  protected WspMeta fWspMetaFound = null;

  public SvcAdminWspFsDialog(SvcAdminWspFs pService) {
    super(pService);
  }

  public Object getParamsInitializer(IExecFrame pExecFrame, Object pDeclaredInExecFrame) {
    // A reader declared in the exec frame wins over the file-system reader singleton.
    return pDeclaredInExecFrame != null ? pDeclaredInExecFrame : SvcAdminWspFsReader.SINGLETON;
  }
  
  @Override
  public final Object getDialogResult(IExecFrame pExecFrame, Object pDeclaredInExecFrame) {
    // A result already set takes precedence over choosing a sender.
    if (fResult != null) {
      return fResult;
    }
    return pDeclaredInExecFrame != null ? pDeclaredInExecFrame : SvcAdminWspFsSender.SINGLETON;
  }

  @Override
  protected final String getDefaultCdAction() {
    // "List" is the action used when the request names none.
    return "List";
  }

  public String getParamContentPath() {
    return fParamContentPath;
  }
  public void setParamContentPath(String pParamContentPath) {
    this.fParamContentPath = pParamContentPath;
  }
  
  
  public String getParamGenPath() {
    return fParamGenPath;
  }
  public void setParamGenPath(String pParamGenPath) {
    this.fParamGenPath = pParamGenPath;
  }

  @Override
  protected final IDialog xExecuteDialog() throws Exception {
    String vCdAction = getCdAction();
    try {
      if (CDACTION_CHECK_WSP_ONPATH.equals(vCdAction)) {
        initRefsWsp(true);
        // Only an unregistered code is probed on disk. Otherwise fWspMetaFound stays null, and the
        // sender reports it as noWsp.
        if (fWspDefinition == null) {
          // Check si un type est identifié en fonction des fichiers présents sur le repos.
          FsWspProvider vFsWspProv = (FsWspProvider) getRepository().getWspProvider();
          fWspMetaFound = vFsWspProv.lookForExistingWspType(getRepository(), getParam(), getParamContentPath());
        }
        return this;
      } else if (CDACTION_CHANGE_PATHS.equals(vCdAction)) {
        initRefsWsp(true);
        FsWspProvider vWspProv = (FsWspProvider) getRepository().getWspProvider();
        if (!getRepository().isServerMode()) {
          // En local seul on propose cette action.
          ISrcSystem vInitialSrcSystemContent = null;
          ISrcSystem vInitialSrcSystemGen = null;
          // The current source systems are read before deleteWsp so they can serve as fallbacks.
          // Example: with only a content path given, the new workspace reuses the old generation
          // source system. Without a handler both fallbacks are null.
          if (fWspHandler != null) {
            FsWspDefinition vWspDef = (FsWspDefinition) fWspHandler.getWspDefinition();
            vInitialSrcSystemContent = vWspDef.getSrcSystemRootContent();
            vInitialSrcSystemGen = vWspDef.getSrcSystemRootGen();
          }
          vWspProv.deleteWsp(getParam(), false, false);
          fWspDefinition = vWspProv.hCreateWsp(getParam(), getParamContentPath() != null ? getParamContentPath() : vInitialSrcSystemContent, getParamGenPath() != null ? getParamGenPath()
              : vInitialSrcSystemGen, null);
          // The handler is fetched again because the previous one belongs to the deleted
          // workspace.
          fWspHandler = getRepository().getWspHandler(getParam(), true);
          return this;
        } else {
          throw new ScSecurityError("Not allowed in server mode");
        }

      } else if (CDACTION_ScanFsUpdates.equals(vCdAction)) {
        initRefsWsp(true);
        if(fWspDefinition != null) {
          // When reload returns true nothing more is done here. Otherwise the workspace instance
          // is refreshed through fWspHandler before the page is sent again.
          if(fWspDefinition.reload()) {
            // Envoyer de nouveau la page.
          } else {
            // Simple "refresh". Uniquement intercepter la demande pour rafraichir l'instance du wsp.
            // L'envoi de la page sera refait afin de récupérer la dernière version du workspace. 
            fWspHandler.getWsp().refreshAll();
          }
        }
        return this;
      }
      return super.xExecuteDialog();
    } catch (Exception e) {
      // Errors do not propagate; the dialog is returned with the message so the sender can still
      // answer.
      fMessageException = LogMgr.getMessage(e);
      LogMgr.publishMessage(fMessageException);
      return this;
    }

  }

  public WspMeta getWspMetaFound() {
    return fWspMetaFound;
  }

}
