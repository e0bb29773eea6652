/*
 * Appends to int and int-array buffers whose used size the caller tracks separately; each method
 * returns the array to keep, a larger copy when the old one is full.
 */
package content.colorstate;

/**
 * 追加元素的数组工具,容量不够时扩容
 */
final class ArrayUtils {

    static int[] appendInt(int[] array, int currentSize, int value) {
        // currentSize must not exceed array.length, and callers must replace their reference with
        // the returned array.
        if (currentSize + 1 > array.length) {
            int[] newArray = new int[growSize(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = value;
        return array;
    }

    static int[][] appendIntArray(int[][] array, int currentSize, int[] value) {
        if (currentSize + 1 > array.length) {
            int[][] newArray = new int[growSize(currentSize)][];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = value;
        return array;
    }

    private static int growSize(int currentSize) {
        // Example: a full array of size 3 grows to 8, one of size 8 to 16.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    private ArrayUtils() {
    }
}
