// Stand-in of the host form platform: listens for hyperlink clicks in a grid.
package kd.bos.form.events;

public interface HyperLinkClickListener {

    void hyperLinkClick(HyperLinkClickEvent event);
}
