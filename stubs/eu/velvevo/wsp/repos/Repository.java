// Stands in for the host server.
package eu.velvevo.wsp.repos;

public record Repository(IWspProvider getWspProvider, boolean isServerMode) {

  /** null for an unknown code. */
  public WspHandler getWspHandler(String pWspCode, boolean pLoad) {
    for (IWspDefinition vWspDef : getWspProvider.getWspDefinitions()) {
      if (vWspDef.getWspCode().equals(pWspCode)) {
        return new WspHandler(vWspDef);
      }
    }
    return null;
  }
}
