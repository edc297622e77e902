/*
 * Allocates a zero-filled float buffer sized to the product of the shape's dimensions, so shape
 * [2,3,4] gives 24 elements.
 */
package app.tensor

class Tensor(var shape: IntArray) {
    var size: Int = ShapeMath.product(shape)
    var data: FloatArray = FloatArray(size)

    object ShapeMath {
        fun product(values: IntArray): Int {
            // An empty shape throws, and a single dimension returns itself.
            if (values.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
            var result = values[0]
            for (index in 1..values.size - 1) {
                result *= values[index]
            }
            return result
        }
    }
}
