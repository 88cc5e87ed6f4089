// Stands in for the host server.
package eu.velvevo.core.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SafeCdAction {
}
