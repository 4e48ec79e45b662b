package request;

import q3.l_2;

public class OptionsBuilder extends Request<OptionsBuilder> {
    public static OptionsBuilder defaultOptions;
    public static OptionsBuilder nullOptions;

    /**
     * Starts from a new instance rather than either static shared one.
     */
    public static OptionsBuilder fromKey(l_2 key) {
        return new OptionsBuilder().withKey(key);
    }
}
