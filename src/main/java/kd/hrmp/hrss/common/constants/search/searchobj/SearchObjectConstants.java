/*
 * Constants of the search-object forms, shared by their plug-ins.
 */
package kd.hrmp.hrss.common.constants.search.searchobj;

public interface SearchObjectConstants {
}
