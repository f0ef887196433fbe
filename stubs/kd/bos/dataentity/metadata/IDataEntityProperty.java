// Stand-in of the host form platform: a field of a form's data.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    /** The field's place among the form's fields. */
    int getOrdinal();
}
