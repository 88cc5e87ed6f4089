// Stands in for the host server.
package com.scenari.src.aspect;

public interface ISrcAspectDef {
}
