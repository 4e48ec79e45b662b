/*
 * Receives Glide load outcomes: one method gets a failure with its error, the other a ready
 * resource with its data source, both with model, target and isFirst.
 */
package request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface ResourceListener<R> {
    boolean handleLoadFailure(GlideException error, Object model, Target<R> target, boolean isFirst);

    boolean handleResourceReady(R resource, Object model, Target<R> target, DataSource source, boolean isFirst);
}
