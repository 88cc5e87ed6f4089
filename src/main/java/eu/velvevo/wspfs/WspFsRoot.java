/*
 * Wraps a file-system workspace source node so that it answers the user-roles and roles-specifier
 * aspects itself. The answers come from the account-to-role map held in the workspace definition.
 * Every read and write of that map locks on the definition's provider object, which is also the
 * monitor held while saveRolesSpecif writes the provider's workspace list. Each account maps to at
 * most one role, and denied roles are never stored. Role changes stay in memory until
 * saveRolesSpecif is called.
 */
package eu.velvevo.wspfs;

import com.scenari.src.ISrcNode;
import com.scenari.src.aspect.ISrcAspectDef;
import com.scenari.src.feature.roles.IRolesSpecifier;
import com.scenari.src.feature.roles.SrcFeatureRoles;
import com.scenari.src.helpers.base.SrcNodeWrapper;

import eu.velvevo.commons.security.IRolesCurrentUser;
import eu.velvevo.commons.security.RolesSet;
import eu.velvevo.commons.user.IUser;
import eu.velvevo.commons.user.ThreadUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WspFsRoot extends SrcNodeWrapper implements IRolesCurrentUser, IRolesSpecifier {

  /**
   * Definition shared with the provider; its fMapUsers stays null until a user is declared, and
   * every method here treats null as "no declared users".
   */
  protected FsWspDefinition fWspDef;

  public WspFsRoot(FsWspDefinition pWspDef, ISrcNode pSubSource) {
    super(pSubSource);
    fWspDef = pWspDef;
  }

  @Override
  protected Object getAspectForThis(ISrcAspectDef pDefinition) {
    // Both role aspects resolve to this same instance; any other aspect falls through to the
    // wrapped node.
    if (pDefinition == SrcFeatureRoles.USERROLES_ASPECT) {
      return this;
    }
    if (pDefinition == SrcFeatureRoles.ROLESSPECIFIER_ASPECT) {
      return this;
    }
    return super.getAspectForThis(pDefinition);
  }

  @Override
  public void overrideRoles(RolesSet pSetToUpdate) {
    // Only adds a role, never removes one, and does nothing when no user is bound to the thread.
    // Example: the map holds {"alice" -> "author"} and thread user alice has {reader}; the set
    // ends as {reader, author}.
    IUser vUser = ThreadUser.getUser();
    if (vUser != null) {
      // Pas de suppression des autres rôles.
      // Juste spécialisé si un rôle est déclaré pour l'utilisateur.
      synchronized (fWspDef.fWspProvider) {
        if (fWspDef.fMapUsers != null) {
          String vRole = fWspDef.fMapUsers.get(vUser.getAccount());
          if (vRole != null) {
            pSetToUpdate.add(vRole);
          }
        }
      }
    }
  }

  /************************************************************
   ** Implémentation IRolesSpecifier **
   ***********************************************************/

  @Override
  public RolesSet getInheritedRoles() {
    // Inherited roles are those of the current thread user, not anything from the declared-user
    // map.
    return RolesSet.initUserRoles(ThreadUser.getUser());
  }

  @Override
  public RolesSet getInheritedRolesForEdit() {
    return getInheritedRoles();
  }

  @Override
  public Collection<String> getAllowedRoles(String pUser) {
    synchronized (fWspDef.fWspProvider) {
      Map<String, String> vUsers = fWspDef.fMapUsers;
      if (vUsers == null) {
        return Collections.emptyList();
      }
      String vRole = vUsers.get(pUser);
      // An undeclared account gets an empty list, and a declared one gets a one-element collection
      // with its single role.
      return vRole != null ? Collections.singleton(vRole) : Collections.emptyList();
    }
  }

  @Override
  public Collection<String> getDeclaredUsers() {
    synchronized (fWspDef.fWspProvider) {
      Map<String, String> vUsers = fWspDef.fMapUsers;
      if (vUsers == null) {
        return Collections.emptyList();
      }
      // Returns a copy of the keys so the caller can iterate after the lock is released.
      return new ArrayList<>(vUsers.keySet());
    }
  }

  @Override
  public Collection<String> getDeniedRoles(String pUser) {
    return Collections.emptyList();
  }

  @Override
  public void setAllowedRoles(String pUser, Collection<String> pRoles) {
    // More than one role is rejected before locking, so the map is left untouched.
    if (pRoles != null && pRoles.size() > 1) {
      throw new UnsupportedOperationException("Only 1 role allowed.");
    }
    synchronized (fWspDef.fWspProvider) {
      if (fWspDef.fMapUsers == null) {
        fWspDef.fMapUsers = new HashMap<>();
      }
      // An empty or null collection removes the account, and one role replaces any previous one.
      // Example: ["editor"] then [] for "bob" leaves bob undeclared.
      if (pRoles == null || pRoles.size() == 0) {
        fWspDef.fMapUsers.remove(pUser);
      } else {
        fWspDef.fMapUsers.put(pUser, pRoles.iterator().next());
      }
    }
  }

  @Override
  public void setDeniedRoles(String pUser, Collection<String> pRoles) {
    // Only a null or empty collection is accepted, and then nothing is stored.
    if (pRoles != null && pRoles.size() > 0) {
      throw new UnsupportedOperationException();
    }

  }

  @Override
  public void saveRolesSpecif() {
    // Persists the whole workspace list, including the user maps of every definition, because
    // writeWspList writes them together.
    synchronized (fWspDef.fWspProvider) {
      // Enregistrement de la liste des wsp.
      fWspDef.fWspProvider.saveWspList();
    }
  }

  @Override
  @NotNull
  protected ISrcNode xCreateSrcNode(@NotNull ISrcNode pSubSource) {
    // Nodes the wrapper base creates are wrapped again with the same definition, so the role
    // aspects keep working below this node.
    return new WspFsRoot(fWspDef, pSubSource);
  }

}
