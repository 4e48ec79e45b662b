package request;

import q3.r_2;

/**
 * Receives either a failed load or a ready resource for a target.
 */
public interface ResourceListener<R> {
    boolean handleLoadFailure(r_2 error, Object model, h4.g_2<R> target, boolean isFirst);

    boolean handleResourceReady(R resource, Object model, h4.g_2<R> target, o3.a_2 source, boolean isFirst);
}
