// Stands in for the host server.
package eu.velvevo.wsp.repos.wspmeta;

import eu.velvevo.wsp.repos.wsptype.IWspTypeInst;
import eu.velvevo.wsp.repos.wsptype.WspTypeRef;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public class WspMeta {
  protected IWspTypeInst fWspType;

  public WspMeta(File pFile) throws IOException {
    Properties vProps = new Properties();
    try (Reader vReader = Files.newBufferedReader(pFile.toPath())) {
      vProps.load(vReader);
    }
    String vOptions = vProps.getProperty("wspOptions");
    if (vProps.getProperty("wspType") != null) {
      fWspType = new WspTypeRef(vProps.getProperty("wspType"), vOptions == null ? null
          : Arrays.stream(vOptions.split(",")).map(vKey -> new WspTypeRef(vKey.trim(), null)).toList());
    }
  }

  /** null when the file names no type. */
  public IWspTypeInst getWspType() {
    return fWspType;
  }
}
