/*
 * Factory lambda that builds a new PickerBottomSheet on each call; ElneTiaFragment hands the
 * shared INSTANCE to a lazy delegate, which calls it once per fragment.
 */
package elnetia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pickersheet.PickerBottomSheet;

/**
 * Supplies a new PickerBottomSheet each time invoke() is called.
 */
public final class DefaultSheetFactory extends Lambda implements Function0 {
    public static final DefaultSheetFactory INSTANCE = new DefaultSheetFactory();

    public DefaultSheetFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PickerBottomSheet();
    }
}
