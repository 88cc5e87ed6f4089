// Stands in for the host server.
package eu.velvevo.core.execframe;

public interface IExecFrame {
}
