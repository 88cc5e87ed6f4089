/*
 * Request reader for the file-system admin dialog. It has no fields of its own, so the one
 * SINGLETON instance can serve every request.
 */
package eu.velvevo.wspfs.service.adminwspfs;

import eu.velvevo.wsp.service.adminwsp.SvcAdminWspDialog;
import eu.velvevo.wsp.service.adminwsp.SvcAdminWspReader;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the paths, contentPath and genPath, after the parent's parameters.
 */
public class SvcAdminWspFsReader extends SvcAdminWspReader {

  public static final SvcAdminWspFsReader SINGLETON = new SvcAdminWspFsReader();

  @Override
  public void initDialog(SvcAdminWspDialog pDialog, HttpServletRequest pReq) throws Exception {
    super.initDialog(pDialog, pReq);
    // The cast throws ClassCastException for any other dialog type.
    SvcAdminWspFsDialog vDialog = (SvcAdminWspFsDialog) pDialog;
    // An absent parameter gives null, which is passed on as is.
    vDialog.setParamContentPath(pReq.getParameter("contentPath"));
    vDialog.setParamGenPath(pReq.getParameter("genPath"));
  }
}
