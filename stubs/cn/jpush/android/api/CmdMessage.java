// Stand-in for JPush's CmdMessage (push SDK, not served): the result of a command.
package cn.jpush.android.api;

public class CmdMessage {
}
