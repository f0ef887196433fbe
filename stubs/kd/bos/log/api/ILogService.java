// Stand-in of the host form platform: the operation log.
package kd.bos.log.api;

public interface ILogService {

    void addLog(OpLogAppInfo info);
}
