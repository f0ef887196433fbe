// Stand-in of the host form platform: a logger; these plug-ins declare one and write nothing to it.
package kd.bos.logging;

public interface Log {
}
