// Stands in for the host server.
package eu.velvevo.wsp.service.adminwsp;

import eu.velvevo.core.dialog.IDialog;
import eu.velvevo.core.execframe.IExecFrame;
import eu.velvevo.wsp.repos.IWspDefinition;
import eu.velvevo.wsp.repos.Repository;
import eu.velvevo.wsp.repos.WspHandler;

public abstract class SvcAdminWspDialog implements IDialog {
  protected final SvcAdminWsp fService;
  protected String fCdAction;
  protected String fParam;
  protected Object fResult;
  protected String fMessageException;
  protected IWspDefinition fWspDefinition;
  protected WspHandler fWspHandler;

  public SvcAdminWspDialog(SvcAdminWsp pService) {
    fService = pService;
  }

  public abstract Object getParamsInitializer(IExecFrame pExecFrame, Object pDeclaredInExecFrame);

  public abstract Object getDialogResult(IExecFrame pExecFrame, Object pDeclaredInExecFrame);

  protected abstract String getDefaultCdAction();

  public String getCdAction() {
    return fCdAction != null ? fCdAction : getDefaultCdAction();
  }

  public String getParam() {
    return fParam;
  }

  public Repository getRepository() {
    return fService.fRepository;
  }

  protected void initRefsWsp(boolean pLoad) {
    fWspHandler = getRepository().getWspHandler(fParam, pLoad);
    fWspDefinition = fWspHandler != null ? fWspHandler.getWspDefinition() : null;
  }

  protected IDialog xExecuteDialog() throws Exception {
    return this;
  }
}
