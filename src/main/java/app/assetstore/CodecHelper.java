/*
 * Gathers unrelated helpers: reading a scaled Lottie point, turning an IBinder into an asset
 * module service, trimming repeated frame runs from stack traces for Crashlytics, and formatting
 * AVC and HEVC codec strings. The instance methods keep no state, so the two shared instances
 * behave alike, and the static HEVC builder reads only the profileNames table.
 */
package app.assetstore;

import android.os.IBinder;
import android.os.IInterface;

import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.play.core.assetpacks.protocol.IAssetModuleService;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import java.io.IOException;
import java.util.HashMap;

public class CodecHelper implements StackTraceTrimmingStrategy {
   public static final CodecHelper instance = new CodecHelper();
   public static final CodecHelper secondInstance = new CodecHelper();
   /**
    * Four-byte Annex B NAL unit start code.
    */
   public static final byte[] startCode = new byte[]{0, 0, 0, 1};
   /**
    * Indexed by the two-bit profile space read in hevcCodecString, so values 0 to 3 give an empty
    * prefix or A, B, C.
    */
   public static final String[] profileNames = new String[]{"", "A", "B", "C"};

   public CodecHelper() {
   }

   public CodecHelper(int value) {
   }

   // Reads a Lottie point, scaled.
   public Object parsePoint(JsonReader reader, float scale) throws IOException {
      return PathParser.INSTANCE.parse(reader, scale);
   }

   // The asset module service behind a binder.
   public Object asAssetModuleService(IBinder binder) {
      IAssetModuleService service;
      if (binder == null) {
         service = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
         // A local interface in the same process is used as is. Any other binder is wrapped in
         // a proxy.
         service = local instanceof IAssetModuleService ? (IAssetModuleService) local : new IAssetModuleService.Proxy(binder);
      }
      return service;
   }

   // Collapses repeated sequences of frames, keeping at most ten copies of each.
   @Override
   public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements) {
      // Maps a frame to the index where it last began a scan step; meeting an equal frame later
      // makes the frames between them a candidate repeated block.
      HashMap lastSeen = new HashMap();
      StackTraceElement[] trimmed = new StackTraceElement[elements.length];
      int count = 0;
      int repeats = 1;
      int next;

      for(int index = 0; index < elements.length; index = next + 1) {
         StackTraceElement element = elements[index];
         Integer previous = (Integer)lastSeen.get(element);
         boolean repeated = false;
         if (previous != null) {
            int length = index - previous;
            if (index + length <= elements.length) {
               repeated = true;
               for(int offset = 0; offset < length; ++offset) {
                  if (!elements[previous + offset].equals(elements[index + offset])) {
                     repeated = false;
                     break;
                  }
               }
            }
         }

         if (repeated) {
            int length = index - previous;
            // repeats counts the first occurrence too, so nine copies are added and later ones are
            // dropped; for example, [a,b] repeated 12 times keeps 10 pairs.
            if (repeats < 10) {
               System.arraycopy(elements, index, trimmed, count, length);
               count += length;
               ++repeats;
            }
            // Skips past the block whether it was kept or dropped: in [a,b,a,b] the repeat found
            // at index 2 has length 2, so next is 3 and the loop resumes at 4.
            next = length - 1 + index;
         } else {
            trimmed[count] = elements[index];
            ++count;
            next = index;
            repeats = 1;
         }

         lastSeen.put(element, index);
      }

      StackTraceElement[] result = new StackTraceElement[count];
      System.arraycopy(trimmed, 0, result, 0, count);
      // If nothing was dropped, the caller's own array is returned, not the copy.
      if (count < elements.length) {
         elements = result;
      }

      return elements;
   }

   public static String avcCodecString(int profileIdc, int constraintFlags, int levelIdc) {
      // Each value is printed as at least two uppercase hex digits, so (100, 0, 40) gives
      // avc1.640028.
      return String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc);
   }

   // Reads profile, tier, level and constraint fields and formats them as an "hvc1" codec string.
   public static String hevcCodecString(ParsableBitArray reader) {
      reader.skipBits(24);
      int profileSpace = reader.readBits(2);
      boolean tierFlag = reader.readBit();
      int profileIdc = reader.readBits(5);
      int compatibilityFlags = 0;

      // The first flag read becomes bit 0, which reverses stream order: if only the second flag
      // read is set, the value is 2.
      for(int bit = 0; bit < 32; ++bit) {
         if (reader.readBit()) {
            compatibilityFlags |= 1 << bit;
         }
      }

      int[] constraintBytes = new int[6];

      for(int index = 0; index < 6; ++index) {
         constraintBytes[index] = reader.readBits(8);
      }

      int levelIdc = reader.readBits(8);
      StringBuilder builder = new StringBuilder(Util.formatInvariant("hvc1.%s%d.%X.%c%d", profileNames[profileSpace], profileIdc, compatibilityFlags, tierFlag ? 'H' : 'L', levelIdc));

      // Trailing zero constraint bytes are left out.
      int used;
      for(used = constraintBytes.length; used > 0 && constraintBytes[used - 1] == 0; --used) {
      }

      // For profile space 0, profile 1, flags 2, low tier, level 93 and constraint bytes 90 00 00
      // 00 00 00, the result is hvc1.1.2.L93.90.
      for(int index = 0; index < used; ++index) {
         builder.append(String.format(".%02X", constraintBytes[index]));
      }

      return builder.toString();
   }
}
