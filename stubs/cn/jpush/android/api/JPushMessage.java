// Stand-in for JPush's JPushMessage (push SDK, not served): the result of a tag/alias operation.
package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

/**
 * In this stub only the constructor sets anything (sequence, error code, alias); tags stay empty
 * and the check and mobile-number fields stay unset, whereas JPush fills them in its operation
 * results.
 */
public class JPushMessage {
    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags = new HashSet<>();
    private String checkTag;
    private boolean tagCheckStateResult;
    private String mobileNumber;

    public JPushMessage() {
    }

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + ", tags=" + tags + "}";
    }
}
