/*
 * Glide request options type; fromKey returns a fresh instance whose signature is the given key,
 * so cache entries differ per key.
 */
package request;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;

public class OptionsBuilder extends BaseRequestOptions<OptionsBuilder> {
    public static OptionsBuilder defaultOptions;
    public static OptionsBuilder nullOptions;

    public static OptionsBuilder fromKey(Key key) {
        return new OptionsBuilder().signature(key);
    }
}
