package app.assetstore;

import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;

public class CodecHelper implements l8.k_2, t2.a0_2, u9.b_2 {
   public static final CodecHelper instance = new CodecHelper();
   public static final CodecHelper secondInstance = new CodecHelper();
   public static final byte[] startCode = new byte[]{0, 0, 0, 1};
   /**
    * Indexed by the 2-bit profile_space value, 0 to 3. A value of 0 adds no letter.
    */
   public static final String[] profileNames = new String[]{"", "A", "B", "C"};

   public CodecHelper() {
   }

   public CodecHelper(int value) {
   }

   @Override
   public Object a(u2.b_2 reader, float scale) throws o3.e_2 {
      return t2.l_2.b(reader, scale);
   }

   @Override
   public Object b(IBinder binder) {
      int stubField = l8.i0_2.f;
      l8.j0_2 service;
      // A null binder gives null.
      if (binder == null) {
         service = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
         // A local interface in the same process is used as is. Any other binder is wrapped in
         // l8.h0_2.
         service = local instanceof l8.j0_2 ? (l8.j0_2) local : new l8.h0_2(binder);
      }
      return service;
   }

   // Collapses repeated sequences of frames, keeping at most ten copies of each.
   @Override
   public StackTraceElement[] c(StackTraceElement[] elements) {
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
            // The distance back to the frame's last occurrence is the candidate cycle length.
            int length = index - previous;
            // Compare only when a full further cycle fits in the array. For example, in A B A B,
            // index 2 sees A at 0, so it checks length 2.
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
            // Up to ten copies are kept. Later copies are skipped, but the index still moves past
            // them.
            if (repeats < 10) {
               System.arraycopy(elements, index, trimmed, count, length);
               count += length;
               ++repeats;
            }
            // The loop adds 1, so scanning resumes just after the repeated block.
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
      // The original array is returned when nothing was removed.
      if (count < elements.length) {
         elements = result;
      }

      return elements;
   }

   /**
    * For example, (100, 0, 40) gives "avc1.640028".
    */
   public static String avcCodecString(int profileIdc, int constraintFlags, int levelIdc) {
      return String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc);
   }

   // Reads profile, tier, level and constraint fields and formats them as an "hvc1" codec string.
   public static String hevcCodecString(z6.s reader) {
      // Skips 24 bits before profile_space.
      reader.k(24);
      int profileSpace = reader.e(2);
      boolean tierFlag = reader.d();
      int profileIdc = reader.e(5);
      int compatibilityFlags = 0;

      // The first flag read lands in bit 0, so the stream's bit order is reversed in the value.
      for(int bit = 0; bit < 32; ++bit) {
         if (reader.d()) {
            compatibilityFlags |= 1 << bit;
         }
      }

      int[] constraintBytes = new int[6];

      for(int index = 0; index < 6; ++index) {
         constraintBytes[index] = reader.e(8);
      }

      int levelIdc = reader.e(8);
      // The tier letter is H when the flag is set and L otherwise.
      StringBuilder builder = new StringBuilder(z6.b0_2.k("hvc1.%s%d.%X.%c%d", new Object[]{profileNames[profileSpace], profileIdc, compatibilityFlags, tierFlag ? 'H' : 'L', levelIdc}));

      // Trailing zero constraint bytes are left out.
      int used;
      // For example, constraints {0x90,0,0,0,0,0} append only ".90".
      for(used = constraintBytes.length; used > 0 && constraintBytes[used - 1] == 0; --used) {
      }

      for(int index = 0; index < used; ++index) {
         builder.append(String.format(".%02X", constraintBytes[index]));
      }

      return builder.toString();
   }
}
