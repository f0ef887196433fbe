// Stand-in of the host form platform: the example, which plays the platform for a user. It reads
// commands, one a line, from the file named or standard input (README lists them).
package kd.bos.mvc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class Console {

    private FormView view;

    public static void main(String[] args) throws IOException {
        Console console = new Console();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
            args.length > 0 ? new FileInputStream(args[0]) : System.in, StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                console.run(line);
            }
        }
    }

    /** Runs command lines; gives the form that the user now has in front. */
    public FormView run(String... lines) {
        for (String line : lines) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                command(words[0], words.length > 1 ? words[1] : null, words.length > 2 ? words[2] : null);
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
            while (view != null && view.getChild() != null) {
                view = view.getChild();
            }
        }
        return view;
    }

    private void command(String command, String first, String rest) {
        String[] words = rest == null ? new String[0] : rest.split("\\s+");
        switch (command) {
            case "load":
                JSONObject json = JSON.parseObject(rest, Feature.OrderedField);
                SaveServiceHelper.save(new DynamicObject[] { record(first, json) });
                break;
            case "user":
                RequestContext.get().setCurrUserId(Long.parseLong(first));
                break;
            case "grant":
                PermissionServiceHelper.grant(RequestContext.get().getCurrUserId(), first, words[0], words[1]);
                break;
            case "open":
                Map<String, String> params = new HashMap<>();
                if (rest != null) {
                    JSON.parseObject(rest).forEach((key, value) ->
                        params.put(key, value instanceof String ? (String) value : JSON.toJSONString(value)));
                }
                view = FormView.open(first, params);
                break;
            case "set":
                if (first.matches("\\d+")) {
                    String[] fieldAndValue = rest.split("\\s+", 2);
                    view.getModel().setValue(fieldAndValue[0], fieldAndValue.length > 1 ? fieldAndValue[1] : null,
                        Integer.parseInt(first));
                } else {
                    view.getModel().setValue(first, rest);
                }
                break;
            case "addrow":
                view.getModel().batchCreateNewEntryRow(first, rest == null ? 1 : Integer.parseInt(rest));
                break;
            case "select":
                view.select(first, rest == null ? Collections.emptyList() : Arrays.asList(words));
                break;
            case "click":
                view.click(first);
                break;
            case "op":
                view.doOperation(first);
                break;
            case "link":
                view.hyperLinkClick(first, words[0], Integer.parseInt(words[1]));
                break;
            case "close":
                view = view.close();
                break;
            case "show":
                System.out.println(view.state());
                break;
            default:
                System.out.println("unknown command " + command);
        }
    }

    /** A typed record: {"entity": pk} refers to a stored record, an array of objects is an entry. */
    private static DynamicObject record(String entityName, JSONObject json) {
        DynamicObject record = new DynamicObject(entityName);
        json.forEach((name, value) -> record.set(name, value(name, value)));
        return record;
    }

    private static Object value(String name, Object value) {
        if (value instanceof Integer) {
            // primary keys are Long
            return ((Integer) value).longValue();
        }
        if (value instanceof JSONArray) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            ((JSONArray) value).forEach(row -> rows.add(record(name, (JSONObject) row)));
            return rows;
        }
        if (value instanceof JSONObject) {
            Map.Entry<String, Object> reference = ((JSONObject) value).entrySet().iterator().next();
            return BusinessDataServiceHelper.loadSingle(reference.getValue(), reference.getKey());
        }
        return value;
    }
}
