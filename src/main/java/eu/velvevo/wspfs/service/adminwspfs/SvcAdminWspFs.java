/*
 * Workspace admin servlet bound to one repository. newDialog gives each request a
 * SvcAdminWspFsDialog, so the file-system actions apply.
 */
package eu.velvevo.wspfs.service.adminwspfs;

import eu.velvevo.wsp.repos.Repository;
import eu.velvevo.wsp.service.adminwsp.SvcAdminWsp;

/**
 * Workspace admin service of a file-system provider, with the actions of SvcAdminWspFsDialog.
 */
public class SvcAdminWspFs extends SvcAdminWsp {

  public SvcAdminWspFs(Repository pRepository) {
    super(pRepository);
  }

  @Override
  public SvcAdminWspFsDialog newDialog() {
    return new SvcAdminWspFsDialog(this);
  }
}
