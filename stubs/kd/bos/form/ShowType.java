// Stand-in of the host form platform: how a child form shows.
package kd.bos.form;

public enum ShowType {
    Modal
}
