// Stand-in of the host form platform: the platform's services; here the operation log, which keeps and prints each entry.
package kd.bos.service;

import java.util.ArrayList;
import java.util.List;

import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;

public class ServiceFactory {

    public static final List<OpLogAppInfo> OP_LOGS = new ArrayList<>();

    private static final ILogService LOG_SERVICE = info -> {
        OP_LOGS.add(info);
        System.out.println(info);
    };

    public static Object getService(Class<?> type) {
        return type == ILogService.class ? LOG_SERVICE : null;
    }
}
