// Stand-in for JPush's CustomMessage (push SDK, not served): a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
}
