// Stand-in of the host form platform: an open form as its plug-ins see it; kd.bos.mvc.FormView implements it.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    IDataModel getModel();

    <T extends Control> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void showTipNotification(String message);

    void showSuccessNotification(String message);

    void showErrorNotification(String message);

    /** Opens a child form. */
    void showForm(FormShowParameter parameter);

    /** What the form gives to the form that opened it when it closes. */
    void returnDataToParent(Object data);

    FormShowParameter getFormShowParameter();

    void updateView();

    void updateView(String key);

    Map<String, String> getPageCache();
}
