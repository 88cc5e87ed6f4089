// Stands in for the host server.
package eu.velvevo.wsp.repos.wsptype;

import java.util.List;

public interface IWspTypeInst extends IWspTypeRef {
  List<? extends IWspTypeRef> getOptions();
}
