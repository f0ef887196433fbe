// Stand-in of the host form platform's HR base: the plug-in of a list form.
package kd.hr.hbp.formplugin.web;

public class HRDataBaseList extends HRDynamicFormBasePlugin {
}
