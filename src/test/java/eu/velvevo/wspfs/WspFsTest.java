/*
 * Tests the file-system workspace provider both directly and through the admin servlet, which
 * WspServer starts on a free localhost port over a fresh temporary folder. The HTTP tests send
 * cdaction, param and the path parameters, then compare the exact JSON reply or the saved
 * wspList.xml. The direct tests create workspaces, read them back with a new provider on the same
 * folder, and query the role aspects of the wrapped content root. A started server is kept in
 * fServer so stop can shut it down.
 */
package eu.velvevo.wspfs;

import static org.junit.jupiter.api.Assertions.*;

import com.scenari.src.ISrcNode;
import com.scenari.src.aspect.ISrcAspectDef;
import com.scenari.src.feature.roles.IRolesSpecifier;
import com.scenari.src.feature.roles.SrcFeatureRoles;
import com.scenari.src.system.SrcSystemFactory.FsSrcNode;

import eu.velvevo.commons.security.IRolesCurrentUser;
import eu.velvevo.commons.security.RolesSet;
import eu.velvevo.commons.user.IUser;
import eu.velvevo.commons.user.ThreadUser;
import eu.velvevo.wsp.server.WspServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WspFsTest {

  @TempDir
  File fDir;
  Server fServer;

  @AfterEach
  void stop() throws Exception {
    if (fServer != null) {
      fServer.stop();
    }
  }

  String get(String pQuery) throws Exception {
    // openStream throws IOException on an HTTP error status, so a failed request fails the test
    // instead of returning a body.
    try (InputStream vIn = new URL(fServer.getURI() + "adminWsp?" + pQuery).openStream()) {
      return new String(vIn.readAllBytes(), "UTF-8");
    }
  }

  @Test
  void listOnEmptyFolder() throws Exception {
    fServer = WspServer.start(fDir, 0, false);
    assertEquals("{\"wspList\":[]}", get(""));
  }

  @Test
  void checkWspOnPath() throws Exception {
    new File(fDir, "w2/content").mkdirs();
    // Properties text whose type and comma-separated options come back as key objects, in order.
    Files.writeString(fDir.toPath().resolve("w2/content/.wspmeta"), "wspType=typeA\nwspOptions=optB,optC\n");
    fServer = WspServer.start(fDir, 0, false);
    String vFound = ",\"status\":\"noActiveWsp\",\"wspType\":{\"key\":\"typeA\"},\"wspOptions\":[{\"key\":\"optB\"},{\"key\":\"optC\"}]}";
    // w1 is not declared, so the status is noActiveWsp, and getRawPath gives contentPath in
    // URL-encoded form. Without contentPath, as for w2 next, the default w2/content folder is
    // searched.
    assertEquals("{\"wspCd\":\"w1\"" + vFound, get("cdaction=CheckWspOnPath&param=w1&contentPath=" + new File(fDir, "w2/content").toURI().getRawPath()));
    assertEquals("{\"wspCd\":\"w2\"" + vFound, get("cdaction=CheckWspOnPath&param=w2"));
    assertEquals("{\"wspCd\":\"w1\",\"status\":\"noWsp\"}", get("cdaction=CheckWspOnPath&param=w1&contentPath=" + fDir.toURI().getRawPath()));
  }

  @Test
  void changePaths() throws Exception {
    Path vList = fDir.toPath().resolve("wspList.xml");
    fServer = WspServer.start(fDir, 0, false);
    // The string stops inside the gen path, so appending 1"/> or 2"/> completes it. Each check
    // therefore also covers the content path /c1 being kept.
    String vSections = "<srcContent><fsSystem path=\"/c1\"/></srcContent>\n<srcGeneration><fsSystem path=\"/g";
    assertEquals("{\"wspList\":[\"w1\"]}", get("cdaction=ChangePaths&param=w1&contentPath=/c1&genPath=/g1"));
    assertTrue(Files.readString(vList).contains(vSections + "1\"/>"));
    get("cdaction=ChangePaths&param=w1&genPath=/g2");
    String vSaved = Files.readString(vList);
    assertTrue(vSaved.contains(vSections + "2\"/>"));

    fServer.stop();
    // Server mode rereads the same file. The change is refused, and the file stays byte for byte
    // the same.
    fServer = WspServer.start(fDir, 0, true);
    assertTrue(get("cdaction=ChangePaths&param=w1&contentPath=/c3").contains("\"error\":\"eu.velvevo.commons.security.ScSecurityError: Not allowed in server mode\""));
    assertEquals(vSaved, Files.readString(vList));
  }

  @Test
  void scanFsUpdates() throws Exception {
    Path vList = fDir.toPath().resolve("wspList.xml");
    Files.writeString(vList, "<wspList><wsp code=\"w1\"/></wspList>");
    fServer = WspServer.start(fDir, 0, false);
    assertEquals("{\"wspList\":[\"w1\"]}", get("cdaction=ScanFsUpdates&param=w1"));
    Files.writeString(vList, "<wspList><wsp code=\"w1\"/><wsp code=\"w2\"/></wspList>");
    // Moving the date two seconds ahead makes it differ from the one noted at startup even where
    // file times are coarse, so ScanFsUpdates rereads the file.
    vList.toFile().setLastModified(System.currentTimeMillis() + 2000);
    assertEquals("{\"wspList\":[\"w1\",\"w2\"]}", get("cdaction=ScanFsUpdates&param=w1"));
    // An unknown code still gets the whole list, with no error key.
    assertEquals("{\"wspList\":[\"w1\",\"w2\"]}", get("cdaction=ScanFsUpdates&param=nope"));
  }

  /**
   * The content root must be WspFsRoot around the folder node, and the gen root the bare folder
   * node. Record equality compares the File paths.
   */
  void assertRoots(FsWspDefinition pWspDef, String pContent, String pGen) {
    assertEquals(new FsSrcNode(new File(fDir, pContent)), ((WspFsRoot) pWspDef.getSrcRootContent()).fSubNode);
    assertEquals(new FsSrcNode(new File(fDir, pGen)), pWspDef.fSrcRootGen);
  }

  @Test
  void wspListRoundTrip() throws Exception {
    FsWspProvider vProv = new FsWspProvider(fDir);
    vProv.hCreateWsp("w0", null, null, null);
    vProv.hCreateWsp("w1", new File(fDir, "c").getPath(), null, null).fMapUsers = new HashMap<>(Map.of("alice", "author"));
    // Needed because fMapUsers is set after hCreateWsp has already saved.
    vProv.saveWspList();

    List<FsWspDefinition> vDefs = new FsWspProvider(fDir).getWspDefinitions();
    assertEquals(List.of("w0", "w1"), vDefs.stream().map(FsWspDefinition::getWspCode).toList());
    // The default roots leave no source system, yet they are rebuilt from the code on reading.
    assertNull(vDefs.get(0).fSrcSystemContent);
    assertRoots(vDefs.get(0), "w0/content", "w0/gen");
    assertNotNull(vDefs.get(1).fSrcSystemContent);
    assertRoots(vDefs.get(1), "c", "w1/gen");
    assertEquals(Map.of("alice", "author"), vDefs.get(1).fMapUsers);
  }

  @Test
  void currentUserRoles() throws Exception {
    FsWspDefinition vDef = new FsWspProvider(fDir).hCreateWsp("w0", null, null, null);
    vDef.fMapUsers = new HashMap<>(Map.of("alice", "author"));
    // A node two levels below the content root still answers the user-roles aspect.
    ISrcNode vNode = vDef.getSrcRootContent().findNodeByUri("a/b");
    IRolesCurrentUser vRoles = (IRolesCurrentUser) vNode.getAspect(SrcFeatureRoles.USERROLES_ASPECT);
    // An aspect definition other than the role ones gives null.
    assertNull(vNode.getAspect(new ISrcAspectDef() {}));
    try {
      for (String vAccount : new String[] {"alice", "bob", null}) {
        ThreadUser.setUser(vAccount == null ? null : new IUser.User(vAccount, Set.of("reader")));
        // The set is built from an unrelated user, so only the thread's user drives the result.
        // alice gets author after reader, while bob and no user get nothing added.
        RolesSet vSet = RolesSet.initUserRoles(new IUser.User("x", Set.of("reader")));
        vRoles.overrideRoles(vSet);
        assertEquals("alice".equals(vAccount) ? List.of("reader", "author") : List.of("reader"), List.copyOf(vSet));
      }
      ThreadUser.setUser(new IUser.User("alice", Set.of("reader")));
      // Inherited roles leave out alice's own author role.
      assertEquals(Set.of("reader"), ((IRolesSpecifier) vRoles).getInheritedRoles());
    } finally {
      ThreadUser.setUser(null);
    }
  }

  @Test
  void rolesSpecifier() throws Exception {
    ISrcNode vRoot = new FsWspProvider(fDir).hCreateWsp("w0", null, null, null).getSrcRootContent();
    IRolesSpecifier vSpec = (IRolesSpecifier) vRoot.getAspect(SrcFeatureRoles.ROLESSPECIFIER_ASPECT);
    vSpec.setAllowedRoles("bob", List.of("editor"));
    // One role per account: a second role or any denied role is refused, while an empty denied
    // list is accepted.
    assertThrows(UnsupportedOperationException.class, () -> vSpec.setAllowedRoles("bob", List.of("a", "b")));
    assertThrows(UnsupportedOperationException.class, () -> vSpec.setDeniedRoles("bob", List.of("a")));
    vSpec.setDeniedRoles("bob", List.of());
    vSpec.saveRolesSpecif();

    vRoot = new FsWspProvider(fDir).getWspDefinitions().get(0).getSrcRootContent();
    IRolesSpecifier vRead = (IRolesSpecifier) vRoot.getAspect(SrcFeatureRoles.ROLESSPECIFIER_ASPECT);
    assertEquals(List.of("editor"), List.copyOf(vRead.getAllowedRoles("bob")));
    assertEquals(Set.of("bob"), Set.copyOf(vRead.getDeclaredUsers()));
    // An empty allowed list removes bob from the declared users.
    vRead.setAllowedRoles("bob", List.of());
    assertEquals(List.of(), List.copyOf(vRead.getAllowedRoles("bob")));
    assertTrue(vRead.getDeclaredUsers().isEmpty());
  }
}
