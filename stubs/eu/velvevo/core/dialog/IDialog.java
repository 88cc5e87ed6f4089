// Stands in for the host server.
package eu.velvevo.core.dialog;

public interface IDialog {
}
