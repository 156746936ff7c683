/*
 * Contract for a text source with a nullable label that can refresh and load asynchronously.
 */
package app.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import async.AsyncResult;

public interface TextSource {
    @Nullable
    String getLabel();

    void refresh();

    @NonNull
    AsyncResult<String> load();
}
