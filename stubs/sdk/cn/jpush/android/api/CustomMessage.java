// Stand-in for JPush's CustomMessage (cn.jpush.android.api), not served here: a pass-through
// message as the push stand-in hands it to JPushMessageReceiver.onMessage.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override public String toString() { return "CustomMessage{messageId=" + messageId + ", message=" + message + ", extra=" + extra + "}"; }
}
