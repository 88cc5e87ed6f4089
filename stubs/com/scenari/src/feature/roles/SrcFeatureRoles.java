// Stands in for the host server.
package com.scenari.src.feature.roles;

import com.scenari.src.aspect.ISrcAspectDef;

public class SrcFeatureRoles {
  public static final ISrcAspectDef USERROLES_ASPECT = new ISrcAspectDef() {};
  public static final ISrcAspectDef ROLESSPECIFIER_ASPECT = new ISrcAspectDef() {};
}
