// Stand-in of the host form platform: listens for clicks of tree nodes; no tree of these forms sends them.
package kd.bos.form.control.events;

public interface TreeNodeClickListener {
}
