// Stands in for the host server.
package eu.velvevo.wsp.service.adminwsp;

import javax.servlet.http.HttpServletRequest;

public class SvcAdminWspReader {
  public void initDialog(SvcAdminWspDialog pDialog, HttpServletRequest pReq) throws Exception {
    pDialog.fCdAction = pReq.getParameter("cdaction");
    pDialog.fParam = pReq.getParameter("param");
  }
}
