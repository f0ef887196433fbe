// Stand-in of the host form platform: permissions, from the grants made to it; none unless granted.
package kd.bos.servicehelper.permission;

import java.util.HashSet;
import java.util.Set;

public class PermissionServiceHelper {

    private static final Set<String> GRANTS = new HashSet<>();

    public static void grant(long userId, String appId, String entityNumber, String permItemId) {
        GRANTS.add(userId + "/" + appId + "/" + entityNumber + "/" + permItemId);
    }

    public static boolean checkPermission(long userId, String appId, String entityNumber, String permItemId) {
        return GRANTS.contains(userId + "/" + appId + "/" + entityNumber + "/" + permItemId);
    }
}
