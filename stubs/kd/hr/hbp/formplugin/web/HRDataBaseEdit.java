// Stand-in of the host form platform's HR base: the plug-in of an edit form.
package kd.hr.hbp.formplugin.web;

public class HRDataBaseEdit extends HRDynamicFormBasePlugin {
}
