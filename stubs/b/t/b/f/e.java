// Stand-in for XUpdate's IUpdatePrompter (library not served), shrunk name: a = showPrompt.
package b.t.b.f;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface e {
    void a(UpdateEntity updateEntity, f updateProxy, PromptEntity promptEntity);
}
