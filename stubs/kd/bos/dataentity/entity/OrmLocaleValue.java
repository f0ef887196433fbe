// Stand-in of the host form platform: multilingual text, here in the one language a user types.
package kd.bos.dataentity.entity;

public class OrmLocaleValue {

    private final String text;

    public OrmLocaleValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
