/*
 * Answers the CheckWspOnPath action with a JSON object and passes every other action to the
 * generic administration sender. The object always carries the requested code as wspCd and a
 * status. When the dialog found workspace metadata, the status becomes noActiveWsp and the object
 * adds the workspace type and its options when present.
 */
package eu.velvevo.wspfs.service.adminwspfs;

import eu.velvevo.commons.syntax.json.JsonSerializer;
import eu.velvevo.wsp.repos.wspmeta.WspMeta;
import eu.velvevo.wsp.repos.wsptype.IWspTypeInst;
import eu.velvevo.wsp.repos.wsptype.IWspTypeRef;
import eu.velvevo.wsp.repos.wsptype.WspTypeRef;
import eu.velvevo.wsp.service.adminwsp.SvcAdminWspDialog;
import eu.velvevo.wsp.service.adminwsp.SvcAdminWspSender;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * TreatCdAction :
 * - spécialisé pour renvoyer en JSON le type de wsp trouvé sur le chemin (CheckWspOnPath).
 * 
 */
public class SvcAdminWspFsSender extends SvcAdminWspSender {

  public static final SvcAdminWspFsSender SINGLETON = new SvcAdminWspFsSender();
  
  @Override
  protected void treatCdAction(SvcAdminWspDialog pDialog, HttpServletRequest pReq, HttpServletResponse pResp) throws Exception {
    if(SvcAdminWspFsDialog.CDACTION_CHECK_WSP_ONPATH.equals(pDialog.getCdAction())) {
      pResp.setContentType("text/xml; charset=UTF-8");
      // The dialog is cast to the file-system dialog to read the metadata left by its
      // CheckWspOnPath step.
      WspMeta vWspMeta = ((SvcAdminWspFsDialog) pDialog).getWspMetaFound();
      pResp.setContentType("application/json; charset=UTF-8");
      Writer vWriter = getWriterUTF8(pResp);
      JsonSerializer vJson = new JsonSerializer(vWriter); 
      vJson.startObject();
      vJson.key("wspCd").valString(pDialog.getParam());
      // Null metadata, from either nothing found on disk or an already registered code, is
      // reported as "noWsp". Example: {"wspCd":"w1","status":"noWsp"}.
      if(vWspMeta == null) {
        vJson.key("status").valString("noWsp");
      } else {
        vJson.key("status").valString("noActiveWsp");
        IWspTypeInst vWspTypeInst = vWspMeta.getWspType();
        if(vWspTypeInst != null) {
          vJson.key("wspType");
          WspTypeRef.writeJson(vWspTypeInst, vJson);
          // wspOptions is written only when the type has an options collection; an empty one
          // yields an empty array.
          if(vWspTypeInst.getOptions() != null) {
            vJson.key("wspOptions").startArray();
            for (IWspTypeRef vOption : vWspTypeInst.getOptions()) {
              WspTypeRef.writeJson(vOption, vJson);
            }
            vJson.endArray();
          }
        }
      }
      vJson.endObject();
      // Closing the writer ends the response body after the object is closed.
      vWriter.close();
    } else {
      // Every other action keeps the behaviour of the generic administration sender.
      super.treatCdAction(pDialog, pReq, pResp);
    }
  }
  
}
