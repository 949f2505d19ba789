/*
 * Concrete AsyncQueryHandler bound to the given ContentResolver, adding no callbacks of its own.
 */
package app.storage;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public final class QueryHandler extends AsyncQueryHandler {
    public QueryHandler(ContentResolver cr) {
        super(cr);
    }
}
