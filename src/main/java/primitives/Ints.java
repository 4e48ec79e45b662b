/*
 * Provides a long-to-int narrowing that throws instead of truncating, and a fixed-size List of
 * Integer view over a range of an int array. The view reads and writes the backing array between
 * start, inclusive, and end, exclusive, so set changes the array and subList shares it. add and
 * remove keep AbstractList's behaviour of throwing UnsupportedOperationException.
 */
package primitives;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class Ints {

    public static int checkedCast(long value) {
        int result = (int) value;
        // Casting and comparing back catches overflow: 3000000000L casts to -1294967296, which
        // differs, so it throws, while 5L round-trips and is returned.
        if (result != value) {
            throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", value));
        }
        return result;
    }

    /**
     * Indices are relative to start: over {7, 8, 9} with start 1 and end 3, size is 2 and get(0)
     * is 8.
     */
    public static class IntArrayAsList extends AbstractList<Integer> implements RandomAccess, Serializable {
        public final int[] array;
        public final int start;
        public final int end;

        public IntArrayAsList(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public Integer get(int index) {
            // checkElementIndex throws IndexOutOfBoundsException unless 0 <= index < size, so
            // reads stay inside the range.
            Preconditions.checkElementIndex(index, size());
            return array[start + index];
        }

        @Override
        public boolean contains(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int indexOf(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        // Subtracting start turns the array position into a list index: start 1
                        // and a match at array[3] give 2.
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public int lastIndexOf(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                // Scans from the end so the last match is found first.
                for (int i = end - 1; i >= start; i--) {
                    if (array[i] == value) {
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public Integer set(int index, Integer element) {
            Preconditions.checkElementIndex(index, size());
            int oldValue = array[start + index];
            // requireNonNull rejects a null before unboxing; the previous value is returned boxed.
            array[start + index] = Objects.requireNonNull(element);
            return oldValue;
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            // This allows 0 <= fromIndex <= toIndex <= size and throws IndexOutOfBoundsException
            // otherwise.
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
            // An equal pair yields the shared empty list, so no empty view is built; otherwise the
            // new view shares the array, offset by start.
            return (fromIndex == toIndex)
                    ? Collections.<Integer>emptyList()
                    : new IntArrayAsList(array, start + fromIndex, start + toIndex);
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            // Two array views are compared element by element over their own ranges without
            // boxing; other lists fall back to AbstractList equality.
            if (object instanceof IntArrayAsList) {
                IntArrayAsList that = (IntArrayAsList) object;
                int size = size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (array[start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            // This is the List.hashCode formula, so it matches equal lists of other types: {1, 2}
            // gives (31 * 1 + 1) * 31 + 2 = 994.
            int result = 1;
            for (int i = start; i < end; i++) {
                result = 31 * result + array[i];
            }
            return result;
        }

        @Override
        public String toString() {
            // Allows about five characters per element.
            StringBuilder builder = new StringBuilder(size() * 5);
            builder.append('[').append(array[start]);
            for (int i = start + 1; i < end; i++) {
                builder.append(", ").append(array[i]);
            }
            return builder.append(']').toString();
        }
    }
}
