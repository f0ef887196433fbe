/*
 * Constants of the search-scene form, shared by its plug-ins.
 */
package kd.hrmp.hrss.common.constants.search;

public interface SearchSceneConstants {
}
