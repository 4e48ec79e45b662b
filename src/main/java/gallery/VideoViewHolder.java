/*
 * Binds one video cell in the media grid. The shared base binding draws the thumbnail and
 * selection state and wires the click; this class adds a duration label and a human-readable file
 * size. Duration is split into hours, minutes and seconds and formatted with one of two string
 * resources depending on whether hours is zero. Size is parsed from a byte-count string and scaled
 * to the largest fitting binary unit. Any failure while formatting blanks the size text.
 */
package gallery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretec.neoVault.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import pickerlistener.ItemClickListener;
import pickermodel.VideoItem;
import kotlin.jvm.internal.Intrinsics;

public final class VideoViewHolder extends MediaViewHolder {
    public final ImageView thumbnail;
    public final ImageView selectedIndicator;
    public final TextView durationText;
    public final TextView sizeText;

    public final void bind(VideoItem item, int imageResolution, float textSize, ItemClickListener onMediaClickListener) {
        Intrinsics.checkNotNullParameter(onMediaClickListener, "onMediaClickListener");
        ImageView imageView = this.thumbnail;
        // Thumbnail, selection marker and click handling come from the base class; only the
        // video-specific texts follow.
        bindMedia(item, imageResolution, onMediaClickListener, imageView, this.selectedIndicator);
        try {
            long durationMs = item.duration;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // Each field is taken modulo its larger unit except hours, e.g. 3,725,000 ms gives 1
            // hour, 2 minutes, 5 seconds.
            long seconds = timeUnit.toSeconds(durationMs) % 60;
            long minutes = timeUnit.toMinutes(durationMs) % 60;
            long hours = timeUnit.toHours(durationMs);
            this.durationText.setTextSize(textSize);
            TextView textView = this.durationText;
            // Only a duration of at least one hour uses the three-part format; shorter ones show
            // minutes and seconds.
            if (hours > 0) {
                Object[] formatArgs = new Object[3];
                formatArgs[0] = Long.valueOf(hours);
                formatArgs[1] = Long.valueOf(minutes);
                formatArgs[2] = Long.valueOf(seconds);
                textView.setText(this.itemView.getContext().getString(R.string.uwmediapicker_time_format_hour_min_sec, formatArgs));
            } else {
                Object[] formatArgs2 = new Object[2];
                formatArgs2[0] = Long.valueOf(minutes);
                formatArgs2[1] = Long.valueOf(seconds);
                textView.setText(this.itemView.getContext().getString(R.string.uwmediapicker_time_format_min_sec, formatArgs2));
            }
            this.sizeText.setTextSize(textSize);
            TextView sizeView = this.sizeText;
            String size = item.size;
            // A size of exactly "0" shows "0" with no unit, avoiding log10 of zero.
            CharSequence sizeLabel = "0";
            if (size != null) {
                if (!size.equals("0")) {
                    // Human-readable size from a byte count, e.g. "1.5 MB"
                    String[] units = {"B", "KB", "MB", "GB", "TB"};
                    ArrayList list = new ArrayList<>(Arrays.asList(units));
                    // The index is the floor of log base 1024 of the byte count, e.g. "1572864"
                    // gives 2.06, so index 2 and "1.5 MB"; "500" gives index 0, "500 B".
                    // Non-numeric text, a value below 1 or one of 1024 to the fifth or more throws
                    // and lands in the catch.
                    int unitIndex = (int) (Math.log10(Double.parseDouble(item.size)) / Math.log10(1024.0));
                    sizeLabel = TextUtils.concat(new DecimalFormat("#,##0.#")
                            .format(Double.parseDouble(item.size) / Math.pow(1024.0, unitIndex)), " ",
                            (CharSequence) list.get(unitIndex));
                }
            } else {
                // A missing size shows empty text.
                sizeLabel = "";
            }
            sizeView.setText(sizeLabel);
        } catch (Exception ignored) {
            // A size that cannot be formatted shows empty text, not a recycled holder's old size.
            this.sizeText.setText("");
        }
    }

    /**
     * Looks up the four child views once; each cast assumes the layout holds that widget type for
     * the id.
     */
    public VideoViewHolder(View view) {
        super(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_gallery_video_img_thumbnail);
        this.thumbnail = imageView;
        ImageView imageView2 = (ImageView) view.findViewById(R.id.item_gallery_video_img_selected);
        this.selectedIndicator = imageView2;
        TextView textView = (TextView) view.findViewById(R.id.item_gallery_video_tv_video_duration);
        this.durationText = textView;
        TextView textView2 = (TextView) view.findViewById(R.id.item_gallery_video_tv_video_size);
        this.sizeText = textView2;
    }
}
