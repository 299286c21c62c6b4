/*
 * Binary search over the sorted values array for value + 1, using the length of keys as the search
 * length.
 */
package unnamed;

public abstract class SearchUtil {
   /**
    * Returns the index of value + 1 if present, else its insertion point: with values 2, 5, 9,
    * value 4 gives 1 and value 5 gives 2.
    */
   public static final int binarySearch(IndexTable array, int value) {
      int[] values = array.values;
      int target = value + 1;
      int toIndex = array.keys.length;
      int low = 0;
      int high = toIndex - 1;
      int mid;
      int midVal;
      while(true) {
         if (low <= high) {
            // The addition happens before the unsigned shift, so the midpoint stays non-negative
            // even if low + high overflows.
            mid = low + high >>> 1;
            midVal = values[mid];
            if (midVal < target) {
               low = mid + 1;
               continue;
            }

            if (midVal <= target) {
               break;
            }

            high = mid - 1;
            continue;
         }

         mid = -low - 1;
         break;
      }

      return mid >= 0 ? mid : ~mid;
   }
}
