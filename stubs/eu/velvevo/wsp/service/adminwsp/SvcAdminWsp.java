// Stands in for the host server.
package eu.velvevo.wsp.service.adminwsp;

import eu.velvevo.wsp.repos.Repository;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class SvcAdminWsp extends HttpServlet {
  protected final Repository fRepository;

  public SvcAdminWsp(Repository pRepository) {
    fRepository = pRepository;
  }

  public abstract SvcAdminWspDialog newDialog();

  @Override
  protected void service(HttpServletRequest pReq, HttpServletResponse pResp) throws ServletException {
    SvcAdminWspDialog vDialog = newDialog();
    try {
      ((SvcAdminWspReader) vDialog.getParamsInitializer(null, null)).initDialog(vDialog, pReq);
      vDialog.xExecuteDialog();
      ((SvcAdminWspSender) vDialog.getDialogResult(null, null)).treatCdAction(vDialog, pReq, pResp);
    } catch (Exception e) {
      throw new ServletException(e);
    }
  }
}
