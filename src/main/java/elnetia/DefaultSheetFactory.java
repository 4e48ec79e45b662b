package elnetia;

import pickersheet.PickerBottomSheet;

/**
 * Supplies a new PickerBottomSheet each time c() is called.
 */
public final class DefaultSheetFactory extends qb.d_2 implements pb.a_2 {
    public static final DefaultSheetFactory INSTANCE = new DefaultSheetFactory();

    public DefaultSheetFactory() {
        super(0);
    }

    @Override
    public Object c() {
        return new PickerBottomSheet();
    }
}
