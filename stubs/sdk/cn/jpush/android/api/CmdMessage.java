// Stand-in for JPush's CmdMessage (cn.jpush.android.api), not served here: a command result as
// handed to JPushMessageReceiver.onCommandResult.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    public CmdMessage(int cmd, int errorCode, String msg) { this.cmd = cmd; this.errorCode = errorCode; this.msg = msg; }

    @Override public String toString() { return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}"; }
}
