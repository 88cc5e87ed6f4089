// Stands in for the host server.
package eu.velvevo.wsp.repos.wsptype;

import eu.velvevo.commons.syntax.json.JsonSerializer;

import java.util.List;

/** A workspace type or option, by its key; an option has no options. */
public record WspTypeRef(String getKey, List<WspTypeRef> getOptions) implements IWspTypeInst {

  public static void writeJson(IWspTypeRef pRef, JsonSerializer pJson) {
    pJson.startObject().key("key").valString(pRef.getKey()).endObject();
  }
}
