// Stands in for the host server.
package eu.velvevo.wsp.repos;

public record WspHandler(IWspDefinition getWspDefinition) {

  public Wsp getWsp() {
    return new Wsp();
  }
}
