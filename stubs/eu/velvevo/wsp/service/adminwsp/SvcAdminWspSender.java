// Stands in for the host server.
package eu.velvevo.wsp.service.adminwsp;

import eu.velvevo.commons.syntax.json.JsonSerializer;
import eu.velvevo.wsp.repos.IWspDefinition;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SvcAdminWspSender {

  protected void treatCdAction(SvcAdminWspDialog pDialog, HttpServletRequest pReq, HttpServletResponse pResp) throws Exception {
    pResp.setContentType("application/json; charset=UTF-8");
    Writer vWriter = getWriterUTF8(pResp);
    JsonSerializer vJson = new JsonSerializer(vWriter);
    vJson.startObject().key("wspList").startArray();
    for (IWspDefinition vWspDef : pDialog.getRepository().getWspProvider().getWspDefinitions()) {
      vJson.valString(vWspDef.getWspCode());
    }
    vJson.endArray();
    if (pDialog.fMessageException != null) {
      vJson.key("error").valString(pDialog.fMessageException);
    }
    vJson.endObject();
    vWriter.close();
  }

  protected Writer getWriterUTF8(HttpServletResponse pResp) throws IOException {
    pResp.setCharacterEncoding("UTF-8");
    return pResp.getWriter();
  }
}
